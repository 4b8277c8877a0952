package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.Gson
import kotlin.math.roundToInt

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null
    private var xysDataBean: XysDataBean? = null
    private var sizhuStr: String = ""

    /**
     * 创建五行目录
     */
    @SuppressLint("SetTextI18n")
    private fun createWxDescView(index: Int) {
        val inflateView = View.inflate(this, R.layout.layout_item_cg, null)
        val tvTitle = inflateView.findViewById<MyTextView>(R.id.mTvContent)
        val viewlines = inflateView.findViewById<View>(R.id.mViewLiness)
        val mll = inflateView.findViewById<MyLinearLayout>(R.id.mLlClick)

        var tvDesc: String? = ""
        // Any index outside 0..3 falls back to the same text as index 0.
        when (index) {
            0 -> {
                tvDesc = "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
            1 -> {
                tvDesc = "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }
            2 -> {
                tvDesc = "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }
            3 -> {
                tvDesc = "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }
            else -> {
                tvDesc = "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }

        // Only the first row shows the link area, which opens wuxingURL.
        mll.visibility = if(index == 0) View.VISIBLE else View.GONE
        mll.singleClickListener {
            val wuxingURL = xysDataBean?.wuxingXYS?.wuxingURL
            startWebViewActivity(this, wuxingURL)
        }
        tvTitle.text = Html.fromHtml(tvDesc)
        // Index 3 is treated as the last row of this block, so it has no divider.
        viewlines.visibility = if (index == 3) View.GONE else View.VISIBLE
        // Rows are only appended, never cleared. The ratio rows from createWxView go into the same
        // container, so call order sets row order.
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(inflateView)
    }

    /**
     * 创建五行比例
     */
    @SuppressLint("InflateParams")
    private fun createWxView(str: String) {
        val inflateView = View.inflate(this, R.layout.layout_item_bl, null)
        val tvWx = inflateView.findViewById<MyTextView>(R.id.mTvWx)
        val tvRight = inflateView.findViewById<MyTextView>(R.id.mTvRight)
        val tvPercent = inflateView.findViewById<MyTextView>(R.id.mTvPercent)
        val progressBar = inflateView.findViewById<ProgressBar>(R.id.mPbStudy)
        tvWx.text = str
        val percentage = xysDataBean?.wuxingXYS?.wuxingfen?.get(str)
        val wuxshen = xysDataBean?.wuxingXYS?.wuxingshen?.get(str)
        // Only the five element names get their own bar drawable; any other string keeps the
        // layout's default.
        when (str) {
            "木" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "火" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "土" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
            "金" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "水" -> {
                progressBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            }
        }
        // Any exception from setting the text or the progress is swallowed, so the row is still
        // added below.
        try {
            tvRight.text = wuxshen
            // Multiplying by 100 and then dividing by 100 leaves the value as it was, so the bar
            // shows the percentage rounded to the nearest whole number. For example, "42.5" gives
            // 43, and a null or non-numeric string gives 0.
            progressBar.progress = (((percentage?.toFloatOrNull() ?: 0f) * 100f) / 100f).roundToInt()
        } catch (e: Exception) {
        }
        tvPercent.text = "$percentage%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(inflateView)
    }

    /**
     * 创建格局目录
     */
    @SuppressLint("SetTextI18n")
    private fun createGjView(index: Int) {
        val inflateView = View.inflate(this, R.layout.layout_item_cg, null)
        val tvTitle = inflateView.findViewById<MyTextView>(R.id.mTvContent)
        val viewLines = inflateView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = inflateView.findViewById<MyLinearLayout>(R.id.mLlClick)
        var tvDesc: String? = ""
        if (index == 0) {
            tvDesc = "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        } else {
            tvDesc = "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
        }
        // Only the name row shows the link area, which opens gejuURL.
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.gejuURL)
        }
        tvTitle.text = Html.fromHtml(tvDesc)
        // Index 1, the introduction, is the last row of this block, so it has no divider.
        viewLines.visibility = if (index == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(inflateView)
    }

    /**
     * 获取八字旺衰参考
     */
    private fun getEightCharXys() =
        run {
            val map = HashMap<String, String>().apply {
                put("sizhu", sizhuStr)
                // When the plate or its sex is null, "1" is sent as the default.
                put("usex", mEightPlateBean?.sex ?: "1")
            }
            vm?.getEightXys(map)
        }

    /**
     * The return inside forEach leaves hasYsbg itself. It reports true on the first menu entry
     * whose param is "baogao", and false for a null or empty menu.
     */
    private fun hasYsbg(): Boolean = run {
        mEightPlateBean?.menu?.forEach {
            if (TextUtils.equals("baogao", it.param)) {
                return true
            }
        }
        return false
    }

    /**
     * 设置排盘设置菜单
     */
    private fun initSettingLayout() = run {
        // The report shortcut is shown only when the server menu offers a "baogao" entry.
        if (hasYsbg()) findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible() else findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        // The two fixed entries always come first, and the server menu is appended in its own
        // order. Their params "1" and "2" are the keys the click handler matches below.
        val dataList = ArrayList<PlateSettingBean>().apply {
            val bean = PlateSettingBean()
            bean.name = "历史记录"
            bean.param = "1"
            add(bean)
            val bean1 = PlateSettingBean()
            bean1.name = "设置"
            bean1.param = "2"
            add(bean1)
            val menu = mEightPlateBean?.menu
            if (!menu.isNullOrEmpty()) {
                addAll(mEightPlateBean?.menu!!)
            }
        }
        val linMenu = findViewById<MyLinearLayout>(R.id.mLlRwList)
        // The menu is rebuilt on every call, so old rows are removed first to avoid duplicates.
        if (linMenu.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        dataList.forEachIndexed { index, bean ->
            val inflateView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val tvItem = inflateView.findViewById<MyTextView>(R.id.mTvItem)
            val viewItem = inflateView.findViewById<View>(R.id.mViewItem)
            // The last row hides its divider.
            if (index == dataList.size - 1) {
                viewItem.gone()
            } else {
                viewItem.visible()
            }
            tvItem.text = bean.name
            inflateView.singleClickListener {
                // "pandian" and any param not listed here do nothing when clicked.
                when (bean.param) {
                    "edit" -> {
                        startActivity(Intent(this@EightCharPlateActivity, ArrangePlateActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "1" -> {
                        startActivity(Intent(this@EightCharPlateActivity, HistoryRecordsActivity::class.java))
                    }
                    "2" -> {
                        startActivity(Intent(this@EightCharPlateActivity, SystemSettingsActivity::class.java))
                    }
                    "pandian" -> {
                    }
                    "bigluck" -> {
                        startActivity(Intent(this@EightCharPlateActivity, BigLuckSetActivity::class.java))
                    }
                    "yearly" -> {
                        startActivity(Intent(this@EightCharPlateActivity, AnnualActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "show" -> {
                        startActivity(Intent(this@EightCharPlateActivity, ShowSettingActivity::class.java))
                    }
                    "dmf" -> {
                        startActivity(Intent(this@EightCharPlateActivity, DmfSettingActivity::class.java))
                    }
                    "skr" -> {
                        startActivity(Intent(this@EightCharPlateActivity, InfoTipSettingActivity::class.java).apply {
                            putExtra("bean_data", Gson().toJson(mEightPlateBean))
                        })
                    }
                    "baogao" -> {
                        startActivity(Intent(this@EightCharPlateActivity, YsbgActivity::class.java).apply {
                            putExtra("pdid", mEightPlateBean?.id?.toString())
                            // Only sex "2" maps to female; "1", null or any other value is passed
                            // as male.
                            putExtra("sex", if(mEightPlateBean?.sex == "2") "女" else "男")
                            putExtra("sizhu", mEightPlateBean?.sizhu?.sizhu)
                            putExtra("name", mEightPlateBean?.name)
                        })
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(inflateView)
        }
    }

    private fun showTipDialog(bean: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = bean.title
        // The tip body becomes a synthetic first item with index 0. The server items are
        // renumbered from 1 and changed in place on the passed bean.
        val tipList = ArrayList<PlateTipItemBean>().apply {
            val itemBean = PlateTipItemBean()
            itemBean.index = 0
            itemBean.name = ""
            // Literal backslash-n sequences in the content are turned into real line breaks.
            itemBean.spell = bean.content?.replace("\\n", "\n")
            add(itemBean)
            if (!bean.list.isNullOrEmpty()) {
                bean.list?.forEachIndexed { index, it ->
                    it.index = index + 1
                    add(it)
                }
            }
        }
        getPlateTipAdapter().setList(tipList)
    }


}

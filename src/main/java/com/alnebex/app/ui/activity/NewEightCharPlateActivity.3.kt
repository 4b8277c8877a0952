package com.alnebex.app.ui.activity

import android.content.Context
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
import kotlin.math.roundToInt

class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null//测算参数
    var sizhuStr: String? = null
    private var xysDataBean: XysDataBean? = null
    private var checkGBookIndex: String? = null//格局选择


    private fun createWxDescView(viewType: Int) {
        val wxDescView = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvDesc = wxDescView.findViewById<MyTextView>(R.id.mTvDesc)
        val mViewLiness = wxDescView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = wxDescView.findViewById<View>(R.id.mLlClick)
        mTvDesc.text = Html.fromHtml(
            when (viewType) {
                1 -> {
                    "<font color='#1F1F1F'>" + "参考喜用神：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.yongshen + "</font>"
                }

                2 -> {
                    "<font color='#1F1F1F'>" + "参考忌神：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.jishen + "</font>"
                }

                3 -> {
                    "<font color='#1F1F1F'>" + "旺相休囚死：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.wangxiang + "</font>"
                }

                else -> {
                    "<font color='#1F1F1F'>" + "旺衰参考：" + "</font>" + "<font color='#B17E07'>" + xysDataBean?.wuxingXYS?.wangshuai + "</font>"
                }
            }
        )
        // Type 0 takes the else text (旺衰参考) and is the only row that shows the link row.
        mLlClick.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this@NewEightCharPlateActivity, xysDataBean?.wuxingXYS?.wuxingURL)
        }
        // Type 3 is treated as the last row, so it alone hides its bottom divider.
        mViewLiness.visibility = if (viewType == 3) View.GONE else View.VISIBLE
        // Rows are only appended, never cleared here, so the order of calls sets the display
        // order.
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxDescView)
    }

    private fun createWxView(wxStr: String) {
        val wxSchedulview = View.inflate(this, R.layout.layout_item_bl, null)
        val mTvWx = wxSchedulview.findViewById<MyTextView>(R.id.mTvWx)
        val mTvRight = wxSchedulview.findViewById<MyTextView>(R.id.mTvRight)
        val mTvPercent = wxSchedulview.findViewById<MyTextView>(R.id.mTvPercent)
        val mPbWx = wxSchedulview.findViewById<ProgressBar>(R.id.mPbWx)
        mTvWx.text = wxStr
        val percentStr = xysDataBean?.wuxingXYS?.wuxingfen?.get(wxStr)//显示百分比
        val rightStr = xysDataBean?.wuxingXYS?.wuxingshen?.get(wxStr)//显示咱们内部定义的旺相休囚死
        // Any other element name keeps the layout's default progress drawable.
        when (wxStr) {
            "金" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            "木" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            "水" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            "火" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            "土" -> mPbWx.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
        }
        try {
            mTvRight.text = rightStr
            // A missing or non-numeric percentage draws an empty bar (0) instead of failing.
            val value = percentStr?.toFloatOrNull() ?: 0f
            // The value is already a percentage, so multiplying and dividing by 100 cancels out
            // and progress is that number rounded, e.g. "37.6" gives 38.
            mPbWx.progress = (value * 100 / 100).roundToInt()
        } catch (e: Exception) {
            //这里直接catch就好了
        }
        // The label shows the raw string from the map, not the rounded bar value.
        mTvPercent.text = "$percentStr%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxSchedulview)
    }

    private fun createGjView(viewType: Int) {
        val gjView = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvDesc = gjView.findViewById<MyTextView>(R.id.mTvDesc)
        val mViewLiness = gjView.findViewById<View>(R.id.mViewLiness)
        val mLlClick = gjView.findViewById<View>(R.id.mLlClick)
        mTvDesc.text = Html.fromHtml(
            if (viewType == 0) {
                "<font color='#C41D21'>" + "格局名称：" + "</font>" + "<font color='#000000'>" + xysDataBean?.name + "</font>"
            } else {
                "<font color='#C41D21'>" + "格局介绍：" + "</font>" + "<font color='#000000'>" + xysDataBean?.summary + "</font>"
            }
        )
        // Only the name row (type 0) links to the pattern page.
        mLlClick.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this@NewEightCharPlateActivity, xysDataBean?.gejuURL)
        }
        // The summary row (type 1) is the last one and hides its divider.
        mViewLiness.visibility = if (viewType == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(gjView)
    }

    private fun getEightCharXys() {
        val param = HashMap<String, String?>()
        param["sizhu"] = sizhuStr
        // Without plate parameters the request falls back to sex "1".
        param["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getEightXys(param)
    }


    /**
     * 获取格局
     */
    private fun getGBook(flag: String) {
        // The chosen flag is kept on the activity as well as sent in the request.
        checkGBookIndex = flag
        val param = HashMap<String, String?>()
        param["sizhu"] = sizhuStr
        param["flag"] = checkGBookIndex
        param["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(param)
    }

    private fun hasYsbg(): Boolean {
        mEightPlateBean?.menu?.forEach {
            // A menu entry with param "baogao" is what makes the report layout visible.
            if (TextUtils.equals("baogao", it.param)) {//有命书
                return true
            }
        }
        return false
    }

    private fun initSettingLayout() {
        if (hasYsbg()) {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible()
        } else {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        }
        // "历史记录" (param "1") and "设置" (param "2") always come first, followed by any server menu
        // entries.
        val list = mutableListOf<PlateSettingBean>()
        val history = PlateSettingBean()
        history.name = "历史记录"
        history.param = "1"
        list.add(history)
        val set = PlateSettingBean()
        set.name = "设置"
        set.param = "2"
        list.add(set)
        val menu = mEightPlateBean?.menu
        if (!menu.isNullOrEmpty()) {
            list.addAll(menu)
        }
        // Old rows are removed first so that repeated calls do not stack duplicate items.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        list.forEachIndexed { index, data ->
            val settingView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = settingView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = settingView.findViewById<View>(R.id.mViewItem)
            // Only the final row hides its divider.
            if (index == list.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = data.name
            settingView.singleClickListener(onClick = onSettingItemClick(
                data, this, list
            ))
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(settingView)
        }
    }

    private fun showTipDialog(data: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = data.title
        val adapter = getPlateTipAdapter()
        val tipList = mutableListOf<PlateTipItemBean>()
        val main = PlateTipItemBean()
        // The main text always sits at index 0, and the child items are renumbered from 1 to
        // follow it.
        main.index = 0
        main.name = ""
        // The content carries literal backslash-n sequences, which are turned into real line
        // breaks here.
        main.spell = data.content?.replace("\\n", "\n")
        tipList.add(main)
        if (!data.list.isNullOrEmpty()) {
            data.list?.forEachIndexed { index, item ->
                val childIndex = index + 1
                // This overwrites the index on the items of data.list itself.
                item.index = childIndex
                tipList.add(item)
            }
        }
        adapter.setList(tipList)
    }


}

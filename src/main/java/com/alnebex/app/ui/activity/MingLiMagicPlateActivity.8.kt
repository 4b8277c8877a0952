package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.adapter.plate.YiXingHuanDouTitleAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.Qmpan
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.util.QimenUtils
import kotlinx.android.synthetic.main.activity_ming_li_magic_plate.*

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_ming_li_magic_plate
    override fun needUseSoftInput(): Boolean = true


    var mMagicPlateBean: YinMagicPlateBean? = null

    // 顺转后的宫位数据
    private var qmpan: MutableList<Qmpan>? = null
    private var showCs = false
    private var showGj = false
    private var showWs = false

    // 宫位下标 → 宫位 View
    private var viewMap = HashMap<Int, View>()
    var dyStr = ""
    var lnStr = ""

    // Throws if the bean or its qmpan is null. The palace views must exist before the text is
    // filled in and the visibility is applied.
    private fun updatePlateLayout() {
        tackleTurntableData(mMagicPlateBean?.qmpan!!)
        tianmenfuzhi()
        tianmenChangeState(showTianMenDiHu)
    }

    private fun tackleTurntableData(qmpan: List<Qmpan>) {
        mLlNewPlateTop.removeAllViews()
        mLlNewPlateCenter.removeAllViews()
        mLlNewPlateBottom.removeAllViews()
        // Cleared with the rows so setBackground never repaints views from an earlier layout.
        viewMap.clear()
        // Only the first nine palaces are drawn; extra entries are ignored.
        val length = if (qmpan.size > 9) 9 else qmpan.size
        for (i in 0 until length) {
            val view = QimenUtils.createItemView(
                this,
                qmpan[i],
                showGj,
                showCs,
                false,
                i = i,
                showWs = showWs
            )
            if (view != null) {
                // Resulting grid: top row 4 5 6, middle row 3 8 7, bottom row 2 1 0. Inserting at
                // 0 reverses 0..2, and inserting at 1 puts 8 in the middle cell.
                when (i) {
                    0 -> {
                        mLlNewPlateBottom.addView(view)
                    }

                    1 -> {
                        mLlNewPlateBottom.addView(view, 0)
                    }

                    2 -> {
                        mLlNewPlateBottom.addView(view, 0)
                    }

                    3 -> {
                        mLlNewPlateCenter.addView(view)
                    }

                    4 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    5 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    6 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    7 -> {
                        mLlNewPlateCenter.addView(view)
                    }

                    8 -> {
                        mLlNewPlateCenter.addView(view, 1)
                    }
                }
                viewMap[i] = view
                setViewParams(view)
                view.singleClickListener {
                    clickView(i, view, qmpan[i])
                }
            }
        }
        setBackground()
    }

    private var checkZpIndex = -1
    private fun clickView(index: Int, zlView: View, qmPanBean: Qmpan?) {
        // Index 8 is the middle cell and never selects. Tapping the selected palace again clears
        // the selection instead.
        if (checkZpIndex != index && index != 8) {
            checkZpIndex = index
            showGj = false
            resetGeJu()
            mLayoutYXHD.gone()
            setBackground(zlView)
            try {
                postGongItemClick(qmPanBean)
            } catch (e: Exception) {
            }
        } else {
            if (checkZpIndex == index && index != 8) {
                setBackground()
                hideGongMsg()
                showJiePanBiJi()

            }
        }
    }

    fun hideGongMsg() {
        // Reset so the next tap on the same palace selects it again.
        checkZpIndex = -1
        mLlZpBottom.gone()
    }

    private fun setBackground(zlView: View? = null) {
        // 地支对应的宫位下标
        val lnIndex = when (lnStr) {
            "子" -> 1
            "丑" -> 2
            "寅" -> 2
            "卯" -> 3
            "辰" -> 4
            "巳" -> 4
            "午" -> 5
            "未" -> 6
            "申" -> 6
            "酉" -> 7
            "戌" -> 0
            "亥" -> 0
            else -> -1
        }
        val dayGan = mMagicPlateBean?.dgz?.let { string(it) }
        // Only the eight outer palaces are repainted; the middle cell keeps its background. The
        // dyStr-and-day-stem match is checked first, then each alone. lnIndex picks the
        // blue-combined variant.
        mMagicPlateBean?.qmpan?.forEachIndexed { i, item ->
            if (i < 8) {
                viewMap[i]?.setBackgroundResource(R.drawable.shape_qm_gong_bg)
                if (item.dayDayWord.contains(dyStr) && item.dayDayWord.contains(dayGan)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_lv_lan)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_and_lv_se)
                    }
                } else if (item.dayDayWord.contains(dyStr)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_lv_and_lan_se)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_lv_se)
                    }
                } else if (item.dayDayWord.contains(dayGan)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_and_lan_se)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_se)
                    }
                } else if (i == lnIndex) {
                    viewMap[i]?.setBackgroundResource(R.mipmap.bg_lan_se)
                }
            }
        }
        // Applied last so the selected palace shows over any highlight.
        zlView?.setBackgroundResource(R.drawable.shape_qm_select_bg)
    }

    // 甲旬取遁干，其余取首字
    fun string(str: String): String {
        when (str) {
            "甲子" -> return "戊"
            "甲戌" -> return "己"
            "甲申" -> return "庚"
            "甲午" -> return "辛"
            "甲辰" -> return "壬"
            "甲寅" -> return "癸"
        }
        var result = str
        if (!TextUtils.isEmpty(result) && result.length > 1) {
            result = result.substring(0, 1)
        }
        return result
    }

    val titleAdapter by lazy {
        MagicTitleItemAdapter()
    }

    private fun initYiXingHuanDouTiTle() {
        mRvYXHD.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val data = mutableListOf(
            "顺转1宫",
            "顺转2宫",
            "顺转3宫",
            "顺转4宫",
            "顺转5宫",
            "顺转6宫",
            "顺转7宫"
        )
        mYiXingHuanDouTitleAdapter.setNewInstance(data)
        mRvYXHD.adapter = mYiXingHuanDouTitleAdapter
        mYiXingHuanDouTitleAdapter.setMyBloke {
            val index = it
            // Adapter positions 0..6 map to 1..7 turns.
            showYiXingHuanDou(index + 1)
        }
    }

    private fun showYiXingHuanDou(index: Int) {
        mLlYXHDPlateTop.removeAllViews()
        mLlYXHDPlateCenter.removeAllViews()
        mLlYXHDPlateBottom.removeAllViews()
        mLayoutYXHD.visible()
        if (qmpan == null) {
            qmpan = mutableListOf()
        } else {
            qmpan?.clear()
        }
        // Rebuilt from the bean each time, so turns never accumulate across taps.
        mMagicPlateBean?.qmpan?.let { qmpan?.addAll(it) }
        for (i in 1..index) {
            /**
             * 把第8个宫移到最前，顺转一宫
             */
            val centerPalace = qmpan?.removeAt(7)
            if (centerPalace != null) {
                qmpan?.add(0, centerPalace)
            }
        }
        // These views get no click listener and are not stored in viewMap, so setBackground never
        // touches them.
        val length = if (qmpan!!.size > 9) 9 else qmpan!!.size
        for (i in 0 until length) {
            val view = QimenUtils.createItemView(
                this, qmpan!![i], false, false, false, i = i
            )
            if (view != null) {
                when (i) {
                    0 -> {
                        mLlYXHDPlateBottom.addView(view)
                    }

                    1 -> {
                        mLlYXHDPlateBottom.addView(view, 0)
                    }

                    2 -> {
                        mLlYXHDPlateBottom.addView(view, 0)
                    }

                    3 -> {
                        mLlYXHDPlateCenter.addView(view)
                    }

                    4 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    5 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    6 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    7 -> {
                        mLlYXHDPlateCenter.addView(view)
                    }

                    8 -> {
                        mLlYXHDPlateCenter.addView(view, 1)
                    }
                }
                setViewParams(view)
            }
        }
    }

    /**
     * 天门地户是否显示
     */
    private var showTianMenDiHu = true
    private fun tianmenChangeState(showTianMenDiHu: Boolean) {
        textViews?.forEach {
            // INVISIBLE keeps the text's space, so the grid does not shift when toggled.
            it.visibility = if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
        }
    }

    // 天门地户文字
    var textViews: MutableList<TextView>? = null

    private fun tianmenfuzhi() {

        mMagicPlateBean?.jianchu?.forEachIndexed { i, it ->
            val value = MyTextUtils.addTextColor(
                it.first,
                it.end.word,
                "#333333",
                it.end.colour
            )
            // Entries pair with textViews by position. A jianchu entry with no matching TextView
            // throws, and a null list skips all.
            textViews?.get(i)?.text = value
        }

    }

    private fun setViewParams(view: View) {
        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
        // For example, with a 1080 px screen where 40.getDp() is 120 and 44.getDp() is 132: height
        // = 960 / 3.75 = 256 and width = 948 / 3 = 316.
        layoutParams.height = ((getScreenWidth(this) - 40.getDp()) / 3.75).toInt()
        layoutParams.width = (getScreenWidth(this) - 44.getDp()) / 3
        view.layoutParams = layoutParams
    }

    fun showJiePanBiJi() {

    }

    /**
     * 查询所点宫位的信息
     */
    private fun postGongItemClick(qmPanBean: Qmpan?) {
        val map = hashMapOf<String, String>()
        map["gongwei"] = qmPanBean?.guaNo?.toString() ?: ""
        map["tpgan"] = QimenUtils.getListStr(qmPanBean?.dayDayWord)
        // The first land stem goes to dpgan. jiGan is sent only when a second one exists,
        // otherwise the key is left out.
        map["dpgan"] = qmPanBean?.landDayWord?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
        qmPanBean?.landDayWord?.apply {
            if (size > 1) {
                map["jiGan"] = get(1)
            }
        }
        map["angan"] = QimenUtils.getListStr(qmPanBean?.hideDayWord)
        map["men"] = qmPanBean?.showDoor ?: ""
        map["xing"] = qmPanBean?.dayStar ?: ""
        map["shen"] = qmPanBean?.dayGod ?: ""
        vm?.getQMItemInfo(map)
    }

    private val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private val mYiXingHuanDouTitleAdapter: YiXingHuanDouTitleAdapter by lazy { YiXingHuanDouTitleAdapter() }
}

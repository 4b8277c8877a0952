package com.alnebex.app.ui.fragment

import android.text.Html
import android.view.View
import android.widget.ProgressBar
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlin.math.roundToInt

// Builds the wuxing rows, the pattern rows and the progress bars of the eight-character view,
// starts the readings requests, and fills the tip dialog list.
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var mEightPlateBean: EightCharPlateBean? = null
    private var xysDataBean: XysDataBean? = null
    private var usingGodStr: String = ""
    private var sizhuStr: String = ""
    var isFirstInitBook = false
    private var checkGBookIndex = "" //检查的索引


    //创建五行描述行
    private fun createWxDescView(index: Int) {
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val tipTextView: MyTextView = view.findViewById(R.id.mTvContent)
        val line = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val titleContent: String
        when (index) {
            0 -> {
                //五行的文案
                titleContent =
                    "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }

            1 -> {
                //五行的文案 建议用神 喜欢的神
                titleContent =
                    "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }

            2 -> {
                //五行的文案 忌神
                titleContent =
                    "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }

            3 -> {
                //五行的文案 旺相休囚死
                titleContent =
                    "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }

            4 -> {
                //五行的文案 阴阳
                titleContent =
                    "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yinyangSTR}</font>"
            }

            else -> {
                //五行的文案 旺衰
                titleContent =
                    "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        // Only the suggested-god row (index 1) shows the button that re-requests with the chosen
        // god.
        mLlClick.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            //选神
            getEightCharXysWithGod()
        }
        tipTextView.text = Html.fromHtml(titleContent)

        line.visible()


        // Rows are appended to mLlBlLayout in call order. requireView throws if the fragment has
        // no view yet.
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)

    }

    private fun createWxView(wx: String) {
        val view = View.inflate(mActivity, R.layout.layout_item_bl, null)
        val mTvWx: MyTextView = view.findViewById(R.id.mTvWx)
        val mTvRight: MyTextView = view.findViewById(R.id.mTvRight)
        val mTvPercent: MyTextView = view.findViewById(R.id.mTvPercent)
        val mPrLeft: ProgressBar = view.findViewById(R.id.mPbStudy)
        mTvWx.text = wx
        val wxNoStr = xysDataBean?.wuxingXYS?.wuxingfen?.get(wx)
        val wxShenStr = xysDataBean?.wuxingXYS?.wuxingshen?.get(wx)
        //设置颜色
        when (wx) {
            "金" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)

            }

            "水" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)

            }

            "木" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)

            }

            "火" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)

            }

            "土" -> {
                mPrLeft.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
        }

        // "NaN" parses to a float, and roundToInt throws on NaN. The catch keeps the bar at its
        // layout default instead.
        try {
            mTvRight.text = wxShenStr
            // Multiplying by 100 then dividing by 100 leaves the value unchanged, so a score of
            // "37.6" gives progress 38. A missing or unparsable score gives 0.
            val fl = (wxNoStr?.toFloatOrNull() ?: 0f) * 100 / 100
            mPrLeft.progress = fl.roundToInt()
        } catch (_: Exception) {

        }


        // Shows the raw score string rather than the rounded bar value, so "37.6" reads "37.6%"
        // while the bar sits at 38.
        mTvPercent.text = "$wxNoStr" + "%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun createGjView(index: Int) {
        val view = View.inflate(mActivity, R.layout.layout_item_cg, null)

        val tipTextView: MyTextView = view.findViewById(R.id.mTvContent)
        val line = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val content: String
        when (index) {
            0 -> {
                //格局名称
                content =
                    "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
            }

            else -> {
                //格局详细介绍
                content =
                    "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
            }
        }
        tipTextView.text = Html.fromHtml(content)
        // Only the name row (index 0) shows the link to the pattern page.
        mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
        //点击跳详情网址
        mLlClick.singleClickListener {
            startWebViewActivity(mActivity, xysDataBean?.gejuURL)
        }
        // The divider is hidden under the summary row, which is the last one.
        line.visibility = if (index == 1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }




    //请求八字用神喜忌
    private fun getEightCharXys() {

        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        // Falls back to sex "1" when no plate bean is set.
        map["usex"] = mEightPlateBean?.sex ?: "1"
        // A null plate bean or field is sent as the text "null".
        map["prejie"] = "${mEightPlateBean?.prejq}" //节气
        map["birthtime"] = "${mEightPlateBean?.truedate}" //日期
        map["usingGod"] = usingGodStr  //所选用的神
        vm?.getEightXys(map)
    }

    //请求八字用神喜忌 选神后
    private fun getEightCharXysWithGod() {

        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = "${mEightPlateBean?.prejq}" //节气
        map["birthtime"] = "${mEightPlateBean?.truedate}" //日期
        map["usingGod"] = usingGodStr  //所选用的神
        // Sends the same parameters as getEightCharXys; only the view-model call differs.
        vm?.getEightCharXysWithGod(map)
    }

    //请求古籍
    internal fun getGBook(index: String) {
        // Kept so the current book index is known after the request returns.
        checkGBookIndex = index
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(map)
    }


    private fun hasYsbg(): Boolean {
        //是否展示报告
        val menuBean = mEightPlateBean?.menu
        // True only when the menu has an entry whose param is "baogao". A null menu gives false.
        val searchBean = menuBean?.find {
            it.param == "baogao"
        }
        return searchBean != null
    }


    //排盘提示 排盘技巧
    internal fun showTipDialog(plateTipBean: PlateTipBean) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        //加载排盘提示
        val mTvTipTitle = requireView().findViewById<MyTextView>(R.id.mTvTipTitle)
        mTvTipTitle.text = plateTipBean.title
        val list = mutableListOf<PlateTipItemBean>()
        // The plate content always takes index 0, and the list entries follow from 1 with no gap.
        // With an empty or null list, only the content row is shown.
        var startIndex = 0
        list.add(PlateTipItemBean().apply {
            this.index =
                startIndex++
            this.name = ""
            // Turns each literal backslash-n pair in the content into a real line break.
            this.spell = plateTipBean.content?.replace("\\n", "\n")
        })
        if (!plateTipBean.list.isNullOrEmpty()) {
            // Writes the new index into the entries of the given bean itself, not into copies.
            plateTipBean.list?.onEach {
                it.index = startIndex++
                list.add(it)
            }
        }



        getPlateTipAdapter().setList(list)
    }

}

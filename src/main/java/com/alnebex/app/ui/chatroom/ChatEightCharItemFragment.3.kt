package com.alnebex.app.ui.chatroom

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null  //八字排盘结果
    private var mEightXysBeanWithGod: XysDataBean? = null    //八字喜用神结果
    private var xysDataBean: XysDataBean? = null             //八字喜用神结果

    private var usingGodStr = ""  //用神
    /**
     * -1 is the value passed to the switch methods when an element has no position in usingGodStr.
     */
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    //显示喜用神
    @SuppressLint("SetTextI18n")
    private fun showXysDialog() {
        // Clears the dialog before the new scores and titles are written, so nothing from an
        // earlier showing is left.
        clearXysDialog()
        // A missing bean or map entry is rendered through the string template as the text "null".
        requireView().findViewById<MyTextView>(R.id.mTvHuoScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        requireView().findViewById<MyTextView>(R.id.mTvHuoTitle).text = "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"
        requireView().findViewById<MyTextView>(R.id.mTvMuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        requireView().findViewById<MyTextView>(R.id.mTvMuTitle).text = "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"
        requireView().findViewById<MyTextView>(R.id.mTvShuiScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        requireView().findViewById<MyTextView>(R.id.mTvShuiTitle).text = "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"
        requireView().findViewById<MyTextView>(R.id.mTvJinScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        requireView().findViewById<MyTextView>(R.id.mTvJinTitle).text = "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"
        requireView().findViewById<MyTextView>(R.id.mTvTuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        requireView().findViewById<MyTextView>(R.id.mTvTuTitle).text = "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        // Only a "|"-separated list with at least five entries sets the selections. Each element's
        // select state gets its index in that list. Entries that match none of the five element
        // names are ignored.
        if (usingGodStr?.isNotEmpty() == true && usingGodStr.contains("|")) {
            if (usingGodStr.split("|").size >= 5) {
                for ((index, wx) in usingGodStr.split("|").withIndex()) {
                    setWxXysData(index, wx)
                }
                requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
                return
            }
        }
        // This is the fallback for an empty, undivided or too short usingGodStr. All five elements
        // go back to -1, so no old selection stays on screen.
        HuoClickIndex = -1
        switchHuoSelect(HuoClickIndex)
        MuClickIndex = -1
        switchMuSelect(MuClickIndex)
        ShuiClickIndex = -1
        switchShuiSelect(ShuiClickIndex)
        JinClickIndex = -1
        switchJinSelect(JinClickIndex)
        TuClickIndex = -1
        switchTuSelect(TuClickIndex)
        requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
    }

    private fun setWxXysData(position: Int, wx: String) {
        when (wx) {
            "火" -> {
                switchHuoSelect(position)
            }

            "木" -> {
                switchMuSelect(position)
            }

            "水" -> {
                switchShuiSelect(position)
            }

            "金" -> {
                switchJinSelect(position)
            }

            "土" -> {
                switchTuSelect(position)
            }
        }
    }

    //动态加载称骨内容
    private fun createCGView(position: Int) {
        // Any exception while building the row is swallowed, for example from indexing chengGu. In
        // that case no row is added to mLlCgLayout.
        try {
            val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
            val itemTv = view.findViewById<MyTextView>(R.id.mTvDown)
            val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
            val mLlClick = view.findViewById<View>(R.id.mLlClick)
            // Positions above 2 fall back to the weight row.
            val itemContent = when (position) {
                0 -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(0)}</font>"
                }

                1 -> {
                    "<font color='#C41D21'>歌诀：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(1)}</font>"
                }

                2 -> {
                    "<font color='#C41D21'>详解：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(2)}</font>"
                }

                else -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${mEightPlateBean?.chengGu?.get(0)}</font>"
                }
            }

            //增加点击查看详情功能
            mLlClick.visibility = if (position == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is attached on every row, but only row 0 shows the click area.
            mLlClick.singleClickListener {
                startWebViewActivity(mActivity, mEightPlateBean?.chengguURL)
            }

            itemTv.text = Html.fromHtml(itemContent)
            // Row 2 is the last of the three chengGu rows, so its divider is hidden.
            mViewLiness.visibility = if (position == 2) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Rows are appended and nothing here clears the container, so the order of calls sets
            // the display order.
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(view)
        } catch (_: Exception) {
        }
    }

    //动态加载五行内容
    private fun createWxDescView(position: Int) {
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val itemTv = view.findViewById<MyTextView>(R.id.mTvDown)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        val itemContent = when (position) {
            0 -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }

            1 -> {
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }

            2 -> {
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }

            3 -> {
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }

            4 -> {
                "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yinyangSTR}</font>"
            }

            else -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        // Only row 1, the favourable-element row, shows this click area. It requests the detailed
        // XYS data.
        mLlClick.singleClickListener {
            getEightCharXysWithGod()
        }
        //增加点击查看详情功能
        mLlClick.visibility = if (position == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemTv.text = Html.fromHtml(itemContent)
        // Unlike the chengGu rows, every five-element row keeps its divider.
        mViewLiness.visibility = View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }
}

package com.alnebex.app.ui.fragment

import android.text.Html
import android.text.TextUtils
import android.util.Log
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

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    var mEightPlateBean: EightCharPlateBean? = null
    var mEightXysBeanWithGod: XysDataBean? = null
    var usingGodStr = ""
    /**
     * -1 means this element has no selected position.
     */
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    override fun initObserver() {
        super.initObserver()
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        vm?.liveData?.observe(this, PlateUiObserver(this))

    }

    override fun onResume() {
        super.onResume()
        Log.e(
            "界面加载完成时间==",
            System.currentTimeMillis().toString()
        )
    }

    fun showWxbl() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
        }
        createWxView("金")
        createWxView("水")
        createWxView("木")
        createWxView("火")
        createWxView("土")
        createWxDescView(0)
        createWxDescView(1)
        createWxDescView(2)
        createWxDescView(3)
        createWxDescView(4)
        createGjView(0)
        createGjView(1)
    }

    private fun createCGView(index: Int) {
        run {
            // Any exception while building this row drops the row silently, and the rest of the
            // layout still renders.
            try {

                val item = View.inflate(
                    mActivity,
                    R.layout.layout_item_cg,
                    null
                )
                val bean = mEightPlateBean
                val desView = item.findViewById<MyTextView>(R.id.mTvCgContent)
                val viewLiness = item.findViewById<View>(R.id.mViewLiness)
                val clickStr: View = item.findViewById(R.id.mLlClick)
                val title = when (index) {
                    0 -> {
                        "重量："
                    }

                    1 -> {
                        "歌诀："
                    }

                    2 -> {
                        "详解："
                    }

                    else -> {
                        "重量："
                    }
                }
                // Indexes 0 to 2 map to the same slot in chengGu, and any other index falls back
                // to slot 0 with the "重量：" title.
                val textId: Int = when (index) {
                    0 -> {
                        0
                    }

                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    else -> {
                        0
                    }
                }

                val desString = "<font color='#C41D21'>" + title + "</font><font color='#000000'>" + bean?.chengGu?.get(
                    textId
                ) + "</font>"
                // Only the first row (weight) shows the link that opens chengguURL.
                clickStr.visibility = if (index == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                clickStr.singleClickListener {
                    startWebViewActivity(mActivity, mEightPlateBean?.chengguURL)
                }
                desView.text = Html.fromHtml(
                    desString
                )
                // The last row (index 2) hides its divider line.
                viewLiness.visibility = if (index == 2) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout)
                    .addView(item)
            } catch (e: Exception) {

            }
        }
    }

    /*
    * 填充五行分数与标题，并显示五行弹层
    * */

    fun showXysDialog() {
        clearXysDialog()
        // Scores and titles are looked up by the element character, such as "火".
        requireView().findViewById<MyTextView>(R.id.mTvHuoScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        requireView().findViewById<MyTextView>(R.id.mTvHuoTitle).text =
            "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"
        requireView().findViewById<MyTextView>(R.id.mTvMuScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        requireView().findViewById<MyTextView>(R.id.mTvMuTitle).text =
            "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"
        requireView().findViewById<MyTextView>(R.id.mTvShuiScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        requireView().findViewById<MyTextView>(R.id.mTvShuiTitle).text =
            "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"
        requireView().findViewById<MyTextView>(R.id.mTvJinScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        requireView().findViewById<MyTextView>(R.id.mTvJinTitle).text =
            "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"
        requireView().findViewById<MyTextView>(R.id.mTvTuScore).text =
            "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        requireView().findViewById<MyTextView>(R.id.mTvTuTitle).text =
            "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        // usingGodStr is a "|" separated list of elements, and each element's position becomes its
        // selection index. For example, "火|木|水|金|土" selects 火 at 0, 木 at 1 and 土 at 4. With fewer
        // than five parts, every element is reset to -1 instead.
        if (!TextUtils.isEmpty(usingGodStr) && usingGodStr.contains("|") && usingGodStr.split("|").size >= 5) {
            usingGodStr.split("|").forEachIndexed { index, s ->
                setWxXysData(index, s)
            }
            requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()
        } else {
            // The same -1 reset is applied to all five elements, so none stays highlighted from an
            // earlier call.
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
    }

    private fun setWxXysData(index: Int, str: String) {
        // Strings other than the five element names are ignored. If an element appears twice, the
        // later position wins.
        when (str) {
            "金" -> {
                switchJinSelect(index)
            }

            "火" -> {
                switchHuoSelect(index)
            }

            "土" -> {
                switchTuSelect(index)
            }

            "木" -> {
                switchMuSelect(index)

            }

            "水" -> {
                switchShuiSelect(index)
            }
        }

    }


}

package com.alnebex.app.ui.user

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.ArrayList
import java.util.HashMap

class ExerciseRoomFragment :
    BaseVmFragment<PlateViewModel>() {
    /**
     * Rows for the WX picker. Read when a picker is built and again when an option is selected.
     */
    var wxOptionsItems: MutableList<String> = ArrayList()

    /**
     * The history item that deleteHPItem acts on.
     */
    private var checkHPItemBean: HPItemBean? = null
    /**
     * Rows for the SZ picker. Read when a picker is built and again when an option is selected.
     */
    var szOptionsItems: MutableList<String> = ArrayList()

    /**
     * 搜索栏当前是否显示
     */
    private var showSearch = false
    /**
     * Holds the query filter. The SZ picker writes the sizhu string into it before calling
     * refresh.
     */
    private val mPlatePostBean = PlatePostBean()

    /**
     * Assigned on each call to switchWXContent. Reading it before the first call throws.
     */
    private lateinit var wxOptions: OptionsPickerView<String>
    /**
     * Assigned on each call to switchSZContent. Reading it before the first call throws.
     */
    private lateinit var szOptions: OptionsPickerView<String>


    /**
     * Toggles the search toolbar, the check row and mTemp together. showSearch is flipped only
     * after the views change, so it always holds the state now on screen.
     */
    private fun showSearchBar() {
        Log.e("当前界面是搜索", "sefdsercareadfea")
        if (showSearch) {
            requireView().findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout).visibility =
                View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.mTemp).visibility = View.GONE
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout).visibility =
                View.VISIBLE
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
        }
        showSearch = !showSearch
    }


    /**
     * 删除历史记录
     */
    private fun deleteHPItem() {
        // The record to delete is taken from checkHPItemBean, and its HPID is sent as text under
        // the key "hpid".
        val map = HashMap<String, String>()
        map["hpid"] = checkHPItemBean?.HPID.toString()
        getVm()?.delHepanLog(map)
    }

    /**
     * index 1 to 5 maps to mTvWx1 to mTvWx5. Any other index makes a selection a no-op.
     */
    private fun switchWXContent(index: Int) {
        // Building a new picker on each call keeps it in step with the current wxOptionsItems.
        wxOptions = OptionsPickerBuilder(mActivity,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    // An empty list yields "" instead of indexing out of range.
                    val content =
                        if (wxOptionsItems.size > 0) {
                            wxOptionsItems[options1]
                        } else {
                            ""
                        }
                    when (index) {
                        1 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx1)
                                .setText(content)
                            // "-" marks an unset slot. Only then is the view styled as not chosen.
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        2 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        3 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx3)
                                .setText(content)

                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx3),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        4 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx4)
                                .setText(content)

                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx4),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        5 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx5)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx5),
                                !TextUtils.equals(content, "-")
                            )
                        }
                    }
                }
            })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(
                Color.parseColor("#181A26")
            )//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .build()
        // The items must be set after build() and before show(), or the picker opens with no rows.
        wxOptions.setPicker(wxOptionsItems)
        wxOptions.show()

    }


    /**
     * index 1 to 8 maps to the year, month, day and hour view pairs in that order. Any other index
     * leaves every label unchanged but still rebuilds sizhu and refreshes.
     */
    private fun switchSZContent(index: Int) {
        // The picker is rebuilt on every call, so it picks up the current szOptionsItems and
        // replaces the previous szOptions.
        szOptions = OptionsPickerBuilder(mActivity,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    // options1 indexes szOptionsItems directly, so the list must not shrink
                    // between setPicker and the selection. An empty list gives "", which is not
                    // "-", so the view is still styled as selected.
                    val content =
                        if (szOptionsItems.size > 0) {
                            szOptionsItems[options1]
                        } else {
                            ""
                        }
                    when (index) {
                        1 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvYearZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvYearZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        2 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvYearZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvYearZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        3 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvMonthZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        4 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvMonthZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        5 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvDayZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvDayZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        6 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvDayZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvDayZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        7 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvHourZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvHourZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        8 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvHourZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvHourZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }
                    }

                    // The filter is rebuilt from all eight text views, not just the one changed,
                    // so the view updated above is already included. Slots still showing "-" are
                    // skipped, and entries are joined with "|" in a fixed year, month, day, hour
                    // order with no leading separator. For example, if only the first year view
                    // shows A and the second month view shows B, sizhu is "NianGan:A|YueZhi:B". If
                    // every slot is "-", it stays "".
                    var sizhu = ""
                    var zhu = requireView().findViewById<MyTextView>(R.id.mTvYearZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu = "NianGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvYearZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "NianZhi:$zhu" else "$sizhu|NianZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "YueGan:$zhu" else "$sizhu|YueGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "YueZhi:$zhu" else "$sizhu|YueZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvDayZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "RiGan:$zhu" else "$sizhu|RiGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvDayZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "RiZhi:$zhu" else "$sizhu|RiZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvHourZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "ShiGan:$zhu" else "$sizhu|ShiGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvHourZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "ShiZhi:$zhu" else "$sizhu|ShiZhi:$zhu"
                    }
                    // Only the SZ picker writes into mPlatePostBean and triggers a refresh; a WX
                    // choice changes only the labels.
                    mPlatePostBean.setSizhu(sizhu)
                    refresh(false)
                }
            })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(
                Color.parseColor("#181A26")
            )//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .build()
        szOptions.setPicker(szOptionsItems)
        szOptions.show()

    }


}

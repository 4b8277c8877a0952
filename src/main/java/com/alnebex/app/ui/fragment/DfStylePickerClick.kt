/*
 * Handles a tap on the mTvDFStyle field by showing a one-level picker over dfStyleOptionsItems and
 * rearranging the related inputs to match the choice. The picker is built only on the first tap,
 * cached in fragment.dfStyleOptions and reused afterwards. On confirm the chosen text goes to
 * dfStyleStr and the label. A when over that text then sets the visibility of mLlDFZLayout,
 * mLlDFZStyle and mEtDFZStyle and the mtv_dfz caption.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class DfStylePickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The null check means construction and item binding happen once; later taps go straight
        // to show.
        if (fragment.dfStyleOptions == null) {
            fragment.dfStyleOptions = OptionsPickerBuilder(
                fragment.context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // An empty item list yields "", which matches no branch of the when below,
                        // so the views keep whatever visibility they had.
                        val content =
                            if (fragment.dfStyleOptionsItems.size > 0) fragment.dfStyleOptionsItems.get(
                                options1
                            ) else ""
                        fragment.dfStyleStr = content
                        fragment.requireView().findViewById<MyTextView>(R.id.mTvDFStyle)
                            .setText(fragment.dfStyleStr)
                        // "报数" and "选定" each set the caption and all three views, so either can
                        // follow the other. "随机" hides only the outer layout and leaves the inner
                        // views as the previous branch set them.
                        when (content) {
                            "报数" -> {
                                // Value-entry arrangement: the caption reads "数值", the mEtDFZStyle
                                // field shows and the mLlDFZStyle row hides.
                                fragment.requireView().findViewById<MyTextView>(R.id.mtv_dfz)
                                    .setText("数值")
                                fragment.requireView()
                                    .findViewById<MyLinearLayout>(R.id.mLlDFZLayout)
                                    .visible()
                                fragment.requireView()
                                    .findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
                                    .gone()
                                fragment.requireView()
                                    .findViewById<MyEditText>(R.id.mEtDFZStyle)
                                    .visible()
                            }

                            "选定" -> {
                                // The opposite arrangement: the caption reads "地分值", the
                                // mLlDFZStyle row shows and the mEtDFZStyle field hides.
                                fragment.requireView().findViewById<MyTextView>(R.id.mtv_dfz)
                                    .setText("地分值")
                                fragment.requireView()
                                    .findViewById<MyLinearLayout>(R.id.mLlDFZLayout)
                                    .visible()
                                fragment.requireView()
                                    .findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
                                    .visible()
                                fragment.requireView()
                                    .findViewById<MyEditText>(R.id.mEtDFZStyle)
                                    .gone()
                            }

                            "随机" -> {
                                fragment.requireView()
                                    .findViewById<MyLinearLayout>(R.id.mLlDFZLayout)
                                    .gone()
                            }
                        }
                    }
                }).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")
                .setBgColor(0x01000000)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build()
            // The list is bound only here, right after the first build. If dfStyleOptionsItems is
            // later replaced with another list object, the cached picker never sees it.
            fragment.dfStyleOptions?.setPicker(fragment.dfStyleOptionsItems)//一级选择器
        }
        fragment.dfStyleOptions?.show()
    }

}

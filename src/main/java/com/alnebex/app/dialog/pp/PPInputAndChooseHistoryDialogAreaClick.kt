/*
 * Handles a tap on the address area by loading area data into the dialog when needed, building a
 * bottom-anchored three-column options picker, and writing the chosen place back to the dialog.
 * The picker reads the dialog's options1Items, options2Items and options3Items, and its callbacks
 * write addressStr and the mTvAddress label, so all of these are shared state with the dialog.
 * Confirming shows the comma-joined province, city and area in dark text. The cancel button,
 * labelled 清空, clears addressStr and restores the grey placeholder instead of only closing the
 * picker.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken

internal class PPInputAndChooseHistoryDialogAreaClick(
    private val dialog: PPInputAndChooseHistoryDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // 选项选择器
        if (dialog.areaListData.size == 0) {
            // Area data is parsed from area.json only while areaListData is empty, so later taps
            // reuse the list and its option lists without reloading.
            val JsonData: String = JavaAreaUtil.getJson("area.json", dialog.getContext())
            dialog.areaListData = GsonUtils.fromJson(
                JsonData,
                object : TypeToken<java.util.ArrayList<CitysBean>>() {}.type
            )
            dialog.initAreaBean()
        }
        dialog.pvOptions = OptionsPickerBuilder(
            dialog.mContext,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int,
                    optionsPosition1: Int,
                    options2: Int,
                    options3: View?
                ) {
                    //返回的分别是三个级别的选中位置
                    val province =
                        if (dialog.options1Items.size > 0) dialog.options1Items.get(
                            options1
                        ) else ""
                    // City is the second column's entry under the chosen province, or an empty
                    // string when there are no province lists or the chosen province has no
                    // cities.
                    val city: String =
                        if (dialog.options2Items.size > 0
                            && (dialog.options2Items.get(options1) as List<String>)
                                .size > 0
                        ) (dialog.options2Items
                            .get(
                                options1
                            ))[optionsPosition1]
                        else ""

                    // Area is options3Items[province][city][area] only when the nested lists for
                    // that province and city are non-empty, otherwise an empty string; for
                    // example, picks 0, 1, 2 read options3Items[0][1][2].
                    val area =
                        if ((dialog.options2Items.size > 0
                                    && (dialog.options3Items.get(
                                options1
                            ) as List<List<String>>).size > 0
                                    && (dialog.options3Items.get(
                                options1
                            ) as List<List<String>>).get(optionsPosition1).size > 0)
                        ) (dialog.options3Items
                            .get(
                                options1
                            )
                                )[optionsPosition1][options2]
                        else ""

                    //用于展示
                    dialog.addressStr = "$province,$city,$area"
                    // Empty parts keep their commas, so a province "X" with no city or area is
                    // stored and shown as "X,,".
                    dialog.findViewById<MyTextView>(R.id.mTvAddress).text =
                        dialog.addressStr
                    dialog.findViewById<MyTextView>(R.id.mTvAddress)
                        .setTextColor(Color.parseColor("#333333"))
                }
            })
            .setSubmitText("确定") //确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
            .setCancelText("清空") //取消按钮文字
            .setCancelColor(Color.parseColor("#F75757")) //取消按钮文字颜色
            .addOnCancelClickListener(object : View.OnClickListener {
                // Clearing resets both the stored address and the label, so a later read of
                // addressStr sees an empty string.
                override fun onClick(p0: View?) {
                    dialog.addressStr = ""
                    dialog.findViewById<MyTextView>(R.id.mTvAddress).text =
                        "点击选取"
                    dialog.findViewById<MyTextView>(R.id.mTvAddress)
                        .setTextColor(Color.parseColor("#9F9DA7"))
                }

            })
            .setTitleText("") //标题文字
            .setBgColor(0x1000000) //滚轮背景颜色
            .setContentTextSize(14) //内容文字大小
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0) //设置默认选中项
            .setOutSideCancelable(true)
            .isDialog(true) //是否显示为对话框样式
            .showGravity(Gravity.BOTTOM)
            .build<String>()
        // setPicker takes the three lists as they are at this moment, so the loading above has to
        // finish before this call.
        dialog.pvOptions.setPicker(
            dialog.options1Items,
            dialog.options2Items,
            dialog.options3Items
        )
        dialog.pvOptions.show()
    }
}

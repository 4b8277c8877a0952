/*
 * Opens a three-level province/city/area picker for the home fragment. On first use it parses
 * area.json into areaListData and has the fragment refill its three option lists through
 * initAreaBean; later taps reuse those lists. Each tap builds a new picker over the lists.
 * Confirming writes a comma-joined address into addressStr and the mTvAddress label, and the
 * cancel button clears both.
 */
package com.alnebex.app.ui.audit

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken

internal class AddressPickerClickListener(private val fragment: AuditHomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // An empty areaListData means the JSON has not been parsed yet, so the load runs on the
        // first tap and is skipped afterwards unless parsing left the list empty.
        if (fragment.areaListData.isEmpty()) {
            //未初始化
            val json = JavaAreaUtil.getJson("area.json", fragment.context)
            fragment.areaListData = GsonUtils.fromJson(
                    json,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
            )

            // The option lists are cleared so that initAreaBean starts from empty lists.
            fragment.options1Items.clear()
            fragment.options2Items.clear()
            fragment.options3Items.clear()
            fragment.initAreaBean()
        }

        fragment.pvOptions = OptionsPickerBuilder(
                fragment.context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                    options1: Int,
                    options2: Int,
                    options3: Int,
                    v: View?
            ) {
                // 返回的分别是三个级别的选中位置
                val province = if (fragment.options1Items.isNotEmpty()) {
                    fragment.options1Items[options1]
                } else ""
                // Each level falls back to an empty string when its list, or the branch under the
                // selected parent, is empty, so a province "A" with no cities yields "A,,".
                val city = if (fragment.options2Items.isNotEmpty() && fragment.options2Items[options1].isNotEmpty()) {
                    fragment.options2Items[options1][options2]
                } else {
                    ""
                }
                val area =
                        if (fragment.options3Items.isNotEmpty() && fragment.options3Items[options1].isNotEmpty()
                                && fragment.options3Items[options1][options2].isNotEmpty()) {
                            fragment.options3Items[options1][options2][options3]
                        } else ""

                fragment.addressStr = "$province,$city,$area"
                // 更改当前选择的城市
                fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress).text = fragment.addressStr
                fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))
            }
        })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener(View.OnClickListener {
                    // Cancel clears the stored address and restores the placeholder text with its
                    // lighter color.
                    fragment.addressStr = ""
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
                })
                .setTitleText("")
                .setBgColor(0x1000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
        // setPicker receives the lists after build, and pvOptions is replaced on every tap rather
        // than reused.
        fragment.pvOptions?.setPicker(fragment.options1Items, fragment.options2Items, fragment.options3Items)
        fragment.pvOptions?.show()
    }
}

/*
 * Opens a three-level region picker on the home fragment. On first use it reads the bundled
 * area.json, parses it with Gson into the fragment's area list and calls initAreaBean; later
 * clicks reuse that list. A new picker is built on every click, using QpAddressSelectListener for
 * confirmation and AreaCancelClickListener for the cancel button, which is labelled as a clear
 * action.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.google.gson.reflect.TypeToken

class AreaPickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // An empty list means the data has not been loaded yet, so the JSON is parsed only once
        // per fragment unless the list is emptied again.
        if (fragment.areaListData.size == 0) {
            val json = JavaAreaUtil.getJson("area.json", fragment.context)
            fragment.areaListData = GsonUtils.fromJson<ArrayList<CitysBean>>(
                json,
                object : TypeToken<ArrayList<CitysBean>>() {}.type
            )
            fragment.initAreaBean()
        }
        fragment.pvOptions = OptionsPickerBuilder(
            fragment.context,
            QpAddressSelectListener(this)
        )
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("清空")
            .setCancelColor(Color.parseColor("#F75757"))
            .addOnCancelClickListener(AreaCancelClickListener(this))
            .setTitleText("出生地")
            .setBgColor(16777216)
            .setContentTextSize(14)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false)
            .build<String>()
        // setPicker has to follow build(), because pvOptions is only assigned there; the !!
        // depends on that assignment.
        fragment.pvOptions!!.setPicker(fragment.options1Items, fragment.options2Items, fragment.options3Items)
        fragment.pvOptions!!.show()
    }
}

/*
 * Shows a three-level address picker when a view is clicked and writes the chosen address into the
 * activity. On the first use, while areaListData is empty, it parses the bundled area.json into
 * CitysBean objects and calls initAreaBean. It then builds a fresh picker on every click, replaces
 * activity.pvOptions with it, feeds it the three options lists and shows it. Confirming stores the
 * joined text in addressHwStr and shows it in mTvHwAddress; the cancel button empties addressHwStr
 * and restores the placeholder text and grey color.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.coder.zzq.toolkit.Utils
import com.alnebex.app.R
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Implementing (View) -> Unit lets an instance be passed anywhere a click lambda is expected.
 */
internal class AddressPickClick(private val activity: InputRecordsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Utils.hideKeyboard(activity.currentFocus)
        // The JSON is read and parsed only while the list is empty, so later clicks reuse the
        // parsed data.
        if (activity.areaListData.size == 0) {
            //加载地址
            val areaGson = JavaAreaUtil.getJson("area.json", activity)
            val areaListData: ArrayList<CitysBean> =
                GsonUtils.fromJson(areaGson, object : TypeToken<ArrayList<CitysBean>>() {}.type)
            activity.areaListData = areaListData
            // initAreaBean runs only after areaListData has been assigned, so it sees the newly
            // parsed list.
            activity.initAreaBean()
        }
        activity.pvOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                options2: Int,
                options3: Int,
                v: View?
            ) {
                // Each level falls back to an empty string when its list is empty, so an unfilled
                // level leaves an empty slot in the joined text.
                val province = if (activity.options1Items.size > 0) activity.options1Items[options1]
                else ""
                val city =
                    if (activity.options2Items.size > 0 && activity.options2Items[options1].size > 0)
                        activity.options2Items[options1][options2]
                    else ""


                // Example: if options1 is 2, options2 is 0 and options3 is 1, this is
                // options3Items[2][0][1]. With provinces P and C chosen and no areas, the result
                // is "P,C,".
                val area =
                    if (activity.options2Items.size > 0 && activity.options3Items[options1].size > 0 &&
                        activity.options3Items[options1][options2].size > 0
                    )
                        activity.options3Items[options1][options2][options3]
                    else ""
                //文字设置
                activity.addressHwStr= "$province,$city,$area"
                activity.findViewById<MyTextView>(R.id.mTvHwAddress).setText(activity.addressHwStr)
                activity.findViewById<MyTextView>(R.id.mTvHwAddress).setTextColor(Color.parseColor("#333333"))

            }

        })
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("清空")
            .setCancelColor(Color.parseColor("#F75757"))
            .addOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity.addressHwStr=""
                    activity.findViewById<MyTextView>(R.id.mTvHwAddress).setText("点击选取")
                    activity.findViewById<MyTextView>(R.id.mTvHwAddress).setTextColor(Color.parseColor("#9F9DA7"))
                }
            })
            .setTitleText("")
            .setBgColor(0x0100_0000)
            .setContentTextSize(14)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false)
            .build()

        // setPicker must run after build(), because it is the built picker that receives the three
        // lists.
        activity.pvOptions.setPicker(activity.options1Items, activity.options2Items, activity.options3Items)
        activity.pvOptions.show()
    }
}

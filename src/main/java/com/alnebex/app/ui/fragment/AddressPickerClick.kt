/*
 * Handles a tap on the common-address field by showing a three-level region picker and writing the
 * chosen region back to the fragment. On first use it parses area.json into the fragment's
 * areaListData and then calls initAreaBean; later taps reuse the parsed data. Every tap builds a
 * fresh picker, stores it in fragment.pvOptions, binds it to options1Items, options2Items and
 * options3Items, and shows it. Confirming sets addressStr and the mTvAddress label, and the cancel
 * button clears both.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.R
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken

class AddressPickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // An empty list is what triggers parsing, so if area.json yields no entries the file is
        // read and parsed again on the next tap.
        if (fragment.areaListData.size == 0) {
            //解析省市区 json
            val cityJson = JavaAreaUtil.getJson("area.json", fragment.context)
            val typeResult = object : TypeToken<ArrayList<CitysBean?>?>() {}.type
            fragment.areaListData = GsonUtils.fromJson(cityJson, typeResult)
            fragment.initAreaBean()
        }
        //常用地址选择器
        fragment.pvOptions = OptionsPickerBuilder(
            fragment.context, object : OnOptionsSelectListener {
                // Each level adds its text only when that level's list has entries, otherwise an
                // empty string, so the commas always stay: a province with no cities gives "P,,"
                // and a full pick gives "P,C,D".
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    val tx = (if (fragment.options1Items.size > 0) fragment.options1Items.get(
                        options1
                    ) else "") + "," + (if (fragment.options2Items.size > 0 && (fragment.options2Items.get(
                            options1
                        ) as List<String?>).size > 0
                    ) (fragment.options2Items.get(options1) as List<String?>).get(
                        options2
                    ) else "") + "," + (if (fragment.options2Items.size > 0 && (fragment.options3Items.get(
                            options1
                        ) as List<List<String?>>).size > 0 && (fragment.options3Items.get(options1) as List<List<String?>>).get(
                            options2
                        ).size > 0
                    ) (fragment.options3Items.get(options1) as List<List<String?>>).get(options2)
                        .get(options3) else "")
                    fragment.addressStr = tx
                    // The label is found through requireView, which throws if the fragment has no
                    // view when the callback fires.
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        .setText(fragment.addressStr)
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        .setTextColor(Color.parseColor("#333333"))
                }
            }).setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("清空")//取消按钮文字
            .setCancelColor(Color.parseColor("#F75757"))//取消按钮文字颜色
            .addOnCancelClickListener(object : View.OnClickListener {
                // The cancel button acts as a clear action: it empties addressStr and puts back
                // the placeholder text and its placeholder color.
                override fun onClick(p0: View?) {
                    fragment.addressStr = ""
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        .setText("点击选取")
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        .setTextColor(Color.parseColor("#9F9DA7"))
                }
            })
            .setTitleText("").setBgColor(0x01000000)
            .setContentTextSize(14).setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)  //设置默认选中项

            .setOutSideCancelable(true)
            .isDialog(false)
            .build()


        // Binding runs on every tap because the picker is new each time, and setSelectOptions(0,
        // 0, 0) is applied again, so the wheels open at the first entries, not at the previous
        // pick.
        fragment.pvOptions?.setPicker(
            fragment.options1Items,
            fragment.options2Items,
            fragment.options3Items
        ) //三级选择器
        fragment.pvOptions?.show();
    }

}

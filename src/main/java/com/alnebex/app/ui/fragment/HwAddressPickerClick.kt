/*
 * Shows the same three-level region picker as the common-address handler, but writes to
 * addressHwStr and mTvHwAddress. It shares areaListData and pvOptions with that handler through
 * the fragment. Whichever handler runs first does the one-time area.json parse and initAreaBean
 * call, and each tap replaces pvOptions with a newly built picker. The chosen levels are joined
 * with commas, and the cancel button resets the value to the placeholder.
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

class HwAddressPickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The check is on the shared list, so the parse is skipped when the other address picker
        // has already filled it.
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
                // The picks index nested lists: for example (2, 0, 1) reads options1Items[2],
                // options2Items[2][0] and options3Items[2][0][1], and any empty level becomes an
                // empty segment.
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
                    // The value is held in addressHwStr. The label only mirrors it and switches to
                    // the filled-in text color.
                    fragment.addressHwStr = tx
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress).text =
                        fragment.addressHwStr
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                        .setTextColor(Color.parseColor("#333333"))
                }
            }).setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("清空")//取消按钮文字
            .setCancelColor(Color.parseColor("#F75757"))//取消按钮文字颜色
            .addOnCancelClickListener(object : View.OnClickListener {
                // Clearing empties addressHwStr and restores the placeholder text along with its
                // placeholder color.
                override fun onClick(p0: View?) {
                    fragment.addressHwStr = ""
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                        .setText("点击选取")
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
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


        // The picker is new on each tap, so the lists are bound again every time. The lists
        // themselves are the fragment's shared ones.
        fragment.pvOptions?.setPicker(
            fragment.options1Items,
            fragment.options2Items,
            fragment.options3Items
        ) //三级选择器
        fragment.pvOptions?.show();
    }

}

/*
 * Click handler that opens a three-level area picker and writes the chosen area back to the owning
 * activity. On the first click it parses area.json into activity.areaListData and calls
 * initAreaBean before the picker is built. Every click builds a new picker and stores it in
 * activity.pvOptions, then feeds it options1Items, options2Items and options3Items. Confirming
 * writes the comma-joined selection to addressStr and mTvAddress. The cancel button, labelled as
 * clear, empties addressStr and restores the grey placeholder.
 */
package com.alnebex.app.ui.activity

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

internal class AddressPickerClick(private val activity: IndependenceYunShiActivity) : (View) -> Unit {
    override fun invoke(view: View) {

        // An empty list triggers a parse, so if area.json ever yields no entries, every click
        // parses it again.
        if (activity.areaListData.size == 0) {//如果返回的数据已经存在，则不必重新解析
            val jsonData =
                JavaAreaUtil.getJson("area.json", activity) //获取json文件数据
            // The TypeToken keeps the CitysBean element type at runtime; without it Gson could not
            // know what to build for each list item.
            val jsonBean = GsonUtils.fromJson<ArrayList<CitysBean>>(
                jsonData,
                object : TypeToken<ArrayList<CitysBean>>() {}.type
            )
            activity.areaListData = jsonBean
            activity.initAreaBean()
        }
        // 条件选择器
        activity.pvOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                options2: Int,
                options3: Int,
                v: View?
            ) {
                // Each level falls back to an empty string when its list is empty, so both commas
                // always stay. For example, with a province and city but no district, the result
                // is "Province,City,".
                activity.addressStr =
                    (if (activity.options1Items.size > 0) activity.options1Items[options1] else "") +
                            "," +
                            (if (activity.options2Items.size > 0 && activity.options2Items[options1].size > 0) activity.options2Items[options1][options2] else "") +
                            "," +
                            (if (activity.options2Items.size > 0 && activity.options3Items[options1].size > 0 && activity.options3Items[options1][options2].size > 0) activity.options3Items[options1][options2][options3] else "")

                // The dark colour marks a chosen value, while the clear handler switches back to
                // the grey placeholder colour.
                activity.findViewById<MyTextView>(R.id.mTvAddress)
                    .setText(activity.addressStr)
                activity.findViewById<MyTextView>(R.id.mTvAddress)
                    .setTextColor(Color.parseColor("#333333"))
            }
        })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("清空")//取消按钮文字
            .setCancelColor(Color.parseColor("#F75757"))
            .addOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.addressStr = ""
                    activity.findViewById<MyTextView>(R.id.mTvAddress)
                        .setText("点击选取")
                    activity.findViewById<MyTextView>(R.id.mTvAddress)
                        .setTextColor(Color.parseColor("#9F9DA7"))
                }
            })
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(14)//滚轮文字大小
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)//是否显示为对话框样式
            .build()

        // The three lists are nested by index: a city is options2Items[i][j] and a district is
        // options3Items[i][j][k], matching the indices the select callback reads.
        activity.pvOptions.setPicker(
            activity.options1Items,
            activity.options2Items,
            activity.options3Items
        )//三级选择器
        activity.pvOptions.show()
    }

}

/*
 * Opens a three-level area picker for the exercise room screen and writes the chosen area into the
 * activity's filter. On the first click it parses area.json into activity.areaListData and calls
 * initAreaBean. It then creates one OptionsPickerView, stores it in activity.pvOptions and gives
 * it options1Items, options2Items and options3Items. Later clicks skip both steps and only show
 * the cached picker, so the option lists must be filled before the first click builds it.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken

internal class AreaPickerClickListener(val activity: ExerciseRoomActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // An empty list is the only check for whether the JSON has been loaded. initAreaBean is
        // called right after the parse and before the picker below reads the option lists.
        if (activity.areaListData.size == 0) {
            //解析数据
            val JsonData: String = JavaAreaUtil.getJson("area.json", activity)

            activity.areaListData = GsonUtils.fromJson<ArrayList<CitysBean>>(JsonData,object : TypeToken<ArrayList<CitysBean?>?>() {}.getType())

            activity.initAreaBean()
        }

        if (activity.pvOptions == null) {
            //选项选择器
            val build: OptionsPickerView<String> =
                OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                    // The three indices come from the wheels, and a level with an empty list gives
                    // an empty segment, so the result can look like "A-B-". With options1=2,
                    // options2=0 and options3=1, the text is options1Items[2], options2Items[2][0]
                    // and options3Items[2][0][1] joined by hyphens.
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) { //返回的分别是三个级别的选中位置
                        val opt1tx = if (activity.options1Items.size > 0) activity.options1Items.get(options1) else ""
                        val opt2tx = if (activity.options2Items.size > 0&& activity.options2Items.get(options1).size > 0) activity.options2Items.get(options1).get(
                            options2
                        ) else ""

                        val opt3tx = if (activity.options2Items.size > 0 && activity.options3Items.get(options1).size > 0 && activity.options3Items.get(
                                options1
                            ).get(options2).size > 0) activity.options3Items.get(options1).get(options2)?.get(options3) as String else ""

                        val tx = "$opt1tx-$opt2tx-$opt3tx"

                        val mTvAddress = activity.findViewById<MyTextView>(R.id.mTvAddress)
                        mTvAddress.setText(tx)
                        // The same string goes to the label and to mPlatePostBean.area before
                        // refresh(false) is called with the new filter value.
                        activity.mPlatePostBean.area = tx
                        activity.refresh(false)
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(14)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
            activity.pvOptions = build

            // setPicker runs only when the picker is first built, so later changes to the option
            // lists are not pushed to it here.
            activity.pvOptions!!.setPicker(
                activity.options1Items,
                activity.options2Items,
                activity.options3Items
            )//设置三级联动数据
        }
        activity.pvOptions!!.show()
    }
}

/*
 * Opens a three-level address picker when the bound view is clicked. On the first click, while
 * fragment.areaListData is still empty, it parses the asset area.json into that list and calls
 * fragment.initAreaBean(). Every click then builds a new picker, stores it in fragment.pvOptions,
 * fills it from the fragment's options1Items, options2Items and options3Items, and shows it.
 * Confirming writes the comma-joined choice to fragment.addressStr and to the text view; the
 * cancel button, labelled as clear, empties addressStr and restores the grey placeholder.
 */
package com.alnebex.app.ui.zdx_course

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.view.MyTextView
import com.google.common.reflect.TypeToken

class AddressClick(
    private val fragment: DynamicQuestionFragment,
    private val mTvAddress: MyTextView
) : Function1<View, Unit> {

    override fun invoke(it: View) {

        // The empty-size test is the only guard, so if area.json yields an empty list, the file is
        // parsed again on every click.
        if (fragment.areaListData.size == 0) {//没有解析过
            val address = JavaAreaUtil.getJson("area.json", fragment.mActivity)
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
            // ArrayList of CitysBean rather than a raw list.
            val type = object : TypeToken<ArrayList<CitysBean>>() {

            }.type
            fragment.areaListData = GsonUtils.fromJson(address, type)
            fragment.initAreaBean()
        }
        //条件选择器
        fragment.pvOptions =
            OptionsPickerBuilder(
                fragment.mActivity,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        option2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // Indices pick province, then city within that province, then district
                        // within that city. For example (2, 5, 1) gives options1Items[2],
                        // options2Items[2][5] and options3Items[2][5][1], joined as "a,b,c". When
                        // a level has no data its slot is blank but both commas stay, as in
                        // "a,b,".
                        fragment.addressStr =
                            (if (fragment.options1Items.size > 0)//排除城市数据为空
                                fragment.options1Items[options1]
                            else
                                "") + "," + (if ((fragment.options2Items.size > 0) && (fragment.options2Items[options1].isNotEmpty())
                            )//排除县级数据为空
                            fragment.options2Items[options1][option2] else "") + "," +
                                    (if ((fragment.options2Items.size > 0) && (fragment.options3Items[options1].isNotEmpty()) && (fragment.options3Items[options1][option2].isNotEmpty())
                            )//排除县级数据为空
                            fragment.options3Items[options1][option2][options3] else "")

                        mTvAddress.text = fragment.addressStr
                        mTvAddress.setTextColor(Color.parseColor("#333333"))
                    }
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        fragment.addressStr = ""
                        mTvAddress.text = "点击选取"
                        mTvAddress.setTextColor(Color.parseColor("#9F9DA7"))
                    }
                })

                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()
        // The data is set after build(). Because a new picker is built on each click, it always
        // reopens on the 0,0,0 selection.
        fragment.pvOptions?.setPicker(
            fragment.options1Items,
            fragment.options2Items,
            fragment.options3Items
        )

        fragment.pvOptions?.show()

    }
}

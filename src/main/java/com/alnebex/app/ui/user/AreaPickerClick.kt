/*
 * Opens a three-level options picker when a view is clicked and writes the chosen entry into
 * ExerciseRoomFragment's filter state. On the first click it parses the bundled area.json into the
 * fragment's areaListData and calls initAreaBean, and the option lists options1Items,
 * options2Items and options3Items must be filled before the picker is bound to them. The picker is
 * built once and cached in the fragment's pvOptions, so later clicks only show it again. A
 * selection joins the three chosen labels with hyphens, shows the text in mTvAddress, stores it as
 * mPlatePostBean.area and calls refresh(false).
 */
package com.alnebex.app.ui.user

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

@Suppress("NAME_SHADOWING", "SameParameterValue")
internal class AreaPickerClick(private val exerciseRoomFragment: ExerciseRoomFragment):
    kotlin.jvm.functions.Function1<View, Unit> {

    override fun invoke(it: View) {

        // An empty areaListData means the area data has not been loaded, so a load that yields an
        // empty list is repeated on the next click.
        if (exerciseRoomFragment.areaListData.size == 0) {
            val json = JavaAreaUtil.getJson("area.json", exerciseRoomFragment.mActivity)
            // The TypeToken keeps the generic element type, which a class literal would lose to
            // erasure, so Gson builds CitysBean elements.
            val listType = object : TypeToken<ArrayList<CitysBean?>?>() {}.type
            exerciseRoomFragment.areaListData = GsonUtils.fromJson<java.util.ArrayList<com.alnebex.app.entity.CitysBean>>(
                json,
                listType
            ) as java.util.ArrayList<CitysBean>

            // Called inside the same guard right after areaListData is assigned, so it runs once
            // for each load of area.json.
            exerciseRoomFragment.initAreaBean()
        }
        // The null check keeps a single picker per fragment, and setPicker binds the option lists
        // only when the picker is built.
        if (exerciseRoomFragment.pvOptions == null) {
            exerciseRoomFragment.pvOptions = OptionsPickerBuilder(
                exerciseRoomFragment.mActivity,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        // Each level falls back to an empty string when its list is empty. For
                        // example, with provinces ["A"], cities [["B","C"]] and no districts,
                        // picking (0,1,0) gives "A-C-".
                        val address = ((if (exerciseRoomFragment.options1Items.size > 0) exerciseRoomFragment.options1Items[options1] else "")
                                + "-" + (if (exerciseRoomFragment.options2Items.size > 0 && exerciseRoomFragment.options2Items[options1].size > 0) exerciseRoomFragment.options2Items[options1][option2] else "") + "-"
                                + if (exerciseRoomFragment.options2Items.size > 0 && exerciseRoomFragment.options3Items[options1].size > 0 && exerciseRoomFragment.options3Items[options1][option2].size > 0) exerciseRoomFragment.options3Items[options1][option2][options3] else "")


                        // The text view is looked up when the selection is made, and requireView
                        // throws if the fragment has no view at that moment.
                        val tvAddress = exerciseRoomFragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        tvAddress.text = address

                        exerciseRoomFragment.mPlatePostBean.area = address
                        exerciseRoomFragment.refresh(false)
                    }
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(0x1000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isDialog(false).build<String>()
            // The !! relies on the assignment just above, and the three lists are handed over as
            // they stand at this point.
            exerciseRoomFragment.pvOptions!!.setPicker(
                exerciseRoomFragment.options1Items,
                exerciseRoomFragment.options2Items,
                exerciseRoomFragment.options3Items
            )
        }
        // Runs on every click and reuses the cached picker.
        exerciseRoomFragment.pvOptions!!.show()
    }

}

/*
 * Handles a tap on one entry of the plate screen's settings list by hiding the list layout and
 * then opening a screen chosen by the entry's param, always passing a TransBean under the "data"
 * extra. "jiedu" and "baogao" open the fortune report with the same plate fields and differ only
 * in bValue; "1" opens the exercise room; any other param opens basic learning.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyLinearLayout

/**
 * 这是列表内每项的点击事件
 */
internal class NewLRenSettingItemClickListener(
    private val item: PlateSettingBean,
    private val activity: NewLRenPlateActivity,
    private val list: ArrayList<*>,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The list is hidden before branching, so it closes whichever screen is opened next.
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        // Params are matched as exact strings; any value not listed falls through to the else
        // branch.
        when (item.param) {
            "1" -> {
                ActivityUtils.startActivity(Intent(activity, ExerciseRoomActivity::class.java).apply {
                    putExtra(
                        "data",
                        TransBean().also { it.aValue = "1" }
                    )
                })
            }
            "jiedu" -> {
                ActivityUtils.startActivity(Intent(activity, FortuneReportActivity::class.java).apply {
                    putExtra(
                        "data",
                        TransBean().also {
                            it.aValue = "Liuren"
                            it.bValue = "2"
                            // If the plate bean or its data is null, fValue falls back to an empty
                            // string.
                            it.fValue = activity.mLRPlateBean?.data?.PZLID ?: ""
                            // Calling toString on the null-safe chain gives the text "null" when
                            // the bean or prejq is null.
                            it.hValue = activity.mLRPlateBean?.prejq.toString()
                            // canshu is serialized to JSON so the structured parameters travel in
                            // a string field.
                            it.gValue = GsonUtils.toJson(activity.mLRPlateBean?.canshu).toString()

                        }
                    )
                })
            }
            "baogao" -> {
                ActivityUtils.startActivity(Intent(activity, FortuneReportActivity::class.java).apply {
                    putExtra(
                        "data",
                        TransBean().also {
                            it.aValue = "Liuren"
                            // This payload matches the jiedu branch except for bValue, which is
                            // "3" instead of "2".
                            it.bValue = "3"
                            it.fValue = activity.mLRPlateBean?.data?.PZLID ?: ""
                            it.hValue = activity.mLRPlateBean?.prejq.toString()
                            it.gValue = GsonUtils.toJson(activity.mLRPlateBean?.canshu).toString()
                        }
                    )
                })
            }
            else -> {
                // The item's own param and name are passed on as bValue and cValue.
                ActivityUtils.startActivity(Intent(activity, BasicLearnActivity::class.java).apply {
                    putExtra(
                        "data",
                        TransBean().also { it.aValue = "LR"; it.bValue = item.param; it.cValue = item.name }
                    )
                })
            }
        }
    }
}

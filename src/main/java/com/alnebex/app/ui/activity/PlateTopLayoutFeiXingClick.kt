/*
 * Handles a click on one palace of the plate. It toggles the guide lines and the selection stored
 * on ZWPlateActivity, rebuilds the activity's gongStrList from this palace's mgList name, and then
 * has the activity redraw its top layout. All of this state belongs to the activity, so each click
 * depends on what earlier clicks left there.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.view.PlateLineView

internal class PlateTopLayoutFeiXingClick(
    private val index: Int,
    private val activity: ZWPlateActivity,

    private val lmgList: MutableList<String>?,
    private val nusList: MutableList<String>?,
    private val mgList: MutableList<String>?,
    private val changshenList: MutableList<String>?,
    private val lbDataList3: MutableList<String>?,
    private val lbDataList2: MutableList<String>?,
    private val lbDataList1: MutableList<String>?
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (index != activity.gongIndex) {
            activity.gongIndex = index
            activity.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(activity.pointList[index] as FloatArray)
        } else {
            activity.gongIndex = 99 //不显示线
        }
        // Clicking the selected palace again deselects it and uses -1 as the no-selection value,
        // while any other click selects this palace.
        if (index == activity.lastCheckIndex && activity.isClickItem) {
            activity.isClickItem = false
            activity.lastCheckIndex = -1
        } else {
            activity.isClickItem = true
            activity.lastCheckIndex = index
        }

        activity.needChangeLine = false
        activity.gongStrList.clear()
        val indexStr = when (index) {
            // Palace 5 takes the second character of its name, and every other palace takes the
            // first.
            5 -> mgList?.get(index)?.secondChar()
            else -> mgList?.get(index)?.firstChar()
        }
        val gongList = listOf(
            "",
            "${indexStr}之父",
            "${indexStr}之福",
            "${indexStr}之田",
            "${indexStr}之官",
            "${indexStr}之友",
            "${indexStr}之迁",
            "${indexStr}之疾",
            "${indexStr}之财",
            "${indexStr}之子",
            "${indexStr}之夫",
            "${indexStr}之兄")
        // Takes the last index labels and puts them before the full list, so index 2 gives the 之夫
        // and 之兄 labels and then all twelve, fourteen entries in all. index must lie in 0..12 or
        // subList throws.
        val subStr = gongList.subList(gongList.size - index, gongList.size)
        activity.gongStrList.addAll(subStr)
        activity.gongStrList.addAll(gongList)
        activity.showPlateTopLayout()
    }

}

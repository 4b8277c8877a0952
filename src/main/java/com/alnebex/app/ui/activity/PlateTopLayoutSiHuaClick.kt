/*
 * Click listener for a palace cell. It toggles the line drawing and selection state kept on
 * ZWPlateActivity, rewrites the activity's gongStrList from this palace's mgList name, and ends by
 * calling showPlateTopLayout. The activity fields it touches carry over between clicks, so the
 * result depends on the prior click.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.view.PlateLineView

internal class PlateTopLayoutSiHuaClick(
    private val index: Int,
    private val activity: ZWPlateActivity,
    private val xmgList: MutableList<String>?,
    private val lmgList: MutableList<String>?,
    private val lyueGanList: MutableList<String>?,
    private val nusList: MutableList<String>?,
    private val mgList: MutableList<String>?,
    private val sgindex: Int,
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
        // Clicking the same palace while it is selected clears the selection to -1, and any other
        // click selects it.
        if (index == activity.lastCheckIndex && activity.isClickItem) {
            activity.isClickItem = false
            activity.lastCheckIndex = -1
        } else {
            activity.isClickItem = true
            activity.lastCheckIndex = index
        }

        activity.needChangeLine = false
        activity.gongStrList.clear()
        // If mgList is null, the prefix renders as the text null.
        val indexStr = when (index) {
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
        // The last index labels come before the full twelve, so index 1 starts with the 之兄 label,
        // and the first label of the full list is empty.
        val subStr = gongList.subList(gongList.size - index, gongList.size)
        activity.gongStrList.addAll(subStr)
        activity.gongStrList.addAll(gongList)
        activity.showPlateTopLayout()
    }

}

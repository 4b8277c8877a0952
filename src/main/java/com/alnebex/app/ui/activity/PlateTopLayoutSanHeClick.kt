/*
 * Reacts to a click on a palace by toggling the line drawing and the selection held on
 * ZWPlateActivity. It then fills the activity's gongStrList with twelve palace labels keyed to
 * this palace's name and rotated by index, and calls showPlateTopLayout so the top layout shows
 * the new list. It reads and writes only activity state, so successive clicks build on one
 * another.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.view.PlateLineView

internal class PlateTopLayoutSanHeClick(
    private val index: Int,
    private val activity: ZWPlateActivity,
    private val lbDataList1: MutableList<String>?,
    private val lbDataList2: MutableList<String>?,
    private val lbDataList3: MutableList<String>?,
    private val nusList: MutableList<String>?,
    private val xmgList: MutableList<String>?,
    private val mgList: MutableList<String>?,
    private val lmgList: MutableList<String>?,
    private val lyueGanList: MutableList<String>?,
    private val lyminggongList: MutableList<String>?,
    private val lrminggongList: MutableList<String>?,
    private val changshenList: MutableList<String>?,
    private val sgindex: Int,
    private val liurixpList: MutableList<String>?,
    private val liuyuexpList: MutableList<String>?,
    private val liunianxpList: MutableList<String>?,
    private val yeardata: ArrayList<String>,
    private val dayunxpList: MutableList<String>?
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (index != activity.gongIndex) {
            activity.gongIndex = index
            // Lines are drawn only when a different palace is chosen, and pointList[index] must be
            // a FloatArray or the cast fails.
            activity.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(activity.pointList[index] as FloatArray)
        } else {
            activity.gongIndex = 99 //不显示线
        }
        if (index == activity.lastCheckIndex && activity.isClickItem) {
            activity.isClickItem = false
            activity.lastCheckIndex = -1
        } else {
            activity.isClickItem = true
            activity.lastCheckIndex = index
        }

        activity.needChangeLine = false
        // Cleared first so the list holds only this click's labels.
        activity.gongStrList.clear()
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
        // For index 3 the labels 之子, 之夫 and 之兄 come first, followed by the whole twelve, fifteen
        // in all. Index 0 adds nothing extra, and any index above 12 makes subList throw.
        val subStr = gongList.subList(gongList.size - index, gongList.size)
        activity.gongStrList.addAll(subStr)
        activity.gongStrList.addAll(gongList)
        activity.showPlateTopLayout()
    }

}

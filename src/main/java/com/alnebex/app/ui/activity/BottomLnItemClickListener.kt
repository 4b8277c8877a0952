/*
 * Handles a tap on an item in one group of the grouped year list: it moves the checked flag to the
 * tapped item, refreshes every group's adapter from the shared list, and records group and year
 * offset on the activity before rebuilding the plate.
 */
package com.alnebex.app.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout

class BottomLnItemClickListener(
    private val indexm: Int,
    private val row: LNListBean,
    private val activity: EightCharPlateActivity,
    private val ln2DataList: ArrayList<*>
) : LnItemAdapter.LNItemClickListener {

    /**
     * indexm is the group index for the check flags, and item.index is the year offset
     * below.
     */
    override fun clickItem(item: LNItemBean) {
        // Mark only the clicked item as checked across all groups
        for ((index, ln2DataItem) in ln2DataList.withIndex()) {
            // The cast expects every element of the wildcard list to be an LNListBean; any other
            // element throws ClassCastException.
            ln2DataItem as LNListBean
            ln2DataItem.list?.forEach { lnItemBean ->
                lnItemBean?.check =
                    index == indexm && item.content == lnItemBean?.content
            }
        }
        val mLlLiuYearLayout = activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
        // Child i is paired with ln2DataList[i], so the children must follow the list's order and
        // not outnumber it.
        for (i in 0 until mLlLiuYearLayout.childCount) {
            val lnYearItem = mLlLiuYearLayout.getChildAt(i)
            val mRvLn = lnYearItem.findViewById<RecyclerView>(R.id.mRvLn)
            val adapter = mRvLn.adapter as LnItemAdapter
            adapter.setList((ln2DataList[i] as LNListBean).list)
        }

        activity.yearId = item.index
        // Picking a year here clears any month choice, as BottomYearClickListener also does.
        activity.monthId = -1
        activity.luckyId = indexm
        if (activity.mPlatePostBean != null) {
            activity.mPlatePostBean!!.ylm = ""
            activity.mPlatePostBean!!.tp = activity.luckyId
            // Example: startYear 1990 and item.index 3 give yly "1993"; a null startYear counts as
            // 0, giving "3".
            activity.mPlatePostBean!!.yly = ((row.startYear?.toInt() ?: 0) + activity.yearId).toString()
        }
        activity.createEightCharPlate()
    }
}

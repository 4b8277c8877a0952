/*
 * Handles a tap on an entry inside one row of the mLlLiuYearLayout2 list. It updates the check
 * flags and pushes each row's list back into the matching child's LnItemAdapter. It then sets
 * luckyId to the row index and yearId to the entry's index before rebuilding the plate.
 */
package com.alnebex.app.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout
import java.util.ArrayList

class LnItemClick(
    private val indexm: Int,
    private val row: LNListBean,
    private val activity: NewEightCharPlateActivity,
    private val ln2DataList: ArrayList<*>,
) : LnItemAdapter.LNItemClickListener {
    override fun clickItem(item: LNItemBean) {
        // only the tapped entry of the tapped row stays checked
        ln2DataList.forEachIndexed { index, r ->
            (r as LNListBean).list?.forEachIndexed { indexa, a ->
                a?.check = index == indexm && item.content == a?.content
            }
        }
        val liuYearLayout2 = activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
        val myChildCount = liuYearLayout2.childCount
        // Children are paired with ln2DataList by position, so a child beyond the end of the list
        // would make the lookup fail.
        for (i in 0 until myChildCount) {
            val myview: View = liuYearLayout2.getChildAt(i)
            (myview.findViewById<RecyclerView>(R.id.mRvLn).adapter as LnItemAdapter)
                .setList((ln2DataList[i] as LNListBean).list)
        }
        activity.apply {
            yearId = item.index
            monthId = -1
            dayId = -1
            luckyId = indexm
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.tp = luckyId
            // yly is the row's start year plus the entry index, so a start of 1990 with index 3
            // gives 1993, and a missing start year counts as 0.
            mPlatePostBean?.yly = ((row.startYear?.toInt() ?: 0) + yearId).toString()
            createEightCharPlate()
        }
    }
}

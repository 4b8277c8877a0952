package com.alnebex.app.ui.chatroom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout

import java.util.ArrayList

/**
 * Click handler for a year item in the bottom plate. It rebuilds the check state, refreshes each
 * row's list and recomputes the plate for that year.
 */
class LnItemClickListener(
    private val lnList: LNListBean,
    private val indexm: Int,
    private val fragment: ChatEightCharItemFragment,
    private val ln2DataList: MutableList<LNListBean>
) : LnItemAdapter.LNItemClickListener {
    override fun clickItem(item: LNItemBean) {
        for ((index, cc) in ln2DataList.withIndex()) {
            cc.list?.withIndex()?.forEach {
                // Sets check only for items in the tapped group (indexm) whose content matches.
                // Every other item in every group is cleared.
                it.value?.check = index == indexm && item.content == it.value?.content
            }
        }

        // 要操作的 MyLinearLayout
        val liuYearLayout: MyLinearLayout = fragment.view!!.findViewById(R.id.mLlLiuYearLayout2)

        // 遍历 MyLinearLayout 的所有子 View
        for (i in 0 until liuYearLayout.childCount) {
            // 获取子 View
            val childView: View = liuYearLayout.getChildAt(i)

            // 在子 View 中获取内部的 RecyclerView
            val mRvLnItem: RecyclerView = childView.findViewById(R.id.mRvLnItem)

            // 获取 RecyclerView 的 Adapter
            val adapter = mRvLnItem.adapter as LnItemAdapter

            // 更新数据
            adapter.setList(ln2DataList[i].list)
        }

        // 更新状态
        fragment.yearId = item.index
        // Year is startYear plus yearId, e.g. 1990 + 3 gives "1993". A null startYear counts as 0.
        fragment.yearIdStr = ((lnList.startYear?.toInt() ?: 0) + fragment.yearId).toString()
        fragment.switchGuaYunIndex(fragment.currentGyIndex)

        // 更新状态
        fragment.monthId = -1
        // Picking a year drops any month and day choice, so their post fields are cleared before
        // the rebuild.
        fragment.dayId = -1
        fragment.luckyId = indexm
        fragment.mPlatePostBean?.ylm = ""
        fragment.mPlatePostBean?.ylr = ""
        fragment.mPlatePostBean?.tp = fragment.luckyId
        fragment.mPlatePostBean?.yly = ((lnList.startYear?.toInt() ?: 0) + fragment.yearId).toString()
        // Rebuild only after every post field is set.
        fragment.createEightCharPlate()
    }
}

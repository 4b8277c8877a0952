package com.alnebex.app.ui.chatroom

import android.view.View

import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout

class LiuRiClickListener(
    private val index: Int,
    private val lyView: View,
    private val fragment: ChatEightCharItemFragment,

    ) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicking the day that is already chosen is ignored.
        if (index == fragment.dayId) {
            return
        }
        val liuYueLayout: MyLinearLayout = fragment.view!!.findViewById(R.id.mLlLiuRiLayout)

        // 遍历子 View
        for (i in 0 until liuYueLayout.childCount) {
            val childView: View = liuYueLayout.getChildAt(i)

            if (childView.isSelected) {
                childView.isSelected = false
            }
        }
        lyView.isSelected = true
        fragment.dayId = index
        // Day is sent 1-based: index 4 becomes "5". Year and month fields stay as they are.
        fragment.mPlatePostBean?.ylr = (index + 1).toString()
        fragment.createEightCharPlate()

    }
}

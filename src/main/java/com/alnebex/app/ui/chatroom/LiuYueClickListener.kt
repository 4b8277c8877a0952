package com.alnebex.app.ui.chatroom

import android.graphics.Typeface
import android.view.View

import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import java.util.ArrayList

class LiuYueClickListener(
    private val index: Int,
    private val lyView: View,
    private val mTvLy3: MyTextView,
    private val mTvLy4: MyTextView,
    private val fragment: ChatEightCharItemFragment,
    private val lmDataList: MutableList<*>

) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Clicking the month that is already chosen does nothing, so the chosen day is kept.
        if (index == fragment.monthId) {
            return
        }
        val liuYueLayout: MyLinearLayout = fragment.view!!.findViewById(R.id.mLlLiuYueLayout)

        // 遍历子 View
        for (i in 0 until liuYueLayout.childCount) {
            val childView: View = liuYueLayout.getChildAt(i)

            // Only the previously selected child is reset to normal weight. The clicked one is
            // then selected and bolded.
            if (childView.isSelected) {
                childView.isSelected = false
                val mTvLy3: MyTextView = childView.findViewById(R.id.mTvLy3)
                mTvLy3.paint.setTypeface(Typeface.DEFAULT)
                val mTvLy4: MyTextView = childView.findViewById(R.id.mTvLy4)
                mTvLy4.paint.setTypeface(Typeface.DEFAULT)
            }
        }
        lyView.isSelected = true
        mTvLy3.paint.setTypeface(Typeface.DEFAULT_BOLD)
        mTvLy4.paint.setTypeface(Typeface.DEFAULT_BOLD)
        fragment.monthId = index
        fragment.dayId = -1
        // Month is sent 1-based: index 0 becomes "1". The day is cleared because it belonged to
        // the old month.
        fragment.mPlatePostBean?.ylm = (index + 1).toString()
        fragment.mPlatePostBean?.ylr = ""
        fragment.createEightCharPlate()

    }
}

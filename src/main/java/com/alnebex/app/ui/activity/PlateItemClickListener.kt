/*
 * Handles a tap on one plate cell by toggling the activity's selected cell in checkZpIndex.
 * Tapping the cell that is already selected, or the cell at index 8, clears the selection and
 * hides mLlZpBottom. Any other cell becomes the selection: the screen scrolls to 150dp, the cell
 * is tinted and the cell's strings are posted to the activity.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView

class PlateItemClickListener(
    private val index: Int,
    private val zlView: View,
    private val beanList: List<String>,
    private val activity: NewMagicPlateActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Runs before either branch, so earlier cell messages are cleared even when the tap
        // deselects.
        activity.resetGongMsg()
        // For example, with checkZpIndex 3 a second tap on index 3 sets it to -1.
        if (activity.checkZpIndex == index || index == 8) {
            activity.checkZpIndex = -1
            activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        } else {
            activity.checkZpIndex = index
            val mScrollView = activity.findViewById<MyScrollView>(R.id.mScrollView)
            mScrollView.scrollY = getDp(150)
            zlView.setBackgroundColor(Color.parseColor("#F2EFE7"))
            //点击宫显示的数据
            try {
                // Any exception from posting is swallowed, leaving the cell selected and
                // highlighted.
                activity.postGongItemClick(beanList)
            } catch (e: Exception) {
            }
        }
    }
}

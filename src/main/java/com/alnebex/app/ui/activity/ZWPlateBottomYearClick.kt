/*
 * Handles a tap on one year item in the mLlLN row. Tapping the year that matches the activity's
 * yearId clears it, and tapping any other year makes it the only selected, bold item. Selecting a
 * year writes yearStr into mPlatePostBean.yly and sets panshi to 2, while clearing empties yly and
 * sets panshi to 1. If no lucky item is chosen yet (luckyId 99), selecting a year also selects the
 * first lucky item with tp 0. In both cases the month and day picks are cleared before
 * createZWPlate is called last.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.view.children
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class ZWPlateBottomYearClick(
    private val index: Int,
    private val itemView: View,
    private val yearStr: String,
    private val activity: ZWPlateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A matching index means the selected year was tapped again, so it is cleared.
        if (activity.yearId == index) {
            // Each child is fetched from mLlLN by position, and every selected one is unselected
            // with both labels set back to the default typeface.
            activity.findViewById<MyLinearLayout>(R.id.mLlLN).children.forEachIndexed { position, _ ->
                if (activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).isSelected) {
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).isSelected = false
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
            activity.yearId = 99
            activity.mPlatePostBean?.yly = ""
            // Clearing the year falls back to panshi 1, the value the lucky handler sets when an
            // item is chosen there.
            activity.mPlatePostBean?.panshi = 1
        } else {
            activity.findViewById<MyLinearLayout>(R.id.mLlLN).children.forEachIndexed { position, _ ->
                if (activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).isSelected) {
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).isSelected = false
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN).getChildAt(position).findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
            // The other years were cleared just above, so this item is now the only one selected
            // and bold.
            itemView.isSelected = true
            itemView.findViewById<MyTextView>(R.id.mTvType1).paint.typeface =
                Typeface.DEFAULT_BOLD
            itemView.findViewById<MyTextView>(R.id.mTvType2).paint.typeface =
                Typeface.DEFAULT_BOLD
            // A year needs a lucky item. When none is chosen, the first child of mLlDX is picked
            // the same way the lucky handler picks index 0, except for panshi, which is set to 2
            // below.
            if (activity.luckyId == 99) {//未选择幸运时默认选中第一项
                activity.findViewById<MyLinearLayout>(R.id.mLlQxLayout).setBackgroundColor(Color.parseColor("#FFFFFF"))
                activity.checkQxq = false
                activity.luckyId = 0
                activity.mPlatePostBean?.tp = 0
                // Because of the ?. calls, an empty mLlDX only skips the highlight, and luckyId
                // and tp are still set to 0.
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.apply {
                    getChildAt(0)?.apply {
                        isSelected = true
                    }
                }
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.apply {
                    getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType1)?.apply {
                        paint?.apply {
                            typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.apply {
                    getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType2)?.apply {
                        paint?.apply {
                            typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }
            }
            // For example, tapping year index 3 stores yearId 3, sets yly to this item's yearStr
            // and sets panshi to 2.
            activity.yearId = index
            activity.mPlatePostBean?.yly = yearStr
            activity.mPlatePostBean?.panshi = 2
        }
        // Month and day are cleared in both branches, so a change of year never keeps an old month
        // or day.
        activity.monthId = 99
        activity.dayId = 99
        activity.mPlatePostBean?.ylm = ""
        activity.mPlatePostBean?.ylr = ""
        activity.createZWPlate()
    }
}

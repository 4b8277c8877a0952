/*
 * Handles a tap on one day cell of the plate screen. The tap either toggles that day off or
 * selects it, and then rebuilds the plate. The listener keeps the cell's index and its own views.
 * It reads and writes dayId, luckyId, yearId, monthId and mPlatePostBean directly on the
 * ZWPlateActivity it is given, so that activity holds the shared state. Each tap clears any
 * selected cell in the three day rows, then either leaves them all cleared or marks this cell, and
 * always ends with activity.createZWPlate().
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * One instance is bound to each day cell: index is the cell's zero-based position, and
 * selectedView, typeText, typeLayout and dayText are that cell's own views, switched over when it
 * becomes selected.
 */
class ZWPlateBottomClickListener(
    private val index: Int,
    private val selectedView: View,
    private val typeText: MyTextView,
    private val typeLayout: MyLinearLayout,
    private val dayText: MyTextView,
    private val activity: ZWPlateActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when {
            // Tapping the day that is already selected turns the day selection off instead of
            // selecting it again.
            activity.dayId == index -> {
                // 99 is the value this listener writes for no day selected; the other branch
                // compares luckyId, yearId and monthId against the same value.
                activity.dayId = 99
                // The request loses its day and panshi drops to 3; with a null mPlatePostBean both
                // writes are skipped by the safe calls.
                activity.mPlatePostBean?.ylr = ""
                activity.mPlatePostBean?.panshi = 3
                // Day cells sit in the rows mLlLDay1, mLlLDay2 and mLlLDay3, so all three are
                // scanned; each selected child is unselected and switched back from its type
                // layout to its plain day text.
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }
            }

            else -> {

                // The same reset runs before selecting, so at most one day cell across the three
                // rows is selected afterwards, even when the previous one was in another row.
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay1).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay2).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }
                for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).childCount) {
                    if (activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i).isSelected) {
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i).isSelected =
                            false
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i)
                            .findViewById<MyLinearLayout>(R.id.mLlType).gone()
                        activity.findViewById<MyLinearLayout>(R.id.mLlLDay3).getChildAt(i)
                            .findViewById<MyTextView>(R.id.mTvDay).visible()
                    }
                }

                // This cell now shows its type layout, with empty type text, in place of the day
                // number.
                selectedView.isSelected = true
                typeText.text = ""
                typeLayout.visible()
                dayText.gone()
                // Selecting a day also fills the other levels: if the lucky, year or month id
                // still holds 99, it is reset to 0, and the first child of the matching row is
                // selected and drawn in bold.
                if (activity.luckyId == 99) {
                    // Resetting the lucky level also sets the mLlQxLayout background to white,
                    // checkQxq to false and tp to 0.
                    activity.findViewById<MyLinearLayout>(R.id.mLlQxLayout)
                        .setBackgroundColor(Color.parseColor("#FFFFFF"))
                    activity.checkQxq = false
                    activity.luckyId = 0
                    activity.mPlatePostBean?.tp = 0
                    // The safe calls turn each step into a no-op when the row is missing or has no
                    // children, while the id and request fields are still changed.
                    activity.findViewById<MyLinearLayout>(R.id.mLlDX)
                        ?.getChildAt(0)?.isSelected = true
                    activity.findViewById<MyLinearLayout>(R.id.mLlDX)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType1)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                    activity.findViewById<MyLinearLayout>(R.id.mLlDX)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType2)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                }
                if (activity.yearId == 99) {
                    activity.yearId = 0

                    // yly takes the first entry of dxyearARR, or an empty string when the plate
                    // data, the array or that entry is null; the array must hold at least one
                    // entry here.
                    activity.mPlatePostBean?.yly =
                        if (activity.mZWPlateBean?.dxyearARR != null) activity.mZWPlateBean?.dxyearARR?.get(
                            0) ?: "" else ""
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN)
                        ?.getChildAt(0)?.isSelected = true
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType1)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                    activity.findViewById<MyLinearLayout>(R.id.mLlLN)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType2)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                }
                if (activity.monthId == 99) {
                    activity.monthId = 0
                    // The month falls back to the fixed string "1" rather than a value read from
                    // the plate data.
                    activity.mPlatePostBean?.ylm = "1"
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY)
                        ?.getChildAt(0)?.isSelected = true
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType1)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY)
                        ?.getChildAt(0)
                        ?.findViewById<MyTextView>(R.id.mTvType2)
                        ?.paint
                        ?.typeface = Typeface.DEFAULT_BOLD
                }

                // ylr is one-based: index 0 gives "1" and index 14 gives "15", and panshi becomes
                // 4 while a day is selected.
                activity.dayId = index
                activity.mPlatePostBean?.ylr = (activity.dayId + 1).toString()
                activity.mPlatePostBean?.panshi = 4


            }
        }
        // 创建命盘
        activity.createZWPlate()
    }
}

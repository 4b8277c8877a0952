/*
 * Toggles a single shensha filter chip. Tapping the chip whose value is already stored clears
 * mPlatePostBean.shensha and removes its highlight. Tapping any other chip first clears the
 * selected state and styling of the cells in mLlSsLayout's rows, then selects this chip and stores
 * its value. Both paths end with refresh(false), so each tap reloads.
 */
package com.alnebex.app.ui.user

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.iterator
import com.alnebex.app.R
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@Suppress("NAME_SHADOWING")
internal class ShenshaClick(
    private val shensha: String,
    private val view: View,
    private val tvName: MyTextView,
    private val linearLayout: LinearLayout,
    private val exerciseRoomFragment: ExerciseRoomFragment
) : View.OnClickListener {

    override fun onClick(p0: View?) {

        // The match is made against the stored value, not against the view's selected flag, and
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(exerciseRoomFragment.mPlatePostBean.shensha, shensha)) {
            exerciseRoomFragment.mPlatePostBean.shensha = ""
            view.isSelected = false
            exerciseRoomFragment.switchTextColorAndBg(tvName, false)
        } else {
            val layout =
                exerciseRoomFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlSsLayout)

            // Only MyFrameLayout cells inside LinearLayout rows are reset, and a cell is restyled
            // only when its first child is a MyTextView.
            for (row in layout) {
                if (row !is LinearLayout) continue
                if (row.childCount < 1) continue
                for (cell in row) {
                    if (cell.isSelected && cell is MyFrameLayout) {
                        cell.isSelected = false
                        if (cell.getChildAt(0) is MyTextView) {
                            exerciseRoomFragment.switchTextColorAndBg(
                                cell.getChildAt(0) as MyTextView, false
                            )
                        }
                    }
                }
            }

            exerciseRoomFragment.mPlatePostBean.shensha = shensha
            view.isSelected = true
            exerciseRoomFragment.switchTextColorAndBg(tvName, true)
        }

        exerciseRoomFragment.refresh(false)

    }
}

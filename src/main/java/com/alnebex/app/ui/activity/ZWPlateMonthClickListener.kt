/*
 * Handles a tap on one month cell in the mLlLY row of ZWPlateActivity and toggles that month's
 * selection. Tapping the month that is already selected clears the highlights in the row and the
 * request's month. Tapping any other month moves the bold highlight to it. If luckyId or yearId
 * hold 99, it first selects child 0 of mLlDX or mLlLN. In both cases the day is reset and the
 * activity rebuilds the plate from the updated mPlatePostBean.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**流月干支*/
class ZWPlateMonthClickListener : View.OnClickListener {

    private var activity: ZWPlateActivity
    /**
     * Position of this month cell within mLlLY, compared against activity.monthId; the -1 default
     * is always replaced by the constructor.
     */
    private var index = -1
    private var view: View

    constructor(index: Int, view: View, activity: ZWPlateActivity) {
        this.activity = activity
        this.index = index
        this.view = view
    }


    override fun onClick(v: View) {
        // A second tap on the selected month turns the selection off instead of re-selecting it.
        if (activity.monthId == index) {
            // Unselects every highlighted child and restores its normal typeface, so no month
            // stays bold.
            for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLY).childCount) {
                if (activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).isSelected){
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).isSelected = false
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
            // 99 is the value this code writes for an unselected month, the same value it checks
            // on luckyId and yearId below.
            activity.monthId = 99
            activity.mPlatePostBean?.ylm = ""
            activity.mPlatePostBean?.panshi = 2
        } else {
            for (i in 0 until activity.findViewById<MyLinearLayout>(R.id.mLlLY).childCount) {
                if (activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).isSelected){
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).isSelected = false
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    activity.findViewById<MyLinearLayout>(R.id.mLlLY).getChildAt(i).findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            view.findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT_BOLD
            view.findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT_BOLD
            // Picking a month while luckyId is 99 forces the first mLlDX entry to be selected,
            // resetting tp and the mLlQxLayout background too.
            if (activity.luckyId == 99){
                activity.findViewById<MyLinearLayout>(R.id.mLlQxLayout).setBackgroundColor(Color.parseColor("#FFFFFF"))
                activity.checkQxq = false
                activity.luckyId = 0
                activity.mPlatePostBean?.tp = 0
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.getChildAt(0)?.isSelected = true
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType1)?.paint?.typeface = Typeface.DEFAULT_BOLD
                activity.findViewById<MyLinearLayout>(R.id.mLlDX)?.getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType2)?.paint?.typeface = Typeface.DEFAULT_BOLD
            }
            if (activity.yearId == 99){
                activity.yearId = 0
                // Uses the first dxyearARR entry, or an empty string when the bean or array is
                // null.
                activity.mPlatePostBean?.yly = activity.mZWPlateBean?.dxyearARR?.get(0) ?: ""
                activity.findViewById<MyLinearLayout>(R.id.mLlLN)?.getChildAt(0)?.isSelected = true
                activity.findViewById<MyLinearLayout>(R.id.mLlLN)?.getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType1)?.paint?.typeface = Typeface.DEFAULT_BOLD
                activity.findViewById<MyLinearLayout>(R.id.mLlLN)?.getChildAt(0)?.findViewById<MyTextView>(R.id.mTvType2)?.paint?.typeface = Typeface.DEFAULT_BOLD
            }
            activity.monthId = index
            // The request month is one-based, for example index 0 sends "1".
            activity.mPlatePostBean?.ylm = "${activity.monthId + 1}"
            activity.mPlatePostBean?.panshi = 3
        }
        // Any month change clears the day, so ylr is emptied before the rebuild.
        activity.dayId = 99
        activity.mPlatePostBean?.ylr = ""
        // Runs last so the plate is drawn from the ids and bean fields set above.
        activity.createZWPlate()
    }
}

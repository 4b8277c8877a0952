/*
 * Handles a tap on one item of the lucky row (mLlDX) on the plate screen. Tapping the item already
 * chosen clears it, and tapping any other item makes it the only selected, bold one. The choice is
 * written into the activity's luckyId and mPlatePostBean, then the year, month and day picks are
 * reset and createZWPlate is called.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.view.children
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class ZWPlateBottomLuckyClick(
    private val index: Int,
    private val itemView: View,
    private val activity: ZWPlateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both branches drop the mLlQxLayout highlight and set the checkQxq flag to false.
        activity.findViewById<MyLinearLayout>(R.id.mLlQxLayout).setBackgroundColor(Color.parseColor("#FFFFFF"))
        activity.checkQxq = false
        // A tap on the index already stored in luckyId works as a toggle off.
        if (index == activity.luckyId) {
            // 取消幸运选项
            activity.luckyId = 99
            // Clearing sets tp to -1 and panshi to 0, empties glshengri and copies gl_birthday
            // back from the activity.
            activity.mPlatePostBean?.tp = -1
            activity.mPlatePostBean?.panshi = 0
            activity.mPlatePostBean?.glshengri = ""
            activity.mPlatePostBean?.gl_birthday = activity.gl_birthday
            // The index is ignored, and every selected child is reset to the plain typeface.
            activity.findViewById<MyLinearLayout>(R.id.mLlDX).children.forEachIndexed { _, childView ->
                if (childView.isSelected) {
                    childView.isSelected = false
                    childView.findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    childView.findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
        } else {
            activity.luckyId = index
            // For example, tapping item 2 gives luckyId 2, tp 2 and panshi 1.
            activity.mPlatePostBean?.tp = index
            activity.mPlatePostBean?.panshi = 1
            // Siblings are cleared first so that only itemView ends up selected and bold.
            activity.findViewById<MyLinearLayout>(R.id.mLlDX).children.forEachIndexed { _, childView ->
                if (childView.isSelected) {
                    childView.isSelected = false
                    childView.findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT
                    childView.findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT
                }
            }
            itemView.isSelected = true
            itemView.findViewById<MyTextView>(R.id.mTvType1).paint.typeface = Typeface.DEFAULT_BOLD
            itemView.findViewById<MyTextView>(R.id.mTvType2).paint.typeface = Typeface.DEFAULT_BOLD
        }
        // Both branches reset the year, month and day ids to 99 and empty yly, ylm and ylr, so an
        // earlier lower-level pick never survives a change here.
        activity.yearId = 99
        activity.monthId = 99
        activity.dayId = 99
        activity.mPlatePostBean?.yly = ""
        activity.mPlatePostBean?.ylm = ""
        activity.mPlatePostBean?.ylr = ""
        // This call comes last so that it sees the updated ids and bean fields.
        activity.createZWPlate()
    }
}

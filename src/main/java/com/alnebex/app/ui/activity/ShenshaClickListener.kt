/*
 * Toggles one shensha tag as the single active filter value in mPlatePostBean.shensha. Clicking
 * the active tag clears it. Clicking another tag first deselects every selected tag in the rows of
 * mLlSsLayout and then selects this one. Both paths end with refresh(false).
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.forEach
import com.alnebex.app.R
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class ShenshaClickListener(private val shensha: String, private val view: View, private val mTvName: MyTextView, private val linearLayout: LinearLayout, private val activity: ExerciseRoomActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A stored value equal to this tag means it is the active one, so the click turns it off.
        if (TextUtils.equals(activity.mPlatePostBean.shensha, shensha)) {
            activity.mPlatePostBean.shensha = ""
            view.isSelected = false
            activity.switchTextColorAndBg(mTvName, false)
        } else {
            //清空其他神煞item的选中状态
            activity.findViewById<MyLinearLayout>(R.id.mLlSsLayout).forEach { layout ->
                if (layout is LinearLayout) {
                    if (layout.childCount > 0) {
                        layout.forEach { view ->
                            if (view.isSelected && view is MyFrameLayout) {
                                view.isSelected = false
                                if (view.getChildAt(0) is MyTextView) {
                                    val tv: MyTextView = view.getChildAt(0) as MyTextView
                                    activity.switchTextColorAndBg(tv, false)
                                }
                            }
                        }
                    }
                }
            }

            activity.mPlatePostBean.shensha = shensha
            view.isSelected = true
            activity.switchTextColorAndBg(mTvName, true)
        }

        activity.refresh(false)
    }

}

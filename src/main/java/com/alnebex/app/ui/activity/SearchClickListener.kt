/*
 * Switches the toolbar into search mode on click: the search bar appears, the title and right icon
 * are hidden, and the edit text gets focus with the soft keyboard.
 */
package com.alnebex.app.ui.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

internal class SearchClickListener(val activity: ExerciseRoomActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.findViewById<ConstraintLayout>(R.id.mCLSearch).visible()
        activity.findViewById<MyTextView>(R.id.commonTitle).gone()
        activity.findViewById<MyImageView>(R.id.toolbarRightImgView).gone()

        val mEt = activity.findViewById<MyEditText>(R.id.mEt)
        // Focus and keyboard wait for a post so they run after the newly visible bar is laid out.
        // If the service is not an InputMethodManager, the keyboard call is skipped.
        mEt.post {
            mEt.requestFocus()
            activity.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                (this as? InputMethodManager)?.showSoftInput(
                    activity.findViewById<MyEditText>(R.id.mEt), 1
                )
            }
        }
    }
}

/*
 * Clears the chosen area when the picker's cancel button is pressed: it empties the dialog's
 * addressStr and sets mTvAddress back to its prompt text and colour.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class AreaCancelClickListener(val listener: AreaPickerClickListener) : View.OnClickListener {
    override fun onClick(p0: View?) {
        listener.dialog.addressStr = ""
        var mTvAddress = listener.dialog.findViewById<MyTextView>(R.id.mTvAddress)
        mTvAddress.setText("点击选取")
        listener.dialog.findViewById<MyTextView>(R.id.mTvAddress)
            .setTextColor(Color.parseColor("#9F9DA7"))
    }
}

/*
 * Clears the chosen address by setting addressStr to empty and putting the mTvAddress label back
 * to the "点击选取" prompt, in the colour used for the prompt.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class AddressResetClick(private val fragment: HomeGreenHandsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.addressStr = ""
        fragment.view!!.findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
        fragment.view!!.findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
    }
}

/*
 * Turns the three indexes from the region picker into an address string, stores it in addressStr
 * and shows it in mTvAddress in the colour used for a chosen value.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class AddressSelectListener(private val fragment: HomeGreenHandsFragment) : OnOptionsSelectListener {
    /**
     * Each level is looked up only when its list is non-empty, otherwise that part is ""; parts
     * are joined by commas, so picks 0,1,2 give options1Items[0] + "," + options2Items[0][1] + ","
     * + options3Items[0][1][2], and all-empty lists give ",,".
     */
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        val tx = (if (fragment.options1Items.size > 0) fragment.options1Items[options1] else "") +
                "," +
                (if (fragment.options2Items.size > 0 && fragment.options2Items[options1].size > 0) fragment.options2Items[options1][option2] else "") +
                "," +
                (if (fragment.options2Items.size > 0
                        && fragment.options3Items[options1].size > 0
                        && fragment.options3Items[options1][option2].size > 0
                    ) fragment.options3Items[options1][option2][options3]
                else "")

        fragment.addressStr = tx
        fragment.view!!.findViewById<MyTextView>(R.id.mTvAddress).text = fragment.addressStr
        fragment.view!!.findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))
    }
}

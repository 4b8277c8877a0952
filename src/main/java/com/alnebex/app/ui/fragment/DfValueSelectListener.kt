/*
 * Handles a pick from the value picker: mTvDFZStyle shows the picked label itself, while
 * dfValueStr stores a numeric code for it.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class DfValueSelectListener(private val fragment: HomeGreenHandsFragment) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        val tx = if (fragment.dfValueOptionsItems.size > 0) fragment.dfValueOptionsItems[options1] else ""
        // The labels from "子" to "戌" map in order to "1" through "11", and "亥" maps to "0";
        // anything else, including the "" from an empty list, gives "-1".
        fragment.dfValueStr = when (tx) {
            "子" -> "1"
            "丑" -> "2"
            "寅" -> "3"
            "卯" -> "4"
            "辰" -> "5"
            "巳" -> "6"
            "午" -> "7"
            "未" -> "8"
            "申" -> "9"
            "酉" -> "10"
            "戌" -> "11"
            "亥" -> "0"
            else -> "-1"
        }
        fragment.view!!.findViewById<MyTextView>(R.id.mTvDFZStyle).text = tx
    }
}

/*
 * Handles a pick from the style picker: it stores the chosen label in dfStyleStr, shows it in
 * mTvDFStyle, and switches which value-entry widgets are visible for that style.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class DfStyleSelectListener(private val fragment: HomeGreenHandsFragment) : OnOptionsSelectListener {
    /**
     * Only options1 is read because the picker has one column; an empty dfStyleOptionsItems list
     * gives "" as the label.
     */
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        val tx = if (fragment.dfStyleOptionsItems.size > 0) fragment.dfStyleOptionsItems[options1] else ""
        fragment.dfStyleStr = tx
        fragment.view!!.findViewById<MyTextView>(R.id.mTvDFStyle).text = fragment.dfStyleStr
        // "随机" hides the whole value layout; "报数" shows it with the free-text field mEtDFZStyle
        // and the label "数值"; "选定" shows it with the picker row mLlDFZStyle and the label "地分值";
        // any other label leaves visibility as it was.
        when (tx) {
            "随机" -> fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).gone()
            "报数" -> {
                fragment.view!!.findViewById<MyTextView>(R.id.mtv_dfz).text = "数值"
                fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).visible()
                fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).gone()
                fragment.view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).visible()
            }
            "选定" -> {
                fragment.view!!.findViewById<MyTextView>(R.id.mtv_dfz).text = "地分值"
                fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).visible()
                fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
                fragment.view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
            }
        }
    }
}

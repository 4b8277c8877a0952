/*
 * Takes a picker selection, stores the chosen job item in the activity's jobMark and shows that
 * same value in the mEtWork text view.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class JobOptionsSelectListener(private val activity: RemarkAndPlateWayActivity) : OnOptionsSelectListener {
    /**
     * Only options1 is read; if jobOptionsItems is empty the mark becomes an empty string instead
     * of indexing into the list.
     */
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        activity.jobMark = if (activity.jobOptionsItems.size > 0) activity.jobOptionsItems.get(options1) else ""
        activity.findViewById<MyTextView>(R.id.mEtWork).setText(activity.jobMark)
    }
}

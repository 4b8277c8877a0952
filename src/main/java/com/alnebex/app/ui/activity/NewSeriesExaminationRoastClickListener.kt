/*
 * Opens RoastAndSuggestionsActivity on any click; the clicked view is unused, so this one object
 * can serve any number of views.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ActivityUtils

object NewSeriesExaminationRoastClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityUtils.startActivity(RoastAndSuggestionsActivity::class.java)
    }

}

/*
 * Implements View.OnClickListener to launch NewTermListActivity via ActivityUtils, and the clicked
 * view is not used.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.activity.NewTermListActivity

internal object OpenTermListClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityUtils.startActivity(NewTermListActivity::class.java)
    }

}

/*
 * Sets PAY_CHANNEL to "app-recomaster-list", then opens MasterListActivity. One stateless object
 * serves every footer view.
 */
package com.alnebex.app.ui.fragment

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.ui.activity.MasterListActivity

object ScanMoreClickListener : View.OnClickListener {
    override fun onClick(it: View?) {
        MyConstants.PAY_CHANNEL = "app-recomaster-list"
        ActivityUtils.startActivity(MasterListActivity::class.java)
    }
}

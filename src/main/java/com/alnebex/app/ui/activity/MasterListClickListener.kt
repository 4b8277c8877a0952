/*
 * Starts MasterListActivity through ActivityUtils on click, ignoring the clicked view and passing
 * no extras.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ActivityUtils

/**
 * 点击后跳转到大师列表界面。
 */
internal object MasterListClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(MasterListActivity::class.java)
    }
}

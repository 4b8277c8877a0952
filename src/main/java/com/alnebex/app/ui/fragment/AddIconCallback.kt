/*
 * Handles a menu pick from the add-icon dialog: it closes the dialog first, stops when
 * needLoginIISuccessCallback returns true, and otherwise opens the picked entry either in a web
 * view or through MainActivity.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.MainActivity

internal class AddIconCallback(private val fragment: HomeGreenHandsFragment) : Function1<Menu?, Unit> {
    override fun invoke(it: Menu?) {
        fragment.addIconDialog.dismiss()
        if (fragment.needLoginIISuccessCallback()) return
        // A pagetype containing "http" is opened as a link in a web view; any other pagetype is
        // passed with idSTR to MainActivity.goPage.
        if (it?.pagetype != null && it.pagetype!!.contains("http")) {
            fragment.startWebViewActivity(fragment.mActivity, it.pagetype)
            return
        }
        (fragment.activity as MainActivity).goPage(it?.pagetype!!, it.idSTR, null)
    }
}

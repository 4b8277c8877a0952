/*
 * Shows the add-icon dialog filled with the fragment's rightTop menus and, after a login check,
 * routes the picked menu to a web page or an in-app page.
 */
package com.alnebex.app.ui.audit

import android.view.View
import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.startWebViewActivity

internal class AddIconClickListener(private val fragment: AuditHomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val rightTop = fragment.rightTop ?: return
        if (rightTop.isEmpty()) return
        fragment.addIconDialog.show()
        fragment.addIconDialog.setData(fragment.rightTop!!)
        fragment.addIconDialog.setCallback(fun(menu: Menu?) {
            fragment.addIconDialog.dismiss()
            // The dialog is dismissed first, so it closes even when needLoginIISuccessCallback
            // returns true and navigation stops here.
            if (needLoginIISuccessCallback(fragment)) return

            val pagetype = menu?.pagetype
            // Any pagetype containing "http" is opened as a URL; any other value goes to
            // AuditMainActivity.goPage with the menu's idSTR, or an empty id when it is null.
            if (pagetype != null && pagetype.contains("http")) {
                fragment.startWebViewActivity(fragment.mActivity, pagetype)
                return
            } else {
                val fragmentPage = (fragment.activity as AuditMainActivity)
                fragmentPage.goPage(pagetype!!,menu?.idSTR ?: "",null)
            }
        })
    }
}

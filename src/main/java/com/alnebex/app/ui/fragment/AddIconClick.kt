/*
 * Opens the add-icon dialog filled with the fragment's rightTop data and sets AddIconCallback to
 * handle the pick; when rightTop is null or empty the click does nothing.
 */
package com.alnebex.app.ui.fragment

import android.view.View

internal class AddIconClick(private val fragment: HomeGreenHandsFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (!fragment.rightTop.isNullOrEmpty()) {
            fragment.addIconDialog.show()
            fragment.addIconDialog.setData(fragment.rightTop!!)
            fragment.addIconDialog.setCallback(AddIconCallback(fragment))
        }
    }
}

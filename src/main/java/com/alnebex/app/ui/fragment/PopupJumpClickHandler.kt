/*
 * Opens the page named by the Yunshi's pagetype through jump2NextPage on the fragment's activity;
 * the clicked view is ignored.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.bean.user.Yunshi
import com.alnebex.app.ext.jump2NextPage

internal class PopupJumpClickHandler(
    private val yunshi: Yunshi,
    private val view: HomeFragmentObserver,
) : (View) -> Unit {
    override fun invoke(it: View) {
        view.fragment.mActivity.jump2NextPage(yunshi.pagetype)
    }
}

/*
 * Chat button handler that either starts a chat order on the fragment or navigates to the bean's
 * url.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.jump2NextPage

internal class WorkChatClick(
    private val fragment: EightCharItemFragment,
    private val workbean: WorkWxBean
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A null or empty url starts a new chat order instead of navigating.
        if (workbean.url.isNullOrEmpty()) {
            fragment.startCreateChatOrder()
        } else {
            fragment.mActivity.jump2NextPage(workbean.url)
        }
    }
}

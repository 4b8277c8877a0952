/*
 * Click handler that opens the page named by its Yunshi's pagetype from the fragment's activity.
 * It holds no state of its own.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.bean.user.Yunshi
import com.alnebex.app.ext.jump2NextPage

class GreenHandsYunshiJumpFour(private val yunshi: Yunshi, private val parent: HomeGreenHandsFragmentInitObserver) : ((View) -> Unit) {
    override fun invoke(it: View) {
        parent.fragment.mActivity.jump2NextPage(yunshi.pagetype)
    }
}

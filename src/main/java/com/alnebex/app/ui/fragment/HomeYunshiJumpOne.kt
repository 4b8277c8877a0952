/*
 * Handles a tap on a Yunshi item by passing its pagetype to jump2NextPage on the observer
 * fragment's activity, with no login check.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.bean.user.Yunshi
import com.alnebex.app.ext.jump2NextPage

/**
 * 运势条目点击，按 pagetype 跳转
 */
class HomeYunshiJumpOne(private val yunshi: Yunshi, private val observer: HomeFragmentObserver) :
    (View) -> Unit {
    override fun invoke(it: View) {
        observer.fragment.mActivity.jump2NextPage(yunshi.pagetype)
    }
}

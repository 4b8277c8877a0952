package com.alnebex.app.ui.fragment

import com.alnebex.app.base.BaseFragment

/**
 * Base of the chat fragment: a BaseFragment that can tell when its activity is going away.
 */
abstract class EaseUIBaseFragment : BaseFragment() {

    /**
     * True when the fragment has no activity or its activity is finishing.
     */
    fun isActivityDisable(): Boolean = activity?.isFinishing ?: true
}

/*
 * Singleton no-argument function that returns a fresh FortuneAdapter on every call.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.adapter.FortuneAdapter

object FortuneAdapterFactory : () -> FortuneAdapter {
    override fun invoke(): FortuneAdapter {
        return FortuneAdapter()
    }
}

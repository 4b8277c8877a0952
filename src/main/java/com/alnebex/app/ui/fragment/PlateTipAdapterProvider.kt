/*
 * Singleton factory that builds a new PlateTipListAdapter on every invoke.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.adapter.PlateTipListAdapter

internal object PlateTipAdapterProvider : () -> PlateTipListAdapter {
    override fun invoke(): PlateTipListAdapter {
        return PlateTipListAdapter()
    }
}

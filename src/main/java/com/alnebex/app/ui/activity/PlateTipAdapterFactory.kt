/*
 * Creates a new PlateTipListAdapter each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.PlateTipListAdapter

internal object PlateTipAdapterFactory : Function0<PlateTipListAdapter> {
    override fun invoke(): PlateTipListAdapter {
        return  PlateTipListAdapter()
    }
}

package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.PlateTipListAdapter

/**
 * Each invoke builds a fresh adapter; no instance is cached here.
 */
object PlateTipAdapterFactory : Function0<PlateTipListAdapter> {

    override fun invoke(): PlateTipListAdapter {
        return  PlateTipListAdapter()
    }

}

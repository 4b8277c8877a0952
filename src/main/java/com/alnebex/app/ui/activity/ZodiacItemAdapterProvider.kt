package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.ZodiacItemAdapter

/**
 * Each call builds a new ZodiacItemAdapter; no instance is cached or shared.
 */
internal object ZodiacItemAdapterProvider : Function0<ZodiacItemAdapter> {
    override fun invoke() : ZodiacItemAdapter {
        return ZodiacItemAdapter()
    }
}

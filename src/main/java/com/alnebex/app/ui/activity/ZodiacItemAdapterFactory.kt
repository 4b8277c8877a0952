/*
 * Creates a fresh ZodiacItemAdapter on each invoke, usable as a zero-argument function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.ZodiacItemAdapter

object ZodiacItemAdapterFactory : Function0<ZodiacItemAdapter> {
    override fun invoke(): ZodiacItemAdapter {
        return ZodiacItemAdapter()
    }
}

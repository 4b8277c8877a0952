/*
 * Creates a new ZodiacItemAdapter on each invoke, for use as a no-argument adapter factory.
 */
package com.alnebex.app.ui.user

import com.alnebex.app.adapter.ZodiacItemAdapter
import kotlin.jvm.functions.Function0

internal object ZodiacItemAdapterFactory : Function0<ZodiacItemAdapter> {
    override fun invoke(): ZodiacItemAdapter {
        return ZodiacItemAdapter()
    }
}

package com.alnebex.app.ui.user

import com.alnebex.app.adapter.ZodiacItemAdapter

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal object ZodiacAdapterFactory:  kotlin.jvm.functions.Function0<ZodiacItemAdapter> {

    /**
     * Creates a new ZodiacItemAdapter each time this factory is invoked.
     */
    override fun invoke() = ZodiacItemAdapter()

}

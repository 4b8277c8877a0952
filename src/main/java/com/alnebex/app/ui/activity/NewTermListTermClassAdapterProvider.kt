/*
 * Creates a new TitleMenuAdapter on each call, as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.TitleMenuAdapter

object NewTermListTermClassAdapterProvider : Function0<TitleMenuAdapter> {
    override fun invoke(): TitleMenuAdapter {
        return TitleMenuAdapter()

    }
}

/*
 * Zero-argument factory that returns a new MagicTitleItemAdapter each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

object TitleAdapterInitializer : Function0<MagicTitleItemAdapter> {
    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }
}

/*
 * Acts as a Function0 factory that builds a new MagicTitleItemAdapter each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

internal object MagicTitleItemAdapterProvider : Function0<MagicTitleItemAdapter> {
    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }
}

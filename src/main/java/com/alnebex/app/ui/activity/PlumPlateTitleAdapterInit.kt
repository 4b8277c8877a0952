/*
 * Acts as a no-argument factory that creates a new MagicTitleItemAdapter on each call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

internal object PlumPlateTitleAdapterInit : (() -> MagicTitleItemAdapter) {
    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }
}

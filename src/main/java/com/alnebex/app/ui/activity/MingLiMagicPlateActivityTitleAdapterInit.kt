/*
 * No-argument factory returning a newly constructed MagicTitleItemAdapter on each invocation.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

internal object MingLiMagicPlateActivityTitleAdapterInit : () -> MagicTitleItemAdapter {
    override operator fun invoke(): MagicTitleItemAdapter = MagicTitleItemAdapter()
}

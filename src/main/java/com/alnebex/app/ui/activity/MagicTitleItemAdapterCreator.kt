/*
 * Supplies a new MagicTitleItemAdapter each time it is invoked, acting as a no-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

class MagicTitleItemAdapterCreator : Function0<MagicTitleItemAdapter> {
    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }
}

/*
 * Function object that returns a new MagicTitleItemAdapter each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

internal object TitleAdapterCreator : () -> MagicTitleItemAdapter {

    override fun invoke(): MagicTitleItemAdapter = MagicTitleItemAdapter()

}

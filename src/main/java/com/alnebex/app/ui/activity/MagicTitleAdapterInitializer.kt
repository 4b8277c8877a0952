/*
 * Provides a function that creates a new MagicTitleItemAdapter each time it is called.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MagicTitleItemAdapter

val MagicTitleAdapterInitializer: () -> MagicTitleItemAdapter = ::MagicTitleItemAdapter

/*
 * A no-argument factory function that builds a new SeriesOptionsAdapter on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.SeriesOptionsAdapter

private object SeriesOptionsAdapterInitializer : () -> SeriesOptionsAdapter {
    override fun invoke() = SeriesOptionsAdapter()
}

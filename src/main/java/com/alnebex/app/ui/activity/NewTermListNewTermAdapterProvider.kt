/*
 * Creates a new NewsTermItemAdapter on each call, acting as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.NewsTermItemAdapter

object NewTermListNewTermAdapterProvider : Function0<NewsTermItemAdapter> {
    override fun invoke(): NewsTermItemAdapter {
        return NewsTermItemAdapter()
    }
}

/*
 * A singleton function object that builds a new LiveTermAdapter on each call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.LiveTermAdapter

object LiveTermAdapterFactory : () -> LiveTermAdapter {
    override fun invoke(): LiveTermAdapter {
        return LiveTermAdapter()
    }

}

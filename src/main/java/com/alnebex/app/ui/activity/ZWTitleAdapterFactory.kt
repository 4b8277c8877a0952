/*
 * Creates a new ZWTitleItemAdapter every time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.ZWTitleItemAdapter

internal object ZWTitleAdapterFactory : Function0<ZWTitleItemAdapter> {
    override fun invoke(): ZWTitleItemAdapter {
        return ZWTitleItemAdapter()
    }

}

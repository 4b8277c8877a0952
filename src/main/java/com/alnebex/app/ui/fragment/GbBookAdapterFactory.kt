/*
 * Singleton factory that returns a new BZGBookListAdapter on every invoke call.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.adapter.BZGBookListAdapter

internal object GbBookAdapterFactory : Function0<BZGBookListAdapter> {
    override fun invoke(): BZGBookListAdapter = BZGBookListAdapter()
}

package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.BZGBookListAdapter

/**
 * Shared factory object; every call returns a new, separate adapter instance.
 */
object GbbookAdapterFactory : Function0<BZGBookListAdapter> {

    override fun invoke(): BZGBookListAdapter {
        return BZGBookListAdapter()
    }

}

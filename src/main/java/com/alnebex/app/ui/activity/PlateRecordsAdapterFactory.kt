/*
 * Supplies a new PlateRecordsListAdapter on each invoke, and nothing is cached.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.PlateRecordsListAdapter

/**
 * 归档记录
 */
internal object PlateRecordsAdapterFactory : () -> PlateRecordsListAdapter {

    override fun invoke(): PlateRecordsListAdapter {
        return PlateRecordsListAdapter()
    }
}

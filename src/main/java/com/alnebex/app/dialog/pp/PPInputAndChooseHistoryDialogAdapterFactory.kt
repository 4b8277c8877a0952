/*
 * Supplies a fresh PlateRecordsListInDialogAdapter each time this function object is invoked.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.adapter.PlateRecordsListInDialogAdapter

internal object PPInputAndChooseHistoryDialogAdapterFactory : () -> PlateRecordsListInDialogAdapter {
    override fun invoke(): PlateRecordsListInDialogAdapter = PlateRecordsListInDialogAdapter()
}

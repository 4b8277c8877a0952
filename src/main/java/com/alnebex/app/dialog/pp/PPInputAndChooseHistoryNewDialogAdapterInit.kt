/*
 * Serves as a zero-argument factory that returns a freshly constructed
 * PlateRecordsListInDialogAdapterNew every time it is invoked.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.adapter.PlateRecordsListInDialogAdapterNew

object PPInputAndChooseHistoryNewDialogAdapterInit :
    Function0<PlateRecordsListInDialogAdapterNew> {
    override fun invoke(): PlateRecordsListInDialogAdapterNew {
        return PlateRecordsListInDialogAdapterNew()
    }
}

/*
 * Supplies a new ExaminationAdapter on every call, as a factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.ExaminationAdapter

internal object ExaminationAdapterProvider : () -> ExaminationAdapter {
    override fun invoke(): ExaminationAdapter = ExaminationAdapter()
}

/*
 * Returns a new TaoTiAdapter, with no arguments, each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.TaoTiAdapter

object NewSeriesExaminationTaoTiAdapterFactory : Function0<TaoTiAdapter> {
    override fun invoke(): TaoTiAdapter {
        return TaoTiAdapter()
    }

}

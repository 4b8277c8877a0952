/*
 * Returns a new PaperTestAdapter built with the item_tk_paper_test layout each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.adapter.PaperTestAdapter

object NewSeriesExaminationPaperTestAdapterFactory : Function0<PaperTestAdapter> {
    override fun invoke(): PaperTestAdapter {
        return PaperTestAdapter(R.layout.item_tk_paper_test)
    }

}

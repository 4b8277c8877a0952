/*
 * Returns a new TKTermTagAdapter built with the item_tk_term_tag layout each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.adapter.TKTermTagAdapter

object NewSeriesExaminationCateAdapterFactory : Function0<TKTermTagAdapter> {
    override fun invoke(): TKTermTagAdapter {
        return TKTermTagAdapter(R.layout.item_tk_term_tag)
    }

}

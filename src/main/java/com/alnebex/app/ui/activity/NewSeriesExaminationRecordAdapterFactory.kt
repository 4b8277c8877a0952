/*
 * Returns a new SeriesRecordAdapter built with the item_paper_record layout each time it is
 * invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.adapter.SeriesRecordAdapter

object NewSeriesExaminationRecordAdapterFactory : Function0<SeriesRecordAdapter> {
    override fun invoke(): SeriesRecordAdapter {
        return SeriesRecordAdapter(R.layout.item_paper_record)
    }

}

/*
 * Returns a new SeriesExaminationTagAdapter on every call, with no caching, so each caller gets
 * its own instance.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.SeriesExaminationTagAdapter

object NewSeriesExaminationExaTagAdapterFactory : Function0<SeriesExaminationTagAdapter> {
    override fun invoke(): SeriesExaminationTagAdapter {
        return SeriesExaminationTagAdapter()
    }

}

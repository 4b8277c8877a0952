package com.alnebex.app.epoxy.view.series

import com.airbnb.epoxy.ModelCollector

/**
 * Create an instance of [SeriesExaminationItemView_], run [modelInitializer] on it to apply
 * user customizations and add it to the model collector.
 */
fun ModelCollector.seriesExaminationItemView(
        modelInitializer: SeriesExaminationItemViewBuilder.() -> Unit
) {
    // modelInitializer runs on the new model before add(), so every attribute it sets is already
    // in place when the collector receives it.
    add(SeriesExaminationItemView_().apply { modelInitializer() })
}
/**
 * Create an instance of [SeriesExaminationReportTopView_], run [modelInitializer] on it to apply
 * user customizations and add it to the model collector.
 */
fun ModelCollector.seriesExaminationReportTopView(
        modelInitializer: SeriesExaminationReportTopViewBuilder.() -> Unit
) {
    // Same order as above: configure first, then add.
    add(SeriesExaminationReportTopView_().apply { modelInitializer() })
}
/**
 * Create an instance of [SeriesExaminationTopSingleView_], run [modelInitializer] on it to apply
 * user customizations and add it to the model collector.
 */
fun ModelCollector.seriesExaminationTopSingleView(
        modelInitializer: SeriesExaminationTopSingleViewBuilder.() -> Unit
) {
    add(SeriesExaminationTopSingleView_().apply { modelInitializer() })
}
/**
 * Create an instance of [SeriesExaminationTopView_], run [modelInitializer] on it to apply
 * user customizations and add it to the model collector.
 */
fun ModelCollector.seriesExaminationTopView(
        modelInitializer: SeriesExaminationTopViewBuilder.() -> Unit
) {
    add(SeriesExaminationTopView_().apply { modelInitializer() })
}

/*
 * Supplies a new SeriesExaminationOnGoingController on each call, as a zero-argument function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.SeriesExaminationOnGoingController

object ControllerProvider : Function0<SeriesExaminationOnGoingController> {
    override fun invoke(): SeriesExaminationOnGoingController =
        SeriesExaminationOnGoingController()
}

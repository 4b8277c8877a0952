/*
 * Returns a new FortuneReportController on each call, for use as a lazy initializer.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.FortuneReportController

/**
 * 财运报告列表控制器的 lazy 工厂。
 */
internal object FortuneReportControllerFactory : () -> FortuneReportController {
    override fun invoke(): FortuneReportController = FortuneReportController()
}

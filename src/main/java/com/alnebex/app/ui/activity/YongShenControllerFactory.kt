/*
 * Works as a no-argument function object that builds a new YongShenCanKaoTitleController on each
 * call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController

object YongShenControllerFactory : () -> YongShenCanKaoTitleController {
    override fun invoke(): YongShenCanKaoTitleController {
        return YongShenCanKaoTitleController()
    }
}

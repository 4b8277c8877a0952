/*
 * Supplies a new YongShenCanKaoTitleController each time it is invoked, acting as a no-argument
 * factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController

class YongShenCanKaoTitleControllerCreator : Function0<YongShenCanKaoTitleController> {
    override fun invoke(): YongShenCanKaoTitleController {
        return YongShenCanKaoTitleController()
    }
}

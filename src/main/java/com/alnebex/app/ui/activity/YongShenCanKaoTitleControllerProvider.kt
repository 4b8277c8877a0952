/*
 * Acts as a Function0 factory that builds a separate YongShenCanKaoTitleController each time it is
 * invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController

internal object YongShenCanKaoTitleControllerProvider : Function0<YongShenCanKaoTitleController> {
    override fun invoke(): YongShenCanKaoTitleController {
        return YongShenCanKaoTitleController()
    }
}

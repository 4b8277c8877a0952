/*
 * Supplies a new HomeBiZhiController on each call, so callers never share one instance.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.epoxy.controller.HomeBiZhiController

internal object BiZhiControllerFactory : () -> HomeBiZhiController {
    override fun invoke(): HomeBiZhiController {
        return HomeBiZhiController()
    }
}

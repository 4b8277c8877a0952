/*
 * Supplies a new AskQuestionListController each time it is invoked, as a no-argument function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.AskQuestionListController

internal object AskQuestionListControllerProvider : Function0<AskQuestionListController> {
    override fun invoke() : AskQuestionListController {
        return AskQuestionListController()
    }
}

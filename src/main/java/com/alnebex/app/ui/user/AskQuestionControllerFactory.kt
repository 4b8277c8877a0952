/*
 * Supplies a new AskQuestionListController on each call, as a no-argument Kotlin function.
 */
package com.alnebex.app.ui.user

import com.alnebex.app.epoxy.controller.AskQuestionListController

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal object AskQuestionControllerFactory: kotlin.jvm.functions.Function0<AskQuestionListController> {

    override fun invoke() = AskQuestionListController()

}

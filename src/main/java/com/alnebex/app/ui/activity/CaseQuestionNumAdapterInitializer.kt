/*
 * A no-argument factory function that builds a new CaseQuestionNumAdapter on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.CaseQuestionNumAdapter

private object CaseQuestionNumAdapterInitializer : () -> CaseQuestionNumAdapter {
    override fun invoke() = CaseQuestionNumAdapter()
}

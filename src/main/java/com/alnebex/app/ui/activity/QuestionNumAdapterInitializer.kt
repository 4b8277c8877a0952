/*
 * A no-argument factory function that builds a new QuestionNumAdapter on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.QuestionNumAdapter

private object QuestionNumAdapterInitializer : () -> QuestionNumAdapter {
    override fun invoke() = QuestionNumAdapter()
}

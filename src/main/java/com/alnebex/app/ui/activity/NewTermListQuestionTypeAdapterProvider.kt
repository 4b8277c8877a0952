/*
 * Creates a new NewQuestionTypeAdapter on each invoke, acting as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.NewQuestionTypeAdapter

object NewTermListQuestionTypeAdapterProvider : Function0<NewQuestionTypeAdapter> {
    override fun invoke(): NewQuestionTypeAdapter {
        return NewQuestionTypeAdapter()

    }
}

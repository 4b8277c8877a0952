/*
 * Supplies a new QuestionAskListAdapter on each invoke, and nothing is cached.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.QuestionAskListAdapter

/**
 * 问题列表
 */
internal object QuestionAskAdapterFactory : () -> QuestionAskListAdapter {

    override fun invoke(): QuestionAskListAdapter {
        return QuestionAskListAdapter()
    }
}

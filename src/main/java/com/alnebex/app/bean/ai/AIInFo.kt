/*
 * Pairs a Content value with a list of AIDataCount records.
 */
package com.alnebex.app.bean.ai

data class AIInFo(
    val content: Content,
    val list: List<AIDataCount>
)

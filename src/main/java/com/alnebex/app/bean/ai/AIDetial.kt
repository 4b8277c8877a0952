/*
 * Bundles the chat items, an AIOrderBean as info and an AIAnswerBean result.
 */
package com.alnebex.app.bean.ai

data class AIDetial(
    val chat: List<ChatItem>,
    val info: AIOrderBean,
    val result: AIAnswerBean
)

/*
 * Groups a Chat, a ContentData1 and two NRBN lists named list and drop.
 */
package com.alnebex.app.bean.ai

data class AIQusetion(
    val chat: Chat,
    val content: ContentData1,
    val list: List<NRBN>,
    val drop: List<NRBN>
)

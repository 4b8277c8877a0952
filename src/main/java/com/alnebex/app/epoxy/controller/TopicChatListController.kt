/*
 * Builds one chat row per inherited list item, keyed by its position, with no tap handling.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ComItemBean
import com.alnebex.app.epoxy.view.kc.courseChatItemView

class TopicChatListController : BaseTListController<ComItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, it ->
            courseChatItemView {
                id("courseChatView${index}")
                bean(it)
            }
        }
    }
}

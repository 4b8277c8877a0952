/*
 * Builds one reply item view for each comment bean in the inherited list, with an id taken from
 * its list position, and forwards each item's callback to the block registered through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.epoxy.view.kc.BookReplyItemView_

class CommentListController() : BaseTListController<QuestionCommentItemBean>() {
    lateinit var myBlock: (QuestionCommentItemBean) -> Unit
    fun setBlock(block: (QuestionCommentItemBean) -> Unit) {
        myBlock = block;
    }
    override fun buildViews() {
        list.forEachIndexed { index, questionCommentItemBean ->
            BookReplyItemView_().id("bookReplyView$index").bean(questionCommentItemBean).block {
                // Items can render and be tapped before setBlock runs, because this check skips
                // the call when no block is set.
                if (::myBlock.isInitialized) {
                    myBlock(it)
                }
            }.addTo(this)
        }
    }

}

/*
 * Keeps a private copy of quick replies and builds one row per reply. setReplyList replaces the
 * copy and triggers a rebuild, and a row's tap goes to the callback given to setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.ReplyBean
import com.alnebex.app.epoxy.view.message.QuickReplyItemView_

class QuickReplyListController : AsyncEpoxyController() {

    lateinit var myBlock: (ReplyBean) -> Unit
    private val mReplyList = ArrayList<ReplyBean>()

    fun setReplyList(list: List<ReplyBean>?){
        mReplyList.clear()
        // A null or empty input leaves the copy empty, so no rows are built.
        if (!list.isNullOrEmpty())
            mReplyList.addAll(list)
        requestModelBuild()
    }

    fun setBlock(myBlock: (ReplyBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildModels() {
        mReplyList.forEachIndexed { index, bean ->
            QuickReplyItemView_().id("quickReplyView$index")
                .bean(bean)
                .block {
                    // This check lets a tap arrive before setBlock without reading the
                    // uninitialized lateinit property, which would throw.
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
                .addTo(this)
        }
    }
}

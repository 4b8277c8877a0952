/*
 * Builds one topic model for each entry of the inherited list and passes the payload of a tapped
 * item to the callback registered through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.qa.QAItemView_

class MoreQAListController:BaseTListController<TopicItemBean>() {
    lateinit var myBlock: (bean: TopicItemBean) -> Unit

    fun setBlock(myBlock: (bean: TopicItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            QAItemView_()
                    .id("topicView$index")
                    .bean(bean)
                    .block {
                        // This check stops taps that come before setBlock from throwing. Those
                        // taps are simply dropped.
                        if (::myBlock.isInitialized) {
                            myBlock(it)
                        }
                    }
                    .addTo(this)
        }
    }
}

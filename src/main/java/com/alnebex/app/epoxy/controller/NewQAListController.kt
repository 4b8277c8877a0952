/*
 * Maps each TopicItemBean to a DssTopicItemView_ model with an index-based id. Clicks go to the
 * callback passed to setBlock and are ignored until it is set.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.qa.DssTopicItemView_

class NewQAListController : BaseTListController<TopicItemBean>() {

    lateinit var myBlock: (TopicItemBean) -> Unit

    fun setBlock(myBlock: (TopicItemBean) -> Unit){
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            DssTopicItemView_()
                .id("dssTopicItemView$index")
                .bean(bean)
                .block { if (::myBlock.isInitialized) myBlock(it) }
                .addTo(this)
        }
    }
}

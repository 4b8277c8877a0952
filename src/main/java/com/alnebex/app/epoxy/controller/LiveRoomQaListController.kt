/*
 * Builds one Q&A row for each list item, with a string id made from its position, and passes the
 * row's two callbacks on to myBlock and bBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.epoxy.view.master.LiveRoomQaItemView_

class LiveRoomQaListController : BaseTListController<MasterSayQaItemBean>() {

    /**
     * Both blocks are lateinit and are called with no check, so setBlock and setMBlock must run
     * before any row callback fires.
     */
    lateinit var myBlock: (data: MasterSayQaItemBean) -> Unit

    fun setBlock(myBlock: (data: MasterSayQaItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    lateinit var bBlock: (data: MasterSayQaItemBean) -> Unit

    fun setMBlock(block: (data: MasterSayQaItemBean) -> Unit) {
        this.bBlock = block
    }

    override fun buildViews() {
        list.forEachIndexed { index, masterSayItemBean ->
            add(LiveRoomQaItemView_().id("liveRoomQaItemView" + index).bean(masterSayItemBean).block { bean ->
                myBlock.invoke(bean)
            }.mBlock { bean ->
                bBlock.invoke(bean)
            })
        }
    }
}

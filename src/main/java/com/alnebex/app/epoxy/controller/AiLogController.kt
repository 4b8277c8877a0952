/*
 * Shows each AI log entry as a chat log row and passes the tapped row's entry to the callback set
 * through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.epoxy.view.chat.ChatLogItemView_

class AiLogController : BaseTListController<AiLogData>() {

    lateinit var myBlock: (AiLogData) -> Unit

    fun setBlock(myBlock: (AiLogData) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            ChatLogItemView_()
                .id("chatLogItemView" + index)
                .bean(bean)
                .block { chatLogItem ->
                    if (this@AiLogController::myBlock.isInitialized)
                        myBlock(chatLogItem)
                }
                .addTo(this@AiLogController)
        }
    }

}

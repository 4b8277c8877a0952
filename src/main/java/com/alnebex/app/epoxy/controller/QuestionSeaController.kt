/*
 * Builds one question-bank row per QuesLevelBean and forwards each row's click to a callback
 * stored through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.QuesLevelBean
import com.alnebex.app.epoxy.view.qa.QaBankItemView_

class QuestionSeaController : BaseTListController<QuesLevelBean>() {

    /**
     * setBlock must run before any row is clicked, or reading this uninitialized lateinit property
     * throws.
     */
    lateinit var myBlock: (QuesLevelBean) -> Unit

    fun setBlock(myBlock: (QuesLevelBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, quesLevelBean ->
            val itemView = QaBankItemView_()
            itemView.id("qaItemView$index")
            itemView.bean(quesLevelBean)
            itemView.block {
                myBlock(quesLevelBean!!)
            }
            add(itemView)
        }
    }

}

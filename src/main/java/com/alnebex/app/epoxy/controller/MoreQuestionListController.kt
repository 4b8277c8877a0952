/*
 * Builds one question item model for each review in the inherited list, and gives each model an id
 * from its position.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.epoxy.view.master.QuestionItemView_

class MoreQuestionListController : BaseTListController<ReviewItemBean>() {

    /**
     * Because this is lateinit, reading it before setBlock runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myBlock: (bean: ReviewItemBean) -> Unit

    fun setBlock(myBlock: (bean: ReviewItemBean) -> Unit) {
        this.myBlock = myBlock
    }


    override fun buildViews() {
        list.forEachIndexed { index, reviewItemBean ->
            QuestionItemView_()
                    .id("questionView$index")
                    .bean(reviewItemBean)
                    .block {

                    }
                    .addTo(this)
        }
    }
}

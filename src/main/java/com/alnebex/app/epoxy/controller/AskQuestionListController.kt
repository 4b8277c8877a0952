/*
 * Shows asked questions as rows and sends each row's click, edit and delete actions to one
 * listener registered with setOnAskQuestionItemOperateListener.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.epoxy.view.plate.AskQuestionItemView_

class AskQuestionListController: BaseTListController<AskQuestionItemBean>() {

    interface OnAskQuestionItemOperateListener {
        fun clickAskItem(bean: AskQuestionItemBean)

        fun deleteAskItem(bean: AskQuestionItemBean)

        fun editAskItem(bean: AskQuestionItemBean)
    }

    private var listener: OnAskQuestionItemOperateListener? = null

    override fun buildViews() {
        // Ids come from the list position, so rows are matched by index, not by the item they
        // hold.
        list.forEachIndexed { index, bean ->
            AskQuestionItemView_()
                .id("askQuestionItemView" + index)
                .bean(bean)
                .block{
                    // With no listener registered, the ?. calls drop click, edit and delete
                    // actions without any effect.
                    listener?.clickAskItem(it)
                }
                .editBlock {
                    listener?.editAskItem(it)
                }
                .deleteBlock {
                    listener?.deleteAskItem(it)
                }
                .addTo(this@AskQuestionListController)
        }
    }

    fun setOnAskQuestionItemOperateListener(listener: OnAskQuestionItemOperateListener) {
        this.listener = listener
    }
}

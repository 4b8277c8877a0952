/*
 * Builds one to-do row per inherited list item and forwards row taps to the callback set through
 * setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.NeedTaskItemBean
import com.alnebex.app.epoxy.view.message.toDoItemView

class ToDoListController : BaseTListController<NeedTaskItemBean>() {
    lateinit var myBlock: ((NeedTaskItemBean) -> Unit)

    fun setBlock(myBlock: ((NeedTaskItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, it ->
            toDoItemView {
                id("toDoItemView${index}")
                bean(it)
                block {
                    // Taps before setBlock is called are ignored, since reading an unset lateinit
                    // would throw.
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
            }
        }
    }
}

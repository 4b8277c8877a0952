/*
 * Holds its own topic list, appended by addData and replaced by setData; each change requests a
 * model rebuild that draws one row per topic and forwards taps to the setBlock callback.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.qa.qAItemView

class TopicListController : BaseListEpoxyController() {
    private var list: MutableList<TopicItemBean> = mutableListOf()
    lateinit var myBlock: ((TopicItemBean) -> Unit)

    fun setBlock(myBlock: ((TopicItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, it ->
            qAItemView {
                id(index)
                bean(it)
                block {
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
            }
        }
    }

    fun addData(list: MutableList<TopicItemBean>? = null) {
        // A null or empty page is ignored here, leaving the list and emptyData untouched.
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            emptyData = false
            requestModelBuild()
        }
    }

    fun setData(list: MutableList<TopicItemBean>? = null) {
        if (!list.isNullOrEmpty()) {
            emptyData = false
            this.list = list
            requestModelBuild()
        } else {
            // Null or empty input clears the list and flags emptyData before rebuilding.
            this.list = mutableListOf()
            emptyData = true
            requestModelBuild()
        }
    }
}

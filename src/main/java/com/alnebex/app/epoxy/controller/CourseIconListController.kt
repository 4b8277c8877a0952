/*
 * Builds one icon row per item of the inherited list and forwards each row's callback to mblock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.kecbean.Icon
import com.alnebex.app.epoxy.view.kc.CourseIconItemView_

class CourseIconListController : BaseTListController<Icon>() {
    lateinit var mblock: (Icon) -> Unit

    fun setBlock(block: (Icon) -> Unit) {
        mblock = block
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            CourseIconItemView_()
                .id("courseIconItemView$index")
                .bean(bean)
                .block {
                    // mblock is lateinit and unchecked here, so setBlock must run before any row
                    // fires this callback.
                    mblock(it)
                }
                .addTo(this)
        }
    }
}

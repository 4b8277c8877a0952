/*
 * Turns each Chapter in the inherited list into a course row and forwards row taps to the callback
 * registered via setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.Chapter
import com.alnebex.app.epoxy.view.kc.CourseNewItemListView_

class CourseNewListController : BaseTListController<Chapter>() {
    lateinit var myBlock: (Chapter) -> Unit

    fun setBlock(myBlock: (Chapter) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        // Ids join a fixed prefix with the position, which keeps them unique within one build.
        list.forEachIndexed { index, bean ->
            CourseNewItemListView_()
                .id("courseNewItemListView" + index)
                .bean(bean)
                .block { chapter ->
                    // The callback may not have been set yet
                    if (this::myBlock.isInitialized) {
                        myBlock(chapter)
                    }
                }.addTo(this)
        }
    }
}

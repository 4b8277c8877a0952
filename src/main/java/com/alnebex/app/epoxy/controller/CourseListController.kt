/*
 * Builds one course row per item of the inherited list. Before binding, it writes the current
 * classType into each item's classState and forwards row callbacks to myBlock once it is set.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.epoxy.view.kc.CourseItemView_

class CourseListController : BaseTListController<CourseItemBean>() {
    private var classType: String = ""
    lateinit var myBlock: (CourseItemBean) -> Unit

    fun setClassType(type: String) {
        // No rebuild is requested here, so the new type appears only on the next model build.
        classType = type
    }

    fun setBlock(myBlock: (CourseItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            CourseItemView_()
                .id("courseItemView$index")
                .bean(bean.apply {
                    this?.classState = classType
                })
                .block {
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
                .addTo(this)
        }
    }
}

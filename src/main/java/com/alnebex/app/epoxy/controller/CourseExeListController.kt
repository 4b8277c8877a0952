/*
 * Keeps its own list of chart items and builds one row per item, forwarding each row's callback to
 * myBlock once it is set. setData replaces the list, sets emptyData and then asks for a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.epoxy.view.kc.KCItemView_

class CourseExeListController : BaseListEpoxyController() {
    private var list: MutableList<CourseChartItemBean> = mutableListOf<CourseChartItemBean>()
    lateinit var myBlock: (CourseChartItemBean) -> Unit

    override fun buildViews() {
        list.forEachIndexed { index, beans ->
            if (beans != null) {
                // The raw index is the model id, so ids follow position, not item content.
                KCItemView_()
                    .id(index)
                    .bean(beans)
                    .block {
                        if (::myBlock.isInitialized) {
                            myBlock(it)
                        }
                    }
                    .addTo(this)
            }
        }
    }

    fun setBlock(myBlock: (CourseChartItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setData(list: MutableList<CourseChartItemBean>? = null) {
        // A null argument and an empty list both end up as a fresh empty list with emptyData true.
        if (list.isNullOrEmpty()) {
            this.list = mutableListOf()
            emptyData = true
            requestModelBuild()
        } else {
            emptyData = false
            this.list = list
            requestModelBuild()
        }
    }
}

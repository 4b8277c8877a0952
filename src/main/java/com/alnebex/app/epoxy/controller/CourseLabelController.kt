/*
 * Builds one label row per item of the inherited list and wires two callbacks: block goes to
 * myBlock and seekToClick goes to the field of that name. Each callback is set through its own
 * setter.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.kecbean.VideoLabelBean
import com.alnebex.app.epoxy.view.kc.CourseLabelItemListView_

class CourseLabelController : BaseTListController<VideoLabelBean>() {
    lateinit var myBlock: (VideoLabelBean) -> Unit
    lateinit var seekToClick: (VideoLabelBean) -> Unit

    fun setBlock(myBlock: (VideoLabelBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setSeeKTo(myBlock1: (VideoLabelBean) -> Unit) {
        seekToClick = myBlock1
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            CourseLabelItemListView_()
                .id("courseLabelItemListView$index")
                .bean(bean)
                .block {
                    // Block taps do nothing until setBlock has run.
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
                .seekToClick {
                    // seekToClick has no initialization check, so setSeeKTo must be called before
                    // a seek tap.
                    seekToClick(it)
                }
                .addTo(this)
        }
    }
}

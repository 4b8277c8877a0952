/*
 * Renders each DYSDetailsItemBean as a left row. When the bean carries a non-empty appendReply, an
 * extra right row follows it. Left-row taps pass the bean and an Int to myBlock.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.epoxy.view.yiwenyida.DYSLeftDataView_
import com.alnebex.app.epoxy.view.yiwenyida.DYSRightDataView_

class DingYongShenController : BaseTListController<DYSDetailsItemBean>() {
    lateinit var myBlock: (DYSDetailsItemBean,Int) -> Unit

    fun setBlock(myBlock: (DYSDetailsItemBean,Int) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            DYSLeftDataView_()
                .id("dYSLeftDataView" + index)
                .bean(bean)
                .block { dysDetailsItemBean, integer ->
                    myBlock(dysDetailsItemBean,integer)
                }.addTo(this)
            // A null or empty appendReply adds no right row for that bean.
            bean?.appendReply?.let {
                if (!TextUtils.isEmpty(it)) {
                    DYSRightDataView_()
                        .id("dYSRightDataView" + index)
                        .bean(bean)
                        .addTo(this)
                }
            }

        }
    }
}

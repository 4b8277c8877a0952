/*
 * Builds one DescribeItemView model per CreditData in the inherited list and forwards each item's
 * tap to myBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.user.CreditData
import com.alnebex.app.epoxy.view.mine.DescribeItemView_

class YZDescribeController : BaseTListController<CreditData>() {
    lateinit var myBlock: (CreditData) -> Unit

    fun setBlock(myBlock: (CreditData) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            (DescribeItemView_()).id("describeItemView$index").bean(item).block {
                // myBlock is lateinit, so setBlock must run before the first tap or Kotlin throws
                // an UninitializedPropertyAccessException.
                myBlock(it)
            }.addTo(this)
        }
    }
}

/*
 * Builds one coupon row per item of the inherited list, giving each the current sbMid and
 * forwarding its callback to myBlock. setSbMid stores a new value and asks for a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.epoxy.view.mine.UserCouponItemView_

class CouponListController : BaseTListController<CouponItemBean>() {
    private var sbMid: String = ""
    lateinit var myBlock: (CouponItemBean) -> Unit

    fun setBlock(myBlock: (CouponItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setSbMid(id: String) {
        sbMid = id
        requestModelBuild()
    }

    override fun buildViews() {
        list.forEachIndexed { index, beans ->
            UserCouponItemView_()
                .id("userCouponView$index")
                .sbMid(sbMid)
                .bean(beans)
                .block {
                    // myBlock is lateinit, so rows stay silent until setBlock has run instead of
                    // throwing.
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
                .addTo(this)
        }
    }
}

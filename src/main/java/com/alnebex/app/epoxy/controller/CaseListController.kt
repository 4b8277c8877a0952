/*
 * Turns the inherited list into case rows and, when banner data is present, inserts one banner row
 * just before the third case row. setBannerData stores the banners and rebuilds, and banner taps
 * go to the block set by setMyBannerBlock1.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.epoxy.view.master.BannerItemView_
import com.alnebex.app.epoxy.view.master.CaseItemView_

class CaseListController : BaseTListController<BookItemsBean>() {
    lateinit var myBlock:(BookItemsBean)-> Unit
    var banner :  ArrayList<BannerItemBean>? = null
    /**
     * Must be set via setMyBannerBlock1 before a banner is tapped, because invoking it unset
     * throws.
     */
    lateinit var myBannerBlock :(BannerItemBean)-> Unit

    fun setBlock(myBlock:(BookItemsBean)-> Unit) {
        this.myBlock = myBlock
    }

    fun setBannerData(data : ArrayList<BannerItemBean>?) {
        this.banner = data
        requestModelBuild()
    }

    fun setMyBannerBlock1(myBlock:(BannerItemBean)-> Unit) {
        this.myBannerBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            if (index == 2 && banner != null && banner!!.isNotEmpty()) {
                // The banner appears only at index 2 with a non-null, non-empty banner list, so
                // fewer than three items means no banner. For example, five items give case0,
                // case1, banner, case2, case3, case4.
                BannerItemView_()
                    .id("bannerItemView$index")
                    .bean(this.banner)
                    .bannerBlock { bean ->
                        myBannerBlock.invoke(bean)
                    }.addTo(this)
                // This row gets the same id as in the else branch, so case row 2 keeps its id
                // whether or not the banner shows.
                CaseItemView_()
                    .id("caseItemView$index")
                    .bean(item)
                    .addTo(this)
            } else {
                CaseItemView_()
                    .id("caseItemView$index")
                    .bean(item)
                    .addTo(this)
            }
        }
    }
}

/*
 * Turns the inherited book list into rows through BaseTListController's buildViews hook. When
 * banner data is present, a banner row goes in before the book at index 2. setBannerData stores
 * the banners and asks for a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.epoxy.view.master.BannerItemView_
import com.alnebex.app.epoxy.view.master.EBookItemView_

class EBookListController : BaseTListController<BookItemsBean>() {
    lateinit var myBannerBlock : (BannerItemBean) -> Unit
    lateinit var myBlock : (BookItemsBean) -> Unit
    fun setBlock(myBlock: (BookItemsBean) -> Unit) {
        this.myBlock = myBlock
    }
    var banner: ArrayList<BannerItemBean>? = null
    fun setBannerData(data: ArrayList<BannerItemBean>?) {
        this.banner = data
        requestModelBuild()
    }
    fun setMyBannerBlock1(myBlock: (BannerItemBean) -> Unit) {
        this.myBannerBlock = myBlock
    }

    override fun buildViews() {
            list.forEachIndexed { index, bean ->
                if(index == 2 && !banner.isNullOrEmpty()) {
                    BannerItemView_()
                        .id("${"bannerItemView"}${index}")
                        .bean(banner)
                        .bannerBlock { item -> myBannerBlock(item) }
                        .addTo(this)
                    EBookItemView_()
                        .id("${"eBookItemView"}${index}")
                        .bean(bean)
                        .addTo(this)
                }else {
                    EBookItemView_()
                        .id("${"eBookItemView"}${index}")
                        .bean(bean)
                        .addTo(this)
                }

            }

    }
}

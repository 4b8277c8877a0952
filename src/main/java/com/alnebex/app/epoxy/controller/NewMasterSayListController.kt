/*
 * Turns each MasterSayItemBean into a DssItemView_ model and, when banners are set, adds one
 * BannerItemView_ ahead of the fourth item. Setters store click callbacks, and setBannerData also
 * requests a model rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.epoxy.view.master.BannerItemView_
import com.alnebex.app.epoxy.view.plate.DssItemView_

class NewMasterSayListController : BaseTListController<MasterSayItemBean>() {

    /**
     * Item clicks call this only once it is initialized, so clicks before setBlock are ignored.
     */
    lateinit var myBlock: (MasterSayItemBean) -> Unit

    var banner: ArrayList<BannerItemBean>? = null

    lateinit var myBannerBlock: (BannerItemBean) -> Unit

    fun setBlock(myBlock: (MasterSayItemBean) -> Unit){
        this.myBlock = myBlock
    }

    fun setBannerData(data:  ArrayList<BannerItemBean>?){
        banner = data

        // Rebuilds the models so banner changes show without the item list changing.
        requestModelBuild()
    }

    fun setMyBannerBlock1(myBlock: (BannerItemBean) -> Unit){
        this.myBannerBlock = myBlock
    }

    override fun buildViews() {
        // Lists of three or fewer items never show the banner, and its id is always
        // bannerItemView3.
        list.forEachIndexed { index, bean ->
            // The banner is inserted before the fourth item
            if (index == 3 && !banner.isNullOrEmpty()){
                BannerItemView_()
                    .id("bannerItemView$index")
                    .bean(banner)
                    .bannerBlock { myBannerBlock(it) }
                    .addTo(this)

                DssItemView_()
                    .id("dssItemView$index")
                    .bean(bean)
                    .block { if (::myBlock.isInitialized) myBlock(it) }
                    .addTo(this)
            }else{
                DssItemView_()
                    .id("dssItemView$index")
                    .bean(bean)
                    .block { if (::myBlock.isInitialized) myBlock(it) }
                    .addTo(this)
            }
        }
    }
}

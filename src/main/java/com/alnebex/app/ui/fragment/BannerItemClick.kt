/*
 * Banner click handler: sets the shared pay channel to "home-banner", then passes the tapped
 * banner's url, possibly null, to jump2NextPage with the tag "HomeBanner".
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.MyConstants
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.ext.jump2NextPage

class BannerItemClick(
    private val parent: HomeGreenHandsFragmentInitObserver
) : ((Int, HomeBannerBean?) -> Unit) {
    override fun invoke(i: Int, bean: HomeBannerBean?) {
        MyConstants.PAY_CHANNEL = "home-banner"
        parent.fragment.mActivity.jump2NextPage(bean?.url, "HomeBanner")
    }
}

/*
 * Opens a tapped home banner's url through jump2NextPage after setting MyConstants.PAY_CHANNEL;
 * the position argument is unused, and a null bean passes a null url.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.MyConstants
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.ext.jump2NextPage

internal class HomeBannerItemClickHandler(private val view: HomeFragmentObserver) :
    (Int, HomeBannerBean?) -> Unit {
    override fun invoke(position: Int, data: HomeBannerBean?) {
        MyConstants.PAY_CHANNEL = "home-banner"
        view.fragment.mActivity.jump2NextPage(data?.url, "HomeBanner")
    }
}

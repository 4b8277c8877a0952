/*
 * Applies each HomeUiModel from the home view model to AuditHomeFragment. The home data sets
 * rightTop and toggles the add icon and the image banner. The SZ data is stored and passed to
 * setHomeSZBean. Each part is skipped when it is null.
 */
package com.alnebex.app.ui.audit

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.adapter.HomeImgBannerAdapter
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.banner.Banner

internal class HomeUiObserver<T : Any>(private val fragment: AuditHomeFragment) :
    Observer<HomeViewModel.HomeUiModel> {
    override fun onChanged(homeUiModel: HomeViewModel.HomeUiModel?) {
        homeUiModel?.let {
            it.homeDataBean?.let { homeDataBean ->
                fragment.rightTop = homeDataBean.rightTop?.toMutableList()
                if (homeDataBean.rightTop == null || homeDataBean.rightTop!!.isEmpty()) {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_home_add).setVisibility(View.GONE)
                } else {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_home_add).setVisibility(View.VISIBLE)
                }

                //处理Banner
                val homeImgBannerAdapter = HomeImgBannerAdapter(fragment.mActivity)
                // A new adapter is built on every emission but is attached only when banner data
                // is non-empty. Otherwise the container is hidden and the banner keeps its
                // previous adapter.
                if (homeDataBean.banner == null || homeDataBean.banner!!.isEmpty()) {
                    fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).setVisibility(View.GONE)
                } else {
                    fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).setVisibility(View.VISIBLE)
                    homeImgBannerAdapter.setData(homeDataBean.banner!!)
                    fragment.requireView().findViewById<Banner>(R.id.mHomeBanner).setAdapter(homeImgBannerAdapter)
                    // Banner taps forward the item's url, which is null when the item is null, to
                    // jump2NextPage.
                    homeImgBannerAdapter.setOnBannerItemClickListener { _, data ->
                        fragment.mActivity.jump2NextPage(data?.url)
                    }
                }


            }
            it.homeSZBean?.let { homeSZBean ->
                fragment.homeSZBean = homeSZBean
                fragment.setHomeSZBean(homeSZBean)
            }
        }

    }
}

/*
 * Handles home banner taps for the fragment reached through the observer, by toggling its views,
 * calling its navigation methods or starting a detail activity. Every method reaches views through
 * requireView, so callbacks must arrive only while the fragment has a view, or Android throws
 * IllegalStateException. goDetails also needs the fragment's mHomeData to be loaded before it can
 * navigate.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.NewHomeBannerAdapter
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.setG_IS_STUDY_PLAN
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.NoSpaceTextView
import com.alnebex.app.view.banner.Banner

class HomeBannerClickListener(private val observer: HomeFragmentObserver) : NewHomeBannerAdapter.OnBannerItemClickListener {
    override fun closeStudy() {
        // Stores study-plan flag value "2", then turns study mode off on the fragment before
        // swapping views.
        this@HomeBannerClickListener.setG_IS_STUDY_PLAN("2")
        observer.fragment.switchStudyJH(false)
        // Hides the three plan text views and shows mIvTemp1 and mTvSZ in their place; repeating
        // the call gives the same result.
        observer.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = View.GONE
        observer.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = View.GONE
        observer.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = View.GONE
        observer.fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = View.VISIBLE
        observer.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = View.VISIBLE
    }

    override fun goDetails() {
        val current = observer.fragment.requireView().findViewById<Banner>(R.id.mBanner).currentPager
        // Page 0 maps to the current course, and every other page index maps to the current talk.
        if (current == 0) {
            // TextUtils.isEmpty treats null as empty, so a missing mHomeData, courseNow or CID
            // skips navigation, as does an id of "0"; CID "12" opens course details with AValue
            // "12".
            if (!TextUtils.isEmpty(observer.fragment.mHomeData?.courseNow?.CID) && !TextUtils.equals(
                    "0",
                    observer.fragment.mHomeData?.courseNow?.CID
                )
            ) {
                val intent = Intent(observer.fragment.mActivity, CourseDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.AValue = observer.fragment.mHomeData?.courseNow?.CID.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        } else {
            if (!TextUtils.isEmpty(observer.fragment.mHomeData?.talkNow?.TID) && !TextUtils.equals(
                    "0",
                    observer.fragment.mHomeData?.talkNow?.TID
                )
            ) {
                val intent = Intent(observer.fragment.mActivity, MasterSayDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.AValue = ""
                transBean.BValue = ""
                // The talk id goes into CValue with AValue and BValue empty, unlike the course
                // path, which uses AValue.
                transBean.CValue = observer.fragment.mHomeData?.talkNow?.TID.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun goStudy() {
        observer.fragment.goToStudyEnter()
    }

    override fun goReview() {
        observer.fragment.goReverseEnter()
    }
}

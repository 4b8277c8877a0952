/*
 * Answers the four buttons of the home image banner by changing the study-plan views on the home
 * fragment or by starting screens from it. Every action reaches the fragment through the
 * HomeFragmentObserver, so the fragment must still have its view; requireView throws
 * IllegalStateException otherwise.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.HomeImgBannerAdapter
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_IS_STUDY_PLAN
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.NoSpaceTextView
import java.io.Serializable

class HomeBannerListButtonListener(val view: HomeFragmentObserver) : HomeImgBannerAdapter.OnButtonClickListener {
    /**
     * Stores "2" in the global G_IS_STUDY_PLAN and calls switchStudyJH(false) before changing
     * views: the three mTvJh texts are hidden, while mIvTemp1 and mTvSZ are shown.
     */
    override fun closeStudy() {
        G_IS_STUDY_PLAN = "2"
        view.fragment.switchStudyJH(false)
        view.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility =
            View.GONE
        view.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility =
            View.GONE
        view.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility =
            View.GONE
        view.fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility =
            View.VISIBLE
        view.fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility =
            View.VISIBLE
    }

    override fun goDetails() {
        // Starts course details only for a usable cid. A null or empty cid fails the isEmpty test,
        // and "0" fails the equals test, so nothing opens for those values. Otherwise the cid
        // string is sent as TransBean.aValue under the "data" extra.
        if (!TextUtils.isEmpty(view.fragment.mHomeData?.courseNow?.cid) && !TextUtils.equals(
                "0",
                view.fragment.mHomeData?.courseNow?.cid
            )
        ) {
            val intent = Intent(
                view.fragment.mActivity,
                CourseDetailsActivity::class.java
            )
            val bean = TransBean()
            bean.aValue = view.fragment.mHomeData?.courseNow?.cid.toString()
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun goReview() {
        view.fragment.goReverseEnter()
    }

    override fun goStudy() {
        view.fragment.goToStudyEnter()
    }
}

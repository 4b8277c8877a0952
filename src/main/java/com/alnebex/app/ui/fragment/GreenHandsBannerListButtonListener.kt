/*
 * Button listener for the home image banner. Review and study taps go straight to the fragment's
 * entry methods, and the details tap opens the course details page for the current course. It
 * holds only the nullable home data and the observer it reaches the fragment through.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.adapter.HomeImgBannerAdapter
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CourseDetailsActivity
import java.io.Serializable

class GreenHandsBannerListButtonListener(
    private val homeDataBean: OrdinaryBean?,
    private val parent: HomeGreenHandsFragmentInitObserver
) : HomeImgBannerAdapter.OnButtonClickListener {
    override fun goReview() {
        parent.fragment.goReverseEnter()
    }

    override fun goDetails() {
        // A null, empty or "0" course id counts as no course, so the tap does nothing.
        if (!homeDataBean?.courseNow?.cid.isNullOrEmpty() && !TextUtils.equals(
                "0", homeDataBean?.courseNow?.cid
            )
        ) {
            val intent = Intent(parent.fragment.mActivity, CourseDetailsActivity::class.java)
            val b = TransBean()
            b.aValue = homeDataBean?.courseNow?.cid.toString()
            intent.putExtra("data", b as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun goStudy() {
        parent.fragment.goToStudyEnter()
    }

    override fun closeStudy() {
    }

}

/*
 * Opens a course's detail page when a home course item is tapped. It first runs the login check on
 * the observer's fragment. It then starts one of two detail activities, passing the course CID as
 * aValue of a TransBean under the "data" extra.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.CourseItem
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity

/**
 * 课程item点击
 */
class HomeCourseItemClick(private val courseBean: CourseItem, private val observer: HomeFragmentObserver) : (View) -> Unit {
    override fun invoke(it: View) {
        // A true result from the login check ends the click without navigating.
        if (observer.fragment.needLoginIISuccessCallback()) return
        // Only the exact string "1" selects the vertical screen. Null or any other version opens
        // CourseDetailsActivity.
        if (courseBean.courseVersion == "1") {
            ActivityUtils.startActivity(Intent(observer.fragment.mActivity, CourseVerticalDetailsActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    aValue = courseBean.CID
                })
            })
        } else {
            ActivityUtils.startActivity(Intent(observer.fragment.mActivity, CourseDetailsActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    aValue = courseBean.CID
                })
            })
        }
    }
}

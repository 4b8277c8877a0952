/*
 * Click handler that opens CourseDetailsActivity for the given top bean's course. It passes cID as
 * aValue in a TransBean under the "data" extra and starts the activity through ActivityUtils.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.TransBean

internal class OpenCourseDetailsClick(
    private val topBean: MasterSayTopBean,
    private val activity: MasterSayCourseDetailsActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val intent = Intent(activity, CourseDetailsActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = topBean.cID
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }
}

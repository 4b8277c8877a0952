/*
 * Applies community data to the activity. It sets isGetWork, labels the assistant button with
 * btn_name or a default text, and stores the url in workUrl. The button is shown, with a click
 * that opens that url, only when a url exists.
 */
package com.alnebex.app.ui.activity

import android.widget.Button
import com.alnebex.app.R
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible

/**
 * 社群逻辑
 */
internal class WorkViewHandler(
    private val detailActivity: CourseVerticalDetailsActivity
) : ((WorkWxBean) -> Unit) {

    override fun invoke(workbean: WorkWxBean) {
        with(detailActivity) {
            isGetWork = true
            findViewById<Button>(R.id.btn_add_assistant).text =
                workbean.btn_name ?: "添加专属1v1学习助教"
            workUrl = workbean.url ?: ""
            // A null or empty url hides the button and sets no click handler here.
            if (workbean.url.isNullOrEmpty()) {
                findViewById<Button>(R.id.btn_add_assistant).gone()
            } else {
                findViewById<Button>(R.id.btn_add_assistant).visible()
                findViewById<Button>(R.id.btn_add_assistant).singleClickListener {
                    jump2NextPage(workbean.url)
                }
            }
        }

    }
}

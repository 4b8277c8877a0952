/*
 * Click listener that starts a chat order on the activity when the bean has no URL, or otherwise
 * opens that URL through jump2NextPage.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.jump2NextPage

class WorkWxClickListener(
    private val activity: ZWPlateActivity,
    private val workbean: WorkWxBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A null URL and an empty URL are handled the same way.
        if (workbean.url == null || workbean.url?.length == 0) {
            activity.startCreateChatOrder()
        } else {
            activity.jump2NextPage(workbean.url)
        }
    }
}

/** The Ziwei screen's master-entry click, as ZWPlateWorkBeanAction names it. */
typealias ZWPlateWorkBeanClickListener = WorkWxClickListener

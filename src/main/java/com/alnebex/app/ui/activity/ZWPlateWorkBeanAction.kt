/*
 * Applies a WorkWxBean to the plate screen. mTvRsjjLayout shows btn_name when it is non-empty and
 * a fixed label when it is null or empty. Each invoke also gives mTvJpChat a new click listener
 * built from the same bean.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

internal class ZWPlateWorkBeanAction(private val activity: ZWPlateActivity) : (WorkWxBean) -> Unit {
    override fun invoke(workbean: WorkWxBean) {
        activity.findViewById<MyTextView>(R.id.mTvRsjjLayout).text = if (!TextUtils.isEmpty(workbean.btn_name))
            workbean.btn_name
        else
            "\u5927\u5e08\u89e3\u8bfb"
        activity.findViewById<MyImageView>(R.id.mTvJpChat).setOnClickListener(ZWPlateWorkBeanClickListener(activity, workbean))
    }
}

/*
 * Fills two title views and the mTvAsk button label from a WorkWxBean. Each one falls back to a
 * fixed Chinese default when the bean's field is empty, and the button is then wired to
 * AskClickAction.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.widget.TextView
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

internal class WorkWxAction(val activity: NewYunShiReportActivity) : (WorkWxBean) -> Unit {
    override fun invoke(workbean: WorkWxBean) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default.
        activity.findViewById<TextView>(com.alnebex.app.R.id.tvTitle1).text =
            if (!TextUtils.isEmpty(workbean.title1)) workbean.title1 else "跟专业的资深命理师"
        activity.findViewById<MyTextView>(com.alnebex.app.R.id.tvTitle2).text =
            if (!TextUtils.isEmpty(workbean.title2)) workbean.title2 else "聊聊财富增长机会、感情发展节点"
        activity.findViewById<MyTextView>(com.alnebex.app.R.id.mTvAsk).text =
            if (!TextUtils.isEmpty(workbean.btn_name)) workbean.btn_name else "联系老师"
        // The click block is set again on each invocation, and this action is passed in so
        // AskClickAction can reach the activity.
        activity.findViewById<MyTextView>(com.alnebex.app.R.id.mTvAsk).singleClickListener(block = AskClickAction(this))
    }
}

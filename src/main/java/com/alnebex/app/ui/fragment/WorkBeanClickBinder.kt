/*
 * Binds a WorkWxBean to the fragment's bottom chat views: it sets the button label and attaches a
 * single-click WorkChatClick that carries the same bean.
 */
package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

internal class WorkBeanClickBinder(private val fragment: EightCharItemFragment) :
    Function1<WorkWxBean, Unit> {
    override fun invoke(workbean: WorkWxBean) {
        // A null or empty btn_name falls back to the default label 大师解读.
        fragment.requireView().findViewById<MyTextView>(R.id.mTvBottomChat).text =
            if (TextUtils.isEmpty(workbean.btn_name)) "大师解读" else workbean.btn_name
        fragment.requireView().findViewById<MyTextView>(R.id.mTvStartChatMaster)
            .singleClickListener(block = WorkChatClick(fragment, workbean))
    }
}

/*
 * Fills tvTitle1 and mTvAsk from a WorkWxBean, using title1 and btn_name when they are non-empty
 * and fixed fallback texts otherwise. The mTvAsk view then gets a single-click listener. That
 * listener builds a new WorkWxClickListener for this bean on every click and passes the clicked
 * view to it.
 */
package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

class WorkWxItemListener(val fragment: EaseUIChatFragment) : Function1<WorkWxBean, Unit> {
   override fun invoke(workbean: WorkWxBean) {
      (fragment.requireView().findViewById(R.id.tvTitle1) as TextView).text =
         if (!TextUtils.isEmpty(workbean.title1)) workbean.title1 else "您可以添加我们服务顾问，帮您推荐更符合的老师"
      (fragment.requireView().findViewById(R.id.mTvAsk) as MyTextView).text =
         if (!TextUtils.isEmpty(workbean.btn_name)) workbean.btn_name else "添加服务顾问"
      (fragment.requireView().findViewById(R.id.mTvAsk) as MyTextView).singleClickListener { WorkWxClickListener(this, workbean)(it) }
   }
}

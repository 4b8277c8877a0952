/*
 * On click, opens the bean's url through the fragment activity's jump2NextPage. A null or empty
 * url makes the click do nothing.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.ext.jump2NextPage

class WorkWxClickListener(
   private val owner: WorkWxItemListener,
   private val workbean: WorkWxBean
) : Function1<View, Unit> {
   override fun invoke(view: View) {
      if (!workbean.url.isNullOrEmpty()) {
         owner.fragment.mActivity.jump2NextPage(workbean.url)
      }
   }
}

/*
 * Hides the mLlRwList panel, then passes the menu's url to jumptoWebview. A null menu passes a
 * null url, and any exception is swallowed.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyLinearLayout

class SettingMenuClickListener(
   private val menu: Menu?,
   val fragment: EaseUIChatFragment,
   private val lists: MutableList<Any?>
) : Function1<View, Unit> {
   override fun invoke(view: View) {
      (fragment.requireView().findViewById(R.id.mLlRwList) as MyLinearLayout).gone()
      try {
         fragment.jumptoWebview(menu?.url)
      } catch (e: Exception) {
      }
   }
}

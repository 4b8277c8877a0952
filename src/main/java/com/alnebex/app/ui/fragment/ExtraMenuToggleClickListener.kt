/*
 * Toggles the mLlRwList panel inside the chat fragment's view on each click. Every view is looked
 * up again through requireView(), which throws if the fragment has no view, so the listener must
 * only fire while that view exists. Before the list is opened, a visible mllwebc container is
 * emptied and hidden, so the list never opens next to it. When the list is hidden and
 * isInitSeeting is false, the click does nothing.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout

class ExtraMenuToggleClickListener(private val owner: ChatUiModelObserver) : Function1<View, Unit> {
   override fun invoke(view: View) {
      // A shown list is hidden. Otherwise the list opens only when
      // isInitSeeting() returns true.
      if ((owner.chatFragment.requireView().findViewById(R.id.mLlRwList) as MyLinearLayout).getVisibility() == View.VISIBLE) {
         (owner.chatFragment.requireView().findViewById(R.id.mLlRwList) as MyLinearLayout).gone()
      } else if (owner.chatFragment.isInitSeeting) {
         if ((owner.chatFragment.requireView().findViewById(R.id.mllwebc) as LinearLayout).getVisibility() == View.VISIBLE) {
            (owner.chatFragment.requireView().findViewById(R.id.mllwebc) as LinearLayout).removeAllViews()
            (owner.chatFragment.requireView().findViewById(R.id.mllwebc) as LinearLayout).gone()
         }
         (owner.chatFragment.requireView().findViewById(R.id.mLlRwList) as MyLinearLayout).visible()
      }
   }
}

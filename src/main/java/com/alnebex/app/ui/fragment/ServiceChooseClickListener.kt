/*
 * Fills and shows the fragment's service-choose dialog from a MasterDetailsBean. It then installs
 * a ServiceChooseCallback that sends the user's choice back to the fragment. Each step checks the
 * dialog again, so a null dialog makes the listener do nothing.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.MasterDetailsBean

class ServiceChooseClickListener(
   val fragment: EaseUIChatFragment
) : Function1<MasterDetailsBean?, Unit> {
   override fun invoke(masterDetailsBean: MasterDetailsBean?) {
      if (fragment.masterServiceChooseDialog != null) {
         fragment.masterServiceChooseDialog!!.show()
      }
      if (fragment.masterServiceChooseDialog != null) {
         // A null bean or null list throws here, after the dialog has already been shown.
         fragment.masterServiceChooseDialog!!.setData(
            masterDetailsBean?.list!!
         )
      }
      if (masterDetailsBean?.zdyService != null && !masterDetailsBean.zdyService!!.isEmpty()) {
         if (fragment.masterServiceChooseDialog != null) {
            fragment.masterServiceChooseDialog!!.setZdyData(
               masterDetailsBean?.zdyService!!
            )
         }
      }
      if (fragment.masterServiceChooseDialog != null) {
         fragment.masterServiceChooseDialog!!.setPayCallback(ServiceChooseCallback(this))
      }
   }
}

/*
 * Routes the service dialog's choice back to the fragment: a true type calls sendService, and
 * false passes the chosen item to sendPay.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.MasterServiceItemBean

class ServiceChooseCallback(
   private val owner: ServiceChooseClickListener
) : Function2<Boolean?, MasterServiceItemBean?, Unit> {
   override fun invoke(type: Boolean?, serviceBean: MasterServiceItemBean?) {
      // A null type throws here, before any send happens and before the dialog is dismissed.
      if (type!!) {
         owner.fragment.sendService()
      } else {
         owner.fragment.sendPay(serviceBean)
      }
      if (owner.fragment.masterServiceChooseDialog != null) {
         owner.fragment.masterServiceChooseDialog!!.dismiss()
      }
   }
}

/*
 * Pays for a service picked in the master-service dialog, then closes that dialog.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.MasterServiceItemBean

class ShowMasterServierPay(val showMasterServier: ShowMasterServier) :
    (MasterServiceItemBean?) -> kotlin.Unit {
    override fun invoke(bean: MasterServiceItemBean?) {
        // A null bean yields the ID string "null" and a null price.
        showMasterServier.fragment.startOntoOnePay(bean?.DPID.toString(),bean?.price)
        showMasterServier.fragment.masterServiceDialog?.dismiss()
    }
}

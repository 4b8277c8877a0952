/*
 * Opens the fragment's master-service dialog with the bean's list, locks or unlocks item clicks by
 * role, and routes payment through ShowMasterServierPay.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.ext.IS_MASTER

class ShowMasterServier(val fragment: EaseUIChatFragment) :
    (MasterDetailsBean?) -> kotlin.Unit {
    override fun invoke(bean: MasterDetailsBean?) {
        fragment.masterServiceDialog?.show()
        // Both bean and its list must be non-null here, or this line throws.
        fragment.masterServiceDialog?.setData(bean?.list!!)
        if (fragment.IS_MASTER) {
            fragment.masterServiceDialog?.setProhibitClicking()
        } else {
            fragment.masterServiceDialog?.setAllowClicking()
        }
        fragment.masterServiceDialog?.setPayCallback(ShowMasterServierPay(this))
    }
}

/*
 * Shows the alert words of the activity's mMagicPlateBean through the showAlertMsg extension each
 * time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg

class AlertMessageAction(private val activity: MingLiMagicPlateActivity) : () -> Unit {

    override fun invoke() {
        activity.showAlertMsg(activity.mMagicPlateBean?.alertWords)
    }

}

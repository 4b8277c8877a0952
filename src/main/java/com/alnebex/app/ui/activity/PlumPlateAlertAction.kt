/*
 * Shows the activity's plate alert words through showAlertMsg whenever this action is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg

class PlumPlateAlertAction(private val activity: PlumPlateActivity):()->Unit {
    override fun invoke() {
        showAlertMsg(activity.mMHPlateBean?.alertWords, activity)
    }

}

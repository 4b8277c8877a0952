/*
 * Invoking it shows the loaded plate bean's alert words, or null, as an alert.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg

internal class AlertWordsAction(private val activity: LRenPlateActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showAlertMsg(activity.mLRPlateBean?.alertWords)
    }
}

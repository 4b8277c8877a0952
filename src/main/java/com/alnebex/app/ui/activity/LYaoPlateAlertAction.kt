/*
 * When invoked, shows the loaded plate bean's alert words through the activity's alert-message
 * helper, passing null when no bean is loaded.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg

internal class LYaoPlateAlertAction(private val observer: LYaoPlateUiObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.showAlertMsg(observer.activity.mLYPlateBean?.alertWords)
    }

}

/*
 * Zero-argument callback that shows the alert words stored on the activity held by the given
 * NewJKJPlateUiObserver.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg
import kotlin.jvm.internal.Lambda

internal class NewJKJPlateAlertAction(
    private val outer: NewJKJPlateUiObserver
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Passes null alertWords when mJKJPlateBean is null.
        outer.activity.showAlertMsg(outer.activity.mJKJPlateBean?.alertWords)
    }

}

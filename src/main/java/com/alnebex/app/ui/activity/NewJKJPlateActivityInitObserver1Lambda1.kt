package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg
import kotlin.jvm.internal.Lambda

internal class NewJKJPlateActivityInitObserver1Lambda1(
    private val outer: NewJKJPlateActivityInitObserver1
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Passes null alertWords when mJKJPlateBean is null.
        showAlertMsg(outer.activity, outer.activity.mJKJPlateBean?.alertWords)
    }

}

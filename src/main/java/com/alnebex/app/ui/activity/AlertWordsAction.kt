package com.alnebex.app.ui.activity

import com.alnebex.app.ext.showAlertMsg

class AlertWordsAction(private val observer: PlateObserver) : Function0<Unit> {
    override fun invoke() {
        // alertWords is null whenever mLRPlateBean is null.
        observer.activity.showAlertMsg(observer.activity.mLRPlateBean?.alertWords)
    }
}

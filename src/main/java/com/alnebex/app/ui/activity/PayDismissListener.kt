/*
 * Reacts to the pay dialog closing. If a Q&A payment bean is still set, the activity leaves
 * master-say mode.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.PayDialog

/**
 * 支付框关闭监听
 */
class PayDismissListener internal constructor(private val observer: LiveRoomActivityObserver) :
    PayDialog.OnDialogDismissListener {
    override fun dialogDismiss() {
        if (observer.liveRoomActivity.mCreateQAPayBean != null) {
            observer.liveRoomActivity.exitMasterSay()
        }
    }
}

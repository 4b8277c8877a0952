package com.alnebex.app.ui.activity

internal class ShareDialogStatusRunnable(private val status: Int?) : Runnable {
    /**
     * Running this has no effect for any status, including null.
     */
    override fun run() {
    }
}

/*
 * Runnable that, when run, checks whether the given status is non-null and non-zero.
 */
package com.alnebex.app.ui.activity

/**
 *
 * 描述：分享runnable
 */
internal class ShareDialogStatusRunnable(private val status: Int?) : Runnable {
    override fun run() {
        if (status != 0 && status != null) {

        }
    }
}

/*
 * A Runnable that takes a nullable share status and branches on the values 0, 1 and 2 when run.
 */
package com.alnebex.app.ui.activity

class ShareDialogStatusTask(private val status: Int?) :
    Runnable {
    override fun run() {
        when (status) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
        }
    }
}

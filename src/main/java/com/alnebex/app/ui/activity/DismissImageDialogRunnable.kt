/*
 * Runnable that dismisses the image dialog it holds when run.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.ImageDialog

internal class DismissImageDialogRunnable(private val imageDialog: ImageDialog) : Runnable {
    override fun run() {
        imageDialog.dismiss()
    }
}

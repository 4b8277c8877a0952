/*
 * Returns a new YueBuzuDialog on each call, never a shared one.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.YueBuzuDialog

object YueBuzuDialogProvider : Function0<YueBuzuDialog> {
    override fun invoke(): YueBuzuDialog {
        return YueBuzuDialog()
    }
}

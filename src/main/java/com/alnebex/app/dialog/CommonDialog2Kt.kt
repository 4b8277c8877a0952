package com.alnebex.app.dialog

/**
 * Flags passed to CommonDialog2's click callback.
 */
const val DIALOG_ENTER_2 = 0
const val DIALOG_CANCEL_2 = 1
const val DIALOG_DISMISS_2 = 2

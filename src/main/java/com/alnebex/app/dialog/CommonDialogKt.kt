package com.alnebex.app.dialog

/**
 * Flags passed to CommonDialog's setOnClick callback.
 */
const val DIALOG_ENTER = 0
const val DIALOG_CANCEL = 1
const val DIALOG_DISMISS = 2

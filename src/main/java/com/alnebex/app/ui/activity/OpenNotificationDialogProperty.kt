/*
 * Gives callers a settable reference to MainActivity's openNotificationDialog property.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.OpenNotificationDialog
import kotlin.reflect.KMutableProperty0

internal val MainActivity.openNotificationDialogProperty: KMutableProperty0<OpenNotificationDialog>
    get() = this::openNotificationDialog

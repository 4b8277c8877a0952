/*
 * Exposes MainActivity's openNotificationDialog as a mutable property reference bound to one
 * activity, with get and set passing through to that activity's field.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.OpenNotificationDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class ShowNotificationDialogProperty(activity: MainActivity) :
    MutablePropertyReference0Impl(
        activity,
        MainActivity::class.java,
        "openNotificationDialog",
        "getOpenNotificationDialog()Lcom/alnebex/app/dialog/OpenNotificationDialog;",
        0
    ) {
    override fun get() = (receiver as MainActivity).openNotificationDialog

    /**
     * set needs a non-null OpenNotificationDialog, because the cast throws on null or a mismatched
     * type.
     */
    override fun set(value: Any?) {
        (receiver as MainActivity).openNotificationDialog = value as OpenNotificationDialog
    }
}

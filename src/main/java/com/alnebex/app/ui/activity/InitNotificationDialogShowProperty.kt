/*
 * Exposes MainActivity's openNotificationDialog as a mutable property reference bound to a single
 * activity instance, so reads and writes go to that activity's field.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.OpenNotificationDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class InitNotificationDialogShowProperty(activity: MainActivity) :
    MutablePropertyReference0Impl(
        activity,
        MainActivity::class.java,
        "openNotificationDialog",
        "getOpenNotificationDialog()Lcom/alnebex/app/dialog/OpenNotificationDialog;",
        0
    ) {
    override fun get() = (receiver as MainActivity).openNotificationDialog

    /**
     * The cast requires a non-null OpenNotificationDialog; null or any other type throws here.
     */
    override fun set(value: Any?) {
        (receiver as MainActivity).openNotificationDialog = value as OpenNotificationDialog
    }
}

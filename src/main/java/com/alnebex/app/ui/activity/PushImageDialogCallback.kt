/*
 * Click handler for a push notification's image dialog: it ignores the string argument, opens the
 * page given by the notification's id and page type, then dismisses the dialog.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.entity.NewNotificationBean
import com.alnebex.app.ext.jumpNextPage
import kotlin.jvm.internal.Ref

internal class PushImageDialogCallback(
    private val cont: Activity,
    private val notification: Ref.ObjectRef<Any?>,
    private val imageDialog: ImageDialog
) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        cont.jumpNextPage(
            (notification.element as NewNotificationBean).idSTR.toString(),
            (notification.element as NewNotificationBean).pagetype.toString()
        )
        imageDialog.dismiss()
    }
}

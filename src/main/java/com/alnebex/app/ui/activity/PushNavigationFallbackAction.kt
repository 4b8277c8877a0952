/*
 * Same navigation as PushNavigationAction: when invoked, it casts the shared ref to
 * NewNotificationBean and opens the page for its id and page type.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import com.alnebex.app.entity.NewNotificationBean
import com.alnebex.app.ext.jumpNextPage
import kotlin.jvm.internal.Ref

internal class PushNavigationFallbackAction(
    private val cont: Activity,
    private val notification: Ref.ObjectRef<Any?>
) : Function0<Unit> {
    override fun invoke() {
        cont.jumpNextPage(
            (notification.element as NewNotificationBean).idSTR.toString(),
            (notification.element as NewNotificationBean).pagetype.toString()
        )
    }
}

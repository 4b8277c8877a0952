/*
 * Creates a new Handler bound to the calling thread's Looper on each call.
 */
package com.alnebex.app.ui.activity

import android.os.Handler

internal object PortraitHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler()
}

/*
 * Returns a new Handler, tied to the calling thread's Looper, per call.
 */
package com.alnebex.app.ui.activity

import android.os.Handler

object HandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler()
}

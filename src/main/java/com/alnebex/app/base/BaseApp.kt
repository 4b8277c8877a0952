package com.alnebex.app.base

import android.app.Application

open class BaseApp : Application() {

    /**
     * A request result posted to live data: RESULT carries the value, ERROR the message; type tells
     * the requests apart.
     */
    sealed class GuiItem {
        class RESULT(val type: Any?, val any: Any?) : GuiItem()
        class ERROR(val type: Any?, val msg: String?) : GuiItem()
    }
}

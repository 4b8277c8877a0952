/*
 * Supplies a freshly constructed LrBottomTitleAdapter on every call to invoke.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.LrBottomTitleAdapter

/**
 * 底部标题选择
 */
object BottomTitleAdapterProvider : Function0<LrBottomTitleAdapter?> {
    override fun invoke(): LrBottomTitleAdapter {
        return LrBottomTitleAdapter()
    }
}

/*
 * Acts as a Function0 factory that returns a new YiXingHuanDouTitleAdapter on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.plate.YiXingHuanDouTitleAdapter

internal object YiXingHuanDouTitleAdapterProvider : Function0<YiXingHuanDouTitleAdapter> {
    override fun invoke(): YiXingHuanDouTitleAdapter {
        return YiXingHuanDouTitleAdapter()
    }
}

/*
 * Click function that only shows a toast asking the user to 排盘 before viewing.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal object ArrangeFirstViewClick : (View) -> Unit {
    override fun invoke(view: View) {
        ToastUtils.showShort("请先排盘后查看")
    }
}

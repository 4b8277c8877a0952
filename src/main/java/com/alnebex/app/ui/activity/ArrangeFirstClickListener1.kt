/*
 * Click listener that only shows a short toast asking the user to 排盘 first.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal object ArrangeFirstClickListener1 : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.showShort("请先排盘")
    }
}

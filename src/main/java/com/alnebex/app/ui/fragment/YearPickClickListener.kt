/*
 * Shared stateless listener whose empty onClick consumes taps with no effect.
 */
package com.alnebex.app.ui.fragment

import android.view.View

internal object YearPickClickListener: View.OnClickListener {
    override fun onClick(view: View?) {
        //捕获年按钮点击事件，屏蔽
    }
}

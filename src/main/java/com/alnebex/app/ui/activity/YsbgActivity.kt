/*
 * Shows the 运势报告 title over the shared plate-menu layout; onCreateV does nothing more.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity

/**
 * 排盘菜单"报告"打开的页面，收到 pdid、sex、sizhu、name。
 */
class YsbgActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_plate_menu_page

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("运势报告")
    }
}

/*
 * Reuses the shared plate-menu page layout; its only setup is the 大运设置 title, and it loads no
 * data.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity

/**
 * 排盘菜单"大运"打开的页面。
 */
class BigLuckSetActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_plate_menu_page

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("大运设置")
    }
}

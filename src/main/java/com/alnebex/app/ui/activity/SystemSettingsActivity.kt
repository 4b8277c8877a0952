/*
 * Uses the same plate-menu page layout as the display settings page and changes only the title.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity

/**
 * 排盘菜单"系统设置"打开的页面。
 */
class SystemSettingsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_plate_menu_page

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("系统设置")
    }
}

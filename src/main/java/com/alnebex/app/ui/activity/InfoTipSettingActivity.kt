/*
 * Shows the plate menu page layout under the title 信息提示, without reading any of the intent's
 * extras.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity

/**
 * 排盘菜单"skr"打开的页面，收到 bean_data（当前盘的 JSON）。
 */
class InfoTipSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_plate_menu_page

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("信息提示")
    }
}

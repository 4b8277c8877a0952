/*
 * Shows the completion prompt and QR code image carried in the BEAN extra; with no bean, both
 * receive null.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.ImageView
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.ext.loadNormalWithoutPlaceholder
import com.alnebex.app.view.MyTextView

/**
 * story：大师入驻第 4 步：等待审核，显示提示和客服二维码。
 */
class MasterComeIn4Activity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_master_come_in4

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("等待入驻")
        // Nothing is requested here; the page shows only what earlier steps passed along.
        val bean = intent.getParcelableExtra<MasterComeInBean>("BEAN")
        findViewById<MyTextView>(R.id.mTvCompletePrompt).text = bean?.CompletePrompt
        findViewById<ImageView>(R.id.mIvQrcode).loadNormalWithoutPlaceholder(bean?.Qrcode)
    }
}

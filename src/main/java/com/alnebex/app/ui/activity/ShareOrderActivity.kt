/*
 * Lets the user write a share post for an order. The submit button sends the trimmed text with the
 * order id through MineViewModel, and the page closes once the view model reports success.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：订单晒单（订单详情"我要晒单"）。TransBean.aValue 是订单 doid。
 */
class ShareOrderActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_share_order

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我要晒单")
        // Without the extra, doid is an empty string, and it is still sent with the content.
        val doid = (intent.getSerializableExtra("data") as TransBean?)?.aValue ?: ""
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
            // Trimming comes first, so text made only of spaces is refused with a toast instead of
            // sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入晒单内容")
                return@singleClickListener
            }
            vm?.shareOrder(hashMapOf("doid" to doid, "content" to content))
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Other updates on the same live data are ignored. The page stays open until a true
            // flag arrives.
            if (it?.shareOrderPublishSuccess == true) {
                ToastUtils.showShort("晒单成功")
                finish()
            }
        })
    }
}

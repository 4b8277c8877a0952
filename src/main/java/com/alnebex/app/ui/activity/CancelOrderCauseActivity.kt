/*
 * Collects a refund reason and submits it as an after-sale request through
 * MineViewModel.postOrderAftersale. The page closes once the response passes the code-200 check.
 * The order and message ids come from the DOID and MSG_ID extras, while FROM is not read here.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：取消订单、退款回余额，填写原因后提交售后申请。extras：DOID 订单，MSG_ID 相关消息，FROM 来源。
 */
class CancelOrderCauseActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_cancel_order_cause

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("退款原因")
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            val reason = findViewById<MyEditText>(R.id.mEtReason).text.toString().trim()
            // The reason is trimmed first, so input made only of spaces counts as empty and blocks
            // submission.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请输入原因")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            // A missing DOID or MSG_ID extra is sent as an empty string rather than left out of
            // the map.
            map["doid"] = intent.getStringExtra("DOID") ?: ""
            map["act"] = "0"
            map["type"] = "1"
            map["msgid"] = intent.getStringExtra("MSG_ID") ?: ""
            map["reason"] = reason
            vm?.postOrderAftersale(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Only a response that passes code200 shows the toast and closes the page; any other
            // code leaves the typed reason in place.
            it?.postOrderAftersaleStatus?.let { bean ->
                if (bean.code200()) {
                    ToastUtils.showShort("提交成功")
                    finish()
                }
            }
        })
    }
}

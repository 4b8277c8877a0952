/*
 * Displays the coupons passed in TransBean.coupListValue through CouponListController and hands
 * the picked one back. No view model is created. The controller's block sets resultCode 1099 and
 * finishes.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CouponListController
import com.alnebex.app.view.MyEpoxyRecyclerView

/**
 * story：选择优惠券。列出 TransBean.coupListValue 里的券，点一张可用的券就以
 * resultCode 1099 把这张 CouponItemBean 放在 "data" 里返回（调用方的 requestCode 是 1098）。
 */
class CheckUserCouponActivity : BaseVmActivity<BaseViewModel>() {

    private val controller by lazy {
        CouponListController()
    }

    override fun createVm(): BaseViewModel? = null

    override fun getLayoutId(): Int = R.layout.activity_check_user_coupon

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择优惠券")
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setBlock {
            setResult(1099, Intent().putExtra("data", it))
            finish()
        }
        // A missing extra or coupon list reaches setData as null; otherwise the list is copied
        // into a new MutableList.
        val transBean = intent.getSerializableExtra("data") as TransBean?
        controller.setData(transBean?.coupListValue?.toMutableList())
    }
}

/*
 * Shows a full-screen, centred coupon picker with a list of CouponItemBean rows from
 * NewCouponListController, a price line and a confirm button. Callers get it through getInstance,
 * fill rows with setData and the preselected row with setCheckedDetail, then call show or
 * show(width, height). The first show runs onCreate, which wires the views. Tapping a row goes
 * through the controller's block into checkCouponItem, which stores temCoupon, marks the row by
 * its sbmid, rewrites the price and calls callback at once. The confirm button calls callback
 * again with the stored row.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.epoxy.controller.NewCouponListController
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout

/**
 * Built only through getInstance, which fixes the theme to R.style.custom_dialog3.
 */
open class CenterCouponItemDialog private constructor(
    context: Context,
    themeResId: Int
): AlertDialog(context, themeResId) {
    companion object {
        fun getInstance(context: Context): CenterCouponItemDialog {
            return CenterCouponItemDialog(context, R.style.custom_dialog3)
        }
    }

    private var rc_coupon: MyEpoxyRecyclerView?= null

    private var mTvPrice: TextView? = null
    private var mTvSure: TextView? = null
    /**
     * Created on first use, so setData and setCheckedDetail can reach it before onCreate binds it
     * to rc_coupon.
     */
    private val couponController: NewCouponListController by lazy {
        NewCouponListController()
    }

    /**
     * Last row tapped. While it is null, the confirm button does nothing.
     */
    private var temCoupon : CouponItemBean? = null

    internal var callback: ((bean: CouponItemBean)->Unit) ?=null

    private var couponCallback: ((Boolean,List<CouponItemBean>) -> Unit)? = null
    private var dismissListener: OnDialogDismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_choose_coupon_item)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The size is set both through setLayout and by writing the attributes back, so the
        // transparent window covers the whole screen.
        val lp = window?.run {
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            attributes
        }
        lp?.width = LayoutParams.MATCH_PARENT
        lp?.height = LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView(){
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        mTvPrice = findViewById(R.id.mTvPrice)
        rc_coupon = findViewById(R.id.rc_coupon)
        mTvSure = findViewById(R.id.mTvSure)
        rc_coupon?.setControllerAndBuildModels(couponController)
        couponController.setBlock { coupon ->
            checkCouponItem(coupon)
        }
        mTvSure?.singleClickListener {
            temCoupon?.let { it1 -> callback?.invoke(it1) }
        }
    }

    private fun checkCouponItem(item: CouponItemBean) {
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.visible()
        temCoupon = item
        // Example: a row with type_money 20 shows "已优惠¥20", which replaces any "¥…" amount written
        // by show(width, height).
        mTvPrice?.text = "已优惠¥${item.type_money}"
        item.sbmid?.let { couponController.setSbMid(it) }
        // The callback fires on every row tap, before and regardless of the confirm button.
        temCoupon?.let { callback?.invoke(it) }
    }


    fun setCallback(block: ((bean: CouponItemBean) -> Unit)? = null){
        callback = block
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // The listener runs only if super.dismiss() returns without throwing. Taps on the
            // cancel view and touches outside also end here.
            dismissListener?.dialogDismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    fun setData(couponList: List<CouponItemBean>) {
        couponController.setData(couponList.toMutableList())
    }

    /**
     * The paying screen's coupon kind (ExaminationActivity: "SC"). No coupon row field carries such
     * a code (fun_type is 1 or 2), so the list is not filtered by it.
     */
    internal var couponType: String? = null
    /**
     * Amount written by show(width, height). When it is null, the price text is left as it is.
     */
    private var payMoney: String? = null

    fun setCouponType(type: String) {
        couponType = type
    }

    /**
     * Marks the order's current coupon as the checked row.
     */
    fun setCheckedDetail(detail: CouponItemBean?) {
        detail?.sbmid?.let { couponController.setSbMid(it) }
    }

    fun setPayMoney(money: String?) {
        payMoney = money
    }

    /**
     * Shows the dialog at width x height px with the price to pay in mTvPrice.
     */
    fun show(width: Int, height: Int) {
        // show() must come first: the first call runs onCreate, so the setLayout below overrides
        // the MATCH_PARENT size from onCreate, and mTvPrice exists when the price is written.
        show()
        window?.setLayout(width, height)
        payMoney?.let { mTvPrice?.text = "¥$it" }
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }
}

/*
 * Shows a course gift pack page and takes payment for it. On data fetch it asks the course view
 * model for background pictures, and the buy button asks it to create an order; both replies come
 * back through the same live data in initObserver. An order reply opens the pay dialog. The
 * dialog's callback then pays either from the balance through MineViewModel or through a channel
 * request to MasterViewModel, whose result is handed back to the dialog. Balance success and
 * PaySuccess events from EventBus both end in paySuccess, which needs the EventBus registration
 * made in onCreateV and removed in onDestroy.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterCoursePayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCoursePackageBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE_FLOAT
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_gift_packs.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftPacksActivity : BaseVmActivity<CourseViewModel>() {
    override fun fetchData() {
        super.fetchData()
        getPicData()
    }

    private fun getPicData() {
        val params = HashMap<String, String?>()
        // The map is always empty; the pictures come back as coursePackagBg in the initObserver
        // observer.
        vm?.getPackageBg(params as Map<String, String>)
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    private val payDialog: CenterCoursePayDialog by lazy {
        CenterCoursePayDialog.getInstance(this)
    }

    //优惠券弹框
    private val couponDialog: CenterCouponItemDialog by lazy {
        CenterCouponItemDialog.getInstance(this)
    }

    /**
     * Null means no coupon. Once a coupon is picked, its sbmid is added to both the balance and
     * the channel payment requests, and it stays set for later attempts.
     */
    private var checkCoupon: CouponItemBean? = null

    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }

    private val masterViewModel: MasterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Holds the order from the last createCoursePackageOrder reply. It is null until then, and
     * getPayMsg is skipped while it is null.
     */
    private var mCourseOrderBean: CreateCoursePackageBean?= null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("课程大礼包")

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // When the pay dialog asks for a coupon, the coupon dialog is filled with the list it
        // passes. Choosing one closes that dialog, records the choice, shows it in the pay dialog
        // and sets the price again from the order amount.
        payDialog?.setCheckCouponCallback { _, couponList ->
            couponDialog?.setCallback {
                couponDialog?.dismiss()
                checkCoupon=it
                payDialog?.setCouponShow(it!!)
                val price = mCourseOrderBean?.amount.toString()
                payDialog?.setPrice(price)
            }
            couponDialog?.setData(couponList)
            couponDialog?.show()
        }
        payDialog?.setCallback {

            // The pay dialog decides the route. Balance payment sends the order id as doid, and
            // any other choice builds a channel request in getPayMsg.
            if (payDialog?.payByBalance() == true) {
                val params = HashMap<String, String?>()
                params["doid"] = mCourseOrderBean?.orderID.toString()

                if (checkCoupon != null) {
                    params["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(params as Map<String, String>)
            } else {
                mCourseOrderBean?.let {
                    getPayMsg(it)
                }
            }
        }

        //获取到支付结果
        masterViewModel.liveData.observe(this, Observer { info ->
            info?.let {
                // Replies without payResultDataVo are ignored. If the dialog's pay throws, the
                // user sees a payment failure message instead of a crash.
                it.payResultDataVo?.let { payResultDataVo ->
                    hideLoading2()
                    try {
                        payDialog?.pay(payResultDataVo)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        })

        mineViewModel.liveData.observe(this, Observer { info ->
            info?.paySuccessBean?.let {
                hideLoading2()
                // A false result only hides the loading. A true result is labelled as a balance
                // payment and calls paySuccess directly, taking the same path as an EventBus
                // event.
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform="YE"  //余额支付
                    paySuccess(paySuccess)
                }
            }
        })

        // Each click sends a new order request, and its reply reopens the pay dialog.
        mLlGoBay.singleClickListener {
            createCoursePackageOrder()
        }
    }

    private fun getPayMsg(bean: CreateCoursePackageBean) {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = (bean.orderID ?: "")
            // The price is sent in hundredths, e.g. "12.50" × 100 gives "1250.00". A price that is
            // not a number throws, and the catch below shows a payment failure message, so no pay
            // request is sent.
            val balance = BigDecimal(payDialog?.getFormerPayPrice().toString()?:"0")
            params["amount"] =
                balance.multiply(
                    BigDecimal.valueOf(100)
                ).toString()
            // An empty channel is sent when the dialog returns none.
            params["channel"] = payDialog?.getChannel() ?: ""

            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    private fun createCoursePackageOrder() {
        val params = HashMap<String, String>()
        vm?.createCoursePackageOrder(params)
    }

    override fun initObserver() {
        super.initObserver()
        // One observer handles both reply kinds, and a reply may carry an order, a background, or
        // both.
        vm?.liveData?.observe(this, Observer { info ->
            info?.let {
                it.createCoursePackageBean?.let{
                    mCourseOrderBean = it
                    setG_BALANCE_FLOAT(mCourseOrderBean?.balance?.toFloat()!!)
                    val orderPrice = mCourseOrderBean?.amount.toString()
                    payDialog?.show()
                    // The coupon area is shown only for a non-empty list, and the price is set
                    // after the dialog is shown.
                    if(it.CouponList != null && !it.CouponList.isNullOrEmpty()) {
                        val list: List<CouponItemBean> = it.CouponList ?: ArrayList()
                        payDialog?.showCouponLayout(list)
                    }
                    payDialog?.setPrice(orderPrice)
                }
                it.coursePackagBg?.let {
                    if (it.pic.isNotEmpty()) {
                        // Each URL is appended in order as a new image. Nothing is removed first,
                        // so a repeated reply adds the pictures again.
                        for (item in it.pic) {
                            ll_pic.addView(createImageView(item))
                        }
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        try {
            // Any exception from the re-login is ignored so the success flow still runs.
            loginEMCRealtime(getG_UID(this), "支付成功登录")
        } catch (e: Exception) {
        }
        // Returns early when the activity is no longer alive, so no message or finish is tried on
        // a dead screen.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }

        // The pay dialog is dismissed and the page is closed only after the message callback runs.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            this.finish()
        }
    }

    /**
     * Builds one full-width image view for a background picture URL.
     */
    private fun createImageView(url: String): ImageView {
        val imageView = ImageView(this)
                // FIT_XY stretches the picture to the full-width, wrap-height box.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.loadNormal(url)
        return imageView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_packs

    }
}

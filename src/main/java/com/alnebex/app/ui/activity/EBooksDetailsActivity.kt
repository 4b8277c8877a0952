/*
 * Shows one e-book's details and controls access to reading it through a purchase flow. fetchData
 * takes the book id from the intent's TransBean and asks BookViewModel for details. That view
 * model's live data fills the screen and, after a read tap on a non-free book, delivers an order
 * whose payWay selects direct reading, the credit panel or the money payment dialog. Money
 * payments go to MineViewModel for balance payment or to MasterViewModel for a payment request
 * that PayDialog then carries out. The success paths that reach their final step reload the
 * details and open EBooksScanActivity with the same TransBean.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.EBookImgAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookInfoBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_e_book_details.*
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 电子书籍详情
 */
class EBooksDetailsActivity : BaseVmActivity<BookViewModel>() {
    /**
     * Holds the book id in aValue and is forwarded unchanged to every EBooksScanActivity launch.
     */
    private var mTransBean: TransBean? = null
    /**
     * Last loaded details; the read button checks its isFree flag, so it stays null until the
     * first details response arrives.
     */
    private var mBookDetailsBean: BookDetailsBean? = null
    /**
     * Coupon picked on the coupon screen; when set, its sbmid is added to both balance and channel
     * payment requests.
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * 支付弹框
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    /**
     * Kept separate from the screen's BookViewModel; it carries only the balance payment result,
     * observed in onCreateV.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    override fun onResume() {
        super.onResume()
        // paySuccess ignores events unless this sign is still set, so it is rewritten on every
        // resume in case another page changed it.
        appInstance()?.payPageSign = "PAY_ASK"
        // 支付渠道
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    /**
     * Registers this screen with EventBus so the paySuccess subscriber receives PaySuccess events.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_book_details
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mMainLayout)

        // The extra must be a TransBean; an empty aValue leads to an error message and finish.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }

        // The details response is handled in initObserver, which then hides the loading view shown
        // above.
        getEBookDetails()
    }

    private val picAdapter by lazy {
        EBookImgAdapter(
            this@EBooksDetailsActivity
        )
    }

    private fun getEBookDetails() {
        // The "nid" parameter comes from the TransBean's aValue, the same id later used to create
        // the order.
        vm?.getBookDetails(HashMap<String, String>().apply {
            put("nid", mTransBean?.aValue.toString())
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        toolbarLine?.gone()

        mPicList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPicList.adapter = picAdapter

        // Only an isFree of exactly "1" opens the reader directly. Any other value, including null
        // details, requests an order, and the order's payWay decides what follows.
        mTvStartRead.singleClickListener {
            // 可以阅读了
            if (TextUtils.equals("1", mBookDetailsBean?.info?.isFree)) {
                ActivityUtils.startActivity(Intent(
                    this@EBooksDetailsActivity,
                    EBooksScanActivity::class.java
                ).apply {
                    putExtra("data", mTransBean)
                })
            } else {
                // 需要进行付费
                createCaseOrder()
            }
        }

        // 隐藏付费框
        mIvClose4.singleClickListener {
            mFlPayDialog.gone()
        }
        // Confirms a credit purchase from the panel. With needCredit "30" and credit "20", 30.0 >
        // 20.0, so the recharge screen opens and no order is placed.
        mTvSubmit4?.singleClickListener {
            // 耗币成功后查看书籍
            if (examinationBean?.needCredit!!.toDouble() > examinationBean?.credit!!.toDouble()) {
                // 余额不足
                goChongZhi()
                return@singleClickListener
            }
            // Its result arrives as orderOpenBean in initObserver.
            orderOpen(examinationBean?.nid.toString())
        }
        // Opens the member screen with aValue "2" and closes the credit panel.
        mFlGoCharge?.singleClickListener {
            val intentMemberDetail = Intent(this, NewMemberDetailsActivity::class.java)
            val bean = TransBean()
            bean.aValue = "2"
            intentMemberDetail.putExtra("data", bean)
            ActivityUtils.startActivity(intentMemberDetail)

            mFlPayDialog.gone()
        }

        // Passes the current order's coupon list to the picker. Request code 1098 ties the result
        // back to onActivityResult.
        payDialog?.setCheckCouponCallback {
            ActivityUtils.startActivityForResult(this, Intent(
                this@EBooksDetailsActivity,
                CheckUserCouponActivity::class.java
            ) .apply {
                val transBean = TransBean()
                transBean.coupListValue = examinationBean?.couponList
                putExtra("data", transBean)
            }, 1098)
        }

        // Runs when the dialog's pay action is triggered: balance payment uses the order id as
        // "doid", and any other choice builds a channel payment request in getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                mineViewModel.payBalance(HashMap<String, String>().apply {
                    put("doid", examinationBean?.orderID.toString())
                    if (checkCoupon != null) {
                        put("sbmid", checkCoupon?.sbmid.toString())
                    }
                })
            } else {
                getPayMsg()
            }
        }

        // A true paySuccessBean means the balance payment went through.
        mineViewModel.liveData.observe(this) { uiModel->
            uiModel?.paySuccessBean?.let { response ->
                uiModel.paySuccessBean?.run {
                    hideLoading2()
                    if(this) {
                        val paySuccess = PaySuccess().apply {
                            platform = "YE"
                        }
                        // Calls the EventBus subscriber directly, so balance payments share the
                        // same success handling as other payment routes.
                        paySuccess(paySuccess)
                    }
                }
            }
        }

        // Hands the payment data from getPayMsg to PayDialog. Any exception thrown while paying is
        // shown as a failure message.
        masterViewModel.liveData.observe(this) { uiModel ->
            uiModel?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 1098 with result 1099 is treated as a coupon choice. The dialog price is
        // then reset from the order's amount.
        if (requestCode == 1098 && resultCode == 1099) {
            // 选择的优惠券
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One observer serves three responses (details, created order, credit purchase), each read
        // from its own field of the same model.
        vm?.liveData?.observe(this) { uiModel ->
            uiModel?.bookDetailsBean?.let {
                hideViewLoadSir()
                mBookDetailsBean = it
                showEBookDetails(it.info)
            }

            // 检查当前查看的书籍状态,免费就直接查看，付费就弹框
            uiModel?.createCaseOrderBean?.let { response ->
                examinationBean = response
                // The order is stored before branching because the panel, coupon and payment
                // handlers read it later.
                when (response.payWay) {
                    "0" -> {
                        // 直接阅读
                        ActivityUtils.startActivity(Intent(
                            this@EBooksDetailsActivity,
                            EBooksScanActivity::class.java
                        ).apply {
                            putExtra("data", mTransBean)
                        })
                    }

                    "1" -> {
                        // 支付易铢
                        if (examinationBean?.needCredit!!.toDouble() > examinationBean?.credit!!.toDouble()) {
                            mTvSubmit4.text = "获取易铢"
                        }
                        mTvLeftMoney.text = response.credit + "铢"
                        mTvNeedPay.text = response.needCredit
                        mFlPayDialog.visible()
                    }

                    "2" -> {
                        // 支付弹框
                        setG_BALANCE(response.balance.toString())
                        payDialog?.show()
                        var couponBeans = response.couponList ?: arrayListOf()
                        payDialog?.showCouponLayout(couponBeans)
                        payDialog?.setPrice(response.amount)
                    }

                    else -> {
                        ActivityUtils.startActivity(Intent(
                            this@EBooksDetailsActivity,
                            EBooksScanActivity::class.java
                        ).apply {
                            putExtra("data", mTransBean)
                        })
                    }
                }
                // Runs after the branch above, so for payWay "2" the credit panel is made visible
                // as well as the payment dialog.
                if (response.payWay == "1" || response.payWay == "2") {
                    mFlPayDialog.visible()
                }
            }

            // A false result leaves the panel and order untouched.
            uiModel?.orderOpenBean?.let {
                if (!it) {
                    return@let
                }

                showShortMsg("支付成功")
                // Clearing the order makes the next read tap create a new one.
                examinationBean = null
                mFlPayDialog.gone()
                getEBookDetails()

                ActivityUtils.startActivity(Intent(
                    this@EBooksDetailsActivity,
                    EBooksScanActivity::class.java
                ).apply {
                    putExtra("data", mTransBean)
                })
            }
        }
    }

    private fun showEBookDetails(bean: BookInfoBean?) {
        mIvBook.loadRound(bean?.imageURL, 5.dp)
        mTvBook.text = bean?.title
        mTvAuthor.text = bean?.jsonResult?.dynasty + " " + bean?.jsonResult?.author

        // 判断收费还是免费
        if (TextUtils.equals("0", bean?.isFree)) {
            mIvBi.visible()
            mTvBookBi.visible()
            mTvBookBi.text = bean?.needCredit.toString() + "易铢"
        } else {
            mIvBi.gone()
            mTvBookBi.gone()
        }

        mTvReadNum.text = bean?.readCount
        mTvScNum.text = bean?.likeNum
        // The review count goes through getNoMoreThanTwoDigits before display.
        mTvTxtNum.text = getNoMoreThanTwoDigits(bean?.reviewNum).toString()

        // The picture list is hidden when pictures are null or empty, so an earlier list never
        // stays visible with stale data.
        if (!bean?.jsonResult?.pictures.isNullOrEmpty()) {
            mPicList.visible()
            bean?.jsonResult?.pictures?.let {
                picAdapter.setData(it)
            }
        } else {
            mPicList.gone()
        }

        mTvBookJingle.text = bean?.content
    }

    /**
     * 创建书籍订单
     */
    private fun createCaseOrder() {
        vm?.createCaseOrder(HashMap<String, String>().apply {
            put("nid", mTransBean?.aValue.toString())
        })
    }

    /**
     * The order currently being paid for, set from the create-order response and cleared after
     * success. The submit, coupon and payment handlers read it with null-safe calls.
     */
    private var examinationBean: CreateDownloadOrderBean? = null

    /**
     * Its live data delivers payResultDataVo, which PayDialog uses to run the chosen payment
     * channel.
     */
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    /**
     * 用易铢开通书籍
     */
    private fun orderOpen(nid: String) {
        vm?.orderOpen(HashMap<String, String>().apply {
            put("nid", nid)
        })
    }

    private fun getPayMsg() {
        try {
            val params: MutableMap<String, String> = HashMap()
            params["order_no"] = examinationBean?.orderID.toString()
            // The price comes from the dialog as yuan and is converted to fen, keeping
            // BigDecimal's scale: "12.50" × 100 gives "1250.00", and "8" gives "800". A
            // non-numeric price throws here, the catch below shows a payment failure message, and
            // no payment request is sent.
            val payPrice = if (payDialog == null) "0" else payDialog?.getFormerPayPrice().toString()
            val ammountB =
                BigDecimal(payPrice).multiply(BigDecimal.valueOf(100))
            params["amount"] = ammountB.toString() // 分
            // A dialog without a channel sends an empty string instead of null.
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(params)
        } catch (ignored: java.lang.Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Receives PaySuccess on the main thread, whether posted through EventBus or called directly
     * after a balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // Failures of this login call are swallowed, so the success handling below still runs.
            loginEMCRealtime(g_UID, "支付成功登录")
        } catch (ignored: java.lang.Exception) {
        }
        // Skips all work on a destroyed activity, because the event bus can deliver after the
        // screen is gone.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Another screen that rewrote payPageSign since this one resumed makes this handler ignore
        // the event.
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        // The reset and navigation run in the message callback, after the success message is
        // shown.
        showShortMsg("支付成功", this) {
            examinationBean = null
            checkCoupon = null
            payDialog?.dismiss()
            getEBookDetails()

            ActivityUtils.startActivity(Intent(
                this@EBooksDetailsActivity,
                EBooksScanActivity::class.java
            ).apply {
                putExtra("data", mTransBean)
            })
        }
    }

    /**
     * 跳去兑换易铢
     */
    private fun goChongZhi() {
        val intentChongZhi = Intent(this, ResellerBalanceListActivity::class.java)
        val bean = TransBean()
        // Passes the user's current credit as aValue to the recharge screen.
        bean.aValue = examinationBean?.credit.toString()
        intentChongZhi.putExtra("data", bean)
        ActivityUtils.startActivity(this, intentChongZhi)
    }
}

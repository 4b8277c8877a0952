/*
 * Shows one e-book, picked by the "aValue" of the TransBean passed as the "data" extra, and sends
 * the user on to reading, downloading, collecting, paying per book with credit, or buying a
 * membership. Every BookViewModel reply arrives on one liveData, and initObserver branches on
 * whichever reply fields are non-null: details fill the Epoxy controller, an order reply opens the
 * reader, fetches a download URL or shows the in-page pay panel, and a download reply shows the
 * copy dialog. The isDown flag and examinationBean are shared state that later replies read.
 * Membership purchase runs image dialog, PayDialogHy, buyMemberShip, then balance payment or a
 * payment message, and ends in paySuccess, which is also an EventBus subscriber.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.DownLoadBookDialog
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.OperateBookPostBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EBookDetailController
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class NewEBooksDetailsActivity : BaseVmActivity<BookViewModel>() {
    /**
     * Latest details reply, null until the first one arrives; the click handlers read its isFree
     * flag and the download dialog reads its title.
     */
    var mBookDetailsBean: BookDetailsBean? = null
    /**
     * Holds the book id in aValue; the same object is forwarded unchanged to EBooksScanActivity.
     */
    var mTransBean: TransBean? = null
    /**
     * Set by the download entry (true) and the read entry (false), so that later order and payment
     * replies know whether to fetch a download URL or open the reader.
     */
    var isDown: Boolean = false
    private val downLoadBookDialog by lazy { DownLoadBookDialog(this) }
    private val payDialog by lazy { PayDialog.getInstance(this) }


    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }

    val controller by lazy { EBookDetailController() }
    /**
     * Created eagerly, unlike the lazy view models above; the membership purchase calls go through
     * it.
     */
    val commonViewModel = CommonViewModel()

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume, so payments started here carry this tag even after another
        // screen has changed the global value.
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun getLayoutId(): Int = R.layout.activity_new_e_book_details

    override fun createVm(): BookViewModel = BookViewModel()
    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The loading state stays over the refresh layout until the first details reply calls
        // hideViewLoadSir.
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean!!.aValue)) {
            this.showShortMsg("数据异常")
            finish()
        }
        getEBookDetails()
    }

    fun getEBookDetails() {
        val map = HashMap<String, String>()
        // A string template turns a null id into the text "null" rather than leaving the key out.
        map["nid"] = "${mTransBean?.aValue}"
        getVm()?.getBookDetails(map)
    }

    private fun updateBookDetails(operateBookBean: OperateBookPostBean) {
        val map = HashMap<String, String>()
        map["nid"] = operateBookBean.nid.toString()
        map["action"] = operateBookBean.action.toString()
        // The reply comes back as operateBookBean; a true value triggers a toast and a details
        // reload.
        getVm()?.operateBook(map)
    }

    fun getBookUrl(operateBookBean: OperateBookPostBean) {
        val map = HashMap<String, String>()
        map["nid"] = operateBookBean.nid.toString()
        // The reply comes back as eBookDownLoad, which opens the download dialog.
        getVm()?.getBookUrl(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        val lineView = findViewById<View>(R.id.toolbarLine)
        if (lineView != null) {
            lineView.gone()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(controller)
        // EventBus refuses to register the same subscriber twice, so the check keeps a second call
        // from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        appInstance()?.setPayPageSign("BUY_COMMON_VIP")

        // Download entry: a book whose isFree is "1" goes straight to the URL request; any other
        // value creates an order first, and isDown = true makes the order reply finish with a URL
        // request.
        controller.setXzBlock {
            isDown = true
            if ("1" == mBookDetailsBean?.info?.isFree) {
                val operateBookBean = OperateBookPostBean()
                operateBookBean.nid = "${mTransBean?.aValue}"
                getBookUrl(operateBookBean)
            } else {
                createCaseOrder()
            }
        }
        controller.setScBlock {
            val operateBookBean = OperateBookPostBean()
            operateBookBean.nid = "${mTransBean?.aValue}"
            // Toggles collection: when isCollect is "1" the action sent is "-2", otherwise "2".
            if ("1" == it.isCollect) {
                operateBookBean.action = "-2"
            } else {
                operateBookBean.action = "2"
            }
            updateBookDetails(operateBookBean)
        }
        // Image tap: collects the full URLs of all pictures with a non-empty url, then passes the
        // tapped picture's full URL as aValue and the whole list as qValue; a tapped item without
        // a url leaves aValue null.
        controller.setBlock {
            val list = ArrayList<String>()
            mBookDetailsBean?.info?.jsonResult?.pictures?.forEach { item ->
                if (!TextUtils.isEmpty(item?.url)) {
                    list.add(item?.url!!.fullImageUrl())
                }
            }

            val intent = Intent(this, LookImageActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it?.url?.let {
                it.fullImageUrl()
            }
            transBean.qValue = list
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }

        findViewById<MyTextView>(R.id.mTvStartRead).singleClickListener {
            // Clearing isDown means that, for a paid book, the order reply opens the reader
            // instead of fetching a download URL.
            isDown = false
            if ("1" == mBookDetailsBean?.info?.isFree) {
                val intent = Intent(this, EBooksScanActivity::class.java)
                intent.putExtra("data", mTransBean)
                ActivityUtils.startActivity(intent)
            } else {
                createCaseOrder()
            }
        }

        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        findViewById<MyTextView>(R.id.mTvSubmit4)?.singleClickListener {
            // Amounts are compared as doubles: needCredit "30" against credit "12.5" gives 30.0 >
            // 12.5 and opens the recharge screen, while equal amounts count as enough and open the
            // order.
            if (examinationBean?.needCredit?.toDouble()!! > examinationBean?.credit?.toDouble()!!) {
                goChongZhi()
            } else {
                orderOpen(examinationBean?.nid.toString())
            }
        }
        findViewById<MyFrameLayout>(R.id.mFlGoCharge)?.singleClickListener {
            // The pay panel is hidden before navigating, so it is not still showing on return.
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
            this.jump2NextPage("83&3")
        }
    }

    /**
     * The reply arrives as createCaseOrderBean and is stored in examinationBean before payWay is
     * checked.
     */
    private fun createCaseOrder() {
        val map = HashMap<String, String>()
        map["nid"] = "${mTransBean?.aValue}"
        getVm()?.createCaseOrder(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One reply object can carry several fields; they are handled in this fixed order:
        // details, collect result, order, payment, download.
        getVm()?.liveData?.observe(this) {
            run {
                it?.apply {
                    // The loading overlay is cleared only by a details reply, and the controller
                    // is updated only when info is present.
                    bookDetailsBean?.let { detailsBean ->
                        hideViewLoadSir()
                        mBookDetailsBean = detailsBean
                        detailsBean.info?.apply {
                            controller.setEBookDetails(this)
                        }
                    }


                    operateBookBean?.let {
                        if (it) {
                            this@NewEBooksDetailsActivity.showShortMsg("操作成功")
                            getEBookDetails()
                        }
                    }

                    // A payWay of "0" continues with no payment, "1" shows the credit pay panel,
                    // and any other value opens the reader directly.
                    createCaseOrderBean?.let { order ->
                        examinationBean = order
                        when (order.payWay) {
                            "0" -> {
                                if (isDown) {
                                    val operateBookBean = OperateBookPostBean()
                                    operateBookBean.nid = "${mTransBean?.aValue}"
                                    getBookUrl(operateBookBean)
                                } else {
                                    val intent = Intent(this@NewEBooksDetailsActivity, EBooksScanActivity::class.java)
                                    intent.putExtra("data", mTransBean)
                                    ActivityUtils.startActivity(intent)
                                }

                            }

                            "1" -> {
                                // When credit falls short, the submit button is relabelled; its
                                // click handler repeats the same comparison to choose recharge
                                // over paying.
                                if(examinationBean?.needCredit?.toDouble()!! > examinationBean?.credit?.toDouble()!!){
                                    val mTvSubmit4 = findViewById<MyTextView>(R.id.mTvSubmit4)
                                    mTvSubmit4.text = "获取易铢"
                                }

                                val mTvLeftMoney = findViewById<MyTextView>(R.id.mTvLeftMoney)
                                // Credit is shown with a unit suffix appended, while the needed
                                // amount is shown as received.
                                mTvLeftMoney.text = order.credit+"铢"
                                val mTvNeedPay = findViewById<MyTextView>(R.id.mTvNeedPay)
                                mTvNeedPay.text = order.needCredit
                                findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                            }

                            else -> {
                                val intent = Intent(this@NewEBooksDetailsActivity, EBooksScanActivity::class.java)
                                intent.putExtra("data", mTransBean)
                                ActivityUtils.startActivity(intent)
                            }
                        }
                    }

                    // A true payment result either fetches the download URL or, on the read path,
                    // clears the stored order, hides the panel, reloads details so the paid state
                    // shows, and opens the reader.
                    orderOpenBean?.let {
                        if (it) {
                            this@NewEBooksDetailsActivity.showShortMsg("支付成功")

                            if (isDown) {
                                val operateBookBean = OperateBookPostBean()
                                operateBookBean.nid = "${mTransBean?.aValue}"
                                getBookUrl(operateBookBean)
                            } else {
                                examinationBean = null
                                findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                                getEBookDetails()
                                val intent = Intent(this@NewEBooksDetailsActivity, EBooksScanActivity::class.java)
                                intent.putExtra("data", mTransBean)
                                ActivityUtils.startActivity(intent)
                            }
                        }
                    }

                    // The dialog is one lazy instance, so each download reply replaces its data
                    // and callback; the callback copies the URL to the clipboard and closes the
                    // dialog.
                    eBookDownLoad?.let { downBean ->
                        downLoadBookDialog.show()
                        downLoadBookDialog.setData(mBookDetailsBean?.info?.title.toString(), downBean.url)
                        downLoadBookDialog.setCallback {
                            ClipboardUtils.copyTextToClipboard(this@NewEBooksDetailsActivity, downBean.url)
                            downLoadBookDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * The reply arrives as orderOpenBean and is handled in initObserver.
     */
    private fun orderOpen(nid: String) {
        val hashMap = HashMap<String, String>()
        hashMap["nid"] = nid
        getVm()?.orderOpen(hashMap)
    }

    private fun goChongZhi() {
        var intent = Intent(this, ResellerBalanceListActivity::class.java)
        var bean = TransBean()

        // The user's current credit is handed to the recharge list as aValue; with no stored order
        // this becomes the text "null".
        bean.aValue = examinationBean?.credit.toString()


        intent.putExtra("data", bean)
        ActivityUtils.startActivity(this, intent)
    }

    /**
     * Fetches a promotion image for the membership type, and shows the image dialog only when the
     * picture is non-empty. Its confirm button opens PayDialogHy with the returned price data, and
     * coupon picking goes out with request code 1098 and comes back through onActivityResult.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)
        val hyMessageParams: HashMap<String, String> = HashMap<String, String>()
        hyMessageParams.put("type", "" + type)
        commonViewModel.getPayImage(hyMessageParams, mSuccess = { bean: HYInfoBean? ->
            if (!bean?.pic.isNullOrEmpty()) {
                imgVipDialog.show()
                imgVipDialog.setData(bean?.pic!!)
                if (!bean?.finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(bean?.finishTime!!)
                }
                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    payDialogHy?.setCount(bean!!)
                    payDialogHy?.setCheckCouponCallback { coupon ->
                        var intent = Intent(this, CheckUserCouponActivity::class.java)
                        var bean = TransBean()
                        bean.coupListValue = coupon
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }
                    payDialogHy?.setCallback {
                        startPay(it)
                    }
                }
                imgVipDialog.setClose {
                    imgVipDialog.dismiss()
                }
            }
        })
    }

    /**
     * A single PayDialogHy per activity, shared by buyVip, startPay, getPayMsg, paySuccess and the
     * coupon result.
     */
    val payDialogHy by lazy {
        PayDialogHy.getInstance(this)
    }

    /**
     * Creates a membership order for a fixed one year plus the month count and type of the chosen
     * price; a null price sends "null" for both. When the dialog says to pay by balance, the order
     * id and any chosen coupon go to payBalanceMVC; otherwise payment details are requested
     * through getPayMsg.
     */
    fun startPay(bean: Price?) {
        try {
            val hyMessageParams = HashMap<String, String>()
            hyMessageParams.put("years", "1")
            hyMessageParams.put("month", "" + (bean?.vipMonth))
            hyMessageParams.put("mtype", "" + bean?.vipType)
            commonViewModel?.buyMemberShip(hyMessageParams, mSuccess = { bean: BuyShipBean? ->
                if (bean != null) {
                    if (payDialogHy?.payByBalance() == true) {
                        val map = HashMap<String, String>()
                        map["doid"] = bean.orderID.toString()
                        if (payDialogHy?.getChooseCoupon() != null) {
                            map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
                        }
                        commonViewModel?.payBalanceMVC(map, mSuccess = {
                            run {
                                if (it == true) {
                                    ToastUtils.showShort("支付成功")
                                    val success = PaySuccess()
                                    success.platform = "YE"
                                    // A balance payment never passes through EventBus, so
                                    // paySuccess is called directly with platform "YE".
                                    paySuccess(success)
                                }
                            }
                        })
                    } else {
                        getPayMsg(bean, "CZ")
                    }
                }
            })
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val hyMessageParams = HashMap<String, String>()
            hyMessageParams.put("order_no", "" + bean.orderID)

            //金额乘以100后上传
            val price = payDialogHy?.getFormerPayPrice()?.toString() ?: "0"
            // The price is scaled with BigDecimal to avoid floating-point rounding: "19.9" times
            // 100 gives "1990.0", and a missing price sends "0". A price string that is not a
            // number throws here and ends in the outer catch.
            val b1 = BigDecimal(price)
            val payCommission = b1.multiply(BigDecimal.valueOf(100)).toString()

            hyMessageParams.put("amount", payCommission)
            hyMessageParams.put("channel", payDialogHy?.getChannel() ?: "")
            if (payDialogHy?.getChooseCoupon() != null) {
                hyMessageParams.put("sbmid", payDialogHy?.getChooseCoupon()?.sbmid.toString())
            }
            commonViewModel.getPayMsgMVC(hyMessageParams, mSuccess = {
                run {
                    try {
                        // If handing the server reply to the dialog's pay call throws, the dialog
                        // is made clickable again so the user can retry.
                        payDialogHy?.pay(it!!)
                    } catch (e: Exception) {
                        this.showShortMsg("支付失败")
                        payDialogHy?.setCanClick()
                    }
                }
            })
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Receives payment results posted on EventBus as well as the direct balance-payment call, and
     * always runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Events that arrive after the activity has finished are dropped, so the dialog and views
        // are not touched.
        if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(this)) {
            return
        }
        // The block passed with the toast dismisses the pay dialog, reloads details and opens the
        // reader.
        this.showShortMsg("支付成功", this) {
            payDialogHy?.dismiss()
            getEBookDetails()
            val intent = Intent(this@NewEBooksDetailsActivity, EBooksScanActivity::class.java)
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }

    }

    private val imgVipDialog by lazy { ImageVipDialog(this) }
    private var checkCoupon: CouponItemBean? = null
    /**
     * Latest order reply, read by the submit button and the recharge screen; cleared after a
     * successful read-path payment.
     */
    var examinationBean: CreateDownloadOrderBean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of 1099 for request 1098 is accepted, and the returned coupon is shown in
        // the pay dialog.
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(coupon)
        }
    }

}

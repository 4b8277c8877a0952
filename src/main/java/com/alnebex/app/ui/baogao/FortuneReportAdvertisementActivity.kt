/*
 * Shows a fortune-report marketing page and sells a membership from it. fetchData keeps the
 * TransBean passed in the intent, and refushData asks MineViewModel for the page content,
 * optionally with the chart JSON from that bean. The observer in initObserver fills fixed views
 * from sections and items chosen by type strings, and every tap goes through clickEvent, which
 * picks a target page. buyVip runs the purchase: a pay image dialog, then PayDialogHy, then
 * startPay, which either pays from balance or asks getPayMsg for a payment message. A PaySuccess,
 * from EventBus or from the balance path, refreshes the page only while the app's payPageSign is
 * still "BUY_COMMON_VIP".
 */
package com.alnebex.app.ui.baogao

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.IndependenceYunShiActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.NewYunShiReportActivity

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_fortune_report_advertisement.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  运势报告营销页
 */
class FortuneReportAdvertisementActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Set once by fetchData from the "data" extra. refushData reads gValue from it, and clickEvent
     * reads mPlatePostBean and the c, d, e, f and h values from it.
     */
    private var mTransBean: TransBean? = null
    override fun createVm(): MineViewModel = MineViewModel()
    override fun fetchData() {
        super.fetchData()
        // super.fetchData runs first, then this page reads its own extra.
        mTransBean = intent.getSerializableExtra("data") as TransBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fortune_report_advertisement
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case onCreateV runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // paySuccess compares against this sign, so it must be set before any pay result arrives.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"

        sTitle("运势报告")
        commonRightTv.visible()
        commonRightTv.text = "排盘记录"

        // Tapping "排盘记录" calls startJl on every MainActivity in the activity stack and then closes
        // this page.
        commonRightTv.singleClickListener {
            ActivityUtils.getActivityList().forEach {
                if (it is MainActivity) {
                    it.startJl()
                }
            }
            finish()
        }
        refushData()
    }

    /**
     * The request map is empty unless the bean has a gValue, which is sent as "ppjson". The answer
     * arrives later through vm.liveData, which is observed in initObserver, so this method also
     * serves as the refresh after payment.
     */
    private fun refushData() {
        val map = mutableMapOf<String, String>()
        if (mTransBean?.gValue != null) {
            map["ppjson"] = mTransBean?.gValue.toString()
        }
        vm?.getFortuneReport(map)
    }


    override fun onResume() {
        super.onResume()
        // Set on every resume, not once, so the channel and the pay-page sign are current
        // whenever this page is back in front.
        MyConstants.PAY_CHANNEL = "yunshi-all"
        appInstance()?.payPageSign = "BUY_COMMON_VIP"
    }

    override fun initObserver() {
        super.initObserver()
        // A null value, or a value without yunShiOverBean, leaves the page as it is; that also
        // skips the banner and the quxian entry.
        vm?.liveData?.observe(this) { it ->
            if (it != null) {
                it.yunShiOverBean?.let { data ->
                    data.yunshi.forEach {
                        // Outer types "1" to "3" pick a section, and inner types "1" to "8" pick
                        // the views inside it. Unknown types are skipped. If two items share a
                        // type, the later one overwrites the same views and click listener.
                        when (it.type) {
                            //第一部分
                            "1" -> {
                                it.dataList.forEach {
                                    when (it.type) {
                                        "1" -> {
                                            // The badge shows only while the data has a hot_pic,
                                            // so refushData hides one that the new data lacks.
                                            if (!it.hot_pic.isNullOrEmpty()) {
                                                ivIcon1.visible()
                                                ivIcon1.loadNormal(it.hot_pic)
                                            } else {
                                                ivIcon1.gone()
                                            }
                                            tvTitle1.text = it.title
                                            tvCount1.text = it.content
                                            tvButton1.text = it.btn
                                            mtv_people.text = it.people_num
                                            mtv_tx.text = it.buy_num
                                            iv1.loadNormal(it.img)
                                            // The four avatars load only when the list has at
                                            // least four entries. With exactly three, none of them
                                            // load, and the ones already shown stay as they were.
                                            if (!it.pic.isNullOrEmpty() && it.pic.size > 3) {
                                                mIvUser1.loadNormal(it.pic[0])
                                                mIvUser2.loadNormal(it.pic[1])
                                                mIvUser3.loadNormal(it.pic[2])
                                                mIvUser4.loadNormal(it.pic[3])
                                            }
                                            // The listener captures this item, so a tap passes its
                                            // pagetype. A later emission replaces the listener
                                            // with the new item's pagetype.
                                            cltop1.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                        "2" -> {
                                            iv2.loadNormal(it.img)
                                            tvTitle2.text = it.title
                                            tvCount2.text = it.content
                                            tvCountBottom2.text = it.people_num
                                            lltop2.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                        "3" -> {
                                            iv4.loadNormal(it.img)
                                            tvTitle4.text = it.title
                                            tvCount4.text = it.content
                                            tvCountBottom4.text = it.people_num
                                            fltop3.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }
                                    }
                                }
                            }
                            //第二部分
                            "2" -> {
                                it.dataList.forEach {
                                    when (it.type) {
                                        "4" -> {
                                            tvTitle5.text = it.title
                                            tvCount5.text = it.content
                                            iv5.loadNormal(it.img)
                                            tvButton2.text = it.btn
                                            ffln.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }
                                    }
                                }
                            }
                            //第三部分
                            "3" -> {
                                it.dataList.forEach {
                                    when (it.type) {
                                        "5" -> {
                                            iv6.loadNormal(it.img)
                                            if (!it.hot_pic.isNullOrEmpty()) {
                                                ivIconC1.visible()
                                                ivIconC1.loadNormal(it.hot_pic)
                                            } else {
                                                ivIconC1.gone()
                                            }
                                            tvTitleC1.text = it.title
                                            tvCountC1.text = it.content
                                            cl1.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                        "6" -> {
                                            iv7.loadNormal(it.img)
                                            if (!it.hot_pic.isNullOrEmpty()) {
                                                ivIconC2.visible()
                                                ivIconC2.loadNormal(it.hot_pic)
                                            } else {
                                                ivIconC2.gone()
                                            }
                                            tvTitleC2.text = it.title
                                            tvCountC2.text = it.content
                                            cl2.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                        "7" -> {
                                            iv8.loadNormal(it.img)
                                            if (!it.hot_pic.isNullOrEmpty()) {
                                                ivIconC3.visible()
                                                ivIconC3.loadNormal(it.hot_pic)
                                            } else {
                                                ivIconC3.gone()
                                            }
                                            tvTitleC3.text = it.title
                                            tvCountC3.text = it.content
                                            cl3.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                        "8" -> {
                                            iv9.loadNormal(it.img)
                                            if (!it.hot_pic.isNullOrEmpty()) {
                                                ivIconC4.visible()
                                                ivIconC4.loadNormal(it.hot_pic)
                                            } else {
                                                ivIconC4.gone()
                                            }
                                            tvTitleC4.text = it.title
                                            tvCountC4.text = it.content
                                            cl4.singleClickListener { _ ->
                                                clickEvent(it.pagetype)
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                    //第四部分轮播
                    if (data.foot_banner.isNullOrEmpty()) {
                        // The banner is hidden when foot_banner is null or empty.
                        mBanner.gone()
                    } else {
                        mBanner.visibility = View.VISIBLE
                        // Each emission builds a new adapter and attaches it, so the banner always
                        // shows the latest list.
                        val bInfoBanner = MineBannerAdapter(this)
                        bInfoBanner.setData(data.foot_banner)
                        mBanner.adapter = bInfoBanner
                        // A null bean passes a null url. Either branch of clickEvent then ends in
                        // jump2NextPage(null), because a null url also falls to the else case of
                        // the when.
                        bInfoBanner.setOnBannerItemClickListener { _, bean ->
                            clickEvent(bean?.url)
                        }
                        bInfoBanner.notifyDataSetChanged()
                    }

                    //最下面的 quxian 入口
                    tvEnd.text = data.quxian.title
                    // The quxian image and text are updated on every emission, and the tap sends
                    // its url through the same router as the sections.
                    ivQx.loadNormal(data.quxian.img)
                    ivQx.singleClickListener {
                        clickEvent(data.quxian.url)
                    }
                }
            }
        }
    }

    /**
     * Used for all four payment requests: the pay image, the membership order, the balance payment
     * and the payment message.
     */
    val commonViewModel = CommonViewModel()
    /**
     * Lazy, so one dialog instance is created on first use and reused by every later buyVip call.
     */
    private val imgDialog by lazy {
        ImageVipDialog(this)
    }
    /**
     * Beyond super, this does something only when the pay image response has a non-empty pic. Then
     * the image dialog opens, and its callback closes it and opens the pay dialog, so the pay
     * dialog never appears without the image step.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)

        val map = mutableMapOf<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) {
            if (!it?.pic.isNullOrEmpty()) {
                imgDialog.show()
                imgDialog.setData(it?.pic!!)
                // The countdown time is set only when finishTime is non-empty; otherwise the
                // dialog gets only the picture.
                if (!it?.finishTime.isNullOrEmpty()) {
                    imgDialog.setTime(it?.finishTime!!)
                }
                imgDialog.setCallback { _ ->
                    imgDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    // Here it is the pay image response, because the enclosing callback names its
                    // parameter "_". Inside the two callbacks below, it is the coupon list and the
                    // chosen Price.
                    payDialogHy?.setCount(it!!)
                    payDialogHy?.setCheckCouponCallback {
                        val int = Intent(this, CheckUserCouponActivity::class.java)
                        val transBean = TransBean()
                        transBean.coupListValue = it
                        int.putExtra("data", transBean)
                        // Request code 1098 is matched in onActivityResult together with result
                        // code 1099.
                        ActivityUtils.startActivityForResult(
                            this,
                            int,
                            1098
                        )

                    }
                    payDialogHy?.setCallback {
                        startPay(it)
                    }
                }
            }
        }
    }

    /**
     * Obtained lazily through getInstance the first time any payment step touches it.
     */
    private val payDialogHy by lazy {
        PayDialogHy.getInstance(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a coupon pick (1098 with 1099) is handled; the chosen CouponItemBean goes to the
        // pay dialog.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(bean)
        }
    }

    /**
     * Creates a membership order with years fixed at "1" and month and mtype taken from the chosen
     * Price. For a null Price both are sent as "null", since toString on null gives that text. The
     * catch covers only the code that runs during this call.
     */
    fun startPay(it: Price?) {
        try {
            val map = mutableMapOf<String, String>()
            map["years"] = "1"
            map["month"] = it?.vipMonth.toString()
            map["mtype"] = it?.vipType.toString()
            commonViewModel.buyMemberShip(map) {
                if (it != null) {
                    // With balance payment chosen, the order is paid from balance using doid and
                    // the optional coupon sbmid. On true, the page shows a toast and calls
                    // paySuccess directly with platform "YE"; any other choice goes through
                    // getPayMsg.
                    if (payDialogHy?.payByBalance() == true) {
                        val map = mutableMapOf<String, String>()
                        map["doid"] = it.orderID.toString()
                        if (payDialogHy?.getChooseCoupon() != null) {
                            map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
                        }
                        commonViewModel.payBalanceMVC(map) {
                            if (it == true) {
                                ToastUtils.showShort("支付成功")
                                val success = PaySuccess()
                                success.platform = "YE"
                                paySuccess(success)
                            }
                        }
                    } else {
                        getPayMsg(it, "CZ")
                    }

                }
            }

        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Sends order_no, the amount in cents, the dialog's channel and an optional coupon sbmid. The
     * returned message goes to payDialogHy.pay.
     */
    fun getPayMsg(it: BuyShipBean, type: String = "JF") {
        try {

            val map = mutableMapOf<String, String>()
            map["order_no"] = it.orderID.toString()
            // The amount is sent in cents and keeps the price's scale, so a price of "19.9" is
            // sent as "1990.0". A missing price becomes "0". A non-numeric price throws here, and
            // the outer catch shows a payment failure message without sending a request.
            val bigDeciamal = BigDecimal(payDialogHy?.getFormerPayPrice()?.toString() ?: "0")
            map["amount"] = bigDeciamal.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = "${payDialogHy?.getChannel().orEmpty()}"
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(map) {
                try {
                    // A null response throws here and lands in the catch below. It shows "支付失败"
                    // and re-enables the pay dialog through setCanClick, so the user can try
                    // again.
                    payDialogHy?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (ex: Exception) {
            // Reached when building the request fails, for example a price that cannot be parsed.
            // Nothing is sent in that case.
            showShortMsg("支付失败")
        }
    }

    /**
     * Delivered on the main thread whatever thread posts the event, so the views and dialog can be
     * touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Events that arrive after this page is finishing or destroyed are ignored.
        if (!ActivityUtils.isActivityAlive(this)) return
        // Pay results reach this page only while the sign set in onCreateV and onResume is still
        // "BUY_COMMON_VIP". While another page has changed the sign, this page ignores every
        // PaySuccess, including the balance-payment call in startPay.
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") {
            return
        }
        // After the toast, the pay dialog closes and the report is fetched again, so the page
        // reflects the purchase.
        showShortMsg("支付成功", this) {
            payDialogHy?.dismiss()
            refushData()
        }
    }

    /**
     * Without mPlatePostBean, every url goes to jump2NextPage. With it, "16&1" and "16&2" open a
     * report, "74" opens EightCharHPActivity, and any other url, null included, goes to
     * jump2NextPage.
     */
    fun clickEvent(url: String?) {
        if (mTransBean?.mPlatePostBean != null) {
            val platePostBean = mTransBean?.mPlatePostBean!!
            when (url) {
                "16&1", "16&2" -> {
                    // A non-empty fValue opens NewYunShiReportActivity with a new TransBean:
                    // iValue 1 for "16&1" and 2 for "16&2", fixed aValue "Bazi", bValue "3" and
                    // oValue true, plus c, d, e, f and h copied from this page's bean. Otherwise
                    // IndependenceYunShiActivity gets the plate bean.
                    if (!mTransBean?.fValue.isNullOrEmpty()) {
                        val intent = Intent(this, NewYunShiReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.iValue = if (url == "16&1") 1 else 2
                        transBean.aValue = "Bazi"
                        transBean.bValue = "3"
                        transBean.cValue = mTransBean?.cValue
                        transBean.dValue = mTransBean?.dValue
                        transBean.eValue = mTransBean?.eValue
                        transBean.fValue = mTransBean?.fValue
                        transBean.hValue = mTransBean?.hValue
                        transBean.oValue = true
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    } else {
                        // Only "16&1" or "16&2" reach this branch, so the key ends as "1" or "2"
                        // respectively.
                        var key = "1"
                        if (url == "16&1") {
                            key = "1"
                        } else if (url == "16&2") {
                            key = "2"
                        }
                        val transBean = TransBean()
                        transBean.aValue = key
                        transBean.mPlatePostBean = platePostBean
                        val intent = Intent(this, IndependenceYunShiActivity::class.java)
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                }

                "74" -> {

                    val intent = Intent(this, EightCharHPActivity::class.java)
                    // This target gets the PlatePostBean itself as "data", not a TransBean like
                    // the other two targets.
                    intent.putExtra("data", mTransBean?.mPlatePostBean)
                    ActivityUtils.startActivity(intent)
                }

                else -> {
                    this.jump2NextPage(url)
                }
            }
        } else {
            this.jump2NextPage(url)
        }
    }
}

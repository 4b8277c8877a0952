/*
 * Shows one stored AI question-and-answer record as a chat list and lets the user pay to unlock
 * its answer. The flow starts when fetchData reads the TransBean, and load asks the view model for
 * the record. The observer then fills the Epoxy controller and the banner from the result. Taps on
 * chat rows open showPay, which uses one of two pay dialogs depending on the order's payType. Each
 * successful payment path ends in getAnswer, and the answer comes back through the same LiveData
 * and is appended to the list.
 */
package com.alnebex.app.ui.aizhanbu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.bean.ai.ChatItem
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.YiZhuPayDialogAi
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.AiLogDetialController
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.setViewHeight
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.util.PayUtils
import kotlinx.android.synthetic.main.activity_ai_log_detial.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiLogDetialActivity : BaseVmActivity<MasterViewModel>() {

    private var mTransBean: TransBean? = null
    /**
     * Set only by the observer; the tap handlers and payment callbacks read it, so they do nothing
     * useful until the first detail response has arrived.
     */
    var aiLogDetials: AIDetial? = null
    var aiLogList: MutableList<ChatItem>? = null
    /**
     * Coupon chosen on the coupon page; its sbmid goes into both pay calls and is cleared after a
     * successful payment.
     */
    var checkCoupon: CouponItemBean? = null
    private val imageDialog: ImageDialog by lazy { ImageDialog(this) }
    val layoutManager = LinearLayoutManager(this)
    override fun fetchData() {
        super.fetchData()
        // Without a TransBean there is no order id to query, so the screen closes before load
        // runs.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
            return
        }
        load()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("AI智能问答详情")
        merv_ai_log.layoutManager = layoutManager
        merv_ai_log.setControllerAndBuildModels(controller)
        if (isTablet()) {
            mBanner.setViewHeight(200.getDp())
        }
        // Flags 0 and 1 open payment only while the record has no answer text and info.isPay is 0;
        // flag 1 opens the answer's url once an answer exists; flag 4 shows the tapped image url
        // in a dialog.
        controller.setBlock { flag, ai, url ->
            when (flag) {
                0 -> {
                    if (aiLogDetials?.result?.result.isNullOrEmpty()) {
                        if (aiLogDetials?.info?.isPay == 0) {
                            showPay(aiLogDetials?.info!!)
                        }
                    }
                }
                1 -> {
                    if (aiLogDetials?.result?.result.isNullOrEmpty()) {
                        if (aiLogDetials?.info?.isPay == 0) {
                            showPay(aiLogDetials?.info!!)
                        }
                    } else {
                        jump2NextPage(ai.result.url)
                    }
                }
                4 -> {
                    imageDialog.show()
                    imageDialog.setData(url)

                }
            }
        }
    }

    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    private val yiZhuPayDialog: YiZhuPayDialogAi? by lazy {
        YiZhuPayDialogAi.getInstance(this)
    }

    fun load() {
        val params: MutableMap<String, String> = HashMap()
        // The order id sent as aoid comes from the TransBean's aValue.
        params["aoid"] = "" + mTransBean?.aValue
        vm?.getAIDivinationDetail(params)
    }

    private val controller: AiLogDetialController by lazy {
        AiLogDetialController()
    }

    override fun createVm() = MasterViewModel()

    override fun getLayoutId() = R.layout.activity_ai_log_detial

    override fun openEventBus() = true

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<MasterViewModel.MasterUiModel> {
            override fun onChanged(t: MasterViewModel.MasterUiModel) {
                t.aiLogDetials?.let {
                    aiLogDetials = it
                    // A mutable copy of the chat is made so the answer row can be appended without
                    // changing the bean's own list.
                    aiLogList = it.chat.toMutableList()
                    // When the record already has an answer, it is shown as one extra row after
                    // the chat history.
                    if (!it.result.result.isNullOrEmpty()) {
                        val chatItem = ChatItem(0, true, null, "", "", it.result)
                        aiLogList?.add(chatItem)
                    }
                    controller.setData(aiLogList)

                    if (!it.info.banner.isNullOrEmpty()) {
                        mBanner.visible()
                        val adapter = MineBannerAdapter(this@AiLogDetialActivity)
                        adapter.setData(it.info.banner)
                        mBanner.setAdapter(adapter)
                        adapter.setOnBannerItemClickListener { _, data ->
                            jump2NextPage(data?.url)
                        }
                    } else {
                        mBanner.gone()
                    }
                }

                // Answers fetched after payment arrive here and are added to the end of the list.
                // With 5 rows the list scrolls to position 4.
                t?.aiAnswer?.let {
                    val chatItem = ChatItem(0, true, null, "", "", it)
                    controller.addOneData(chatItem)
                    layoutManager.scrollToPosition((controller.list.size - 1))
                }
            }
        })
    }

    private fun showPay(aiOrder: AIOrderBean) {
        // payType "1" pays with credit, "2" pays with balance or an outside channel, and any other
        // value opens no dialog.
        if (aiOrder.payType == "1") {
            yiZhuPayDialog?.show()
            yiZhuPayDialog?.setData(aiOrder.amount.toString(), aiOrder.credit.toString())
            // When the price is above the credit, for example amount 30 against credit 20, the
            // button text changes and the callback below sends the user to top up instead of
            // paying.
            if (aiOrder.amount?.toDouble()!! > aiOrder.credit.toDouble()) {
                yiZhuPayDialog?.setButtonText("获取易铢")
            }
            yiZhuPayDialog?.setPayCallback {
                if (aiOrder.amount?.toDouble()!! > aiOrder.credit.toDouble()) {
                    goChongZhi()
                    return@setPayCallback
                }

                PayUtils().payYiZhuAll(
                    this@AiLogDetialActivity,
                    aiOrder.orderID.toString()
                ) {
                    // After a credit payment succeeds, isPay is set to 1 so that later row taps no
                    // longer open the dialog.
                    if (it) {
                        yiZhuPayDialog?.dismiss()
                        aiLogDetials?.info?.isPay = 1
                        getAnswer(aiOrder)
                    }
                }
            }
            // Opens the member page with aValue "102".
            yiZhuPayDialog?.setHYCallback {
                val intent = Intent(this@AiLogDetialActivity, NewMemberDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "102"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        } else if (aiOrder.payType == "2") {
            payDialog?.show()
            payDialog?.useStyle = 102
            // Stores the balance in the shared G_BALANCE value before the dialog works out whether
            // the balance can cover the price.
            G_BALANCE = aiOrder.balance.toString()
            // The coupon section appears only when the order has at least one coupon.
            aiOrder.couponList.takeIf { !it.isNullOrEmpty() }?.let {
                val list = ArrayList<CouponItemBean>()
                list.addAll(it)
                payDialog?.showCouponLayout(list)
            }
            payDialog?.setPrice(aiOrder.amount)
            payDialog?.setCheckCouponCallback {
                val intent = Intent(this@AiLogDetialActivity, CheckUserCouponActivity::class.java)
                val transBean = TransBean()
                val list = ArrayList<CouponItemBean>()
                list.addAll(aiOrder.couponList!!)
                transBean.coupListValue = list
                intent.putExtra("data", transBean)
                // Request code 1098 pairs with the check in onActivityResult.
                ActivityUtils.startActivityForResult(
                    this@AiLogDetialActivity as Activity,
                    intent,
                    1098
                )
            }
            payDialog?.setCallback {

                if (payDialog?.payByBalance() == true) {
                    // A balance payment finishes at once, so it goes straight to paySuccess with
                    // platform "YE". If no coupon is chosen, the null sbmid becomes the text
                    // "null".
                    PayUtils().payUseBalance(
                        this@AiLogDetialActivity,
                        aiOrder.orderID ?: "",
                        checkCoupon?.sbmid.toString()
                    ) {
                        if (it) {
                            ToastUtils.showShort("支付成功")
                            val s = PaySuccess().apply { platform = "YE" }
                            paySuccess(s, aiOrder)
                        }
                    }
                } else {
                    // A channel payment sends the dialog's original price and channel, then hands
                    // the result to payDialog.pay. Any exception from that call is shown as a
                    // failure message.
                    PayUtils().payUseMoney(
                        this@AiLogDetialActivity,
                        aiOrder.orderID ?: "",
                        payDialog?.getFormerPayPrice()?.toString() ?: "0",
                        payDialog?.channel ?: "",
                        checkCoupon?.sbmid.toString()

                    ) {
                        try {
                            payDialog?.pay(it)
                        } catch (e: Exception) {
                            showShortMsg("支付失败")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择优惠券页面返回
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(aiLogDetials?.info?.amount)
        }
    }

    /**
     * Payments finished outside this screen arrive through EventBus on the main thread and are
     * dropped until the record has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccess) {
        val aiOrder = aiLogDetials?.info ?: return
        paySuccess(event, aiOrder)
    }

    fun paySuccess(event: PaySuccess, aiOrder: AIOrderBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Ignores success events that belong to other payment flows, which are recognised by the
        // app-wide payPageSign.
        if (appInstance()?.payPageSign != "PAY_ASK") return
        // The answer is requested only after the message has been shown; the coupon is cleared
        // then so it is not reused.
        showShortMsg("支付成功", this) {
            checkCoupon = null
            payDialog?.dismiss()
            getAnswer(aiOrder)
            aiLogDetials?.info?.isPay = 1
        }
    }


    private fun getAiAnswer(aoid: String) {
        val params: MutableMap<String, String> = HashMap()
        params["aoid"] = "" + aoid
        vm?.getAIAnswer(params)
    }

    fun goChongZhi() {
        val intent = Intent(this@AiLogDetialActivity, ResellerBalanceListActivity::class.java)
        val transBean = TransBean()
        // Passes the current credit to the top-up page as its aValue.
        transBean.aValue = aiLogDetials?.info?.credit.toString()
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(this@AiLogDetialActivity, intent)
    }

    fun getAnswer(aiOrder: AIOrderBean) {
        // The answer returns through the observer's aiAnswer branch, not from this call.
        getAiAnswer(aiOrder.aoid.toString())
    }
}

/*
 * Drives a step-by-step AI question screen in which the server sends one chat step at a time, the
 * user answers through option chips, a date picker or a drop-down picker, and each answer is
 * posted back until the server asks for an order. Answers build up in userChoose, keyed by step,
 * and go back to the server as a JSON "choose" field. When the server returns an order, the screen
 * either fetches the answer directly or opens one of two payment dialogs. A paid order, from a
 * dialog callback or a PaySuccess event, leads to getAnswer, whose result is added as the final
 * chat bubble.
 */
package com.alnebex.app.ui.aizhanbu

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.bean.ai.Chat
import com.alnebex.app.bean.ai.NRBN
import com.alnebex.app.bean.ai.NewQuestionData1
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.YiZhuPayDialogAi
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.AIChatController
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_OPEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.PayUtils
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.activity_aizbactivity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class AIZBActivity : BaseVmActivity<MasterViewModel>(){

    /**
     * Last order returned by createAiOrder; set before payment and cleared once an answer arrives,
     * so a later answer request never reuses it.
     */
    var aiOrder: AIOrderBean? = null

    /**
     * Coupon picked in CheckUserCouponActivity; its sbmid goes with both balance and money
     * payments and is reset after a successful payment.
     */
    var checkCoupon: CouponItemBean? = null

    /**
     * Guards the one-time setup (banner, notice, greeting bubble, alert and restart texts) so that
     * later server steps only append chats.
     */
    var isAddHello = false

    override fun getLayoutId(): Int = R.layout.activity_aizbactivity

    private var pvTime: TimePickerView? = null
    private var pvTime2: TimePickerView? = null
    /**
     * Chat of the most recent showTime call, read by the cached picker's listener so that a reused
     * picker submits under the current step, not the step it was built for.
     */
    private var timeChat: Chat? = null

    /**
     * Pending drop-down question; setData reopens its picker only while it matches the tapped last
     * chat, and selection clears it.
     */
    var xiala: AIQusetion? = null

    /**
     * Server alert text; when not empty, getAnswer shows it as a toast and waits 3 seconds before
     * requesting the answer.
     */
    var artString:String=""

    /**
     * Server text placed in the bubble that setData adds for type 2.
     */
    var chongqiword:String=""
    override fun fetchData() {
        super.fetchData()

        // Sets the shared payment channel before any order is created on this screen.
        MyConstants.PAY_CHANNEL = "app-ai-ask"


        // Starts a fresh history; any exception from the first request is caught and ignored.
        lists.clear()
        try {
            getAIData()
        }catch (e:Exception){

        }
    }

    /**
     * Requests the first step; only TagID is sent, with no step or choose values.
     */
    fun getAIData(){
        var map=HashMap<String,String>()
        map["TagID"] ="1"

        vm?.getAIInfo(map)
    }

    /**
     * Requests the next step with a map that already holds step, choose JSON and TagID.
     */
    fun getAIDataNext(map:HashMap<String,String>){
        vm?.getAIInfo(map)
    }




    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("AI智能问答")

        mAijl.visible()

        // On tablets the banner is made 220dp high.
        if(isTablet()){
            val layoutParams = mBanner.layoutParams
            layoutParams.height = 220.getDp()
        }

        try {

            layoutManager.orientation = RecyclerView.VERTICAL
            mrv_ai.setLayoutManager(layoutManager)

            mrv_ai.setControllerAndBuildModels(controller)

            mAijl.singleClickListener {
                ActivityUtils.startActivity(AiLogListActivity::class.java)
            }

            // Chat item callbacks pass a type code: 0 for a tap on a chat, 2 to add a bubble and
            // show the banner, 3 to scroll down, and 4 to open an image from url.
            controller.setBlock { type, newBean, url ->
                setData(type, newBean, url)
            }
        }catch (e:Exception){

        }
    }

    /**
     * Handles type 0 taps by the close flag: "1" creates an order, but only from the newest chat,
     * while any other value opens bean.url. Pickers reopen only when the tapped chat is the newest
     * one, so older bubbles cannot resubmit an earlier step.
     */
    private fun setData(type: Int, bean: Chat, url: String) {
        if(type==0){
            if(bean.close=="1"){
                if (bean == controller.list.last()) {
                    createOrder()
                }
            }else{
                jump2NextPage(bean.url)
            }

            if(bean.model==1&&bean==controller.list.last()){
                showTime(bean)
            }

            if(bean.model==2&&bean==controller.list.last()){
                if(xiala?.chat==bean){
                    showTime2(xiala!!)
                }
            }

            // A restart removes the last bubble and requests the first step again; isAddHello
            // stays true, so the greeting is not added twice.
            if(bean.isRestart){
                controller.deleteLastData()
                mBanner.gone()
                getAIData()
            }
        }else if(type==2){
            mBanner.visible()

            var b = NewQuestionData1(mutableListOf(), "",  "")
            var b1 = Chat("0",1,"0","0",b,"0","",0,0,"", chongqiword, false, true, 2, null)

            controller.addOneData(b1)
            // Moves the RecyclerView to the new last item; scrollToEnd then scrolls the outer
            // container to the bottom.
            layoutManager.scrollToPosition(controller.list.size - 1)

            scrollToEnd()
        }else if(type==3){
            layoutManager.scrollToPosition(controller.list.size - 1)

            scrollToEnd()
        }else if(type==4){
            imageDialog.setData(url)
            imageDialog.show()
        }
    }


    /**
     * Chooses the dialog by payType: "1" pays from credit and "2" pays by balance or an external
     * channel with optional coupons. Both paths end in getAnswer once payment succeeds.
     */
    fun showPay() {
        if(aiOrder?.payType=="1"){
            yiZhuPayDialog?.show()
            yiZhuPayDialog?.setData(aiOrder?.amount.toString(), aiOrder?.credit.toString())

            // Example: amount 30 and credit 20 give 30 > 20, so the button text changes and the
            // callback below opens the recharge screen instead of paying.
            if(aiOrder?.amount!!.toDouble()>aiOrder?.credit!!.toDouble()){
                yiZhuPayDialog?.setButtonText("获取易铢")
            }

            yiZhuPayDialog?.setShowTvKtHy(G_OPEN == "1")

            yiZhuPayDialog?.setPayCallback {
                if(aiOrder?.amount!!.toDouble()>aiOrder?.credit!!.toDouble()){
                    goChongZhi()
                }else{
                    PayUtils().payYiZhuAll(
                        this, aiOrder?.orderID.toString(),
                        callback = { isSuccess ->
                            if (isSuccess) {
                                yiZhuPayDialog?.dismiss()
                                // Removes the trailing close "1" chat that triggered the order, so
                                // the answer bubble takes its place.
                                if (lists.last().close == "1") {
                                    controller.deleteLastData()
                                }
                                getAnswer()
                            }
                        })
                }
            }

            yiZhuPayDialog?.setHYCallback {
                val intent = Intent(this, NewMemberDetailsActivity::class.java)
                var bean = TransBean()
                // The value "102" is passed to the member details screen as aValue.
                bean.aValue = "102"
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }

        }else if(aiOrder?.payType=="2"){
            payDialog?.show()
            payDialog?.setUseStyle(102)
            // Publishes the order's balance globally for the pay dialog to read.
            G_BALANCE = aiOrder?.balance.toString()

            aiOrder?.couponList?.let {
                // The coupon section appears only when the order has at least one coupon.
                if (it.isNotEmpty())
                    payDialog?.showCouponLayout(ArrayList<CouponItemBean>().apply {
                        addAll(it)
                    })
            }
            payDialog?.setPrice(aiOrder?.amount)

            payDialog?.setCheckCouponCallback {
                val intent = Intent(this, CheckUserCouponActivity::class.java)
                val transBean = TransBean()
                transBean.coupListValue = ArrayList<CouponItemBean>().apply {
                    addAll(aiOrder?.couponList!!)
                }
                intent.putExtra("data", transBean)
                // Request code 1098 is matched in onActivityResult together with result code 1099.
                ActivityUtils.startActivityForResult(this, intent, 1098)
            }

            payDialog?.setCallback {
                if (payDialog?.payByBalance() == true) {

                    PayUtils().payUseBalance(
                        this,
                        aiOrder?.orderID ?: "",
                        checkCoupon?.sbmid.toString(),
                        callback = { isSuccess ->
                            if (isSuccess) {
                                ToastUtils.showShort("支付成功")
                                // Balance payments call paySuccess directly with platform "YE"
                                // instead of waiting for an external payment event.
                                paySuccess(PaySuccess().apply {
                                    platform = "YE"
                                })
                            }
                        }
                    )

                } else {

                    // External payments send the dialog's price and channel, and the returned
                    // charge is handed to the dialog; any exception there shows a failure toast.
                    PayUtils().payUseMoney(this,
                        aiOrder?.orderID ?: "",
                        payDialog?.getFormerPayPrice()?.toString() ?: "0",
                        payDialog?.channel ?: "",
                        checkCoupon?.sbmid.toString(),
                        callback = { charge ->
                            try {
                                payDialog?.pay(charge)

                            } catch (e: Exception) {
                                showShortMsg("支付失败")
                            }
                        })
                }
            }
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Number of chips the user must tap before the current step is submitted; every server step
     * overwrites it.
     */
    var number = 1

    private val mNumbers = ArrayList<Int>()

    /**
     * Chat history handed to the controller on each server step; the greeting goes in first and
     * each server chat is appended.
     */
    var lists = mutableListOf<Chat>()

    val controller by lazy {
        AIChatController()
    }

    /**
     * Shared by the RecyclerView and every scroll call, so scrollToPosition acts on the list
     * shown.
     */
    val layoutManager = LinearLayoutManager(this)

    override fun initObserver() {
        super.initObserver()

        // One LiveData carries three kinds of result: a next step (aiInFo), a created order
        // (aiOrderBean) and an answer (aiAnswer). Each is checked on its own, so one emission can
        // trigger more than one branch.
        vm?.liveData?.observe(this, Observer {
            if(it!=null&&it.aiInFo!=null){
                number = it.aiInFo!!.chat.number

                if(!isAddHello) {
                    isAddHello = true

                    if(!it.aiInFo!!.content.banner.isNullOrEmpty()){
                        val mineBannerAdapter = MineBannerAdapter(this)
                        mineBannerAdapter.setData(it.aiInFo!!.content.banner)
                        mBanner.setAdapter(mineBannerAdapter)

                        mineBannerAdapter.setOnBannerItemClickListener { position, data1 ->
                            jump2NextPage(data1?.url)
                        }
                    }

                    if(it.aiInFo!!.content.notice.isNullOrEmpty()){
                        ll_alart.gone()
                    }else{
                        ll_alart.visible()
                        tv_alart.setText(it.aiInFo!!.content.notice)
                        tv_alart.isSelected = true
                    }

                    // The greeting bubble uses the content name and goes into lists ahead of the
                    // first server chat.
                    var b = NewQuestionData1(mutableListOf(), "",  it.aiInFo!!.content.name)
                    var b1 = Chat("0",1,"0","0",b,"0","",0,0,"", "", false, false, 2, null)
                    lists.add(b1)

                    artString = it.aiInFo!!.content.alert
                    chongqiword = it.aiInFo!!.content.finally
                }

            // Close "2" means the server wants an order now, so the step is not shown and
            // createOrder runs with the answers so far.
            if(it.aiInFo!!.chat.close == "2"){
                createOrder()
            }else {
                lists.add(it.aiInFo!!.chat)
                controller.setData(lists)

                if (it.aiInFo!!.list.isNullOrEmpty()) {
                    fl_ai_question.gone()
                } else {
                    // Chips are added at once, but the container is shown only after 1500ms, the
                    // same delay used below to open the pickers.
                    it.aiInFo!!.list.forEach { it1 ->
                        createQuestionFlowLayout(fl_ai_question, it1, it.aiInFo!!)
                    }

                    Handler(Looper.getMainLooper()).postDelayed({
                        fl_ai_question.visible()
                        scrollToEnd()
                    },1500)
                }

                if(it.aiInFo!!.chat.model==1){
                    Handler(Looper.getMainLooper()).postDelayed({
                        showTime(it.aiInFo!!.chat)
                        scrollToEnd()
                    },1500)
                }

                if(it.aiInFo!!.chat.model==2){
                    Handler(Looper.getMainLooper()).postDelayed({
                        // xiala is set only when the delayed picker opens, so setData cannot
                        // reopen it before then.
                        xiala = it.aiInFo!!
                        showTime2(it.aiInFo!!)
                        scrollToEnd()
                    },1500)
                }
            }
                if (!controller.list.isNullOrEmpty()) {
                    layoutManager.scrollToPosition(controller.list.size - 1)
                    scrollToEnd()
                }
            }

            if(it!=null&&it.aiOrderBean!=null){
                aiOrder = it.aiOrderBean

                // An order that is already paid (isPay 1) or has status 1 skips payment.
                if(it.aiOrderBean!!.isPay==1||aiOrder?.status==1){
                    getAnswer()
                }else{
                    showPay()
                }
            }
            if(it!=null&&it.aiAnswer!=null){
                // Clearing the order and the answers means the next session begins with an empty
                // choose map.
                aiOrder = null

                userChoose.clear()

                var b = NewQuestionData1(mutableListOf(), "", "")
                // Answer bubble with the server's result as its last argument; this constructor
                // position holds 2 here, 1 in user-choice bubbles and 0 in the greeting.
                var b1 = Chat("0", 1, "0", "0", b, "0", "", 2, 0, "", "", true, false,2,it.aiAnswer!!.result)

                controller.addOneData(b1)
                layoutManager.scrollToPosition(controller.list.size - 1)

                scrollToEnd()
            }
        })
    }


    /**
     * Adds one tappable chip for an option; chat style 1 uses the number layout and any other
     * style the title layout. Taps collect options until the count reaches number, then the step
     * is submitted.
     */
    fun createQuestionFlowLayout(
        tabLayout: FlexboxLayout,
        bean: NRBN,
        question: AIQusetion
    ){
        var inflate=if(question?.chat!!.style==1){
            View.inflate(tabLayout.context, R.layout.layout_ai_chat_number_item, null)
        }else{
            View.inflate(tabLayout.context, R.layout.layout_ai_title_item, null)
        }

        inflate.findViewById<MyTextView>(R.id.mTvContent).text=bean.value

        tabLayout.addView(inflate)

        inflate.setOnClickListener {
            // A chip that is already selected ignores further taps, so one option cannot be
            // counted twice toward number.
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true

            userChooseNRBNs.add(bean)

            // Example: with number 2, the first tap only records the option; the second builds
            // keys "a,b" and values for the bubble, submits, and clears the chips.
            if(userChooseNRBNs.size==number){
                var (kv,vv)= getKeysAndValues(userChooseNRBNs)

                var b = NewQuestionData1(mutableListOf(), "",vv)
                var b1 = Chat("0",1,"0","0",b,"0",vv,1,0,"", "", false, false, 2, null)


                controller.addOneData(b1)
                layoutManager.scrollToPosition(controller.list.size - 1)

                scrollToEnd()

                // Keys are stored under the step, so an answer for a step already in the map
                // replaces the earlier one.
                userChoose.put(question!!.chat.step, kv)

                var map=HashMap<String,String>()
                map["step"] =question!!.chat.step
                map["choose"] = JSON.toJSONString( userChoose)
                map["TagID"] ="1"

                try {
                    getAIDataNext(map)
                }catch (e:Exception){

                }

                fl_ai_question.removeAllViews()
                fl_ai_question.gone()

                // Cleared after submission so the next step counts from zero.
                userChooseNRBNs.clear()
            }
        }
    }

    var userChoose = HashMap<String, String>()

    var userChooseNRBNs = arrayListOf<NRBN>()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Applies the coupon only on the result code CheckUserCouponActivity returns, then shows
        // the price again with the coupon.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(aiOrder?.amount)
        }
    }

    /**
     * Runs on the main thread for payment events. It returns early when the activity is no longer
     * alive or another screen set the pay page sign, so only this screen's payments lead to an
     * answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return

        if (appInstance()?.payPageSign != "PAY_ASK") return

        // Follow-up runs in the message callback: the coupon is reset, the dialog closed, the
        // order-triggering chat removed, and the answer requested.
        showShortMsg("支付成功", this) {
            checkCoupon = null
            payDialog?.dismiss()
            if (lists.last().close == "1") {
                controller.deleteLastData()
            }
            getAnswer()
        }
    }

    /**
     * Joins the keys and the values of the selections in tap order with commas; an empty list
     * gives two empty strings.
     */
    fun getKeysAndValues(userChooseNRBNs: ArrayList<NRBN>): Pair<String, String> {
        val keys = userChooseNRBNs.joinToString(separator = ",") { it.key }
        val values = userChooseNRBNs.joinToString(separator = ",") { it.value }
        return Pair(keys, values)
    }




    private val imageDialog by lazy {
        ImageDialog(this)
    }

    val payDialog by lazy {
        PayDialog.getInstance(this)
    }

    val yiZhuPayDialog by lazy {
        YiZhuPayDialogAi.getInstance(this)
    }

    /**
     * Opens a date and time picker for a model 1 step. The picker is built once and reused, so
     * timeChat is updated before the early return.
     */
    fun showTime(aiInfo: Chat) {
        timeChat = aiInfo
        if (pvTime != null) {
            pvTime!!.show()
            return
        }
        pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v, a ->
                val normalTime = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())

                // The bubble label uses lunar or solar text depending on the picker's mode, while
                // the server always gets submitCalendarString.
                if (pvTime != null && pvTime!!.isLunarCalendar) {
                    time = "农历 " + normalTime.normalLunarCalendarString
                } else {
                    time = "公历 " + normalTime.solarCalendarString
                }

                var b = NewQuestionData1(mutableListOf(), "", time)
                var b1 = Chat("0", 1, "0", "0", b, "0", time, 1, 0, "", "", false, false, 2, null)

                controller.addOneData(b1)
                layoutManager.scrollToPosition(controller.list.size - 1)

                scrollToEnd()

                // The builder's listener captured the aiInfo of its first build, so the latest
                // chat comes from timeChat.
                userChoose.put((timeChat ?: aiInfo).step, normalTime.submitCalendarString.toString())

                var map=HashMap<String,String>()
                map["step"] =(timeChat ?: aiInfo).step
                map["choose"] = JSON.toJSONString( userChoose)
                map["TagID"] ="1"

                try {
                    getAIDataNext(map)
                }catch (e:Exception){

                }

                pvTime?.dismiss()
            })
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { _, _ -> })
            .setTimeRunSelectChangeListener {}
            .setRangYear()
            .build()

        // Each new picker starts at the current time.
        pvTime?.setDate(Calendar.getInstance())
        pvTime?.showEightLayout(false)
        pvTime?.showInputLayout(false)
        pvTime?.show()
    }

    /**
     * Builds a drop-down picker from the step's drop options; ssOptionsItems is refilled in the
     * same order, so options1 indexes both lists.
     */
    fun showTime2(aiQuestion:AIQusetion) {

        ssOptionsItems.clear()
        aiQuestion.drop.forEach {
            ssOptionsItems.add(it.value)
        }


        val pvOptions = OptionsPickerBuilder(this,  OnOptionsSelectListener { options1, option2, options3, v ->
            xiala = null

                val nrbn = aiQuestion.drop.get(options1)

                var b = NewQuestionData1(mutableListOf(), "", nrbn.value)

                var b1 = Chat("0", 1, "0", "0", b, "0", nrbn.value, 1, 0, "", "", false, false, 2, null)

                controller.addOneData(b1)
                layoutManager.scrollToPosition(controller.list.size - 1)

                scrollToEnd()

                // The chosen option's key is stored under the step, replacing any earlier answer
                // for it.
                userChoose.put(aiQuestion.chat.step, nrbn.key.toString())

                var map=HashMap<String,String>()
                map["step"] =aiQuestion.chat.step
                map["choose"] = JSON.toJSONString( userChoose)
                map["TagID"] ="1"

                try {
                    getAIDataNext(map)
                }catch (e:Exception){

                }
        })
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("")
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(ssOptionsItems.size - 1, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false)
            .build<String>()

        pvOptions?.setPicker(ssOptionsItems)
        pvOptions?.show()
    }

    /**
     * Label of the last chosen date, shown in its bubble.
     */
    var time = ""

    /**
     * Both paths fetch the answer for the current order's aoid; the alert path only waits 3
     * seconds after showing the alert.
     */
    fun getAnswer() {
        if(artString.isNullOrEmpty()){
            getAiAnswer(aiOrder?.aoid.toString())
        }else{
            ToastUtils.showLong(artString)

            Handler(Looper.getMainLooper()).postDelayed({
                getAiAnswer(aiOrder?.aoid.toString())
            },3000)
        }
    }

    var ssOptionsItems = mutableListOf<String>()



    /**
     * Sends all collected answers with an empty aoid to create the order; the result comes back
     * through aiOrderBean.
     */
    fun createOrder() {
        var map=HashMap<String,String>()
        map["choose"] = JSON.toJSONString( userChoose)
        map["aoid"] =""
        vm?.createAiOrder(map)
    }

    private fun getAiAnswer(orderID: String) {
        var m = HashMap<String, String>()
        m["aoid"] = orderID
        vm?.getAIAnswer(m)
    }

    /**
     * Sends the order's credit to the recharge screen as aValue.
     */
    fun goChongZhi() {
        val intent = Intent(this,
            ResellerBalanceListActivity::class.java)
        val bean = TransBean()
        bean.aValue = aiOrder?.credit.toString()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(this, intent)
    }

    /**
     * Posting waits until pending layout of newly added items is done before scrolling to the
     * bottom.
     */
    fun scrollToEnd() {
        nsv.post {
            nsv.fullScroll(View.FOCUS_DOWN)
        }
    }



    override fun openEventBus(): Boolean  = true

}

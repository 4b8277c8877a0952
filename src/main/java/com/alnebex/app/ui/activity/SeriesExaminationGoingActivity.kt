/*
 * Runs an exam screen that can be paid or free. It loads the question set for the id carried in
 * the launching TransBean, shows it through an Epoxy controller, times the attempt and reports the
 * chosen options. Question data arrives through the QAViewModel LiveData observed in initObserver,
 * which resets each question's answer counters and uses score and isFree to pick between the start
 * overlay and a finished state. Payment follows one of two routes picked by payWay: a credit panel
 * paid through MasterViewModel.seriesCreditPay, or a PayDialog that pays by balance through
 * MineViewModel or by an external channel through getPayMsg. Each successful route ends by
 * requesting the question data again, so the screen redraws from server state.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SeriesExaminationResultBean
import com.alnebex.app.entity.SeriesOptionsItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.SeriesExaminationController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.HandScrollTextView
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import java.io.Serializable
import java.math.BigDecimal
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeriesExaminationGoingActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Parcel read from the launching intent; its aValue is sent as qsid both when loading the
     * questions and when submitting answers.
     */
    private var mTransBean: TransBean? = null

    /**
     * Latest question set from the server, replaced on every load; read by the pay, submit and
     * answer-check paths and null until the first load returns.
     */
    private var examinationBean: SeriesExaminationResultBean? = null

    /**
     * Sent as the time field on submit; only runnable changes it, adding one per tick.
     */
    private var timeLong = 0    //计时时间 s

    override fun onResume() {
        super.onResume()

        // Set on every return to the foreground, including after an external payment app, because
        // paySuccess ignores events unless this value is still in place.
        val application: MyApplication? = appInstance()
        application?.payPageSign = "PAY_ASK"
    }

    override fun fetchData() {
        super.fetchData()
        val recyclerView : MyEpoxyRecyclerView = findViewById(R.id.recycler_view)
        // The load-state view covers the list until initObserver hides it after a successful load.
        this.showViewLoadSir(recyclerView)

        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null){
            ToastUtils.showShort("数据异常")
            finish()
        }

        getSeriesQuestionData()
    }

    private val controller: SeriesExaminationController by lazy { SeriesExaminationController() }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("答题中")

        val toolbarLine : View? = findViewById(R.id.toolbarLine)
        if (toolbarLine != null){
            toolbarLine.gone()
        }

        val recyclerView : MyEpoxyRecyclerView = findViewById(R.id.recycler_view)
        recyclerView.setControllerAndBuildModels(controller)

        // The controller reports two events: a top-view change, which also scrolls the list back
        // to the first row, and a request to pay.
        controller.setOnSeriesClickListener(object : SeriesExaminationController.OnSeriesClickListener {
            override fun updateTopView(position: Int) {
                this@SeriesExaminationGoingActivity.controller.updateTopView(position)
                val recyclerView1 : MyEpoxyRecyclerView? = findViewById(R.id.recycler_view)
                // Posted to the view's message queue, so the scroll runs after the controller
                // update has been handled rather than immediately.
                recyclerView1?.post {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                }
            }

            override fun startPay() {
                // For payWay "1" the credit panel shows credit and amount; for "2" the balance is
                // stored globally and PayDialog opens with the coupon list and price; any other
                // value, or null, does nothing.
                when(examinationBean?.info?.payWay){
                    "1"->{ //易铢
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${examinationBean?.info?.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = examinationBean?.info?.amount

                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }
                    "2"->{ //余额

                        val balance = examinationBean?.info?.balance
                        // If balance is null, this stores the text "null", since toString on a
                        // nullable value returns that string.
                        G_BALANCE = balance.toString()

                        payDialog?.show();
                        val list = examinationBean?.info?.couponList ?: arrayListOf()
                        payDialog?.showCouponLayout(list);
                        payDialog?.setPrice(examinationBean?.info?.amount)
                    }
                }

            }
        })

        initListener()

        // Opens the coupon picker with request code 1098; onActivityResult only accepts the result
        // when it comes back with code 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = examinationBean?.info?.couponList
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // On confirm, the balance route sends the order id as doid plus the chosen coupon's sbmid,
        // if any; every other route builds a channel payment in getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true){
                val hashMap = HashMap<String, String>()
                hashMap["doid"] = "${examinationBean?.info?.orderID}"
                if (checkCoupon != null) {
                    hashMap["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(hashMap)
            }else{
                getPayMsg()
            }
        }

        // Only a true result acts: it calls paySuccess directly with a PaySuccess marked "YE", so
        // balance payments share the EventBus success path. False leaves the dialog open.
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let { isSuccess ->
                hideLoading2()
                if (isSuccess){
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }

            }
        }

        // A payResultDataVo is handed to PayDialog.pay, and any exception from it shows a failure
        // message. A true seriesQaPayBean means the credit payment went through, so the credit
        // panel closes and the questions reload.
        masterViewModel.liveData.observe(this){
            it?.payResultDataVo?.let { vo ->
                hideLoading2()
                try {
                    payDialog?.pay(vo)
                } catch (e: Exception) {
                    showShortMsg("支付失败", this)
                }
            }

            it?.seriesQaPayBean?.let {isSuccess->
                if (isSuccess){
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    getSeriesQuestionData()
                }

            }

        }

    }

    // 优惠券
    private var checkCoupon: CouponItemBean? = null
    /**
     * 付款
     */
    private fun getPayMsg() {
        // A non-numeric price makes BigDecimal throw. A payment failure message is shown and no
        // pay request is sent.
        try {
            val hashMap = HashMap<String, String>()

            // The order id is sent as order_no here but as doid on the balance route.
            hashMap["order_no"] = "${examinationBean?.info?.orderID}"
            val formerPayPrice =
                payDialog?.getFormerPayPrice()?.toString() ?: "0"
            // Converts the price to hundredths: "12.5" becomes BigDecimal 12.5 times 100, which is
            // sent as "1250.0". With no dialog price, "0" yields "0".
            val multiply =
                BigDecimal(formerPayPrice)
                    .multiply(BigDecimal.valueOf(100))
            hashMap["amount"] = multiply.toString()
            // An empty channel is sent if the dialog is unavailable.
            hashMap["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                hashMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(hashMap);
        } catch (e: java.lang.Exception) {
            showShortMsg("支付失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择优惠券页面返回
        if (requestCode == 1098 && resultCode == 1099) {
            // The picked coupon is kept for the sbmid field of either payment route, and the price
            // is set again once the coupon is shown.
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(examinationBean?.info?.amount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {

        try {
            val uid = G_UID
            loginEMCRealtime(uid, "支付成功登录")
        } catch (e: Exception) {
        }

        if (!ActivityUtils.isActivityAlive(this)){
            return
        }

        val application: MyApplication? = appInstance()
        if (application?.payPageSign != "PAY_ASK"){

            return
        }
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getSeriesQuestionData()
        }
    }

    /**
     * Built on first use; the view models are created directly by their constructors rather than
     * through the base class's createVm.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    private val mineViewModel: MineViewModel by lazy { MineViewModel()}
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel()}

    private fun initListener() {

        // The empty handler makes the overlay consume taps, so the questions beneath cannot be
        // answered before start is pressed.
        findViewById<View>(R.id.allOverLayout)?.singleClickListener() {
            // 仅拦截点击，不做处理
        }

        // 点击开始
        findViewById<MyTextView>(R.id.mTvStart)?.singleClickListener(){
            // State 1 marks an attempt in progress; initObserver uses 0 before start and 2 or 3
            // once a score exists.
            controller.updateExaminationState(1)

            findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
            findViewById<View>(R.id.allOverLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlBottom).visible()

            findViewById<MyTextView>(R.id.mTvStart).gone()
            findViewById<MyTextView>(R.id.mTvSubmit).visible()

            findViewById<HandScrollTextView>(R.id.mTvTimer).visible()
            findViewById<HandScrollTextView>(R.id.mTvTimer).setText("00:00:00")

            // The first tick comes one second after start; runnable then reposts itself every
            // second until endTimer removes it.
            handler.postDelayed(runnable, 1000)
        }

        // 提交试卷
        findViewById<MyTextView>(R.id.mTvSubmit)?.singleClickListener(){
            // Submission requires every question to have an answerNum of at least its rightNum;
            // this class only resets answerNum to 0.
            if (isAllQaAnswer()){
                endTimer()
                val hashMap = HashMap<String, Any>()
                hashMap["qsid"] = mTransBean?.aValue.toString()
                hashMap["time"] = timeLong.toString()
                val dataMap = HashMap<String, Any>()

                // Builds qid to checked-index lists for wrongly answered questions only. Example:
                // options right, wrong, right, with the first two checked, fail the check and
                // report [0, 1]; a fully correct question is left out of dataMap.
                examinationBean?.list?.forEach {
                    // 正确答案未全部选中的题目才上报所选项
                    if (isAllOptionsRight(it.options)){
                        return@forEach
                    }else{
                        val checkList = arrayListOf<Int>()
                        it.options?.forEachIndexed(){index, bean ->
                            if (bean.checkState == 1){
                                checkList.add(index)
                            }
                        }
                        dataMap[it.qid.toString()] = checkList
                    }
                }

                hashMap["data"] = dataMap
                vm?.reportSeriesQuestion(hashMap)
            }else{
                ToastUtils.showShort("有题目未答完，请答完后提交")
            }
        }

        // 易铢支付
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener(){
            // Both values are parsed as floats, and unparsable text counts as 0. Example: credit
            // "5" with amount "8" shows the shortage message; credit "8" with amount "5" sends
            // qspid.
            if (examinationBean != null){
                val balance = examinationBean?.info?.credit?.toFloatOrNull() ?: 0f
                val amount = examinationBean?.info?.amount?.toFloatOrNull() ?: 0f
                if (amount > balance){
                    showShortMsg("易铢余额不足", this)
                }else{
                    val hashMap = HashMap<String, String>()
                    hashMap["qspid"] = examinationBean?.info?.qspid.toString()
                    masterViewModel.seriesCreditPay(hashMap)
                }
            }else{
                showShortMsg("支付异常", this)
            }
        }
    }

    // 判断该正确答案是否全选中
    private fun isAllOptionsRight(list:List<SeriesOptionsItemBean>?):Boolean{
        var isAllOptionsRight = true
        list?.forEach {
            // A right option left unchecked or a wrong option checked makes this false.
            if (TextUtils.equals("1", it.right)){
                if (it.checkState == 0){
                    isAllOptionsRight = false
                    return@forEach
                }
            } else if (it.checkState == 1){
                isAllOptionsRight = false
            }
        }
        return isAllOptionsRight
    }

    /**
     * Returns true when the list is null or empty, which lets submit proceed with an empty data
     * map.
     */
    private fun isAllQaAnswer():Boolean{
        var isAllQaAnswer = true
        examinationBean?.list?.forEach {
            if (it.answerNum < it.rightNum){
                isAllQaAnswer = false
                return@forEach
            }
        }
        return isAllQaAnswer
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination_going
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this){
            // Only a non-null seriesQuestionBean triggers a redraw; other fields of the same
            // LiveData are ignored here.
            it?.seriesQuestionBean?.let{ bean ->
                examinationBean = bean
                sTitle("${bean.info?.title}答题中")
                try {
                    // With no score, a free set ("1") hides the overlay and bottom bar, and a paid
                    // one shows the start overlay in state 0. With a score, the timer stops and
                    // the state is 2 when isFree is "0", otherwise 3.
                    if (TextUtils.isEmpty(bean.info?.score)){
                        if (TextUtils.equals("1", bean.info?.isFree)){
                            // 免费
                            findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
                            findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
                            findViewById<View>(R.id.allOverLayout).gone()
                        }else{
                            findViewById<View>(R.id.allOverLayout).visible()
                            findViewById<MyLinearLayout>(R.id.mLlStartTip).visible()
                            findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
                            findViewById<MyTextView>(R.id.mTvStart).visible()
                            findViewById<MyTextView>(R.id.mTvSubmit).gone()
                            startViewAlpha()
                            controller.updateExaminationState(0)
                        }
                    }else{
                        endTimer()
                        findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
                        findViewById<View>(R.id.allOverLayout).gone()
                        findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
                        findViewById<HandScrollTextView>(R.id.mTvTimer).gone()
                        val updateExaminationState = if (TextUtils.equals("0", bean.info?.isFree)){
                            2
                        }else{
                            3
                        }
                        controller.updateExaminationState(updateExaminationState)
                    }

                    // Resets all answer state on every load. Example: options marked right as "1",
                    // "0", "1" give a rightNum of 2, with every checkState and answerNum back at
                    // 0.
                    bean.list?.forEach {
                        var rightNum = 0
                        it.answerNum = 0
                        it.options?.forEach {
                            it.checkState = 0
                            if (TextUtils.equals("1", it.right)){
                                rightNum ++
                            }
                        }
                        it.rightNum = rightNum
                    }
                    // 答案默认为0，这里设置一下这个数据，其余的数据不改动

                    controller.setTopInfoBean(bean.info)
                    controller.setQuestionList(bean.list)
                    this.hideViewLoadSir()
                }catch (e:Exception){

                }
            }
        }

    }

    /**
     * Also called after each successful payment, so the server's updated state replaces the
     * current question set.
     */
    private fun getSeriesQuestionData(){
        val hashMap = HashMap<String, String>()
        hashMap["qsid"] = mTransBean?.aValue.toString()
        vm?.seriesQuestion(hashMap)
    }

    // 定时器计时
    val handler: Handler by lazy { Handler() }
    private fun endTimer(){
        try {
            handler.removeCallbacks(runnable)
        }catch (e:Exception){

        }
    }

    /**
     * Reposts itself before formatting, so the tick continues even if the text update fails.
     * Example: 3725 seconds gives hour 1, minute 125/60 = 2 and second 125%60 = 5, shown as
     * "01:02:05"; hours from 100 upward show three digits.
     */
    private val runnable = object: Runnable {
        override fun run() {
            timeLong += 1
            LogUtils.e("计时器：：：$timeLong")
            handler.postDelayed(this, 1000)
            val hour = timeLong/3600
            val minute = timeLong%3600/60
            val second = timeLong%3600%60
            var hourNew = "$hour"
            var minuteNew = "$minute"
            var secondNew = "$second"
            if (hour < 10){
                hourNew = "0$hour"
            }
            if (minute < 10){
                minuteNew = "0$minute"
            }
            if (second < 10){
                secondNew = "0$second"
            }
            this@SeriesExaminationGoingActivity.runOnUiThread {
                findViewById<HandScrollTextView>(R.id.mTvTimer).text = "$hourNew:$minuteNew:$secondNew"
            }
        }
    }

    /**
     * Removes any pending tick so the runnable stops reposting once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    // 开始提示图标的闪烁动画
    private fun startViewAlpha(){
        // Fades from 0.1 to full opacity over 800 ms; a repeatCount of 3 gives four runs in total,
        // each restarting from 0.1.
        val animationSet = AlphaAnimation(0.1f,1f)
        animationSet.duration = 800
        animationSet.repeatCount = 3
        animationSet.repeatMode = Animation.RESTART
        val mIvStartImg : MyImageView = findViewById(R.id.mIvStartImg)
        mIvStartImg.animation = animationSet
    }




}

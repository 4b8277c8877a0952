/*
 * Shows the pre-exam screen for one paper, filling in the candidate's nickname, ID, current time
 * and per-type scores, and letting the user view paper details, start the exam or buy a QA
 * membership. The paper arrives as a serialized PaperTestBean extra; starting goes through the
 * hint dialog, whose countdown callback opens TestPaperAnswerActivity with the paper id, warm-up
 * list as JSON and the start time captured on create. Buying runs as a chain: the VIP row asks
 * QAViewModel for user info, its observer finds the "QA" group and shows the buy dialog,
 * MineViewModel creates the order, and the pay dialog pays from balance or requests channel
 * parameters from MasterViewModel. Success reaches paySuccess as an EventBus event or, for balance
 * payment, as a direct call, so EventBus registration in onCreateV is paired with unregistration
 * in onDestroy.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.dialog.StartAnswerHintDialog
import com.alnebex.app.dialog.TestPaperDetailDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.PaperTestBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.DateUtils
import com.alnebex.app.view.MyLinearLayout

import java.math.BigDecimal
import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestPaperStartActivity : BaseVmActivity<QAViewModel>() {
    private var paperTestBean: PaperTestBean? = null
    /**
     * Captured once in onCreateV, so the time spent reading the hint dialog counts toward the
     * answer session.
     */
    private var startTime: String? = null

    /**
     * Built on first use; initListener registers a listener on hintDialog, so that dialog is
     * created during onCreateV.
     */
    private val detailDialog: TestPaperDetailDialog by lazy { TestPaperDetailDialog(this) }
    private val hintDialog: StartAnswerHintDialog by lazy { StartAnswerHintDialog(this) }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun setActivityCommonConfig() {
        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_test_paper_start

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A missing extra leaves paperTestBean null; the title and the score total then fall back
        // to empty and 0.
        paperTestBean = intent.getSerializableExtra("paperBean") as PaperTestBean?
        findViewById<TextView>(R.id.tv_name).text = G_NICKNAME
        findViewById<TextView>(R.id.tv_zkz_num).text = G_UID
        findViewById<TextView>(R.id.tv_title).text = paperTestBean?.title

        // The check keeps a second onCreateV from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Must be assigned before initListener runs, because the buy listener is attached through
        // a safe call that silently skips a null dialog.
        buyVipDialog = QuestionBuyVipDialog(this)

        // Pattern gives year, month and day without separators followed by hours and minutes, in
        // the device's default time zone.
        var formatter = SimpleDateFormat("yyyyMMdd HH:mm")
        var date = System.currentTimeMillis()
        findViewById<TextView>(R.id.tv_time).text = formatter.format(date)

        startTime = DateUtils().getCurrentTime()

        initTable()
        initListener()
    }

    /**
     * Sums the paper's total by parsing each score as a double and truncating, so "2.5" adds 2 and
     * a non-numeric or null score adds 0, while the per-type row shows the raw score text.
     */
    fun initTable() {
        var totalScore = 0
        val map = paperTestBean?.questionInfoArray
        if (null != map) {
            for (item in map.entries) {
                val score = item.value?.score
                val scoreInt = score?.toDoubleOrNull()?.toInt()
                totalScore += if (null != item.value && null != score && null != scoreInt) scoreInt else 0

                // The four labels are single choice, multiple choice, case and theory; any other
                // type only counts toward the total, and a repeated type overwrites its row with
                // the entry that comes later in iteration.
                when (item.value?.typeName) {
                    "单选" -> findViewById<TextView>(R.id.tv_one_score).text = item.value?.score.toString()
                    "多选" -> findViewById<TextView>(R.id.tv_double_score).text = item.value?.score.toString()
                    "案例" -> findViewById<TextView>(R.id.tv_case_score).text = item.value?.score.toString()
                    "理论" -> findViewById<TextView>(R.id.tv_theory_score).text = item.value?.score.toString()
                }
            }
        }
        findViewById<TextView>(R.id.tv_total_score).text = totalScore.toString()
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<MyLinearLayout>(R.id.ll_question_vip).setOnClickListener {
            var map: HashMap<String, String> = HashMap()
            // The response is handled in initObserver, which opens the buy dialog only if a "QA"
            // group exists.
            map["flag"] = "100"
            vm?.getUserInfo(map)
        }
        findViewById<MyLinearLayout>(R.id.ll_paper_detail).setOnClickListener {
            detailDialog.show()
            detailDialog.setData(paperTestBean?.examDetail)
        }
        findViewById<TextView>(R.id.tv_start_answer).setOnClickListener {
            // Without warm-up info the dialog is shown with whatever data it already held.
            if (null != paperTestBean && null != paperTestBean?.warmInfo) {
                hintDialog.setData(paperTestBean?.warmInfo!!.toMutableList())
            }
            hintDialog.show()

        }
        hintDialog.setOnCountDownListener(object : StartAnswerHintDialog.OnCountDownListener{
            override fun onCountDown() {
                var intent = Intent(this@TestPaperStartActivity, TestPaperAnswerActivity::class.java)
                intent.putExtra("ExamPaperID", paperTestBean?.id)
                intent.putExtra("hintList", JSON.toJSONString(paperTestBean?.warmInfo))
                intent.putExtra("startTime", startTime)
                // finish() removes this screen so going back from the answer screen does not
                // return here.
                startActivity(intent)
                finish()
            }

            override fun confirm() {
            }
        })

        buyVipDialog?.setOnBuyVipListener(object :QuestionBuyVipDialog.OnBuyVipListener{
            override fun onBuyVip() {
                // vipGroupItemBean is set by the QAViewModel observer right before the buy dialog
                // is shown.
                startPay(vipGroupItemBean)
            }

        })
        // Choosing a coupon closes the coupon dialog, shows it on the pay dialog and stores it in
        // checkCoupon, which both payment paths read; the price is then reset from payPrice.
        payDialog.setCheckCouponCallback { price, list ->
            couponDialog?.setCallback {
                couponDialog?.dismiss()
                payDialog?.setCouponShow(it!!)
                checkCoupon = it
                payDialog?.setPrice(payPrice.toString())
            }
            couponDialog?.setData(list ?: emptyList())
            couponDialog?.show()
        }
        payDialog.setCallback {
            // Balance payment sends the order id and optional coupon to MineViewModel; any other
            // channel goes through getPayMsg.
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCourseOrderBean?.orderID.toString()
                if (checkCoupon != null) map["sbmid"] =
                    checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(map)
            } else {
                getPayMsg(mCourseOrderBean ?: CreateCourseOrderBean())
            }
        }
    }

    /**
     * Converts the price to the smallest unit by multiplying by 100 with BigDecimal, e.g. "19.9"
     * becomes "1990.0"; a non-numeric price throws and is caught as a payment-failed toast.
     */
    private fun getPayMsg(bean: CreateCourseOrderBean) {
        try {
            val map: HashMap<String, String> = java.util.HashMap<String, String>()
            map["order_no"] =
                bean?.orderID ?: ""
            val price = payDialog.getFormerPayPrice()?.toString() ?: "0"
            map["amount"] =
                BigDecimal(price).multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] =
                payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] =
                    checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    private fun startPay(bean: VipGroupItemBean?) {
        try {
            val map = HashMap<String, String>()
            // The purchase is always one year; month and type come from the chosen group.
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()
            mineViewModel?.buyMemberShip(map)
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    private var memberInfoBean: MemberInfoBean? = null
    private var vipGroupItemBean: VipGroupItemBean? = null
    private var buyVipDialog: QuestionBuyVipDialog? = null
    /**
     * Three liveData sources drive the purchase flow, and each observer reacts only when its own
     * field is non-null.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.run {
            liveData.observe(this@TestPaperStartActivity, Observer {
                it?.memberInfoBean?.let { data ->
                    hideViewLoadSir()
                    this@TestPaperStartActivity.memberInfoBean = data
                    // A null balance is stored as 0.
                    this@TestPaperStartActivity.G_BALANCE_FLOAT = data.balance?.toFloat() ?: 0f
                    val i = getVipIndex(memberInfoBean?.vipOther, "QA")
                    // -1 means the member info has no "QA" group, so no buy dialog appears.
                    if (i != -1) {
                        vipGroupItemBean = memberInfoBean?.vipOther?.get(i)
                        if (vipGroupItemBean != null) {
                            buyVipDialog?.show()
                            buyVipDialog?.setData(vipGroupItemBean!!)
                        }
                    }
                }
            })
        }
        masterViewModel.liveData.observe(this, Observer {
            it?.payResultDataVo?.let { vo ->
                hideLoading2()
                try {
                    // Exceptions from the pay call become a payment-failed toast instead of
                    // crashing.
                    payDialog?.pay(vo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })
        mineViewModel.liveData.observe(this, Observer {
            it?.paySuccessBean?.let { success ->
                hideLoading2()
                if (success) {
                    // Balance payment calls the subscriber directly with platform "YE" instead of
                    // posting an event.
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        })
        // A second observer on the same liveData; it handles the created order, not the balance
        // result.
        mineViewModel.liveData.observe(this, Observer {
            it?.buyMemberBean?.let { bean ->
                checkCoupon = null
                // paySuccess checks this marker, so only membership purchases show the success
                // toast here.
                appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
                mCourseOrderBean?.orderID = bean.orderID.toString()
                // Clearing before showing keeps a coupon from an earlier order from carrying over;
                // checkCoupon is reset above for the same reason.
                payDialog?.clearCoupon()
                payDialog?.show()
                val list = bean.couponList ?: ArrayList()
                mCourseOrderBean?.couponList = list

                payDialog?.showCouponLayout(list)
                // Kept in payPrice so the coupon callback can restore the displayed price.
                payPrice = vipGroupItemBean?.vipPrice
                payDialog?.setPrice(payPrice)

            }
        })
    }

    /**
     * Starts non-null so the order observer can write orderID and couponList into it.
     */
    private var mCourseOrderBean: CreateCourseOrderBean? = CreateCourseOrderBean()
    private var payPrice: String? = null
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val couponDialog: CenterCouponItemDialog? by lazy {
        CenterCouponItemDialog.getInstance(
            this
        )
    }
    var checkCoupon: CouponItemBean? = null
    private val payDialog: CenterPayDialog by lazy { CenterPayDialog.getInstance(this) }

    /**
     * Delivered on the main thread, so dialog calls are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        try {
            // Login failures are swallowed so they cannot stop the success handling below.
            loginEMCRealtime(
                G_UID, "支付成功登录"
            )
        } catch (e: Exception) {
        }
        // Events can arrive after the activity is finishing; touching dialogs then is skipped.
        if (!ActivityUtils.isActivityAlive(this)) return
        val purchaseType = appInstance()?.payPageSign
        if ("BUY_MEMBER_SHIP" == purchaseType) {
            showShortMsg(
                "支付成功",
                this
            ) { payDialog?.dismiss() }
        }
    }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    /**
     * Returns the first index whose vipType equals str, or -1 for a null or empty list;
     * TextUtils.equals treats two nulls as equal. For types [VIP, QA] and "QA" it returns 1.
     */
    private fun getVipIndex(list: List<VipGroupItemBean?>?, str: String?): Int {
        if (list == null || list.isEmpty()) return -1
        for (index in list.indices) {
            if (TextUtils.equals(str, list[index]?.vipType)) {
                return index
            }
        }
        return -1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreateV so the bus stops holding this activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}

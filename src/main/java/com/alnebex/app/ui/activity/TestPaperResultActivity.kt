/*
 * Shows the score report for one exam paper in a fullscreen landscape screen, and sells a
 * question-bank membership from the same page. Startup reads the paper id from the intent and asks
 * the QA view model for the result card. Its observer fills the name, ticket number, time, grade,
 * total and per-type scores. The membership path runs in order: user info, then the buy dialog,
 * then a membership order, then the pay dialog, then a balance or channel payment, and finally
 * paySuccess. Each step is driven by a view-model observer, and the steps share mCourseOrderBean,
 * checkCoupon, payPrice and vipGroupItemBean.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.CommitAnswerBean
import com.alnebex.app.bean.TestPaperResultBean
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.dialog.TestPaperCardDialog
import com.alnebex.app.dialog.TestPaperDetailDialog
import com.alnebex.app.dialog.TestPaperResultDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.getG_NICKNAME
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE_FLOAT
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.ScoreView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestPaperResultActivity : BaseVmActivity<QAViewModel>() {

	private var isRecord = false
	private var startTime: String? = null
	private var examPaperID = -1
	private var testCardDialog: TestPaperCardDialog? = null
	private var resultBean: TestPaperResultBean? = null
	private var testCardDesDialog: TestPaperResultDialog? = null
	private var scoreList: List<CommitAnswerBean>? = null
	private val detailDialog: TestPaperDetailDialog by lazy {
		TestPaperDetailDialog(this)
	}

	override fun fetchData() {
		super.fetchData()
		// A missing extra leaves the default -1, which the check below treats as invalid.
		examPaperID = intent.getIntExtra("examPaperID", -1)
		val list = intent.getStringExtra("scoreList")
		startTime = intent.getStringExtra("startTime")
		isRecord = intent.getBooleanExtra("isRecord", false)
		scoreList = JSON.parseArray(list, CommitAnswerBean::class.java)
		// The activity closes before any request is made, so no observer ever receives a card for
		// an invalid id.
		if (examPaperID == -1) {
			ToastUtils.showShort("数据异常")
			finish()
			return
		}
		// The server looks the paper up by the single key EPID.
		val param: HashMap<String, String> = HashMap<String, String>().apply {
			put("EPID", examPaperID.toString())
		}
		vm?.receiveCard(param)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_test_paper_result
	}

	override fun createVm() = QAViewModel()

	private val couponDialog: CenterCouponItemDialog? by lazy { CenterCouponItemDialog.getInstance(this) }
	/**
	 * Holds the coupon picked in the coupon dialog. It is sent as sbmid with either payment
	 * method, and is cleared whenever a new membership order arrives.
	 */
	var checkCoupon: CouponItemBean? = null

	@SuppressLint("SetTextI18n")
	override fun onCreateV(savedInstanceState: Bundle?) {
		val tv_name = findViewById<TextView>(R.id.tv_name)
		tv_name.text = getG_NICKNAME(this)
		// The guard stops a second registration if this runs again. onDestroy removes the
		// registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
		// In record mode the answer-card button is hidden, so only the score summary can be
		// opened.
		findViewById<TextView>(R.id.tv_start_answer).visibility = if (isRecord) View.GONE else View.VISIBLE

		// This current time is only a placeholder. The card observer overwrites the label with the
		// card's StartTime.
		val sdf = SimpleDateFormat("yyyyMMdd HH:mm")
		@Suppress("SetTextI18n")
		findViewById<TextView>(R.id.tv_time).text = sdf.format(System.currentTimeMillis())
		testCardDesDialog = TestPaperResultDialog(this)
		testCardDialog = TestPaperCardDialog(this)

		// The dialog must exist before initListener runs, because the listener is attached through
		// a null-safe call and would otherwise be skipped silently.
		buyVipDialog = QuestionBuyVipDialog(this)
		initTable()
		initListener()
	}

	fun initTable() {
	}

	@SuppressLint("SetTextI18n")
	fun initListener() {
		findViewById<ImageView>(R.id.iv_back).setOnClickListener {
			finish()
		}
		buyVipDialog?.setOnBuyVipListener(object : QuestionBuyVipDialog.OnBuyVipListener {
			override fun onBuyVip() {
				startPay(vipGroupItemBean)
			}
		})
		// When a coupon is chosen, the pay dialog shows it and the price is pushed again from
		// payPrice, so the dialog can redo its total with the coupon applied.
		payDialog?.setCheckCouponCallback { status: Boolean, data: List<CouponItemBean>? ->
			couponDialog?.setCallback {
				couponDialog?.dismiss()
				payDialog?.setCouponShow(it!!)
				checkCoupon = it
				payDialog?.setPrice(payPrice.toString())
			}
			couponDialog?.setData(data ?: emptyList())
			couponDialog?.show()
		}
		// Balance payment charges the existing order directly. Any other choice requests payment
		// data for an external channel through getPayMsg.
		payDialog?.setCallback { check: Boolean ->
			if (payDialog?.payByBalance() == true) {
				val params = HashMap<String, String>()
				params["doid"] = mCourseOrderBean?.orderID.toString()     //课程订单id
				if (checkCoupon != null) {
					params.put("sbmid", checkCoupon?.sbmid.toString())
				}
				mineViewModel.payBalance(params)
			} else {
				// An empty order bean is passed when none exists, so getPayMsg still runs with an
				// empty order number.
				getPayMsg(mCourseOrderBean ?: CreateCourseOrderBean())
			}
		}

		// Flag 100 asks for member info. The reply is handled in the memberInfoBean branch of the
		// QA observer, which may open the buy dialog.
		findViewById<MyLinearLayout>(R.id.ll_question_vip).setOnClickListener {
			val param = HashMap<String, String>()
			param["flag"] = "100"
			vm?.getUserInfo(param)
		}
		findViewById<MyLinearLayout>(R.id.ll_paper_detail).setOnClickListener {
			detailDialog.show()
			// resultBean is still null until the card reply arrives, so tapping early passes null
			// details.
			detailDialog.setData(resultBean?.examDetail)
		}
		findViewById<TextView>(R.id.tv_start_answer).setOnClickListener {
			testCardDesDialog?.show()
			testCardDesDialog?.setData(resultBean?.cardInfo)
		}
		// Closing the summary dialog chains into the full answer-card dialog, which receives the
		// whole result bean.
		testCardDesDialog?.setOnCloseListener(object : TestPaperResultDialog.OnCloseListener {
			override fun onClose() {
				testCardDialog?.show()
				testCardDialog?.setData(resultBean)
			}
		})
	}

	private var mCourseOrderBean: CreateCourseOrderBean? = CreateCourseOrderBean()
	private fun getPayMsg(bean: CreateCourseOrderBean) {
		// Any exception here, such as a non-numeric price, is caught, so no payment request is
		// sent and a payment failure message is shown.
		try {
			val payParams = HashMap<String, String>()
			payParams["order_no"] = bean.orderID ?: ""
			// With no price in the dialog the amount falls back to zero.
			var price: String? = payDialog?.getFormerPayPrice()?.toString()
			if (price == null) {
				price = "0"
			}
			val me = BigDecimal(price)
			val other = BigDecimal.valueOf(100)
			// The amount is sent multiplied by 100, keeping the input's scale. For example, "19.9"
			// becomes "1990.0".
			price = me.multiply(other).toString()
			payParams["amount"] = price
			payParams["channel"] = payDialog?.getChannel() ?: ""
			if (checkCoupon != null) payParams["sbmid"] = checkCoupon?.sbmid.toString()    //优惠券id
			masterViewModel.getPayMsg(payParams)
		} catch (e: Exception) {
			showShortMsg("支付失败")
		}
	}

	override fun initObserver() {
		super.initObserver()
		// Only replies that carry payResultDataVo are acted on. The pay dialog then launches the
		// chosen channel, and a failure there shows a message.
		masterViewModel.liveData.observe(this) {
			if (it?.payResultDataVo != null) {
				hideLoading2()
				try {
					payDialog?.pay(it.payResultDataVo!!)
				} catch (e: Exception) {
					showShortMsg("支付失败", this)
				}
			}
		}

		// A successful balance payment goes through the same paySuccess handler that EventBus
		// events use, marked with platform "YE". A false result only hides the loading indicator.
		mineViewModel.liveData.observe(this) {
			if (it?.paySuccessBean != null) {
				hideLoading2()
				if (it.paySuccessBean!!) {
					val success = PaySuccess().apply {
						platform = "YE"
					}
					paySuccess(success)
				}
			}
		}
		// A second observer on the same live data reacts only to buyMemberBean, so each reply
		// field is handled by exactly one observer.
		this.mineViewModel.liveData.observe(this) {
			if (it?.buyMemberBean != null) {
				checkCoupon = null

				// Setting this sign is what later lets paySuccess show its message and close the
				// pay dialog.
				appInstance()?.payPageSign = "BUY_MEMBER_SHIP"

				mCourseOrderBean?.orderID = it.buyMemberBean!!.orderID.toString()
				payDialog?.clearCoupon()
				payDialog?.show()
				var couponList: MutableList<CouponItemBean>? =
					it.buyMemberBean!!.couponList?.toMutableList()
				// A null coupon list becomes empty, so the coupon layout always receives a list.
				if (couponList == null) {
					couponList = mutableListOf()
				}
				mCourseOrderBean?.couponList = (couponList)
				payDialog?.showCouponLayout(couponList)
				// The price comes from the membership tier chosen when the buy dialog opened.
				payPrice = vipGroupItemBean?.vipPrice
				payDialog?.setPrice(payPrice)
			}
		}
		vm?.liveData?.observe(this, {
			if (it.receiveCardBean != null) {
				resultBean = it.receiveCardBean
				findViewById<TextView>(R.id.tv_name).text = it.receiveCardBean?.userName
				findViewById<TextView>(R.id.tv_zkz_num).text = it.receiveCardBean?.identifier
				findViewById<TextView>(R.id.tv_time).text = it.receiveCardBean?.StartTime
				findViewById<TextView>(R.id.tv_grade).text = it.receiveCardBean?.gradeName
				// A grade of "未通过" disables the answer-card button and greys the grade text. Any
				// other grade enables the button and shows the grade in red.
				if (it.receiveCardBean?.gradeName == "未通过") {
					findViewById<TextView>(R.id.tv_start_answer).isEnabled = false
					findViewById<TextView>(R.id.tv_grade).setTextColor(resources.getColor(R.color.gray_9C))
				} else {
					findViewById<TextView>(R.id.tv_start_answer).isEnabled = true
					findViewById<TextView>(R.id.tv_grade).setTextColor(resources.getColor(R.color.color_E7271B))
				}
				it.receiveCardBean?.totalScore?.let {
					findViewById<ScoreView>(R.id.score_view).setScore(it.toDouble())
				}
				// Each recognised type name fills its own score label. Unknown types are ignored,
				// and labels with no matching entry keep their layout text.
				it.receiveCardBean?.QuestionInfoArray?.forEach { info ->
					when (info.typeName) {
						"单选题" -> {
							findViewById<TextView>(R.id.tv_one_score).text = info.Score.toString()
						}
						"多选题" -> {
							findViewById<TextView>(R.id.tv_double_score).text =
								info.Score.toString()
						}
						"案例题" -> {
							findViewById<TextView>(R.id.tv_case_score).text = info.Score.toString()
						}
						"理论题" -> {
							findViewById<TextView>(R.id.tv_theory_score).text =
								info.Score.toString()
						}
						else -> {}
					}
				}
			}
			if (it != null && it.memberInfoBean != null) {
				hideViewLoadSir()
				this.memberInfoBean = it.memberInfoBean
				// A missing balance is stored as 0.
				setG_BALANCE_FLOAT(
					this@TestPaperResultActivity,
					memberInfoBean?.balance?.toFloat() ?: 0f
				)
				val index = getVipIndex(this.memberInfoBean?.vipOther, "QA")
				// The buy dialog opens only when the member info lists a tier whose type is QA.
				if (index != -1) {
					this@TestPaperResultActivity.vipGroupItemBean = memberInfoBean?.vipOther?.get(index)
					if (vipGroupItemBean != null) {
						buyVipDialog?.show()
						buyVipDialog?.setData(vipGroupItemBean!!)
					}
				}
			}
		})
	}

	/**
	 * Set when a membership order arrives and reapplied after each coupon choice.
	 */
	private var payPrice: String? = null

	private val payDialog: CenterPayDialog? by lazy { CenterPayDialog.getInstance(this) }
	private val mineViewModel: MineViewModel by lazy {
		MineViewModel()
	}
	private val masterViewModel: MasterViewModel by lazy {
		MasterViewModel()
	}
	//购买
	private fun startPay(bean: VipGroupItemBean?) {
		// The request always asks for one year, with month and type taken from the chosen tier.
		try {
			val payParams = HashMap<String, String>()
			payParams["years"] = "1"
			payParams["month"] = bean?.vipMonth.toString()
			payParams["mtype"] = bean?.vipType.toString()
			mineViewModel?.buyMemberShip(payParams)
		} catch (e: Exception) {
			ToastUtils.showShort("购买数据异常")
		}
	}

	private var vipGroupItemBean: VipGroupItemBean? = null

	/**
	 * Returns the first index whose vipType equals str, using a null-tolerant comparison. For
	 * example, the types ["A", "QA"] with "QA" give 1. A null list, an empty list or no match
	 * gives -1.
	 */
	private fun getVipIndex(list: List<VipGroupItemBean>?, str: String): Int {
		if (list == null || list.isEmpty()) return -1
		for (i in 0 until list.size) {
			if (TextUtils.equals(str, list[i].vipType)) return i
		}
		return -1
	}

	/**
	 * Runs on the main thread for both EventBus events and direct calls. Any error from the
	 * realtime login is ignored, so it never stops the success handling.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun paySuccess(event: PaySuccess) {
		try {
			loginEMCRealtime(this, getG_UID(this), "支付成功登录")
		} catch (e: Exception) {

		}

		// Avoids showing a message or touching dialogs on a destroyed activity.
		if (!ActivityUtils.isActivityAlive(this)) return

		val mPayPageSign = appInstance()?.payPageSign

		if (mPayPageSign == "BUY_MEMBER_SHIP") {
			showShortMsg("支付成功", this) {
				payDialog?.dismiss()
			}
		}
	}

	/**
	 * Landscape orientation is forced here and the window is made fullscreen.
	 */
	override fun setActivityCommonConfig() {
		//横屏
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Unregisters so a payment event after destruction no longer reaches this activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this)
		}
	}

	/**
	 * Latest member info from the QA view model, used to pick the QA membership tier.
	 */
	private var memberInfoBean: MemberInfoBean? = null
	private var buyVipDialog: QuestionBuyVipDialog? = null
}

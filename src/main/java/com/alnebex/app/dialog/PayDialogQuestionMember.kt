package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.alnebex.app.KEYS
import com.alnebex.app.R
import com.alnebex.app.adapter.ChooseQuestionMemberItemAdapter
import com.alnebex.app.bean.user.Price
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PayResult
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_BALANCE_FLOAT
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * Bottom-anchored payment dialog: setOrderMessage loads a Price into the term grid and the
 * whole-plan row, setPrice works out the amount left after coupon and balance, the enter button
 * reports whether balance alone covers it, and pay routes order data to Alipay or WeChat by the
 * chosen channel.
 */
class PayDialogQuestionMember @JvmOverloads constructor(context: Context, themeResId: Int = R.style.custom_dialog3) :
	Dialog(context, themeResId) {
	/**
	 * Invoked from the enter button with true when reallyPayPrice is 0, meaning the balance covers
	 * the whole price.
	 */
	private var callback: ((select: Boolean) -> Unit)? = null
	private var payResultCallback: ((select: Boolean) -> Unit)? = null
	private var dismissListener: OnDialogDismissListener? = null
	/**
	 * Built lazily, so the shared coupon dialog is only fetched the first time the coupon row is
	 * tapped with a non-empty list.
	 */
	internal val couponDialog: CenterCouponItemDialog by lazy {
		CenterCouponItemDialog.getInstance(context)
	}
	private val itemAdapter by lazy {
		ChooseQuestionMemberItemAdapter()
	}
	interface OnDialogDismissListener {
		fun dialogDismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// initView runs after setContentView because every view lookup in it needs the inflated
		// layout.
		setContentView(R.layout.dialog_pay_question_member)
		window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		window?.decorView?.setPadding(0, 0, 0, 0)
		window?.setGravity(Gravity.BOTTOM)
		window?.setWindowAnimations(R.style.itemAnim)
		setCanceledOnTouchOutside(true)
		// The attributes are written back to the window so the MATCH_PARENT width takes effect.
		val layoutParams = window?.attributes
		layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
		window?.attributes = layoutParams
		initView()
	}

	private var sureDialog = PaySecondaryConfirmationDialog(context)
	private fun initView() {
		// Cancel does not close the payment dialog directly; it opens a confirmation, and that
		// confirmation's callback dismisses both dialogs.
		findViewById<View>(R.id.cancel)?.setOnClickListener {
			sureDialog.show()
			sureDialog.setButton("继续支付")
			sureDialog.setData("订单提示", "当前这笔订单未成功，是否继续支付？")
			sureDialog.setButtonCancle("放弃支付")
			sureDialog.setCallback {
				sureDialog.dismiss()
				this.dismiss()
			}
		}
		findViewById<RecyclerView>(R.id.rvQuItem).layoutManager =
			GridLayoutManager(context, 3)
		findViewById<RecyclerView>(R.id.rvQuItem).adapter = itemAdapter
		// A term item tap selects only the item with a matching id and swaps the whole-plan icon
		// to its other state. The previous coupon is cleared before setPrice, so a discount chosen
		// for one price is never subtracted from another.
		itemAdapter.setMyBlock {
			itemAdapter.list?.forEach { any ->
				if (any != null) {
					any.select = any.id == it.id
				}
			}
			itemAdapter.notifyDataSetChanged()
			findViewById<ImageView>(R.id.icAll).setImageResource(R.mipmap.sy_xm_wx)
			couponList = it.couponList
			checkCoupon = null
			setPrice(it.price)
			chooseItemId = it.id
		}
		// The whole-plan row deselects every term item and prices from totalBean. Before
		// setOrderMessage has run, totalBean is null and chooseItemId becomes the text "null".
		findViewById<LinearLayout>(R.id.llBuyAll).singleClickListener {
			itemAdapter.list?.forEach { any ->
				if (any != null) {
					any.select = false
				}
			}
			itemAdapter.notifyDataSetChanged()
			couponList = totalBean?.couponList
			checkCoupon = null
			findViewById<ImageView>(R.id.icAll).setImageResource(R.mipmap.icon08061554)
			setPrice(totalBean?.vipPrice)
			chooseItemId = totalBean?.vipType.toString()
		}
		findViewById<MyTextView>(R.id.title)?.setText("支付")
		findViewById<MyFrameLayout>(R.id.zfb_layout)?.setOnClickListener(fun(_: View) {
			// Channel taps are ignored while the balance covers the price; setPrice hides both
			// layouts in that case.
			if (reallyPayPrice == 0f) {
				return
			}
			selectPosition = 0
			findViewById<MyImageView>(R.id.zfb_icon)?.setImageResource(R.mipmap.ds_fw_xz)
			findViewById<MyImageView>(R.id.wx_icon)?.setImageResource(R.mipmap.ds_fw_yx)
		})
		findViewById<MyFrameLayout>(R.id.wx_layout)?.setOnClickListener(fun(_: View) {
			if (reallyPayPrice == 0f) {
				return
			}
			selectPosition = 1
			findViewById<MyImageView>(R.id.zfb_icon)?.setImageResource(R.mipmap.ds_fw_yx)
			findViewById<MyImageView>(R.id.wx_icon)?.setImageResource(R.mipmap.ds_fw_xz)
		})
		findViewById<MyTextView>(R.id.enter)?.singleClickListener {
			callback?.invoke(reallyPayPrice == 0f)
		}
	}


	fun setCallback(block: ((select: Boolean) -> Unit)? = null) {
		callback = block
	}

	fun setPayResult(block: ((select: Boolean) -> Unit)? = null) {
		payResultCallback = block
	}

	/**
	 * Any exception from super.show is caught and dropped.
	 */
	override fun show() {
		try {
			super.show()
		} catch (e: Exception) {
		}
	}

	override fun onStart() {
		super.onStart()
	}

	fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
		dismissListener = listener
	}

	/**
	 * The dismiss listener runs only when super.dismiss returns without throwing.
	 */
	override fun dismiss() {
		try {
			super.dismiss()
			if (dismissListener != null) {
				dismissListener!!.dialogDismiss()
			}
		} catch (e: Exception) {
		}
	}


	override fun hide() {
		try {
			super.hide()
		} catch (e: Exception) {
		}
	}

	val WHAT_ALI = 1
	/**
	 * A Handler built with no Looper argument uses the constructing thread's Looper, so goAli's
	 * worker thread hands its result back here for the toast and the EventBus post.
	 */
	private val mHandler: Handler = @SuppressLint("HandlerLeak")
	object : Handler() {
		@SuppressWarnings("unchecked")
		override fun handleMessage(msg: Message) {
			when (msg.what) {
				WHAT_ALI -> {
					val payResult = PayResult(msg.obj as Map<String?, String?>)
					val resultStatus = payResult.resultStatus

					// 判断resultStatus 为9000则代表支付成功
					when (resultStatus) {
						"9000" -> {
							showShortMsg("支付成功")
							// Success is announced as a PaySuccess event with platform "ALI"; the
							// dialog itself is not dismissed here.
							var paySuccess = PaySuccess()
							paySuccess.platform = "ALI"
							EventBus.getDefault().post(paySuccess)

						}

						else -> {
							showShortMsg("取消支付")
						}
					}
				}
			}
		}
	}

	/**
	 * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the success path and
	 * the exception path both send a WHAT_ALI message, so handleMessage runs in either case.
	 */
	fun goAli(aliStr: String?) {
		try {
			val runnable = Runnable {
				try {
					val alipay = PayTask(ActivityUtils.getTopActivity())
					val result: Map<String, String> = alipay.payV2(aliStr, true)
					val msg = Message()
					msg.what = WHAT_ALI
					msg.obj = result
					mHandler.sendMessage(msg)
				} catch (e: java.lang.Exception) {
					val msg = Message()
					msg.what = WHAT_ALI
					msg.obj = emptyMap<String, String>()
					mHandler.sendMessage(msg)
				}
			}

			val payThread = Thread(runnable)
			payThread.start()
		} catch (e: Exception) {
		}
	}

	fun goWeixin(resultData: PayResultDataVo) {
		LogUtils.eTag("到这了吗")
		try {
			//支付
			val req = PayReq()
			// Each field of the server's order data is copied into the WeChat PayReq unchanged.
			req.appId = resultData.appid
			req.partnerId = resultData.partnerid
			req.prepayId = resultData.prepayid
			req.packageValue = resultData.packageX
			req.nonceStr = resultData.noncestr
			req.timeStamp = resultData.timestamp
			req.sign = resultData.sign
			// sendReq's boolean only says whether the request was handed to WeChat; it is only
			// logged, and no payment result comes back through this method.
			val result=WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(req)
			LogUtils.eTag("sendReq", result)
		} catch (e: Exception) {
			LogUtils.eTag("支付问题", GsonUtils.toJson(e))
		}
	}


	/**
	 * 0是支付宝。1是微信
	 */
	private var selectPosition = 0
	fun pay(resultData: PayResultDataVo) {
		// Position 0 sends chargeString to Alipay, and any other value, not just 1, goes to
		// WeChat.
		when (selectPosition) {
			0 -> goAli(resultData.chargeString)
			1 -> goWeixin(resultData)
			else -> goWeixin(resultData)
		}
	}

	private val type: Int
		get() {
			// Maps the selected channel to 1 for Alipay and 2 for WeChat; channel turns that into
			// the string code.
			return if (selectPosition == 0) 1 else 2
		}
	val channel: String
		get() {
			var channel = ""
			channel = if (1 == type) {
				"ali_app"
			} else {
				"wx_app"
			}
			return channel
		}
	val formerPayPrice: Float
		get() {
			// If the price is 30, the coupon 5 and the balance 10, floatPrice is 25,
			// reallyPayPrice is 15, and this returns 15. With a balance of 40, reallyPayPrice is 0
			// and this returns 25.
			return if (reallyPayPrice == 0f) {
				floatPrice
			} else {
				reallyPayPrice
			}
		}

	fun setPayTitle(str: String) {
		findViewById<MyTextView>(R.id.title)?.setText(str)
	}

	/**
	 * 总数的价格
	 */
	private var floatPrice = 0f
	/**
	 * Returns the price after the coupon, as computed by the last setPrice, not the original
	 * price.
	 */
	fun getPrice(): Float {
		return floatPrice
	}

	private var checkCoupon: CouponItemBean? = null
	/**
	 * Only stores the coupon; the label and the amounts change on the next setPrice.
	 */
	fun setCouponShow(bean: CouponItemBean) {
		checkCoupon = bean
	}

	fun clearCoupon() {
		checkCoupon = null
	}

	private var couponCallback: ((select: Boolean) -> Unit)? = null
	fun setCheckCouponCallback(block: ((select: Boolean) -> Unit)? = null) {
		couponCallback = block
	}

	private var couponList: List<CouponItemBean>? = null
	private var amount: String? = null
	fun setPrice(originalPrice: String?) {
		// The raw price is kept in amount so a coupon picked later can re-run setPrice from the
		// undiscounted value.
		amount = originalPrice
		findViewById<MyTextView>(R.id.ye_text)?.setText("${G_BALANCE.addZero()}元")
		// The coupon label has three states: the chosen coupon's amount, no coupons for a null or
		// empty list, or the number of coupons available.
		if (couponList != null) {
			if (checkCoupon != null) {
				findViewById<MyTextView>(R.id.mTvCoupon)
					?.setText("-¥${checkCoupon?.type_money}")
				findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(
					Color.parseColor("#FAC095")
				)
			} else if (couponList != null && couponList!!.size == 0) {
				findViewById<MyTextView>(R.id.mTvCoupon)?.setText("暂无优惠券可用")
				findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(
					Color.parseColor(
						"#ff7d7b7c"
					)
				)
			} else {
				findViewById<MyTextView>(R.id.mTvCoupon)
					?.setText("有${couponList?.size}张优惠券可用")
				findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(
					Color.parseColor(
						"#0066FF"
					)
				)
			}
		} else {
			findViewById<MyTextView>(R.id.mTvCoupon)?.setText("暂无优惠券可用")
			findViewById<MyTextView>(R.id.mTvCoupon)?.setTextColor(
				Color.parseColor(
					"#ff7d7b7c"
				)
			)
		}
		// The listener is registered again on every setPrice call. Picking a coupon stores it and
		// recomputes from amount.
		findViewById<MyRelativeLayout>(R.id.mLlCouponLayout)?.singleClickListener {
			if (couponList?.isNotEmpty() == true) {
				couponDialog?.setCallback {
					couponDialog?.dismiss()
					checkCoupon = it
					setCouponShow(it!!)
					setPrice(amount)
				}
				couponDialog?.setData(couponList!!)
				couponDialog?.show()
			}
		}
		// A null or unparsable price counts as 0. The BigDecimal values are built from the floats'
		// string forms, so 19.9 minus 5 gives 14.9, not a binary rounding remnant.
		floatPrice = originalPrice?.toFloatOrNull() ?: 0.00f
		checkCoupon?.let {
			floatPrice = BigDecimal(floatPrice.toString())
				.subtract(BigDecimal((it.type_money?.toFloatOrNull() ?: 0.00f).toString())).toFloat()
		}
		val g_BALANCE = G_BALANCE_FLOAT
		// With floatPrice 25.5 and balance 10.2 the result is 15.3; with a balance of 30 it is 0,
		// meaning a balance-only payment.
		reallyPayPrice = if (g_BALANCE >= floatPrice) {
			0f
		} else {
			BigDecimal(floatPrice.toString()).subtract(BigDecimal(g_BALANCE.toString())).toFloat()
		}
		// When nothing is left to pay, both channel layouts are hidden and the button offers
		// balance payment; otherwise it shows the remaining amount.
		if (reallyPayPrice == 0f) {
			findViewById<MyTextView>(R.id.enter)?.setText("确认余额支付")
			findViewById<MyFrameLayout>(R.id.zfb_layout)?.gone()
			findViewById<MyFrameLayout>(R.id.wx_layout)?.gone()
		} else {
			findViewById<MyFrameLayout>(R.id.zfb_layout)?.visible()
			findViewById<MyFrameLayout>(R.id.wx_layout)?.visible()
			findViewById<MyTextView>(R.id.enter)?.setText("确认支付${reallyPayPrice}元")
		}
		NumberUtils.format(reallyPayPrice, 1)
	}

	/**
	 * Amount still owed after coupon and balance; 0 is the flag that the enter button,
	 * payByBalance and the channel taps all check.
	 */
	var reallyPayPrice = 0f
	/**
	 * Only stores the list; the coupon label refreshes on the next setPrice.
	 */
	fun showCouponLayout(list: List<CouponItemBean>) {
		couponList = list
	}

	fun payByBalance() = reallyPayPrice == 0f

	fun getChooseCoupon(): CouponItemBean? {
		return checkCoupon
	}

	private var useStyle = 0
	fun setUseStyle(style: Int) {
		useStyle = style
	}

	private var totalBean: Price? = null
	var chooseItemId = ""
		private set
	/**
	 * couponList and checkCoupon are reset before setPrice because setPrice reads both. The
	 * whole-plan option starts out selected, so chooseItemId begins as vipType.
	 */
	fun setOrderMessage(bean: Price) {
		totalBean = bean
		itemAdapter.list = bean.termPriceData
		couponList = bean.couponList
		checkCoupon = null
		findViewById<ImageView>(R.id.icAll).setImageResource(R.mipmap.icon08061554)
		findViewById<TextView>(R.id.tvName).setText("￥${bean.vipPrice}${bean.vipName}")
		findViewById<TextView>(R.id.tvTitle).setText(bean.desc)
		setPrice(bean.vipPrice)
		chooseItemId = bean.vipType
	}

    // Property forms of the getters, for the Kotlin callers.
    @get:JvmName("getChooseCouponAlias")
    val chooseCoupon: CouponItemBean?
        get() = getChooseCoupon()
}

/*
 * Shows a two-tab list of group-buying offers, creates an order when an offer's pay button is
 * tapped, and pays for that order through a PayDialog. The list is requested for the current tab
 * (mPosition) on resume, on tab click and on pull-to-refresh. The SearchViewModel's single
 * liveData carries back either the list or a created order, and the observer handles each. A
 * created order opens the dialog. A picked coupon returns through onActivityResult, and a
 * successful payment, whether posted on EventBus or called directly after a balance payment, ends
 * in paySuccess. orderBean, checkCoupon and mPosition are the state these steps share.
 */
package com.alnebex.app.ui.pintuan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PinTuanHomeAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PinTuanHomeItemBean
import com.alnebex.app.entity.PinTuanHomeListBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.g_AVATAR
import com.alnebex.app.ext.g_BALANCE
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.util.PayUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拼团页面
 */
class PinTuanActivity : BaseVmActivity<SearchViewModel>() {
    /**
     * Current tab as sent to the server in GroupType: "0" for the first tab, "1" for the second.
     * It is also sent when creating an order and passed on to MyPinTuanActivity after payment.
     */
    private var mPosition = "0"
    private var mTransBean: TransBean? = null

    private val mAdapter: PinTuanHomeAdapter by lazy { PinTuanHomeAdapter() }
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    var orderBean: PinTuanOrderBean? = null
    var mPinTuanListBean: PinTuanHomeListBean? = null

    /**
     * Opens on the second tab only when the TransBean extra has aValue "2": mPosition becomes "1"
     * and that tab is highlighted. Any other value keeps "0". Exceptions, such as an extra of
     * another type, are swallowed, which leaves the default tab.
     */
    override fun fetchData() {
        super.fetchData()
        try {
            if (intent.getSerializableExtra("data") != null) {
                mTransBean = intent.getSerializableExtra("data") as TransBean
                if (!mTransBean?.aValue.isNullOrEmpty()) {
                    if (mTransBean?.aValue.equals("2")) {
                        mPosition = "1"
                        switchTypeIndex(1)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pin_tuan
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        this.sTitle("拼团")
        if (isTablet()) {
            findViewById<MyImageView>(R.id.mHomeBanner).layoutParams.height = getDp(200)
        }
        this.findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
        this.findViewById<MyImageView>(R.id.commonRightImageChild)
            .loadAvatar(g_AVATAR)
        findViewById<FrameLayout>(R.id.commonRightImageLayout)
            .singleClickListener {
                ActivityUtils.startActivity(MyPinTuanActivity::class.java)
            }

        appInstance()?.payPageSign = "PAY_PIN_TUAN"
        // The guard matters because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).adapter = mAdapter
        // Shown by the adapter whenever the list it is given is empty.
        mAdapter.setEmptyView(R.layout.pin_tuan_empty_layout)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        getGroupBuying(mPosition)
    }

    private fun initListener() {
        mAdapter.setOnAddAndPinTuanBtnClickListener(object :
            PinTuanHomeAdapter.OnAddAndPinTuanBtnClickListener {
            override fun onGoPayClick(position: Int, item: PinTuanHomeItemBean) {
                createPinTuanOrder(item)
            }
        })
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            // mPosition is set before the request so that the list and any later order use the tab
            // just chosen.
            mPosition = "0"
            getGroupBuying(mPosition)
            switchTypeIndex(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            mPosition = "1"
            getGroupBuying(mPosition)
            switchTypeIndex(1)
        }
        findViewById<TextView>(R.id.mTvStartPinTuan).singleClickListener {
            ActivityUtils.startActivity(CreatePinTuanActivity::class.java)
        }


        // Load-more is off because each request returns the whole list. Refresh re-requests the
        // current tab, and the spinner is stopped in the observer when the list arrives.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getGroupBuying(mPosition)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

        })
        // Opens the coupon picker with the current order's coupons under request code 1098. The
        // choice comes back in onActivityResult.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val data = TransBean()
            intent.putExtra("data", data)
            data.coupListValue = orderBean?.couponList
            ActivityUtils.startActivityForResult(
                this, intent, 1098
            )
        }
        // Balance payments send the order id and the chosen coupon's sbmid, with an empty string
        // for a missing value. On success they call paySuccess directly with platform "YE". Other
        // payments also send the dialog's price and channel and hand the result to payDialog.pay,
        // where an exception shows a failure toast.
        payDialog?.setCallback {
            if (payDialog != null && payDialog?.payByBalance() == true) {
                PayUtils().payUseBalance(
                    this, orderBean?.orderID ?: "",
                    checkCoupon?.sbmid?.toString() ?: ""
                ) {
                    if (it) {
                        ToastUtils.showShort("支付成功")
                        var paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }
                }

            } else {
                PayUtils().payUseMoney(
                    this, orderBean?.orderID ?: "",
                    payDialog?.getFormerPayPrice()?.toString() ?: "0",
                    payDialog?.channel ?: "", checkCoupon?.sbmid?.toString() ?: ""
                ) {
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        this.showShortMsg("支付失败")
                    }
                }
            }

        }
    }

    /**
     * The map, though named intent, holds only GroupType. The answer arrives in liveData as
     * pinTuanHomeListBean.
     */
    private fun getGroupBuying(type: String) {
        val intent = HashMap<String, String>()
        intent["GroupType"] = type
        vm?.getGroupBuying(intent)
    }

    /**
     * The item's id is sent as IGBID and its gbid as GBID, each defaulting to "0" when null, along
     * with the current tab. The answer arrives in liveData as pinTuanOrder, which opens the pay
     * dialog.
     */
    fun createPinTuanOrder(item: PinTuanHomeItemBean) {
        val intent = HashMap<String, String>()
        intent["IGBID"] = item.id ?: "0"
        intent["GBID"] = item.gbid ?: "0"
        intent["GroupType"] = mPosition
        vm?.createPinTuanOrder(intent)
    }


    /**
     * Coupon chosen for the current order. It is cleared whenever a new order arrives, and its
     * sbmid goes with either payment path.
     */
    var checkCoupon: CouponItemBean? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1099 for request 1098 is handled. The dialog then shows the coupon, and
        // the price is set again from the order amount.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(orderBean?.amount)
        }
    }

    /**
     * Runs on the main thread when posted on EventBus, and is also called directly after a balance
     * payment. The messaging login is tried first with its errors ignored. Nothing else happens if
     * the activity is no longer alive. Otherwise the dialog is dismissed and MyPinTuanActivity
     * opens with the current tab as aValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        try {
            loginEMCRealtime(g_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        payDialog?.dismiss()
        val intent = Intent(this, MyPinTuanActivity::class.java)
        val data = TransBean()
        data.aValue = mPosition
        intent.putExtra("data", data)
        ActivityUtils.startActivity(this, intent)

    }

    override fun initObserver() {
        vm?.liveData?.observe(this) {
            // List payload: stops the refresh spinner, keeps the list, replaces the adapter's data
            // and makes the banner image jump to the list's url.
            it.pinTuanHomeListBean?.let {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                mPinTuanListBean = it
                mAdapter.setNewInstance(it?.list?.toMutableList())
                findViewById<MyImageView>(R.id.mHomeBanner).scaleType = ImageView.ScaleType.FIT_XY
                findViewById<MyImageView>(R.id.mHomeBanner).loadRoundLi(it?.banner_img)
                findViewById<MyImageView>(R.id.mHomeBanner).singleClickListener { btnView ->
                    jump2NextPage(it.url)
                }
            }
            // Order payload: any coupon from an earlier order is cleared, both in the field and in
            // the dialog, before the dialog is shown. The balance is stored globally as a string.
            // The coupon layout appears only when the order has a coupon list, and the price is
            // set last.
            it.pinTuanOrder?.let {
                orderBean = it
                checkCoupon = null
                payDialog?.clearCoupon()
                g_BALANCE = orderBean?.balance.toString()
                payDialog?.show()
                orderBean?.couponList?.let {
                    payDialog?.showCouponLayout(it)
                }
                payDialog?.setPrice(orderBean?.amount)
            }

        }
    }

    /**
     * Index 0 or 1 colours that tab's text and shows its indicator, while the other tab is greyed.
     * INVISIBLE keeps the hidden indicator's space, so the layout does not shift. Any other index
     * greys both tabs.
     */
    private fun switchTypeIndex(index: Int) {
        findViewById<MyTextView>(R.id.mTvIndexText1).setTextColor(Color.parseColor(if (index == 0) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg1).setVisibility(if (index == 0) View.VISIBLE else View.INVISIBLE)
        findViewById<MyTextView>(R.id.mTvIndexText2).setTextColor(Color.parseColor(if (index == 1) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg2).setVisibility(if (index == 1) View.VISIBLE else View.INVISIBLE)
    }

    override fun onDestroy() {
        // Unregistering here stops later PaySuccess events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Detaching the adapter stops its countdown timers.
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).adapter = null
        super.onDestroy()
    }
}

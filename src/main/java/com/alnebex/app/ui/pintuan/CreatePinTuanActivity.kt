/*
 * Shows group-buy items for one of two group types, lets the user open an order for an item, and
 * pays for that order through a pay dialog. `getGroupBuying` sends the chosen `GroupType` to the
 * view model, and `initObserver` gets either a list, which fills the adapter, or an order. An
 * order is stored in `orderBean`, clears any chosen coupon and opens `payDialog`. A coupon picked
 * in `CheckUserCouponActivity` comes back through `onActivityResult` into `checkCoupon`, whose
 * `sbmid` goes with each payment call. `mPosition` holds the active tab's type and is shared by
 * list reloads, order creation and the screen opened after payment.
 */
package com.alnebex.app.ui.pintuan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PinTuanAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PinTuanItemBean
import com.alnebex.app.entity.PinTuanListBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_AVATAR
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.loadAvatar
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
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreatePinTuanActivity : BaseVmActivity<SearchViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_create_pin_tuan
    }
    /**
     * Set from the view model's `pinTuanOrder`. Its `orderID` and `amount` feed payment and price,
     * and its `couponList` goes to the coupon picker; before any order exists, payment sends an
     * empty order id.
     */
    var orderBean: PinTuanOrderBean? = null
    /**
     * Reset to null on every new order so a coupon picked for an earlier order is not sent with
     * the next payment.
     */
    var checkCoupon: CouponItemBean? =null
    /**
     * Holds "0" or "1" for the active tab; it starts at "0" to match the first load in
     * `onCreateV`.
     */
    private var mPosition = "0"
    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("发起拼团")
        findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
        findViewById<MyImageView>(R.id.commonRightImageChild).loadAvatar(
            getG_AVATAR(
                this
            )
        )
        findViewById<FrameLayout>(R.id.commonRightImageLayout).singleClickListener {
            ActivityUtils.startActivity(MyPinTuanActivity::class.java)
        }
        appInstance()?.payPageSign = "PAY_PIN_TUAN"
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that. It pairs with the unregister in `onDestroy`.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).adapter = mAdapter
        // Loads type "0" first, which agrees with the default `mPosition` and the first tab.
        getGroupBuying("0")
        initListener()
    }

    private fun initListener() {

        mAdapter.setOnAddAndPinTuanBtnClickListener(object : PinTuanAdapter.OnAddAndPinTuanBtnClickListener{
            override fun onGoPayClick(position: Int, item: PinTuanItemBean) {
                createPinTuanOrder(item)
            }

        })
        // First access to the lazy `payDialog` creates it here. Request code 1098 must match the
        // check in `onActivityResult`.
        payDialog?.setCheckCouponCallback {
            val intent =
                Intent(this, CheckUserCouponActivity::class.java)
            val bs = TransBean()
            intent.putExtra(
                "data",
                bs.also { it.coupListValue = orderBean?.couponList })
            ActivityUtils.startActivityForResult(
                this,
                intent,
                1098
            )
        }
        // Picks balance payment when the dialog reports it; otherwise it pays through the dialog's
        // selected channel.
        payDialog?.callback = {
            if (payDialog?.payByBalance() == true) {//使用余额支付
                PayUtils().payUseBalance(
                    this,
                    orderBean?.orderID ?: "", checkCoupon?.sbmid?.toString() ?: ""
                ) {
                    // Only a true result is handled here; a false one shows nothing on this
                    // screen.
                    if (it) {
                        ToastUtils.showShort("支付成功")
                        // Calls `paySuccess` directly, not through EventBus, with platform "YE".
                        paySuccess(PaySuccess().also { it.platform = "YE" })
                    }
                }
            } else {
                // Sends the dialog's former pay price, or "0" when that is null, along with an
                // empty channel or coupon id when none is set.
                PayUtils().payUseMoney(
                    this,
                    orderBean?.orderID ?: "", payDialog?.getFormerPayPrice()?.toString() ?: "0"
                    , payDialog?.channel ?: "", checkCoupon?.sbmid?.toString() ?: ""
                ) {
                    // `pay` is given the result of the payment request, and any exception from it
                    // becomes a failure message instead of a crash.
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // `mPosition` is updated before the reload so later refreshes and orders use this
                // tab's type.
                mPosition = "0"
                getGroupBuying("0")
                switchTypeIndex(0)

            }
        })

        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPosition = "1"
                getGroupBuying("1")
                switchTypeIndex(1)
            }

        })

        // The list is not paged, so only `onRefresh` does work.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reloads the active tab; the spinner stops in `initObserver` when a list arrives.
                getGroupBuying(mPosition)
            }

        })

    }

    private fun getGroupBuying(type: String) {
        // The request carries a single key, `GroupType`, with the tab type.
        val mp = HashMap<String, String>()
        mp["GroupType"] = type
        getVm()?.getPinTuanList(mp)
    }

    private var mPinTuanListBean: PinTuanListBean? = null

    private val mAdapter  by lazy { PinTuanAdapter() }

    private val payDialog by lazy {
        PayDialog.getInstance(this)
    }

    //发起、参与拼团
    fun createPinTuanOrder(item: PinTuanItemBean){
        val mp = HashMap<String, String>()
        mp["GBID"] = item.ID.toString()
        mp["GroupType"] = mPosition
        getVm()?.createPinTuanOrder(mp)
    }
    /**
     * `ThreadMode.MAIN` runs posted events on the main thread; balance payment also calls this
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun paySuccess(event: PaySuccess) {
        // Errors from the login call are swallowed so the steps after it still run.
        try {
            loginEMCRealtime(
                getG_UID(this),
                "支付成功登录"
            )
        } catch (e: Exception) {

        }
        // Does nothing more once the activity is finishing or destroyed, so no dialog or new
        // screen is touched on a dead activity.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        payDialog?.dismiss()
        val intent =
            Intent(this, MyPinTuanActivity::class.java)
        val bs = TransBean()
        intent.putExtra(
            "data",
            bs.also { it.aValue = mPosition })
        ActivityUtils.startActivity(
            this,
            intent
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1098 with result code 1099 counts. Any other result, such as backing out,
        // keeps the previous coupon.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon =
                data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            // Re-applies the order amount after showing the coupon.
            payDialog?.setPrice(orderBean?.amount)
        }
    }
    override fun initObserver() {
        getVm()?.liveData?.observe(this, object : Observer<SearchViewModel.SearchUIModel> {
            override fun onChanged(t: SearchViewModel.SearchUIModel) {
                // List branch: it ends the refresh and replaces the adapter contents with a new
                // mutable copy.
                t.pinTuanListBean?.let {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    mPinTuanListBean = it
                    mAdapter.setNewInstance(it.list.toMutableList())
                }

                // Order branch: it clears any old coupon, then opens the dialog, shows the coupon
                // area only when the order has a coupon list, and sets the price.
                t.pinTuanOrder?.let {
                    orderBean = it
                    checkCoupon = null
                    payDialog?.clearCoupon()
                    payDialog?.show()
                    orderBean?.couponList?.let { it1 -> payDialog?.showCouponLayout(it1) }
                    payDialog?.setPrice(orderBean?.amount)
                }

            }

        })
    }
    private fun switchTypeIndex(index:Int){
        // Highlights the tab matching `index`; a value other than 0 or 1 would leave both tabs
        // unhighlighted.
        findViewById<MyTextView>(R.id.mTvIndexText1).setTextColor(Color.parseColor(if(index == 0) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg1).setVisibility(if(index == 0) View.VISIBLE else View.INVISIBLE)

        findViewById<MyTextView>(R.id.mTvIndexText2).setTextColor(Color.parseColor(if(index == 1) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg2).setVisibility(if(index == 1) View.VISIBLE else View.INVISIBLE)

    }
    override fun onDestroy() {
        // Unregisters before `super.onDestroy` so no `PaySuccess` event reaches a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}

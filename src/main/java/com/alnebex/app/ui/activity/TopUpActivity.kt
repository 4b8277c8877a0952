/*
 * Runs a top-up (recharge) screen: for TYPE 0 it builds a grid of nine preset amounts, fetches an
 * order notice and shows the balance before or after the top-up. A typed amount and a preset tile
 * exclude each other: typing deselects every tile, and tapping a tile clears the input. The
 * confirm button opens PayDialog with the chosen price. The dialog callback asks MasterViewModel
 * for payment data, which is fed back to the dialog. An EventBus PaySuccess event then closes the
 * page, but only while payPageSign still names this page.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.forEach
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.ChargeItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopUpActivity : BaseVmActivity<MineViewModel>() {
    /**
     * The intent extras decide the mode. The preset grid and the order-info request are set up
     * only when TYPE is 0, which is also the default.
     */
    override fun fetchData() {
        inf = LayoutInflater.from(this)
        type = intent.getIntExtra("TYPE", 0)
        returnPrePage = intent.getBooleanExtra("returnPrePage", true)
        if (type == 0) {
            init()
            getVm()?.getOrderInfo()
        }

    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    lateinit var inf: LayoutInflater
    /**
     * Amount parsed from the text field. It is 0.0 whenever the field is empty and no tile is
     * selected.
     */
    var keyWord = 0.0
    var type = 0 // 0充值
    private val chargeList = ArrayList<ChargeItemBean>()
    private val payDialog by lazy { PayDialog.getInstance(this) }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    /**
     * Index into chargeList of the selected tile, or -1 when none is selected.
     */
    var currentSelectIndex = -1
    var returnPrePage = true //默认回上一个页面

    private fun initViews() {
        // A typed amount takes precedence over a tile. A typed value of 10 or more opens the
        // dialog; a lower one only warns while no tile is selected. With nothing typed, the
        // selected tile's num is the price.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (keyWord > 0) {
                if (keyWord < 10) {
                    if (currentSelectIndex == -1) {
                        showShortMsg("充值不能少于10元")
                    }
                } else {
                    payDialog?.dontNeedBalance()
                    payDialog?.show()
                    payDialog?.setPrice(keyWord.toString())
                }

            } else {
                if (currentSelectIndex == -1) {
                    showShortMsg("未选择充值金额")
                } else {
                    payDialog?.dontNeedBalance()
                    payDialog?.show()
                    payDialog?.setPrice(chargeList[currentSelectIndex].num.toString())
                }
            }
        }
        findViewById<EditText>(R.id.amount_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val inputContent = s.toString()
                // If the field is empty and a tile is selected, the labels are left alone so the
                // tile's projected balance stays on screen.
                if (findViewById<EditText>(R.id.amount_input).text.isNullOrEmpty()) {
                    if (currentSelectIndex == -1) {
                        findViewById<MyTextView>(R.id.l_tv).text = "当前余额(元)"
                        findViewById<MyTextView>(R.id.r_tv).text = currentBalance
                        keyWord = 0.0
                    }
                } else {
                    // A leading 0 or dot is rejected by clearing the field. This re-enters the
                    // watcher with empty text, which resets keyWord.
                    if (inputContent.startsWith("0") || inputContent.startsWith(".")) {
                        findViewById<EditText>(R.id.amount_input).setText("")
                    } else {
                        keyWord =
                            findViewById<EditText>(R.id.amount_input).text.toString().trim()
                                .toDouble()
                        // Values above the cap are clamped and rewritten. The nested watcher call
                        // parses exactly 100000, which is not above the cap, so the rewrite does
                        // not loop. The cursor is then moved to the end.
                        if (keyWord > 100000) {
                            showShortMsg("充值不能超过100000元")
                            keyWord = 100000.0
                            findViewById<EditText>(R.id.amount_input).setText("100000")
                            findViewById<EditText>(R.id.amount_input).setSelection(
                                findViewById<EditText>(
                                    R.id.amount_input
                                ).text.length
                            )
                        }
                        findViewById<FlexboxLayout>(R.id.tag_layout)?.forEach {
                            it.isSelected = false
                            it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                            it?.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                        }
                        // Typing always wins over a tile, so the selection is dropped before the
                        // label is recomputed.
                        currentSelectIndex = -1
                        if (keyWord > 0) {
                            findViewById<MyTextView>(R.id.l_tv).text = "充值后余额(元)"
                            // Shows the projected balance. For example, a balance of "20.5" and an
                            // input of 30 gives BigDecimal("20.5") + BigDecimal("30.0") = 50.5.
                            val t = BigDecimal(currentBalance).add(BigDecimal(keyWord.toString()))
                            findViewById<MyTextView>(R.id.r_tv).text = t.toString()
                        } else {
                            if (currentSelectIndex == -1) {
                                findViewById<MyTextView>(R.id.l_tv).text = "当前余额(元)"
                                findViewById<MyTextView>(R.id.r_tv).text = currentBalance
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Runs when the user confirms in the dialog. The loading indicator shown here is hidden by
        // the MasterViewModel observer once payment data arrives.
        payDialog?.setCallback {
            showLoading2()
            if (type == 0) {
                getPayMsg("CZ")
            }
        }

    }

    private fun getPayMsg(type: String = "JF") {
        try {
            val map = HashMap<String, String>()
            // The order number is the current epoch milliseconds with the suffix CZ.
            map["order_no"] = "${System.currentTimeMillis()}CZ"
            // The amount is sent in hundredths of the dialog price. For example, a price of "30.0"
            // times 100 gives "3000.0". A missing price becomes 0 and a missing channel becomes an
            // empty string.
            val t1 = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            val t2 = BigDecimal.valueOf(100)
            val t3 = t1 * t2
            map["amount"] = t3.toString()
            map["channel"] = payDialog?.channel ?: ""
            if (masterViewModel != null) {
                masterViewModel.getPayMsg(map)
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(pay: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {
        }

        if (!ActivityUtils.isActivityAlive(this))
            return
        // 不属于当前页面的支付方式 拦截
        if ("PAY_TOP_UP" != appInstance()?.payPageSign) return

        showShortMsg("支付成功", this) {
            // The returnPrePage extra chooses between closing just this page and going to the main
            // activity, after the success message.
            if (returnPrePage)
                ActivityUtils.finishActivity(this)
            else
                finish2MainActivity()
        }
        payDialog?.dismiss()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("充值")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initViews()
        findViewById<MyTextView>(R.id.tv_alart).isSelected = true
        // Only results that carry payResultDataVo hide the loader and are passed to PayDialog.pay.
        // Errors thrown by pay show a failure message.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.also { map ->
                hideLoading2()
                try {
                    payDialog?.pay(map)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The notice banner is hidden when the order message is empty. Otherwise it shows the
        // message and opens order.url on click.
        getVm()?.liveData?.observe(this) {
            it.orderInfoEntity?.also { order ->
                if (TextUtils.isEmpty(order.msg)) {
                    findViewById<MyLinearLayout>(R.id.ll_alart).gone()
                } else {
                    findViewById<MyLinearLayout>(R.id.ll_alart).visible()
                    findViewById<MyTextView>(R.id.tv_alart).apply {
                        text = order.msg
                    }
                    findViewById<MyLinearLayout>(R.id.ll_alart).singleClickListener {
                        jump2NextPage(order.url)
                    }
                }
            }
        }
    }

    //顶部中间文本的赋值
    internal fun resetText(): Unit {
        // With no tile selected it shows the current balance; otherwise it shows the balance plus
        // the selected preset's num. It only acts when type is 0.
        if (type == 0) {
            if (currentSelectIndex == -1) {
                findViewById<MyTextView>(R.id.l_tv).text = "当前余额(元)"
                findViewById<MyTextView>(R.id.r_tv).text = currentBalance
            } else {
                findViewById<MyTextView>(R.id.l_tv).text = "充值后余额(元)"
                val t = BigDecimal(currentBalance).add(
                    BigDecimal(
                        chargeList[currentSelectIndex].num.toString()
                    )
                )
                findViewById<MyTextView>(R.id.r_tv).text = t.toString()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_TOP_UP"
    }

    private fun init() {
        chargeList.clear()
        // Presets in grid order. The first argument matches the list index that currentSelectIndex
        // uses.
        chargeList.add(ChargeItemBean(0, 10, 0))
        chargeList.add(ChargeItemBean(1, 30, 0))
        chargeList.add(ChargeItemBean(2, 50, 0))
        chargeList.add(ChargeItemBean(3, 100, 0))
        chargeList.add(ChargeItemBean(4, 300, 0))
        chargeList.add(ChargeItemBean(5, 500, 0))
        chargeList.add(ChargeItemBean(6, 1000, 0))
        chargeList.add(ChargeItemBean(7, 3000, 0))
        chargeList.add(ChargeItemBean(8, 5000, 0))
        // Called before the tiles exist, so currentSelectIndex is normally -1 here and the current
        // balance is shown.
        resetText()
        if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
        }
        // Three tiles per row. For example, a 1080 px wide screen with getDp(64) returning 192
        // gives (1080 − 192) / 3 = 296 px per tile.
        val itemWidth = (getScreenWidth() - getDp(64)) / 3 //每行显示3个
        chargeList.forEachIndexed { index, item ->
            val view = inf.inflate(
                R.layout.item_top_up,
                findViewById<FlexboxLayout>(R.id.tag_layout),
                false
            )
            val top = view.findViewById<MyTextView>(R.id.top_tv)
            val bottom = view.findViewById<MyTextView>(R.id.bottom_tv)
            // The view is added before its layout params are read, because addView may give it the
            // params used below.
            findViewById<FlexboxLayout>(R.id.tag_layout).addView(view)
            val lp = view.layoutParams as FlexboxLayout.LayoutParams
            lp.width = itemWidth
            view.layoutParams = lp
            top.gone()
            bottom.setTextSize(16f)
            bottom.text = "¥ ${item.num}"
            if (view.isSelected) view.isSelected = false
            if (top?.isSelected == true) top.isSelected = false
            if (bottom.isSelected) bottom.isSelected = false
            view.setOnClickListener {
                // Clearing the input first matters. Any text implies no tile is selected, so the
                // watcher then resets keyWord to 0.0 and the confirm button falls back to the tile
                // price.
                findViewById<EditText>(R.id.amount_input).setText("")
                findViewById<FlexboxLayout>(R.id.tag_layout)?.forEach {
                    it.isSelected = false
                    it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                    it?.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                }
                // Tapping the selected tile again deselects it; tapping any other tile selects
                // only that one.
                if (currentSelectIndex == index) {
                    it?.isSelected = false
                    it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                    it?.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                    currentSelectIndex = -1
                } else {
                    it?.isSelected = true
                    it?.findViewById<MyTextView>(R.id.top_tv)?.isSelected = true
                    it?.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = true
                    currentSelectIndex = index
                }
                resetText()
            }
        }
    }

    /**
     * Read once when the activity object is created, so it does not change while the page is open,
     * even after a payment.
     */
    val currentBalance: String = getG_BALANCE()

    override fun getLayoutId(): Int {
        return R.layout.activity_top_up
    }

    /**
     * Returning true here lets this activity receive the PaySuccess event handled above.
     */
    override fun openEventBus(): Boolean {
        return true
    }

}

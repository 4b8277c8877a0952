/*
 * Runs a withdrawal screen. On fetch it asks the view model for withdrawal info, and the observer
 * stores the result in mBalanceBean and fills the text views. The confirm button starts a
 * withdrawal only when a balance is loaded and is not "0". The amount must be a whole multiple of
 * 10, at least 10, and no more than ktxje. Edits to the payout name and account go through the
 * dialog, and a successful edit requests the info again, while a submitted withdrawal shows a
 * message and closes the screen.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.InPutZFBDialog
import com.alnebex.app.entity.WithDrawBeanNew
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import java.util.HashMap

class WithDrawActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Stays null until the first info response arrives, and both the confirm-button check and
     * startWithDraw read it.
     */
    private var mBalanceBean: WithDrawBeanNew? = null

    private val inputZFBDialog by lazy {
        InPutZFBDialog(this)
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("提现")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // 更改信息
        findViewById<TextView>(R.id.tvEdit).singleClickListener {

            inputZFBDialog.show()
            // The callback is assigned again on every tap, replacing the previous one.
            inputZFBDialog.setCallback{
                name, phone ->
                inputZFBDialog.dismiss()
                editMessage(name!!, phone!!)
            }

        }
        findViewById<TextView>(R.id.enter)?.singleClickListener  {
            // This gate checks only balance; startWithDraw separately checks ktxje before reading
            // the amount.
            if(mBalanceBean != null && !TextUtils.isEmpty(mBalanceBean?.balance) && !TextUtils.equals("0", mBalanceBean?.balance)){
                startWithDraw()
            }
        }
    }





    private fun startWithDraw() {
        // 申请提现
        if(mBalanceBean == null || TextUtils.isEmpty(mBalanceBean!!.ktxje)){
            showShortMsg("暂无可提现金额")
            return
        }
        val amountText = findViewById<MyEditText>(R.id.etMoney).text.toString().trim()
        // 金额须为10的整数倍
        val amount = amountText.toIntOrNull()
        if(amount == null || amount < 10 || amount % 10 != 0){
            showShortMsg("请输入正确的提现金额")
            return
        }
        // Both sides are compared as doubles, so a fractional ktxje works: with "45.5", an input
        // of 50 is refused and 40 goes through.
        if(amountText.toDouble() > (mBalanceBean?.ktxje?.toDouble())!!){
            showShortMsg("请输入正确的提现金额")
            return
        }
        val hashMap = hashMapOf<String, String >()
        // The trimmed text is sent, not the parsed Int.
        hashMap["amount"] = amountText
        vm?.startWithDrawNew(hashMap)
    }


    override fun createVm(): MineViewModel {
        return MineViewModel()
    }


    override fun fetchData() {
        super.fetchData()
        getWithDrawInfo()
    }

    private fun getWithDrawInfo(){
        val map: HashMap<String, String> = HashMap()
        vm?.getWithDrawInfoNew(map)
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        super.initObserver()
        // One observer serves all three responses; each branch tests its own field, so one
        // emission can trigger several branches.
        vm?.liveData?.observe(this){
            val withDrawBeanNew = it?.withDrawBeanNew
            if (withDrawBeanNew != null){
                mBalanceBean = withDrawBeanNew
                setView(withDrawBeanNew)
            }
            if (it?.startWithDrawBeanNew != null){
                showShortMsg("提现申请已提交")
                finish()
            }

            if (it?.askCustomer == true){
                showShortMsg("修改成功")
                // Fetching again makes the observer refill the views with the edited name and
                // account.
                getWithDrawInfo()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setView(it: WithDrawBeanNew) {
        findViewById<MyTextView>(R.id.tvName).text = it.cashName
        findViewById<MyTextView>(R.id.tvPhone).text = it.cashAccount
        findViewById<MyTextView>(R.id.tvBalance).text = "￥" + it.totalAmount
        findViewById<MyTextView>(R.id.tvFree).text = "￥" + it.freezeAmount
        findViewById<MyTextView>(R.id.tvTX).text = "￥" + it.ktxje
        findViewById<TextView>(R.id.tvTips).text = it.tips
        findViewById<TextView>(R.id.tvWx).text = it.weixin

        // The listener is replaced on each setView call, so the tap always uses the latest
        // weixin_url.
        findViewById<TextView>(R.id.tvWx).singleClickListener { _ ->
            jump2NextPage(it.weixin_url)
        }

    }


    private fun editMessage(name: String, phone: String) {

        val hashMap: HashMap<String, String> = hashMapOf()
         hashMap["CashName"] = name

         hashMap["CashAccount"] = phone

        vm?.askForCustomer(hashMap)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_with_draw
    }
}

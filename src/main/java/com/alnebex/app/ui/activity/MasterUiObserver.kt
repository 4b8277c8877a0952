/*
 * Applies each MasterUiModel from MasterViewModel to the owning course-details activity, handling
 * every non-null field in turn, so one emission can update several parts of the screen. Chat and
 * Q&A items get ownership, ordering and position flags before they reach the activity's
 * controllers. A question result is routed by its PayWay code to a free send, an in-layout balance
 * panel or the PayDialog. Loading the subject chat either asks for payment first or opens the
 * group conversation and loads messages. Shared state lives on the activity: mTransBean, mGroupId,
 * shareBean and mCreateQAPayBean are written here and read by later branches.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ui.activity.MasterSayCourseDetailsActivity.Companion.REFRESH_CODE
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.hyphenate.chat.EMClient

//看大师说课程详情
internal class MasterUiObserver(private val owner: MasterSayCourseDetailsActivity) :
    Observer<MasterViewModel.MasterUiModel> {
    override fun onChanged(model: MasterViewModel.MasterUiModel?) {
        with(owner) {

            model?.masterSayDetailsBean?.let {
                // Every item gets the same flag, true when the current user id equals the info's
                // muid.
                val isOwnerChar = TextUtils.equals(G_UID, it.info?.muid)
                val total = it.list?.size ?: 0
                it.list?.forEachIndexed { index, bean ->
                    bean?.isOwnChar = isOwnerChar
                    // Numbers count down from the list size: with 3 items, indexes 0, 1 and 2 get
                    // 3, 2 and 1. A null list gives a total of 0, and the loop is skipped.
                    bean?.dataIndex = total - (index)
                }
                mlController.setMasterSayDetails(it)
                showMasterSayInfo(it)
            }

            model?.masterSayQaListBean?.let {
                // isOwn compares against mTransBean.dValue, which is set to the master uid in the
                // subject-chat branch. isLast is true only for the final index, for example index
                // 3 of 4 items.
                it.list.forEachIndexed { index, bean ->
                    bean?.indexType = currentIndex
                    bean?.isOwn = TextUtils.equals(G_UID, mTransBean?.dValue)
                    bean?.isLast = index == it.list.size - 1
                }

                // The coupons, balance and credit are kept on the activity for later payment
                // steps.
                couponList = it.couponList
                myBalance = it.balance
                myCredit = it.credit
                masterSayQaController.setData(it.list.toMutableList())
            }



            model?.createMasterSayQaSuccess?.let {
                // The question text is read from the input field, so that field must still hold it
                // here. PayWay values other than "0", "1" and "2" are ignored.
                when (it.PayWay) {
                    "0" -> {
                        //无需支付
                        val questionText = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                        sendTxtMessage(1, questionText, 1)
                        showShortMsg("发送成功")
                        clearCreateQaDialog()
                    }
                    "1" -> {
                        // The result is kept as the pending payment for the in-layout panel, and
                        // the credit is shown with a 铢 suffix.
                        mCreateQAPayBean = it
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = it.credit + "铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.amount
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }
                    "2" -> {
                        //需要第三方支付
                        mCreateQAPayBean = it
                        // The global balance is updated before the dialog opens. Unlike entry
                        // payment, no tip is shown.
                        G_BALANCE = it.balance.toString()
                        payDialog?.setShowTip(false)
                        payDialog?.show()
                        payDialog?.showCouponLayout(it.couponList ?: arrayListOf())
                        payDialog?.setPrice(it.amount)
                    }
                    else -> {}
                }

            }

            model?.createMasterSayQaPayBean?.let {
                // Only a true value acts. The text is sent before clearCreateQaDialog runs,
                // because clearing first would lose the question. The current Q&A tab is then
                // reloaded.
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    mCreateQAPayBean = null
                    val questionText = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                    sendTxtMessage(1, questionText, 1)
                    clearCreateQaDialog()
                    switchQaList(currentIndex)
                }

            }

            model?.replySuccessBean?.let {
            }
            model?.masterSaySubjectChatBean?.let {
                hideViewLoadSir()
                shareBean = it
                // These writes are skipped when mTransBean is null.
                mTransBean?.aValue = it.tid
                mTransBean?.bValue = it.master?.byName
                mTransBean?.dValue = it.master?.uid
                mGroupId = it.groupID.toString()
                //设置标题
                if (!TextUtils.isEmpty(it.title))
                    sTitle(it.title.toString())

                if (!TextUtils.isEmpty(it.alert)) {
                    findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                    findViewById<MyTextView>(R.id.mTvTitle).text = it.alert
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlTip).gone()
                }

                // An empty course id or "0" hides the link. Otherwise the link opens
                // CourseDetailsActivity with the id in TransBean.aValue under "data", and
                // startSchedule runs only in this case.
                if (!TextUtils.isEmpty(it.cID) && !TextUtils.equals("0", it.cID)) {
                    findViewById<MyTextView>(R.id.mTvPopTxt).text = it.cidName
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).visible()
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).singleClickListener { _ ->
                        ActivityUtils.startActivity(Intent(this, CourseDetailsActivity::class.java).apply {
                            putExtra("data", TransBean().also { bean -> bean.aValue = it.cID.toString() })
                        })
                    }
                    startSchedule()
                } else {
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).gone()
                }

                if (TextUtils.equals("1", it.needPay)) {
                    //需要支付
                    isEnterPay = true
                    // The pending payment is built from shareBean, which was just assigned from
                    // this model.
                    val bean = CreateMasterSayQaBean()
                    bean.amount = shareBean?.amount
                    bean.balance = shareBean?.balance
                    bean.orderID = shareBean?.orderID
                    bean.couponList = shareBean?.couponList?.toMutableList()
                    mCreateQAPayBean = bean
                    G_BALANCE = shareBean?.balance.toString()
                    payDialog?.setShowTip(true)
                    payDialog?.setShowTipStr(shareBean?.description)
                    // Dismissing the dialog returns REFRESH_CODE and closes the activity.
                    payDialog?.setOnDialogDismissListener(object : PayDialog.OnDialogDismissListener {
                        override fun dialogDismiss() {
                            setResult(REFRESH_CODE)
                            finish()
                        }
                    })
                    payDialog?.show()
                    payDialog?.showCouponLayout(mCreateQAPayBean?.couponList ?: arrayListOf())
                    payDialog?.setPrice(shareBean?.amount)
                } else {
                    // mGroupId must be set above before the conversation is looked up by it.
                    conversation =
                        EMClient.getInstance().chatManager()
                            .getConversation(mGroupId)
                    loadMasterMsgList()
                    getMasterSayInfo()
                }
            }
            model?.addMasterAttentionSuccess?.let {
                showShortMsg("订阅成功")
            }
        }
    }
}

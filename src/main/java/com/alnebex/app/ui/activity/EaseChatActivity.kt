/*
 * Hosts one chat fragment and relays EventBus events, activity results and view-model responses to
 * it. fetchData reads a TransBean from the "data" extra and finishes the screen if it is missing
 * or of another type. onCreateV copies the bean's fields into the fragment's arguments and adds
 * the fragment under tag "0". Each relay path first checks that a fragment with that tag exists
 * and that the fragment is added and not hidden. EventMessageBean statuses start view-model
 * requests, and the observer reacts to their results by opening OrderTimeActivity for request code
 * 99 or by reloading the chat layout at the last stored msgId.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.RefreshImBean
import com.alnebex.app.easeui.modules.chat.EaseChatLayout
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.MessageClickBean
import com.alnebex.app.entity.One2oneStatusManagerBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.VoiceChatClickRenewBean
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getNotReadAllMsg
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.fragment.EaseUIChatFragment
import com.alnebex.app.util.BadgeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EaseChatActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Lazy, so every relay method and addFragment use the same instance, which is created on first
     * access.
     */
    private val chatFragment by lazy { EaseUIChatFragment() }
    /**
     * Stays null until fetchData reads it; aValue serves as both the conversation id and the
     * "muid" sent in view-model requests.
     */
    private var mTransBean: TransBean? = null
    /**
     * Written by every EventMessageBean this activity receives and read by the observer when
     * masterOnline arrives.
     */
    private var msgId: String? = null

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The safe cast gives null both when the extra is absent and when it holds another type.
        mTransBean = intent.getSerializableExtra("data") as? TransBean

        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
    }

    /**
     * After super.finish, the unread total is fetched and the launcher badge is updated with it.
     */
    override fun finish() {
        super.finish()
        getNotReadAllMsg {
            BadgeUtils.showNotificationBadge(it, this)
        }

        // Sets the flag back to true, undoing the false set in onCreateV.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        val bundle = Bundle()
        // Every value below is read with ?., so a null bean gives null strings, chatType 1 and
        // isRoaming false.
        bundle.putString("conversationId", mTransBean?.aValue)

        bundle.putInt("chatType", mTransBean?.iValue ?: 1)
        bundle.putString("history_msg_id", mTransBean?.bValue)
        bundle.putString("orderID", mTransBean?.fValue)
        bundle.putBoolean("isRoaming", mTransBean?.oValue ?: false)
        chatFragment.arguments = bundle
        addFragment()
    }


    private fun addFragment() {
        // Skips the add if the fragment is already attached or if the fragment manager already
        // holds a fragment tagged "0", so it is never added twice.
        if (!chatFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(
                supportFragmentManager,
                chatFragment,
                R.id.mContainer,
                "0"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val bean = EventMessageBean()
        // Status "2" is posted to other subscribers when this screen is destroyed.
        bean.status = "2"
        EventBus.getDefault().post(bean)
    }

    /**
     * The realtime login runs on every PaySuccess and ignores any exception. The fragment is told
     * only when the activity is alive and payPageSign is still "PAY_ORDER", which onResume sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {
        }

        if (!ActivityUtils.isActivityAlive(this@EaseChatActivity)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ORDER") {
            return
        }

        showShortMsg("支付成功", this@EaseChatActivity) {
            chatFragment.paySuccessResult()
        }
    }


    override fun onResume() {
        super.onResume()
        // Marks this screen as the payment origin so that paySuccess forwards the result here.
        appInstance()?.payPageSign = "PAY_ORDER"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(messageBean: MessageClickBean) {
        if (!ActivityUtils.isActivityAlive(this@EaseChatActivity)) {
            return
        }
        try {
            // The same guard as the other relays; any exception thrown inside the fragment call is
            // swallowed.
            if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
                return
            }
            chatFragment.onMessageClick(messageBean)
        } catch (e: Exception) {

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventMessageBean) {
        val map = HashMap<String, String>()
        // For "101", "102" and "20241204", muid is the conversation id. For "100" it is the
        // current user's uid. A null field turns into the text "null" through toString.
        when (bean.status) {
            "100" -> {
                map["muid"] = getG_UID()
                map["act"] = "2"
                vm?.userSetMasterOnLine(map)
            }

            "101" -> {
                map["muid"] = mTransBean?.aValue.toString()
                map["make_time"] = bean.checkTime.toString()
                map["msgId"] = bean.messageId.toString()
                vm?.setMasterOnline(map)
            }

            "102" -> {
                map["muid"] = mTransBean?.aValue.toString()
                map["feedback_status"] = bean.chooseStatus.toString()
                map["msgId"] = bean.messageId.toString()
                vm?.updateMasterPJStatus(map)
            }

            "20241204" -> {
                map["muid"] = mTransBean?.aValue.toString()
                map["act"] = "2"
                map["msgId"] = bean.messageId.toString()
                vm?.setMasterOnline(map)
            }
        }

        // Runs for every status, including ones with no branch. A null messageId is stored as the
        // text "null", so after the first event msgId is never null.
        msgId = bean.messageId.toString()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 99 is the OrderTimeActivity launch from initObserver; a missing "data" extra is
        // passed on as "null".
        if (requestCode == 99 && resultCode == 100) {
            val orderTime = data?.getStringExtra("data").toString()
            try {
                if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
                    return
                }
                chatFragment.orderTime(orderTime)
            } catch (e: Exception) {

            }

        }

        // A commodity result from request 1992 is sent to the fragment as a string; a missing
        // extra becomes "null".
        if (resultCode == 2025 && requestCode == 1992) {
            val commodity = data?.getStringExtra("commodity").toString()
            try {
                if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
                    return
                }
                chatFragment.onSendGood(commodity)
            } catch (e: Exception) {

            }


        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Both flags are checked on the same emission, so one value can both open
            // OrderTimeActivity and reload the chat.
            if (it != null && it.userMasterOnline == true) {
                val intent = Intent(this, OrderTimeActivity::class.java)
                ActivityUtils.startActivityForResult(this@EaseChatActivity, intent, 99)
            }

            if (it != null && it.masterOnline == true) {
                // view!! is reached only after the fragment is confirmed added and not hidden.
                if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment.isAdded && !chatFragment.isHidden) {
                    val messageId = msgId
                    if (messageId != null) {
                        chatFragment.view!!.findViewById<EaseChatLayout>(R.id.chatLayout)
                            ?.loadData(messageId)
                    }
                }
                // The message is shown whether or not the reload ran.
                showShortMsg("操作成功")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun voiceChatClickRenew(b: VoiceChatClickRenewBean?) {
        if (!ActivityUtils.isActivityAlive(this@EaseChatActivity)) {
            return
        }
        if (b == null) {
            return
        }
        // If the fragment is not attached and visible, the event is dropped rather than queued.
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }

        chatFragment.voiceChatClickRenew(b)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countDownTimeStart(b: One2oneStatusManagerBean?) {
        if (!ActivityUtils.isActivityAlive(this@EaseChatActivity)) {
            return
        }
        if (b == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }

        // Only the bean's status field is passed on.
        chatFragment.voiceChatStatusChangeListener(b.status)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPageMessage(messageBean: RefreshImBean) {

        try {
            // Exceptions from the refresh are swallowed, like the other fragment calls wrapped in
            // try.
            if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
                return
            }
            chatFragment.onRefreshPage()
        } catch (e: Exception) {

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_ease_chat
    }
}

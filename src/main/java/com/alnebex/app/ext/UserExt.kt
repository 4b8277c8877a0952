package com.alnebex.app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.PreLoginListener
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.db.findHxUserFirstData
import com.alnebex.app.db.db.queryAllAsync
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.dialog.UpdateDialog
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.entity.LoginSuccessBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.activity.ChooseIdentityActivity
import com.alnebex.app.ui.activity.EaseChatActivity
import com.alnebex.app.ui.activity.LoginByAccountPasswordActivity
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.util.SharedPreferencesHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Not logged in: opens the login page and returns true, so the caller stops. Logged in: false.
 */
fun Any.needLoginIISuccessCallback(any: Any? = null): Boolean {
    if (isLogin()) return false
    goLoginButNeedOpenQuickLogin(ActivityUtils.getTopActivity())
    return true
}

/**
 * The audit mode, in which paid and consulting parts are hidden.
 */
fun Any.isAuditSwitch(any: Any? = null): Boolean = needAudit()

fun Any.isHwChannel(any: Any? = null): Boolean = TextUtils.equals("huawei", G_CHANNEL)

fun Any.isHuaweiChannel(any: Any? = null): Boolean = isHwChannel()

/**
 * Stores the logged-in user. Used by the login dialog, which handles what comes next itself.
 */
fun Any.dialogQuickLoginOrRegist(loginBean: LoginBean) {
    G_TOKEN = loginBean.TokenInfo?.token ?: ""
    G_UID = loginBean.UID ?: ""
    G_NICKNAME = loginBean.NickName ?: ""
    G_AVATAR = loginBean.PhotoURL ?: ""
    G_UPHOTOURL = loginBean.PhotoURL ?: ""
    G_UTYPE = if (TextUtils.isEmpty(loginBean.Utype) || loginBean.Utype == "0") "1" else "${loginBean.Utype}"
    G_USER_PHONE = loginBean.cellPhone ?: ""
    G_USER_RANK = loginBean.userRank ?: ""
    G_BALANCE = loginBean.Balance ?: ""
    G_Credit = loginBean.Credit ?: ""
    G_CHATCODE = loginBean.ChatCode ?: ""
    G_ANIMAL = loginBean.Animal ?: ""
    G_APP_NAME = loginBean.App ?: ""
    G_SOURCE_NAME = loginBean.Source ?: ""
    if (!TextUtils.isEmpty(loginBean.Service)) EM_C_ID = "${loginBean.Service}"
    G_GET_PP_SETTING = true
    loginEMCRealtime(G_UID, "登录成功")
    EventBus.getDefault().post(LoginSuccessBean(loginBean))
}

/**
 * Stores the user and closes the login pages. A new account goes on to pick its identity.
 */
fun Any.quickLoginOrRegist(loginBean: LoginBean) {
    dialogQuickLoginOrRegist(loginBean)
    MyConstants.meanwhileCloseLoginPage = false
    JVerificationInterface.dismissLoginAuthActivity()
    ActivityUtils.finishActivity(LoginRegisterActivity::class.java)
    ActivityUtils.finishActivity(LoginByAccountPasswordActivity::class.java)
    if (TextUtils.equals("1", loginBean.isRegister)) {
        ActivityUtils.startActivity(ChooseIdentityActivity::class.java)
    }
}

fun Any.quickLoginOrRegist(context: Context?, loginBean: LoginBean) = quickLoginOrRegist(loginBean)

private val USER_KEYS = listOf(
    "G_TOKEN", "G_UID", "G_NICKNAME", "G_AVATAR", "G_UPHOTOURL", "G_UTYPE", "G_USER_PHONE",
    "G_USER_RANK", "G_BALANCE", "G_BALANCE_FLOAT", "G_Credit", "G_CHATCODE", "G_ANIMAL",
    "G_APP_NAME", "G_SOURCE_NAME", "G_SEX", "G_BIRTHDAY", "G_USERISVIP", "G_RESELLER_BALANCE"
)

/**
 * Forgets the logged-in user. Device settings stay.
 */
fun Any.clearUserInfo(any: Any? = null) {
    SharedPreferencesHelper.init(Utils.getApp())
    USER_KEYS.forEach { SharedPreferencesHelper.removeKey(it) }
}

/**
 * Logs the user into the chat server with the uid and the chat code from the login, unless the
 * chat client is already logged in. reason is only logged.
 */
fun Any.loginEMCRealtime(uid: String?, reason: String) {
    if (!isLogin() || uid.isNullOrEmpty()) return
    try {
        val client = EMClient.getInstance()
        if (!client.isSdkInited || client.isLoggedIn) return
        LogUtils.e("登录环信", reason)
        client.login(uid.lowercase(), G_CHATCODE, object : EMCallBack {
            override fun onSuccess() {
            }

            override fun onError(code: Int, message: String) {
                LogUtils.e("登录环信失败", "$code $message")
            }

            override fun onProgress(progress: Int, status: String) {
            }
        })
    } catch (e: Exception) {
        LogUtils.e("登录环信失败", e.message)
    }
}

fun Any.loginEMCRealtime(context: Context?, uid: String?, reason: String) = loginEMCRealtime(uid, reason)

/**
 * Logs the current user in as loginEMCRealtime(uid, reason) does, and runs block once the IM client is logged in.
 */
fun Any.loginEMCRealtime(tag: String, block: () -> Unit) {
    val client = EMClient.getInstance()
    if (client.isLoggedIn) {
        block()
        return
    }
    if (!isLogin() || G_UID.isEmpty() || !client.isSdkInited) return
    LogUtils.e("登录环信", tag)
    client.login(G_UID.lowercase(), G_CHATCODE, object : EMCallBack {
        override fun onSuccess() {
            block()
        }

        override fun onError(code: Int, message: String) {
            LogUtils.e("登录环信失败", "$code $message")
        }

        override fun onProgress(progress: Int, status: String) {
        }
    })
}

/**
 * Fetches the phone number ahead, so the one-key login page opens at once.
 */
fun Any.preUserPhoneNum(context: Context? = null) {
    val ctx = context ?: Utils.getApp()
    if (!JVerificationInterface.isInitSuccess() || !JVerificationInterface.checkVerifyEnable(ctx)) return
    JVerificationInterface.preLogin(ctx, 3000, object : PreLoginListener {
        override fun onResult(resultCode: Int, resultMsg: String?, resultJson: JSONObject?) {
            MyConstants.preLoginSuccess = resultCode == 7000
        }
    })
}

/**
 * Opens the chat with toChatUsername. The other values go to the chat page as they are.
 */
fun Any.goChat(
    toChatUsername: String,
    chatType: Int = 1,
    historyMsgId: String = "",
    isRoaming: Boolean = false,
    doid: String = ""
) {
    if (needLoginIISuccessCallback() || toChatUsername.isEmpty()) return
    val bean = TransBean().apply {
        aValue = toChatUsername
        iValue = chatType
        bValue = historyMsgId
        oValue = isRoaming
        fValue = doid
    }
    ActivityUtils.startActivity(Intent(Utils.getApp(), EaseChatActivity::class.java).putExtra("data", bean))
}

fun Any.goChat(
    context: Context?,
    toChatUsername: String?,
    chatType: Int = 1,
    historyMsgId: String = "",
    isRoaming: Boolean = false
) = goChat(toChatUsername ?: "", chatType, historyMsgId, isRoaming)

/**
 * The system info stored by the last start (the "systeminfobean" row), or null. block, if given,
 * gets it before this returns, and only when there is one.
 */
fun Any.getSystemInfoData(any: Any? = null, block: ((SystemInfoBean) -> Unit)? = null): SystemInfoBean? {
    val json = findHxUserFirstData("systeminfobean")?.name
    val info = try {
        if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, SystemInfoBean::class.java)
    } catch (e: Exception) {
        null
    }
    if (info != null) block?.invoke(info)
    return info
}

/**
 * Unread chat messages plus this user's unread notifications among the newest 30.
 */
fun Any.getNotReadAllMsg(block: (Int) -> Unit) {
    val chatCount = try {
        EMClient.getInstance().chatManager().unreadMessageCount
    } catch (e: Exception) {
        0
    }
    try {
        queryAllAsync<SysNotificationEntity> { list ->
            val sysCount = list.filter { TextUtils.equals(it.userId, G_UID) }
                .sortedWith(NotReadAllMsgComparator()).take(30).count { it.isRead == "0" }
            block(chatCount + sysCount)
        }
    } catch (e: Exception) {
        block(chatCount)
    }
}

/**
 * Asks the server for the newest version and offers the update when it is newer than this one.
 */
fun Any.updateAppVersion(context: Context?) {
    MineViewModel().loadSystemInfoCommon { sys ->
        val old = sys.version ?: ""
        val curr = AppUtils.getAppVersionName() ?: ""
        val cmp = compareVersions(old, curr)
        val newer = if (cmp != null) cmp > 0 else old.isNotEmpty() && old != curr
        if (!newer || MyConstants.IS_SHOW_UPDATE || !ActivityUtils.isActivityAlive(context)) return@loadSystemInfoCommon
        MyConstants.IS_SHOW_UPDATE = true
        UpdateDialog.getInstance().apply {
            showInActivity(ActivityUtils.getTopActivity())
            enterText("去升级")
            title((sys.upgradeMSG ?: "有新版本更新哦~").replace("\\n", "\n"))
            cancelText("下次吧")
            if (TextUtils.equals("1", sys.forceUpdateAndroid)) {
                cancleGone().cancelable(false).cancelableOnTouchOutside(false)
            }
            setOnClick(UpdateAppVersionCallback(sys))
        }
    }
}

/**
 * Compares two versions part by part, so "2.10" is newer than "2.9"; null when either has a part
 * that is not a number.
 */
fun compareVersions(a: String, b: String): Int? {
    val pa = a.split(".").map { it.toIntOrNull() ?: return null }
    val pb = b.split(".").map { it.toIntOrNull() ?: return null }
    for (i in 0 until maxOf(pa.size, pb.size)) {
        val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}

/**
 * The check before a home-page feature (code names the feature): logged in, next runs; not logged
 * in, the login page opens instead.
 */
fun MyApplication.Companion.CommonCheckAndDoNext(activity: Activity, code: Int, next: () -> Unit) {
    if (!needLoginIISuccessCallback(activity)) next()
}

/**
 * Logs the user into the chat server now, before a voice call, unless already logged in.
 */
fun Any.loginEMSOON() = loginEMCRealtime(G_UID, "语音通话登录")

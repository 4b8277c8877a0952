/*
 * Top-level Kotlin extension helpers that the app's screens and view models share. Server replies
 * in BaseBean are checked here, and convertBean can show a toast or dialog for an error code,
 * close exam screens, restart the app or log the user out. The rest covers coroutine launches that
 * post a loading state, toasts with delayed callbacks, login and logout flows, JVerification
 * one-tap login, WeChat sharing, saving a view as an image and routing a URL or page id with click
 * logging. Much of it reads and writes global G_ variables: restartApp fills the customer-service
 * values that startWxContact reads, and the audit helpers rewrite G_CHANNEL.
 */
package com.alnebex.app.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewModelScope

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.alnebex.app.KEYS
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.BaseBean
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.db.save
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.WuwanDialog
import com.alnebex.app.easeui.manager.EaseThreadManager
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.NetworkConfig
import com.alnebex.app.manager.ApiService
import com.alnebex.app.manager.RetrofitManager
import com.alnebex.app.manager.SFRetrofitManager
import com.alnebex.app.manager.ZDXRetrofitManager
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.activity.ExaminationActivity
import com.alnebex.app.ui.activity.ExaminationEndActivity
import com.alnebex.app.ui.activity.ExaminationStartPageActivity
import com.alnebex.app.ui.activity.LoginByAccountPasswordActivity
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Each read fetches the ApiService from the RetrofitManager singleton, so any object can call the
 * default backend without holding a reference.
 */
val Any.apiService: ApiService
    get() = RetrofitManager.instance.apiService

/**
 * Same as apiService, but the instance comes from ZDXRetrofitManager.
 */
val Any.ZDX_apiService: ApiService
    get() = ZDXRetrofitManager.instance.apiService

/**
 * Same as apiService, but the instance comes from SFRetrofitManager.
 */
val Any.sfApiService: ApiService
    get() = SFRetrofitManager.instance.apiService

/**
 * Calls convertBean first for its side effects: an error toast, a dialog, closing screens or
 * logging out. It then returns whether errcode equals 200. A null bean returns false and triggers
 * nothing.
 */
fun <V> BaseBean<V>?.code200(): Boolean {
    this?.convertBean()
    return this?.errcode == 200
}

/**
 * Has no side effects: it compares the string form of errcode with "200", so no toast or error
 * routing happens. A null bean or null errcode gives false.
 */
fun <V> BaseBean<V>?.code200Pure(): Boolean {
    return this?.errcode?.toString() == "200"
}

/**
 * Returns "200" on success. Otherwise it toasts errmsg when that is non-empty and returns the code
 * as text. A null bean or null errcode interpolates as the string "null".
 */
fun <V> BaseBean<V>?.codeReturn(): String {
    return if(this?.errcode?.toString() == "200"){
        "200"
    }else{
        if (!this?.errmsg.isNullOrEmpty()){
            this?.showShortMsg(this.errmsg)
        }
        "${this?.errcode}"
    }
}

/**
 * Checks only the shape of the value, not its hex digits. A string of length 7 or 9 that starts
 * with '#' is returned as is, and anything else, including null, yields default.
 */
fun Any.checkStringColor(
    color: String? = null,
    default: String = "#7049f3"
): String {
    var stringBuilder: String=""
    if (color!=null){
        // For example, "#FF7049F3" (length 9) passes, while "#fff" (length 4) or "7049f3aa" with
        // no '#' falls back to default.
        if ((color.length ==7 || color.length==9) && color.subSequence(0,1)=="#"){
            stringBuilder = color
        }else{
            stringBuilder = default
        }
    }else{
        stringBuilder= default
    }
    return stringBuilder
}

/**
 * The toast appears whenever msg is non-empty. The callback runs only when both activity and
 * callBack are given, one second later, and only if the activity is still alive by then. An empty
 * msg skips the callback as well.
 */
fun Any.showShortMsg(
    msg: String? = null,
    activity: Activity? = null,
    callBack: (() -> Unit)? = null
) {
    if (msg.isNullOrEmpty()) {
        return
    }
    ToastUtils.showShort(msg)
    if (activity != null) {
        if (callBack != null) {
            try {
                // Handler() binds to the calling thread's Looper. If the calling thread has no
                // Looper, construction throws, the catch swallows it and the callback never runs.
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(activity)) {
                        callBack.invoke()
                    }
                }, 1000L)
            } catch (e: Exception) {
            }
        }
    }
}
/**
 * Works like showShortMsg, but uses a long toast and waits 3500 ms, the display time of an Android
 * long toast, before the callback.
 */
fun Any.showAlertMsg(
    msg: String? = null,
    activity: Activity? = null,
    callBack: (() -> Unit)? = null
) {
    if (msg.isNullOrEmpty()) {
        return
    }
    ToastUtils.showLong(msg)
    if (activity != null) {
        if (callBack != null) {
            try {
                // The activity is checked again when the delay ends, so a screen closed in the
                // meantime does not receive the callback.
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(activity)) {
                        callBack.invoke()
                    }
                }, 3500L)
            } catch (e: Exception) {
            }
        }
    }
}

/**
 * Opens LoginByAccountPasswordActivity through ActivityUtils, which starts it from the current top
 * activity.
 */
fun Any.goLogin(context: Context?) {
    ActivityUtils.startActivity(LoginByAccountPasswordActivity::class.java)
}

/**
 * Opens LoginRegisterActivity with the "BOOL" extra set to false, and only if the given context is
 * a live activity. goLoginButNeedOpenQuickLogin sends no such extra.
 */
fun goLoginButNoOpenQuickLogin(context: Context?) {
    if (ActivityUtils.isActivityAlive(context)) {
        var intent = Intent(context, LoginRegisterActivity::class.java)
        intent.putExtra("BOOL", false);//BOOL是键
        ActivityUtils.startActivity(intent)
    }
}

/**
 * Like goLoginButNoOpenQuickLogin, but the intent carries no "BOOL" extra, so the receiver sees
 * whatever default it reads for that key.
 */
fun goLoginButNeedOpenQuickLogin(context: Context?) {
    if (ActivityUtils.isActivityAlive(context)) {
        ActivityUtils.startActivity(Intent(context, LoginRegisterActivity::class.java))
    }
}

/**
 * Asks MineViewModel for the system info. The callback copies the fields into the global G_
 * values, stores the whole reply as JSON, rebuilds G_AD, and then relaunches the launcher activity
 * in a fresh task and kills this process. The restart therefore happens only after the reply
 * arrives.
 */
fun Any.restartApp(context: Context?) {
    try {
        // The callback runs later. Exceptions thrown inside it are not caught by the surrounding
        // try, which only covers starting the request.
        MineViewModel().loadSystemInfoCommon { it ->
            G_ADSTATUS = it.adStatus;
            // Any value other than "0", including null, is stored as "1".
            G_OPEN = if (TextUtils.equals("0", it.open)) "0" else "1"
            if (it.customerService != null) {
                G_CUSTOMERSERVICE = it.customerService!!;
            }
            // An empty or null needTask becomes "0". Otherwise its string form is kept.
            G_NEED_TASK = if (!TextUtils.isEmpty(it.needTask)) it.needTask.toString() else "0";
            G_KF_ID = it.wxqyID ?: ""
            EM_C_ID = it.service ?: ""
            // A null wxkfURL is stored as an empty string. The same holds for wxqyID, service and
            // ppURL above and below.
            G_KF_URL = it.wxkfURL ?: ""
            // The title is updated only when a URL came back, so a null URL leaves the previous
            // G_KF_URL_TITLE in place.
            if (it.wxkfURL != null) {
                G_KF_URL_TITLE = it.wxkfTitle ?: ""
            }
            G_CP_URL = it.ppURL ?: ""
            // Both values pass through string templates, so a caifuTips object with a null title
            // or url stores the text "null".
            if (it.caifuTips != null) {
                G_CAIFUTIPS_TITLE = "${it.caifuTips?.title}"
                G_CAIFUTIPS_URL = "${it.caifuTips?.url}"
            }
            // The reply is kept as a JSON string in the name field of an HXUser row with the fixed
            // uid "systeminfobean". A failed save is ignored and the restart still goes ahead.
            try {
                var hxUser = HXUser();
                hxUser.uid = "systeminfobean";
                hxUser.name = GsonUtils.toJson(it)
                hxUser.avatar = "";
                hxUser.save()
            } catch (e: Exception) {
            }
            // G_AD stays an empty string unless homeAdvert exists and has a non-empty path. In
            // that case it holds the advert serialized as JSON.
            var adStr = "";
            it.homeAdvert?.apply {
                if (!this.path.isNullOrEmpty()) {
                    adStr = GsonUtils.toJson(it.homeAdvert!!);
                }
            }
            G_AD = adStr;
            // Takes the launcher intent for this package and builds a restart-task intent from its
            // component. That intent clears the existing task and starts the launcher activity as
            // the new root.
            val pm: PackageManager? = context?.getPackageManager()
            val intent: Intent? = pm?.getLaunchIntentForPackage(context?.getPackageName()!!)
            val restartIntent: Intent = Intent.makeRestartActivityTask(intent!!.getComponent())
            context?.startActivity(restartIntent)
            // Kills the current process right after starting the new task, so the relaunched app
            // starts with fresh in-memory state.
            android.os.Process.killProcess(android.os.Process.myPid())

        }
    }catch (e:Exception){
        // This fallback runs only if starting the request threw. It restarts the launcher activity
        // without killing the process or loading system info.
        e.printStackTrace()
        Log.e("重启出错","重启出错")
        if (context != null) {
            //获取启动页的Intent
            val launchIntent: Intent? = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
            //生成重启任务的Intent
            val intent: Intent = Intent.makeRestartActivityTask(launchIntent?.getComponent())

            context.startActivity(intent)
        }
    }

}
/**
 * Unwraps a reply. It returns data when errcode is 200 and null in every other case, including a
 * null bean. On failure it logs the error, may toast, may close screens, show a dialog, restart or
 * log out by code, and then calls errorCallback.
 */
fun <V> BaseBean<V>?.convertBean(
    needShowError: Boolean = true,
    context: Context? = null,
    errorCallback: ((error: ErrorBean) -> Unit)? = null
): V? {
    if (this == null) {
        return null
    }
    // errcode is compared as a string, so a null errcode becomes "null" and falls into the error
    // branch.
    val code = this.errcode.toString()
    val msg = this.errmsg
    return when (code) {
        "200" -> {
            data
        }
        else -> {
            LogUtils.e("请求失败", "code--$code")
            LogUtils.e("请求失败", "errmsg--$msg")
            // Code "50000" is excluded from the toast because its branch below shows errmsg in a
            // WuwanDialog instead.
            if (needShowError && !msg.isNullOrEmpty() && code != "50000") {
                showShortMsg(msg)
            }
            // For 51000, errmsg is shown as a long toast on the top activity, and restartApp runs
            // 3000 ms later on the main looper. This is independent of needShowError.
            if (code == "51000") {
                var context = ActivityUtils.getTopActivity();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                var mainHandler = Handler(Looper.getMainLooper());
                mainHandler.postDelayed(Runnable() {
                    restartApp(context)
                },3000);
            }
            try {
                // Per-code handling runs only while some activity is alive on top. Any exception
                // here is swallowed so errorCallback still runs. Codes 40001, 40567, 40500, 40942
                // and 40943 get only the toast and the callback.
                if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                    when (code) {
                        "40001" -> {

                        }
                        "40602" -> {
                            // The top activity is read again before each check, so the two exam
                            // screens are tested separately, each against whatever is on top at
                            // that moment.
                            if (ActivityUtils.getTopActivity() is ExaminationActivity) {
                                ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                            }
                            if (ActivityUtils.getTopActivity() is ExaminationStartPageActivity) {
                                ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                            }
                        }
                        "40628" -> {
                            if (ActivityUtils.getTopActivity() is ExaminationEndActivity) {
                                ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                            }
                        }
                        "40567", "40500", "40942", "40943" -> {

                        }
                        "50000" -> {
                            // The dialog is shown first and setData fills its text afterwards.
                            // errmsg.toString() turns a null message into "null".
                            var dialog = WuwanDialog(ActivityUtils.getTopActivity())
                            dialog.show()
                            dialog.setData(this.errmsg.toString())
                        }
                        "44002", "44001" -> {
                            // Called with no activity, so no loading indicator appears. The logout
                            // and login redirect then run through exitMyApp's callback.
                            exitMyApp()
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // The callback gets the code as a string and the raw errmsg. It runs for every non-200
            // reply, whether or not a toast was shown.
            if (errorCallback != null) {
                errorCallback.invoke(ErrorBean(code, msg))
            }
            return null
        }
    }
}

/**
 * 协程封装
 * @param loadingType 加载动画的类型
 * @param openLoading 该请求是否开启动画，这个也需要接收刷新取消浮层
 */
fun BaseAppViewModel.launch(
    loadingType: Int = 0,
    openLoading: Boolean = true,
    config: NetworkConfig? = null,
    completeFun: (() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Runs on the main dispatcher in viewModelScope, so the block starts on the UI thread and is
    // cancelled with the view model. The exception handler only covers throwables that the try
    // below does not catch, such as Errors.
    return viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        if (openLoading) {
            // Posts true, the same value the finally block posts, so a crash outside the caught
            // exceptions still ends the loading state.
            complete?.value = BaseViewModel.CommonBean(loadingType, true)
        }
    }) {
        // false is posted as the block starts and true once it ends. When complete is null,
        // nothing is posted.
        if (openLoading) {
            complete?.value = BaseViewModel.CommonBean(loadingType, false)
        }
        // Exceptions from block, including cancellation, are logged under "network_error" and do
        // not reach the caller. The returned Job completes normally.
        try {
            block.invoke(this)
        } catch (e: Exception) {
            LogUtils.eTag("network_error", e.message)
        } finally {
            // Runs on success, failure and cancellation alike, so every false posted at the start
            // is followed by a true.
            if (openLoading) {
                complete?.value = BaseViewModel.CommonBean(loadingType, true)
            }
        }

    }
}

/**
 * The same launch for callers that name the loading type type or delay: launch(type = 2) { } and
 * launch(delay = 2) { } both mean launch(2) { }.
 */
fun BaseAppViewModel.launch(type: Int = 0, delay: Int = type, block: suspend CoroutineScope.() -> Unit): Job =
    launch(loadingType = delay, block = block)

/**
 * 冒泡算法
 */
inline fun MutableList<Int>.bubbleSort(): List<Int> {
    // An empty list returns a new empty ArrayList rather than the receiver.
    if (this.isEmpty()) return ArrayList()
    // 数组长度
    val size = this.size
    // Sorts in place in ascending order. Pass index makes size-1-index comparisons, so each pass
    // leaves the next-largest value at the end. For example, [3,1,2]: pass 0 swaps to [1,3,2] and
    // then to [1,2,3], and pass 1 compares 1 and 2 without a swap. Swapping with set does not
    // change the list's size, so the forEachIndexed iteration is not disturbed.
    this.forEachIndexed { index, i ->
        // 每次内部遍历都经过较大元素，使它们交换并且把每一轮中最大值放在末尾
        // index 已经是每轮的最大值，可以忽略
        for (j in 0 until size - 1 - index) {
            // 把最大值冒泡到尾部
            if (this[j] > this[j + 1]) {
                val temp = this[j]
                this[j] = this[j + 1]
                this[j + 1] = temp
            }
        }
    }
    // Returns the same list object that was sorted, not a copy.
    return this
}


/**
 * Registers only when the listener is not already registered, so calling this again does not add a
 * duplicate.
 */
fun Any.addNetworkChangeListener(listener: NetworkUtils.OnNetworkStatusChangedListener?) {
    if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(listener)) {
        NetworkUtils.registerNetworkStatusChangedListener(listener)
    }
}

/**
 * Unregisters only a listener that is currently registered, so a second call does nothing.
 */
fun Any.removeNetworkChangeListener(listener: NetworkUtils.OnNetworkStatusChangedListener?) {
    if (NetworkUtils.isRegisteredNetworkStatusChangedListener(listener)) {
        NetworkUtils.unregisterNetworkStatusChangedListener(listener)
    }
}
/**
 * 发送到主线程，接在后面
 *
 * @param runnable 要执行的Runnable
 */
fun runOnUI(runnable: (() -> Unit)? = null) {
    // Wraps the lambda in a Runnable. A null lambda is passed on as a null Runnable.
    EaseThreadManager.getInstance()
            .runOnMainThread(if (runnable != null) Runnable { runnable.invoke() } else null)
}

/**
 * 发送到IO线程池,接在后面
 *
 * @param runnable 要执行的Runnable
 */
fun runOnIO(runnable: (() -> Unit)? = null) {
    EaseThreadManager.getInstance()
            .runOnIOThread(if (runnable != null) Runnable { runnable.invoke() } else null)
}

/**
 * Logs out of the EMClient chat session. success runs only from onSuccess. A failure, reported
 * through onError or thrown synchronously, shows the same retry toast.
 */
fun Any.cancelAccount(success: (() -> Unit)? = null) {
    try {
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                success?.invoke()
            }

            override fun onError(code: Int, message: String) {
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {
            }

        })
    } catch (e: Exception) {
        showShortMsg("操作失败，请重新操作")
    }
}

/**
 * The callback-based logout drives the outcome.
 */
fun Any.exitMyApp(activity: BaseActivity? = null, success: (() -> Unit)? = null) {
    // showLoading2 runs before logout and hideLoading2 runs on every outcome. With a null
    // activity, neither runs.
    try {
        activity?.showLoading2()
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                // On success, the local state is reset, every activity above MainActivity is
                // finished with MainActivity kept and no animation, an EventMessageBean with
                // status "4" is posted on the default EventBus, and the login screen is opened.
                G_UBirthAlert = 0
                activity?.hideLoading2()
                clearUserInfo()
                // The first false keeps MainActivity open and the second turns off the animation.
                // goLogin then starts the login screen from the activity left on top.
                ActivityUtils.finishToActivity(MainActivity::class.java, false, false)
                var bean: EventMessageBean = EventMessageBean();
                bean.status = "4"
                EventBus.getDefault().post(bean)
                goLogin(ActivityUtils.getTopActivity())
            }

            override fun onError(code: Int, message: String) {
                activity?.hideLoading2()
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {
            }

        })
    } catch (e: Exception) {
        activity?.hideLoading2()
        showShortMsg("操作失败，请重新操作")
    }

}

/**
 * Shares link with a WeChat friend: title and text from MyApplication.setShareSDK, the thumbnail
 * from setShareBitmap. Once WeChat has taken the request, the share of the type given to
 * setShareSDKSuccessAddNum is counted.
 */
fun Any.shareToWx(context: Context, link: String?) {
    // The title and content come from the application's shareBean. When shareBean is null, both
    // stay null.
    val app = Utils.getApp() as MyApplication
    val message = WXMediaMessage(WXWebpageObject(link))
    message.title = app.shareBean?.share_title
    message.description = app.shareBean?.share_content
    // The thumbnail is scaled to 150×150 pixels before encoding, so its bytes stay small whatever
    // size shareThumb has. Without a thumbnail, the message is sent without one.
    app.shareThumb?.let { message.thumbData = ImageUtils.bitmap2Bytes(Bitmap.createScaledBitmap(it, 150, 150, true)) }
    val req = SendMessageToWX.Req()
    // A time-based transaction id gives each share request its own tag.
    req.transaction = "webpage" + System.currentTimeMillis()
    req.message = message
    req.scene = SendMessageToWX.Req.WXSceneSession
    // shareAdd runs only when sendReq returns true and shareAddType is non-null.
    if (WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(req)) {
        app.shareAddType?.let { CommonViewModel().shareAdd(it) }
    }
}

//保存图片
fun Any.saveView2File(activity: BaseActivity, view: View?) {
    // Returns early for a dead activity or a null view. Every exception is swallowed, so a failure
    // gives no message.
    if (!ActivityUtils.isActivityAlive(activity)) {
        return
    }
    if(view==null){
        return
    }
    try {
        // Below API 29, writing to the shared album needs WRITE_EXTERNAL_STORAGE, which is
        // requested through PermissionX. From API 29 onward, the save runs directly without
        // asking.
        if (Build.VERSION.SDK_INT < 29) {
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .onExplainRequestReason { _, _ ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // The view is drawn into a bitmap, saved as a JPEG to the album, and then
                        // recycled. Recycling happens after the save so the saved file is
                        // complete.
                        var bitmap = ImageUtils.view2Bitmap(view)
                        var file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                        if (bitmap != null && !bitmap.isRecycled) {
                            bitmap.recycle();
                        }
                        // "保存成功" appears only when the returned file exists. A failed save shows
                        // nothing.
                        if (FileUtils.isFile(file)) {
                            LogUtils.eTag("save_success<Q", file?.absolutePath ?: "")
                            showShortMsg("保存成功")
                        }
                    } else {
                        showShortMsg("保存图片需要您授予存储权限")
                    }
                }
        } else {
            var bitmap = ImageUtils.view2Bitmap(view)
            var file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle();
            }
            if (FileUtils.isFile(file)) {
                LogUtils.eTag("save_success>=Q", file?.absolutePath ?: "")
                showShortMsg("保存成功")
            }
        }
    } catch (e: Exception) {

    }
}

// 是否支持一键登录
public fun BaseActivity.isSupportQuickLogin(): Boolean {
    // True only when the JVerification SDK has initialized and reports that one-tap verification
    // is available on this device.
    return JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(this)
}

/**
 * Starts one-tap login. If the SDK is not initialized, it first asks for consent and then
 * initializes. When the device supports verification, it styles the auth page, then either opens
 * it directly when MyConstants.preLoginSuccess is true or first calls preLogin with a 3000 ms
 * timeout. context must be a live BaseActivity for the consent dialog.
 */
fun Any.quickLogin(
    context: Context?,
    listener: VerifyListener,
    authPageEventListener: AuthPageEventListener,
) {
    if (!ActivityUtils.isActivityAlive(context)) {
        return
    }
    // Uses the shared CommonDialog.instance. Only the enter button continues. Any other result
    // leaves the SDK uninitialized, and nothing else happens.
    if (!JVerificationInterface.isInitSuccess()) {
        CommonDialog.instance.apply {
            showInActivity(context as BaseActivity)
            title("手机号一键登录需要进行极光初始化，是否同意？")
            enterText("同意")
            cancelText("不同意")
            setOnClick {
                when (it) {
                    // DIALOG_ENTER is the enter ("同意") button. Cancelling leaves the SDK uninitialized.
                    DIALOG_ENTER -> {
                        Log.e("极光JVerification", "极光初始化")
                        //开启详细日志
                        JVerificationInterface.setDebugMode(MyConstants.LOG_SHOW)

                        //初始化
                        JVerificationInterface.init(context, RequestCallback<String> { code, msg ->
                            Log.e("极光JVerification", "init:" + code + ",msg:" + msg)
                            // Only code 8000 continues the flow. Any other code shows "极光初始化失败".
                            // If verification is unavailable after a successful init, the call
                            // ends silently.
                            if (code == 8000) {
                                if (JVerificationInterface.checkVerifyEnable(context)) {
                                    // The custom UI config must be installed before loginAuth,
                                    // because the auth page reads it when it opens.
                                    context?.setLoginUIStyle()
                                    if (MyConstants.preLoginSuccess) {
                                        //拉起授权登录
                                        JVerificationInterface.loginAuth(
                                            context,
                                            false,
                                            listener,
                                            authPageEventListener
                                        )
                                    } else {
                                        //初始化成功后, 首先调用进行预取号
                                        JVerificationInterface.preLogin(context,
                                            3000,
                                            object : PreLoginListener {
                                                override fun onResult(
                                                    resultCode: Int,
                                                    resultMsg: String?,
                                                    resultJson: JSONObject?
                                                ) {
                                                    // loginAuth is called only for result 7000. Any
                                                    // other preLogin result ends the flow without a
                                                    // message.
                                                    if (resultCode == 7000) {
                                                        //拉起授权登录
                                                        JVerificationInterface.loginAuth(
                                                            context,
                                                            false,
                                                            listener,
                                                            authPageEventListener
                                                        )
                                                    }
                                                }

                                            })
                                    }
                                }
                            } else {
                                this@quickLogin.showShortMsg("极光初始化失败")
                            }
                        })
                    }
                }
            }
        }
    } else {
        // Checks again that init succeeded and adds the device check. If verification is
        // unavailable, nothing happens and no message is shown.
        if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(
                context
            )
        ) {
            context?.setLoginUIStyle()
            if (MyConstants.preLoginSuccess) {
                //拉起授权登录
                JVerificationInterface.loginAuth(context, false, listener, authPageEventListener)
            } else {
                //初始化成功后, 首先调用进行预取号
                JVerificationInterface.preLogin(context, 3000, object : PreLoginListener {
                    override fun onResult(resultCode: Int, resultMsg: String?,resultJson:JSONObject?) {
                        if (resultCode == 7000) {
                            //拉起授权登录
                            JVerificationInterface.loginAuth(context, false, listener, authPageEventListener)
                        }
                    }

                })
            }
        }
    }
}

//授权页面UI设置
fun Context.setLoginUIStyle() {
    // Builds the views and settings for the JVerification auth page and installs them as its
    // custom UI. The auth page styles itself from whatever config was installed last, so this must
    // run before loginAuth.
    val otherLoginLayout = RelativeLayout.LayoutParams(getDp(300), getDp(48))
    otherLoginLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    otherLoginLayout.topMargin = getDp(266)
    val otherLoginView = MyTextView(this)
    otherLoginView.setBackgroundResource(R.mipmap.quick_other_login_whrite)
    otherLoginView.text = "其他手机号登录"
    otherLoginView.setTextColor(ActivityCompat.getColor(this,R.color.mine_plate_small))
    otherLoginView.textSize = 15F
    otherLoginView.gravity = Gravity.CENTER
    otherLoginView.layoutParams = otherLoginLayout
    // These layout params pin the service-number text to the bottom of its parent, with 20dp below
    // and 100dp above.
    val otherLoginParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT)
    otherLoginParams.bottomMargin = getDp(20)
    otherLoginParams.topMargin = getDp(100)
    otherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

    //客服电话
    val serviceView = MyTextView(this)
    serviceView.text = "${"客服电话"} ${"12345678901"}"
    serviceView.setTextColor(Color.parseColor("#FF333333"))
    serviceView.textSize = 13F
    serviceView.gravity = Gravity.CENTER
    serviceView.layoutParams = otherLoginParams

    //自定义返回按钮
    val navReturnView = MyImageView(this)
    // A 20×20dp back icon, 15dp from the left and vertically centred. It is used as the return
    // button on the privacy-page navigation bar.
    val returnParams = RelativeLayout.LayoutParams(getDp(20), getDp(20)).apply {
        leftMargin = getDp(15)
        addRule(RelativeLayout.CENTER_VERTICAL)
    }
    navReturnView.setImageResource(R.drawable.fh_tb_yjt)
    navReturnView.layoutParams = returnParams

    // The return value is not read. The call can still rewrite G_CHANNEL through _needAuditPure.
    needAudit()
    //协议条款
    val list = arrayListOf(
        PrivacyBean("示例应用用户协议、", "https://www.app.example/service.html", "和"),
        PrivacyBean("隐私协议", "https://www.app.example/private.html", ""),
    )

    val colorPrivacy = -6710887

    // Offsets such as 218, 336 and 416 are in dp and measured from the bottom of the navigation
    // bar. The privacy checkbox starts unchecked, so a hint toast appears if the user tries to log
    // in without ticking it.
    var config = JVerifyUIConfig.Builder()
        .setNavColor(Color.WHITE)          //导航栏背景颜色
        .setNavText(" ")        //导航栏标题
        .setNavTextColor(Color.WHITE)      //导航栏标题文字颜色
        .setNavReturnImgPath("fh_tb_yjt")  //导航栏返回按钮图标
        .setNavReturnBtnWidth(20)
        .setNavReturnBtnHeight(20)
        .setNavReturnBtnOffsetX(15)

        .setLogoWidth(90)                  //logo宽度dp
        .setLogoHeight(90)                 //logo高度dp
        .setLogoOffsetY(60)               //logo相对于导航栏下边缘的y偏移dp
        .setLogoHidden(false)             //logo控件是否隐藏

        .setSloganHidden(true)            //隐藏slogan

        .setNumberColor(0xff333333.toInt())           //号码字体颜色
        .setNumberTextBold(true)          //号码字体加粗
        .setNumberSize(18)                 //号码字体大小
        .setNumFieldOffsetY(218)          //号码栏相对于导航栏下边缘的y偏移dp

        .setLogBtnText("本机号码登录")
        .setLogBtnHeight(50)              //登录按钮高度dp
        .setLogBtnOffsetY(336)            //登录按钮相对于导航栏下边缘的y偏移dp
        .setLogBtnTextColor(Color.WHITE)       //登录按钮文字颜色
        .setLogBtnImgPath("shape_btn_round25")

        .setPrivacyNameAndUrlBeanList(list)
        .setAppPrivacyColor(0xff828282.toInt(), 0xff7049f3.toInt())//前面为协议文字底部及两头文字颜色，后面为协议文字颜色
        .setUncheckedImgPath("ds_fw_yx")          //设置复选框未选中时的图片
        .setCheckedImgPath("ds_fw_xz")            //设置复选框选中时的图片
        .setSloganTextColor(colorPrivacy)           //设置slogan文字颜色
        .setLogoImgPath("grh_logo")                    //设置logo图片
        .setPrivacyTopOffsetY(416)
        .setPrivacyState(false)         //设置隐私条款的CheckBox状态
        .setNavTransparent(true)           //导航栏背景是否透明
        .setPrivacyStatusBarDarkMode(false)
        .setStatusBarTransparent(true)                  //状态栏背景是否透明
        .setStatusBarDarkMode(true)                                                                       //状态栏黑色文字图标
        .enableHintToast(true, Toast.makeText(this, "请先勾选协议", Toast.LENGTH_SHORT))   //开启协议未选提示
        .addCustomView(otherLoginView, true, JVerifyUIClickCallback { _, _ ->
            if (ActivityUtils.isActivityAlive(this)) {
                goLoginButNoOpenQuickLogin(this)
                JVerificationInterface.dismissLoginAuthActivity()
            } else {
                finish2MainActivity()
            }
        })
        .setPrivacyNavColor(Color.WHITE)                                                                 //协议页导航栏背景颜色
        .setPrivacyStatusBarDarkMode(true)                                                                //状态栏黑色文字图标
        .setPrivacyStatusBarTransparent(true)
        .setPrivacyNavTitleTextSize(18)       //协议页标题字体大小
        .setPrivacyNavTitleTextColor(0xff333333.toInt())
        .setPrivacyNavReturnBtn(navReturnView)
        .setPrivacyMarginL(30)
        .setPrivacyMarginR(30)
        .build()
    // Installs the config for the next auth page the SDK opens. An auth page already on screen
    // keeps its current look.
    JVerificationInterface.setCustomUIWithConfig(config)
}

/**
 * Returns the decision of the first helper whose channel name matches G_CHANNEL, or false when
 * none match. Helpers that do not match return false with no side effect, so only the matching one
 * can change G_CHANNEL.
 */
fun Any.needAudit(): Boolean {
    return _needAudit("huawei") || _needAudit("vivo") || _needAudit("m360") || _needAudit(
        "xiaomi"
    ) || _needAudit("meizu") || _needAudit("baidu")
            || _needAudit("nearme") || _needAudit("yingyongbao") || _needAudit("wandoujia")
            || _needAuditPure("kuaishou")
}

/**
 * For a matching channel: if the user is not logged in, it returns true. If logged in but IS_USER
 * is false, it returns false. If IS_USER is true, G_ANDROID_IS_AUDIT_SYSTEM makes it true;
 * otherwise a USER_RANK of 2 or more gives false and a lower rank gives true. Every branch stores
 * the same name back into G_CHANNEL.
 */
private fun Any?._needAudit( no: String = "huawei"): Boolean {
    var USER_RANK = G_USER_RANK?.toIntOrNull() ?: 0;
    // Both sides of the || compare the same string, so this is a plain equality test against
    // G_CHANNEL.
    if (no == G_CHANNEL || "$no" == G_CHANNEL) {
        if(isLogin){
            if (IS_USER) {
                if (G_ANDROID_IS_AUDIT_SYSTEM) {
                    G_CHANNEL = no
                    return true;
                } else {
                    // A null or non-numeric G_USER_RANK counts as 0. For example, a rank of "3"
                    // returns false, while null returns true.
                    if (USER_RANK >= 2) {
                        G_CHANNEL = "${no}"
                        return false;
                    } else {
                        G_CHANNEL = no
                        return true;
                    }
                }
            } else {
                G_CHANNEL = "${no}"
                return false;
            }
        }else{
            G_CHANNEL = no
            return true;
        }
    } else {
        return false
    }
}

/**
 * Accepts the channel name alone or with "1" appended. It returns true and stores the plain name
 * when the audit system is on, and otherwise returns false and stores the name with "1".
 */
private fun Any?._needAuditPure( no: String = "kuaishou",ignoreLogin:Boolean=true): Boolean {
    var USER_RANK = G_USER_RANK?.toIntOrNull()?:0;

    // Both forms are accepted because this function itself switches G_CHANNEL between them. After
    // G_CHANNEL has been set to the "1" form, later calls still match.
    if (no == G_CHANNEL || "${no}1" == G_CHANNEL) {
        // When ignoreLogin is true, which is the default, only G_ANDROID_IS_AUDIT_SYSTEM decides.
        // When it is false, a user who is not logged in always gets true.
        if(ignoreLogin){
            if (G_ANDROID_IS_AUDIT_SYSTEM) {
                G_CHANNEL=no
                return true;
            }else{
                // For example, if G_CHANNEL is the name and the audit system is off, G_CHANNEL
                // becomes the name plus "1" and the call returns false. Turning the audit system
                // on later maps it back to the plain name and returns true.
                G_CHANNEL="${no}1"
                return false;
            }
        }else{
            if(isLogin){
                if (G_ANDROID_IS_AUDIT_SYSTEM) {
                    G_CHANNEL=no
                    return true;
                }else{
                    G_CHANNEL="${no}1"
                    return false;
                }
            }else{
                G_CHANNEL=no
                return true;
            }
        }

    } else {
        return false
    }
}
/**
 * Finishes every activity above MainActivity, keeps MainActivity itself and plays the closing
 * animation.
 */
fun Any.finish2MainActivity(){
    ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
}
/**
 * Validates the shape with checkStringColor and then parses the result into a color int.
 */
fun Any.checkStringColorReturnInt(
    color: String? = null,
    default: String = "#7049f3"
): Int {
    return Color.parseColor( checkStringColor(color, "${default}"))
}
/**
 * Uses the web customer-service URL from G_KF_URL when restartApp has stored one. Without it, the
 * WeChat dialog is shown if both its message and target are set; otherwise a chat opens with
 * EM_C_ID.
 */
fun Context.startWxContact() {
    // G_KF_URL is an empty string, not null, when the system info had no wxkfURL, so
    // TextUtils.isEmpty covers both cases.
    if (TextUtils.isEmpty(G_KF_URL)) {
        if (!MyConstants.WX_SERVICE_MSG.isNullOrEmpty()&&!MyConstants.WX_SERVICE.isNullOrEmpty()) {
            showKFDialog()
        }else{
            // The chat is opened with the EM_C_ID that restartApp stores from the system info's
            // service field.
            goChat(EM_C_ID, 1, "", false)
        }
    } else {
        (ActivityUtils.getTopActivity() as BaseActivity).jump2NextPage(G_KF_URL)
    }
}
/**
 * Each call builds a new CommonDialog on the current top activity, titled
 * MyConstants.WX_SERVICE_MSG. Only the enter button acts: it passes MyConstants.WX_SERVICE to
 * goWeiXx and ignores any exception that call throws.
 */
fun showKFDialog(){
    CommonDialog().apply {
        this.showInActivity(ActivityUtils.getTopActivity())
        this.title(MyConstants.WX_SERVICE_MSG)
    this.enterText("复制打开微信")
    this.cancelText("取消")
    this.setOnClick {
        when (it) {
            DIALOG_ENTER -> {
                try {
                    ActivityUtils.getTopActivity().goWeiXx(MyConstants.WX_SERVICE)
                } catch (e: Exception) {
                }
            }
            else -> {

            }
        }
    }
    }

}
/**
 * True only for a non-null, non-empty list in which every element is non-empty. TextUtils.isEmpty
 * does not trim, so ["a", ""] gives false while [" "] gives true.
 */
fun List<String>?.isListNotEmpty():Boolean{
    if (this==null){
        return false;
    }
    if (this.isNullOrEmpty()){
        return false;
    }else{
        this.forEach {
            if (TextUtils.isEmpty(it)){
                return false ;

            }
        }
    }
    return true;
}
/**
 * Lists the permissions one per line after the md prefix. block runs only when the user taps
 * enter, and exceptions it throws are swallowed.
 */
fun Activity.showPermissionDialog(permissionList:List<String>,md:String,block: (() -> Unit)) {
    // For example, md "拍照" with the list ["相机"] builds "拍照您需要授予权限\n*相机\n".
    var msg = "${md}您需要授予权限"
    permissionList.forEach {
        msg += "\n*${it}"

    }
    msg+="\n"
    // Uses the shared CommonDialog.instance, so a second call changes the same dialog's title and
    // click handler.
    CommonDialog.instance.apply {
        this.showInActivity(this@showPermissionDialog)
        this.title("${msg}")
        this.enterText("同意")
        this.cancelText("不同意")
        this.setOnClick {
            when (it) {
                DIALOG_ENTER -> {
                    try {
                        block()
                    } catch (e: Exception) {
                    }
                }
                else -> {

                }
            }
        }
    }
}
/**
 * Reads the system Resources, so no Context is needed. A smallest width of exactly 600dp already
 * counts as a tablet.
 */
fun isTablet(): Boolean {
    val smallestScreenWidthDp: Int = Resources.getSystem().getConfiguration().smallestScreenWidthDp
    // 系统配置中最小的屏幕宽度超过600dp，则作为平板
    return smallestScreenWidthDp >= 600
}
/**
 * The same in the call form f(activity, ...); the activity is the app's BaseActivity.
 */
@JvmName("jump2NextPageOf")
fun jump2NextPage(activity: Activity, url: String?, pageSource: String? = null) =
    (activity as BaseActivity).jump2NextPage(url, pageSource)

/**
 * Opens a web page for a URL that contains "http". Otherwise it splits an "id&spec" string and
 * calls jumpNextPage. Along the way, it may add a two-letter suffix to pageSource and log a click
 * for some targets. A null or empty URL returns at once.
 */
fun BaseActivity.jump2NextPage(url: String?, pageSource: String? =null) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    // 埋点成功时带上埋点后缀继续传递
    var source = pageSource
    try {
        // Tagging happens only for a non-empty source without ':'. A source already tagged, such
        // as "home:YL", is passed on unchanged and not logged a second time.
        if (!pageSource.isNullOrEmpty() && !pageSource.contains(":")) {
            val viewModel = (CommonViewModel());
            when {
                // The "http" test comes first, so a web URL never reaches the page-id checks
                // below. A web URL without any of the listed keywords keeps its source and sends
                // no log.
                url!!.contains("http") -> {
                    if (url.contains("flowYear")) {
                        source = "${pageSource}:LN"
                        viewModel.sendYLLog(source, "click")
                    } else if (url.contains("nameAnalysis")) {
                        source = "${pageSource}:XM"
                        viewModel.sendYLLog(source, "click")
                    } else if (url.contains("loveMarriage")) {
                        source = "${pageSource}:HL"
                        viewModel.sendYLLog(source, "click")
                    } else if (url.contains("twelveYears")) {
                        source = "${pageSource}:FN"
                        viewModel.sendYLLog(source, "click")
                    } else if (url.contains("newPeople")) {
                        source = "${pageSource}:NP"
                        viewModel.sendYLLog(source, "click")
                    } else if (url.contains("paipanMember")) {
                        source = "${pageSource}:PM"
                        viewModel.sendYLLog(source, "click")
                    }
                }
                // Page "16" is tagged only as an exact match or when followed by '&'. For example,
                // "16&abc" with source "home" becomes "home:YL", while "160" matches nothing.
                url=="16" -> {
                    source = "${pageSource}:YL"
                    viewModel.sendYLLog(source, "click")
                }
                url.contains("16&") -> {
                    source = "${pageSource}:YL"
                    viewModel.sendYLLog(source, "click")
                }
                url=="74" -> {
                    source = "${pageSource}:HP"
                    viewModel.sendYLLog(source, "click")
                }
                url.contains("69&") -> {
                    source = "${pageSource}:YC"
                    viewModel.sendYLLog(source, "click")
                }
            }
        }
    } catch (e: Exception) {
        Log.e("BuriedPoint", "埋点发送失败", e)
    }
    // source is the tagged value when tagging succeeded and the original pageSource otherwise.
    if (url != null && url.contains("http")) {
        startWebViewActivity(this, url, source)
    } else {
        var pageUrl  = url!!
        var pageSpecs = ""//跳转页面参数
        // Only the first two parts of the split are used. For example, "69&x&y" gives page "69"
        // and spec "x", and "y" is dropped. A URL without '&' passes an empty spec.
        if (url.contains("&")) {
            pageUrl = url.split("&")[0]
            pageSpecs = url.split("&")[1]//跳转页面规格
        }
        Log.e("BuriedPoint", "开始跳转${pageUrl.toString()}")
        Log.e("BuriedPoint", "开始跳转${pageSpecs.toString()}")
        jumpNextPage(pageSpecs, pageUrl, pageSource = source)
    }
}

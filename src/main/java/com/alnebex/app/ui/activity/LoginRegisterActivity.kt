/*
 * Runs a phone-number login screen with two paths: an optional one-tap login and an SMS
 * verification-code request. When the launching intent allows it, onCreateV starts the one-tap
 * flow. Its VerifyListener sends the SDK token and channel to the view model, and a liveData
 * observer then hides the auth-page spinner and passes the result to quickLoginOrRegist. The SMS
 * path checks the number (only when the label reads +86) and the agreement checkbox, registers
 * eventHandler, and requests a code; on success it opens VerifyCodeActivity. The shared flag
 * MyConstants.meanwhileCloseLoginPage decides whether backing out of the auth page also closes
 * this screen.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import cn.jiguang.verifysdk.CtLoginActivity
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.VerifyListener
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SMSCodeBean
import com.alnebex.app.dialog.LoadingViewDialog2
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.G_AREA_CODE
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_CUSTOMERSERVICE
import com.alnebex.app.ext.G_USER_PHONE
import com.alnebex.app.ext.expandClickArea
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.goWeiXx
import com.alnebex.app.ext.grayButtonBackground
import com.alnebex.app.ext.pressedScale
import com.alnebex.app.ext.priButtonBackground
import com.alnebex.app.ext.quickLogin
import com.alnebex.app.ext.quickLoginOrRegist
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.textChange
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.util.PhoneUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.ProtocolTextView
import com.google.gson.Gson

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.json.JSONObject

/**
 * 登录注册
 */
class LoginRegisterActivity : BaseVmActivity<LoginViewModel>() {
    /**
     * Mirrors whether the enter button has the primary background; it is set alongside every
     * background change in initLayout and buttonStyleChange.
     */
    private var canLogin = false
    /**
     * Area code without the plus sign. It defaults to 86, is replaced from the area picker result,
     * and is sent with every code request and passed to VerifyCodeActivity.
     */
    private var mCode = "86"
    /**
     * Trimmed number captured on each enter click; eventHandler reads it later, so it always holds
     * the number of the latest request.
     */
    var phoneStr: String = ""
    /**
     * Read from the "BOOL" extra, and falls back to true when the extra or the intent is missing.
     */
    private var openQuickLogin: Boolean = true
    /**
     * Built lazily on the SDK's auth activity rather than on this one, so the spinner shows above
     * the auth page; the same instance is reused on later shows.
     */
    private var authLoadingViewDialog2: LoadingViewDialog2? = null

    //是否同意服务协议
    private var agreeState: Boolean = false

    /**
     * With one-tap on, this adds a second observer to vm.liveData: this one reacts only to
     * loginByQuickBean, and initObserver handles the other fields. initLayout runs in both cases.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        //是否开启一键登录
        openQuickLogin = intent?.getBooleanExtra("BOOL", true) ?: true
        if (openQuickLogin) {
            // Set to true before the auth page opens, so a back press there also finishes this
            // screen until a token exchange starts.
            MyConstants.meanwhileCloseLoginPage = true
            currentPageQuickLogin()
            vm?.liveData?.observe(this@LoginRegisterActivity as LifecycleOwner,
                Observer { value: LoginViewModel.LoginUiModel? ->
                    if (value != null) {
                        val loginByQuickBean = value.loginByQuickBean
                        if (loginByQuickBean != null) {
                            // The auth-page spinner is dismissed before quickLoginOrRegist takes
                            // over the result.
                            hideAuthLoading()
                            quickLoginOrRegist(loginByQuickBean)
                        }
                    }
                }
            )
        }

        initLayout()
    }

    /**
     * Shows the spinner only when the current unpaused activity is the SDK's CtLoginActivity and
     * is still alive. Any exception is swallowed, so a failed lookup just means no spinner.
     */
    private fun showAuthLoading() {
        try {
            val authActivity = getAuthActivity() ?: return
            if (authActivity is CtLoginActivity) {
                if (ActivityUtils.isActivityAlive(authActivity)) {
                    if (authLoadingViewDialog2 == null) {
                        authLoadingViewDialog2 = LoadingViewDialog2.getInstance(authActivity)
                    }
                    authLoadingViewDialog2?.showDialog()
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Result codes: 6000 with a nonempty token sends the token to the view model, 6000 with an
     * empty token shows a message, and any other code c shows 登录失败<c>. Both failure branches set
     * the close flag back to true and hide the spinner.
     */
    private fun currentPageQuickLogin() {
        quickLogin(
            this, object : VerifyListener {
                override fun onResult(code: Int, token: String?, op: String?, jObject: JSONObject?) {
                    // The callback can arrive after this screen is gone; in that case nothing is
                    // done.
                    if (ActivityUtils.isActivityAlive(this@LoginRegisterActivity)) {
                        if (code == 6000) {//6000 成功，其他为获取 token 失败
                            // Cleared on every 6000 result, whether or not a token came back.
                            MyConstants.preLoginSuccess = false
                            if (!TextUtils.isEmpty(token)) {
                                showLoading2()
                                val map = mutableMapOf<String, String>()
                                map["token"] = token ?: ""
                                map["channel"] = G_CHANNEL
                                vm?.quickLogin(map)
                                // From here on, a back press on the auth page leaves this screen
                                // open while the token is exchanged.
                                MyConstants.meanwhileCloseLoginPage = false
                            } else {
                                MyConstants.meanwhileCloseLoginPage = true
                                hideAuthLoading()
                                // For a null token, toString() yields the text "null".
                                showShortMsg(token.toString())
                            }
                        } else {
                            MyConstants.meanwhileCloseLoginPage = true
                            hideAuthLoading()
                            showShortMsg("登录失败<$code>")
                        }
                    }
                }
            },
            object : AuthPageEventListener() {
                // Only commands 1, 7 and 8 are handled; all other event codes are ignored.
                override fun onEvent(cmd: Int, msg: String?) {
                    if (cmd == 1) {//点击授权页的返回按钮
                        if (ActivityUtils.isActivityAlive(this@LoginRegisterActivity)) {
                            if(MyConstants.meanwhileCloseLoginPage)
                                ActivityUtils.finishActivity(this@LoginRegisterActivity, false)
                        }
                    } else if (cmd == 8) {//展示授权页 loading 回调
                        showAuthLoading()
                    } else if (cmd == 7) {//登录协议未勾选时，点击 登录按钮触发
                        showShortMsg("请先同意一键登录相关条款")
                    }
                }
            }
        )
    }

    /**
     * If no dialog was ever created, the safe call does nothing; exceptions are ignored.
     */
    private fun hideAuthLoading() {
        try {
            authLoadingViewDialog2?.hideDialog()
        } catch (e: Exception) {
        }
    }

    /**
     * 通过反射取当前未暂停的 Activity
     */
    fun getAuthActivity(): Activity? {
        // Reads the framework's internal activity map from the current ActivityThread and returns
        // the first record whose paused field is false. If several records are unpaused, the map's
        // iteration order decides which one wins. Exceptions outside the caught types propagate to
        // the caller.
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method: Method = activityThreadClass.getMethod("currentActivityThread")
            // currentActivityThread is static, so it is invoked with a null receiver.
            val activityThread: Any = method.invoke(null as Any?)
            val mActivitiesField: Field = activityThreadClass.getDeclaredField("mActivities")
            mActivitiesField.isAccessible = true
            val activities =
                mActivitiesField[activityThread] as Map<Any, Any?>?
            if (activities == null) {
                return null
            }

            for (activityRecord in activities.values) {
                if (activityRecord == null) continue
                val activityRecordClass: Class<*> = activityRecord::class.java
                // getDeclaredField searches only the record's own class. If the field is not
                // declared there, NoSuchFieldException is caught below and the method returns
                // null.
                val pausedField: Field = activityRecordClass.getDeclaredField("paused")
                pausedField.isAccessible = true
                if (!pausedField.getBoolean(activityRecord)) {
                    val activityField: Field = activityRecordClass.getDeclaredField("activity")
                    activityField.isAccessible = true
                    return activityField[activityRecord] as Activity
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        // Reached when the map is null, every record is paused or null, or a caught reflective
        // step failed.
        return null
    }

    /**
     * 上报验证码失败错误码
     * @param cellphone String
     * @param country String
     * @param error String
     */
    private fun sendSmsPost(cellphone: String, country: String, error: String) {
        // The server's reply arrives as cellphoneSendSmsBean, and initObserver shows its alert as
        // a toast.
        val map = mutableMapOf<String, String>()
        map["cellphone"] = cellphone
        map["country"] = country
        map["error"] = error
        vm?.cellphoneSendSms(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE matches the area picker started from p86Layout. Only RESULT_CODE with data
        // is accepted.
        if (requestCode == MyConstants.REQUEST_CODE && resultCode == MyConstants.RESULT_CODE && data != null) {
            val areaCode = data.getStringExtra("AREA_CODE")
            if (areaCode != null) {
                // An unchanged code is a no-op. Otherwise mCode, the +code label and the global
                // G_AREA_CODE are updated together.
                if (mCode != areaCode) {
                    mCode = areaCode
                    findViewById<MyTextView>(R.id.p86).text = "+${mCode}"
                    G_AREA_CODE = areaCode
                }
            }
        }
    }

    /**
     * 注册短信回调
     */
    val eventHandler: EventHandler = object : EventHandler() {
        // Only EVENT_GET_VERIFICATION_CODE is acted on; all other events fall through.
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            when (event) {
                SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //验证码获取成功
                        val intent = Intent(this@LoginRegisterActivity, VerifyCodeActivity::class.java);
                        intent.putExtra("PHONE", phoneStr)
                        intent.putExtra("AREA_CODE", mCode)
                        ActivityUtils.startActivity(intent)

                        // The handler removes itself after success, so the next enter click
                        // registers it afresh.
                        SMSSDK.unregisterEventHandler(this)

                    } else {
                        if (data != null) {
                            (data as? Throwable)?.let {
                                // Expects the throwable's message to be JSON matching SMSCodeBean;
                                // its status is reported together with the number and area code.
                                val codeBean = Gson().fromJson(it.message, SMSCodeBean::class.java)
                                sendSmsPost(phoneStr, mCode, codeBean.status.toString())
                            }
                        }
                        // Undoes the disable done in the enter click handler, but only when the
                        // failure data is a Throwable.
                        if (data is Throwable) {
                            findViewById<MyTextView>(R.id.enter).priButtonBackground()
                            findViewById<MyTextView>(R.id.enter).isEnabled = true
                        }
                    }
                }

            }
        }
    }


    override fun finish() {
        // Unregistered here and again in onDestroy, so the handler is dropped whichever way the
        // screen ends.
        SMSSDK.unregisterEventHandler(eventHandler)
        super.finish()
    }

    override fun onDestroy() {
        // Also covers destruction without finish(), such as a configuration change.
        SMSSDK.unregisterEventHandler(eventHandler)
        super.onDestroy()
    }

    private fun initLayout() {
        findViewById<MyTextView>(R.id.tv_kf_vx).text = G_CUSTOMERSERVICE
        findViewById<MyTextView>(R.id.tv_kf_vx).singleClickListener {
            // System info is fetched on every tap, and loginWeixin is opened only when present.
            getSystemInfoData { value: SystemInfoBean ->
                value.loginWeixin?.let { goWeiXx(it) }
            }
        }
        findViewById<MyTextView>(R.id.enter).pressedScale()
        findViewById<MyTextView>(R.id.enter).grayButtonBackground()
        findViewById<MyImageView>(R.id.deleteInput).expandClickArea()
        findViewById<MyTextView>(R.id.normalLogin).expandClickArea()

        // A saved number is prefilled and the button made primary without the +86 validity check
        // that buttonStyleChange applies.
        G_USER_PHONE.apply {
            if (isNotEmpty()) {
                findViewById<MyTextView>(R.id.enter).priButtonBackground()
                canLogin = true
                findViewById<MyEditText>(R.id.phone).setText(this)
                findViewById<MyEditText>(R.id.phone).setSelection(length)
            }
        }

        // Guards run in order: keyboard hidden, activity alive, number valid (for +86 only),
        // agreement checked. The handler is registered before the request so the callback has a
        // listener. Enter then stays disabled until a Throwable failure or the next onResume.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            KeyboardUtils.hideSoftInput(this@LoginRegisterActivity)
            if (!ActivityUtils.isActivityAlive(this@LoginRegisterActivity))
                return@singleClickListener
            phoneStr = findViewById<MyEditText>(R.id.phone).text.toString().trim()
            // Compares the visible label rather than mCode; for example, under +852 any text
            // passes to the request.
            if (TextUtils.equals(findViewById<MyTextView>(R.id.p86).text, "+86")) {
                if (!PhoneUtils().isValidPhoneNumber(phoneStr)) {
                    ToastUtils.showShort("请输入正确手机号")
                    return@singleClickListener
                }
            }
            if (!agreeState) {
                ToastUtils.showShort("请勾选服务协议和政策")
                return@singleClickListener
            }
            SMSSDK.registerEventHandler(eventHandler)
            SMSSDK.getVerificationCode("5303008", mCode, phoneStr)
            findViewById<MyTextView>(R.id.enter).isEnabled = false
            findViewById<MyTextView>(R.id.enter).grayButtonBackground()
        }

        findViewById<View>(R.id.deleteInputLayout).setOnClickListener {
            findViewById<MyEditText>(R.id.phone).setText("")
        }

        // finish() here also unregisters eventHandler through the override above.
        findViewById<MyTextView>(R.id.normalLogin).setOnClickListener {
            ActivityUtils.startActivity(Intent(this@LoginRegisterActivity, LoginByAccountPasswordActivity::class.java))
            finish()
        }
        findViewById<View>(R.id.p86Layout).singleClickListener {
            ActivityUtils.startActivityForResult(
                this@LoginRegisterActivity,
                SelectAreaCodeActivity::class.java,
                MyConstants.REQUEST_CODE
            )
        }


        // Re-evaluates the button style on every edit.
        findViewById<MyEditText>(R.id.phone).textChange {
            buttonStyleChange()
        }

        //用户协议和隐私
        findViewById<ProtocolTextView>(R.id.protocol).singleClickListener {

        }
        // Under NEED_AUDIT the protocol text is cleared.
        if (MyConstants.NEED_AUDIT) {
            findViewById<ProtocolTextView>(R.id.protocol).text = ""
        }
        findViewById<MyTextView>(R.id.mTvService).singleClickListener {
            startWebViewActivity(this, "https://www.sample-vendor.example/service.html")
        }
        findViewById<MyTextView>(R.id.mTvPrivate).singleClickListener {
            startWebViewActivity(this, "https://www.sample-vendor.example/private.html")
        }
        // Each tap flips agreeState, which the enter handler requires, and swaps the checkbox icon
        // to match.
        findViewById<MyImageView>(R.id.mIvCheck).setOnClickListener {
            agreeState = !agreeState
            findViewById<MyImageView>(R.id.mIvCheck).setImageResource(if (agreeState) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-enables enter on return, for example from VerifyCodeActivity after a successful
        // request, which never re-enables it itself.
        findViewById<MyTextView>(R.id.enter).isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Keeps enter disabled while the screen is not in the foreground.
        findViewById<MyTextView>(R.id.enter).isEnabled = false
    }

    override fun statusTextColorIsBlack(): Boolean {
        return true
    }

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    /**
     * Cases: empty text gives gray; under +86, a valid number gives primary and an invalid one
     * gray; under any other label, nonempty text gives primary. For example, "12345" under +852
     * turns primary with no check.
     */
    private fun buttonStyleChange() {
        if (findViewById<MyEditText>(R.id.phone).text == null) {
            return
        }
        if (findViewById<MyEditText>(R.id.phone).text.toString().isNotEmpty()) {
            if (TextUtils.equals(findViewById<MyTextView>(R.id.p86).text, "+86")) {
                if (PhoneUtils().isValidPhoneNumber(findViewById<MyEditText>(R.id.phone).text.toString())) {
                    canLogin = true
                    findViewById<MyTextView>(R.id.enter).priButtonBackground()
                } else {
                    canLogin = false
                    findViewById<MyTextView>(R.id.enter).grayButtonBackground()
                }
            } else {
                canLogin = true
                findViewById<MyTextView>(R.id.enter).priButtonBackground()
            }
        } else {
            canLogin = false
            findViewById<MyTextView>(R.id.enter).grayButtonBackground()
        }
    }


    /**
     * A verifyCodeBean opens VerifyCodeActivity with only PHONE, read from the field, unlike
     * eventHandler, which also passes AREA_CODE. A cellphoneSendSmsBean with a null alert shows an
     * empty toast.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this as LifecycleOwner,
            Observer { value: LoginViewModel.LoginUiModel? ->
                if (value != null) {
                    if (value.verifyCodeBean != null) {
                        val intent = Intent(this@LoginRegisterActivity, VerifyCodeActivity::class.java);
                        intent.putExtra("PHONE", findViewById<MyEditText>(R.id.phone).text.toString())
                        ActivityUtils.startActivity(intent)
                    }
                }
                if (value != null) {
                    value.cellphoneSendSmsBean?.let { ToastUtils.showShort(it.alert ?: "") }
                }

            }
        )
    }

    /**
     * Layout inflated by the base activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_login_register
    }

}

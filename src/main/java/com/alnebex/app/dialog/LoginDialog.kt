/*
 * A bottom-sheet login dialog that signs the user in by phone number with either an SMS
 * verification code or a password, passing the request to LoginViewModel and, on success, storing
 * the phone and rank in globals before handing the LoginBean to the caller. The dialog is its own
 * Runnable: it posts itself every second to a main-looper Handler to drive the resend countdown on
 * the code button. The handler is created in onCreate, and the click listeners and run() rely on
 * it, so the dialog must be shown before any of them fire.
 */
package com.alnebex.app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_USER_PHONE
import com.alnebex.app.ext.G_USER_RANK
import com.alnebex.app.ext.dialogQuickLoginOrRegist
import com.alnebex.app.ext.grayButtonBackground
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadingCompleteStyle
import com.alnebex.app.ext.loadingStyle
import com.alnebex.app.ext.priButtonBackground
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.textChange
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.util.PhoneUtils
import kotlinx.android.synthetic.main.dialog_login.*

class LoginDialog private constructor(context: Activity, themeResId: Int) : Dialog(context, themeResId), Runnable {

    // Set through setLoginCallBack and called last in loginSuccess, after the dialog is dismissed;
    // null means nobody is told.
    private var loginCallBack: ((LoginBean) -> Unit)? = null
    private var canLogin: Boolean = false
    // Assigned only by the secondary constructor, which getInstance always uses, so it is set
    // before onCreate.
    private lateinit var mActivity: BaseActivity

    // 0 means the SMS-code mode and 1 means the password mode; normalLogin switches between them
    // and the enter click dispatches on it.
    internal var loginType = 0
    // -1 means no countdown has started yet. Any value of 0 or less lets the code button request a
    // new code, and setting it to COUNT_DOWN starts a 60-tick countdown.
    internal var countDown = -1
    val COUNT_DOWN = 60
    var phoneStr = ""
    // The area code without a plus sign. It is sent in the register map, and the value "86"
    // selects which first argument goes to getVerificationCode.
    internal var mCode = "86"
    internal val loginViewModel: LoginViewModel by lazy { LoginViewModel() }
    // Flipped by taps on mIvCheck. Both the code request and the login are refused while it is
    // false.
    internal var agreeState = false

    // Created in onCreate on the main looper and shared by the countdown and the click handlers.
    lateinit var handler: Handler

    companion object {
        /**
         * Each call builds a new dialog; no instance is cached.
         */
        fun getInstance(context: BaseActivity): LoginDialog {
            return LoginDialog(context)
        }
    }

    private constructor(context: BaseActivity) : this(context, R.style.custom_dialog3) {
        this.mActivity = context
    }

    fun setLoginCallBack(loginCallBack: ((LoginBean) -> Unit)? = null) {
        this.loginCallBack = loginCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView, because the synthetic view references resolve
        // against it.
        setContentView(R.layout.dialog_login)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)

        // The attributes are read, widened and written back so that the full-width setting takes
        // effect.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes

        handler = Handler(Looper.getMainLooper())

        initView()
    }

    // Each show re-enables enter with the primary style, which undoes any gray or disabled state
    // left from an earlier click.
    override fun show() {
        super.show()
        enter.priButtonBackground()
        enter.isEnabled = true
    }

    fun initView() {
        phone.textChange {
            buttonStyleChange()
        }
        mGetCode.singleClickListener {
            phoneStr = phone.text.toString().trim()
            // Number validation applies only when the prefix label reads "+86". With any other
            // prefix, any text is accepted.
            if (TextUtils.equals(p86.text, "+86") && !PhoneUtils().isValidPhoneNumber(phoneStr)) {
                ToastUtils.showShort("请输入正确手机号")
                return@singleClickListener
            }

            if (!agreeState) {
                ToastUtils.showShort("请勾选服务协议和政策")
                return@singleClickListener
            }

            // This guard ignores taps while a countdown is running. The first tick comes one
            // second after the code is requested.
            if (countDown <= 0) {
                countDown = COUNT_DOWN
                if (mCode == "86") {
                    SMSSDK.getVerificationCode("5303008", mCode, phoneStr)
                } else {
                    SMSSDK.getVerificationCode("13968893", mCode, phoneStr)
                }
                handler.postDelayed(this, 1000)
                mGetCode.setBackgroundResource(R.drawable.shape_right_ba_round25)
            }
        }
        enter.singleClickListener {
            KeyboardUtils.hideSoftInput(enter)
            phoneStr = phone.text.toString().trim()
            if (TextUtils.equals(p86.text, "+86") && !PhoneUtils().isValidPhoneNumber(phoneStr)) {
                ToastUtils.showShort("请输入正确手机号")
                return@singleClickListener
            }

            if (!agreeState) {
                ToastUtils.showShort("请勾选服务协议和政策")
                return@singleClickListener
            }
            mActivity.showLoading2()
            when (loginType) {
                0 -> {
                    if (TextUtils.isEmpty(password.text)) {
                        ToastUtils.showShort("请输入验证码")
                        mActivity.hideLoading2()
                        return@singleClickListener
                    } else {
                        // The register request carries the phone, the channel, the typed code and
                        // the area code.
                        val registerMap = HashMap<String, String>()
                        registerMap["cellphone"] = phoneStr
                        registerMap["channel"] = G_CHANNEL
                        registerMap["source "] = ""
                        registerMap["vcode"] = password.text.toString()
                        registerMap["areacode"] = mCode

                        enter.loadingStyle()
                        enter.isEnabled = false
                        // On error, enter and the loading state are restored. On success, only the
                        // loading is hidden before loginSuccess takes over.
                        loginViewModel.autoLoginRegister(registerMap, { error ->
                            enter.loadingCompleteStyle()
                            enter.isEnabled = true
                            mActivity.hideLoading2()
                        }, { data ->
                            mActivity.hideLoading2()
                            loginSuccess(data)
                        })
                    }
                }

                1 -> {
                    if (TextUtils.isEmpty(password.text)) {
                        ToastUtils.showShort("请输入密码")
                        mActivity.hideLoading2()
                        return@singleClickListener
                    } else {
                        val loginMap = HashMap<String, String>()
                        loginMap["cellphone"] = phoneStr
                        loginMap["password"] = password.text.toString()

                        enter.loadingStyle()
                        enter.isEnabled = false
                        // The password path also restarts the countdown. Removing the pending
                        // callback first keeps a single tick chain, so the count does not drop
                        // twice per second.
                        countDown = COUNT_DOWN
                        handler.removeCallbacks(this)
                        handler.postDelayed(this, 1000)
                        loginViewModel.accountLogin(loginMap, { error ->
                            enter.priButtonBackground()
                            enter.isEnabled = true
                            mActivity.hideLoading2()
                        }, { data ->
                            mActivity.hideLoading2()
                            enter.priButtonBackground()
                            enter.isEnabled = true
                            loginSuccess(data)
                        })
                    }
                }

            }
            // This is reached only after a request has been started, because the empty-input
            // branches return earlier. It leaves enter gray and disabled until a request callback
            // resets it.
            enter.isEnabled = false
            enter.grayButtonBackground()
        }
        mTvService.singleClickListener {
            startWebViewActivity(context, "https://www.app.example/service.html")
        }
        mTvPrivate.singleClickListener {
            startWebViewActivity(context, "https://www.app.example/private.html")
        }
        // This uses a plain click listener, so every tap toggles the agreement and swaps the
        // checkbox image.
        mIvCheck.setOnClickListener {
            agreeState = !agreeState
            mIvCheck.setImageResource(if (agreeState) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        // Switching to password mode hides the code button; switching back shows it again. Only
        // the texts and the hint change otherwise.
        normalLogin.singleClickListener {
            when (loginType) {
                0 -> {
                    loginType = 1
                    mGetCode.gone()
                    normalLogin.text = "短信登录注册"
                    password.hint = "请输入密码"
                    enter.text = "立即登录"
                }

                1 -> {
                    loginType = 0
                    mGetCode.visible()
                    normalLogin.text = "账号密码登录"
                    password.hint = "请输入验证码"
                    enter.text = "立即登录"
                }

            }

        }
    }

    // A null bean is ignored. Missing phone or rank values are stored as empty strings. The
    // follow-up dialog is shown on the activity, then this dialog is dismissed, then the callback
    // runs.
    internal fun loginSuccess(loginBean: LoginBean?) {
        loginBean ?: return
        G_USER_PHONE = loginBean.cellPhone ?: ""
        G_USER_RANK = loginBean.userRank ?: ""
        mActivity.dialogQuickLoginOrRegist(loginBean)
        dismiss()
        if (null != loginCallBack) {
            loginCallBack!!.invoke(loginBean)
        }
    }


    // Enter gets the primary style for a valid +86 number or for any non-empty number under
    // another prefix, and the gray style otherwise. canLogin mirrors the same choice.
    private fun buttonStyleChange() {
        if (phone.text == null) {
            return
        }
        if (phone.text.toString().isNotEmpty()) {
            if (TextUtils.equals(p86.text, "+86")) {
                if (PhoneUtils().isValidPhoneNumber(phone.text.toString())) {
                    canLogin = true
                    enter.priButtonBackground()
                } else {
                    canLogin = false
                    enter.grayButtonBackground()
                }
            } else {
                canLogin = true
                enter.priButtonBackground()
            }
        } else {
            canLogin = false
            enter.grayButtonBackground()
        }
    }

    // Ticks the resend countdown once per second
    override fun run() {
        // Returning here without reposting ends the tick chain once the host activity is no longer
        // alive.
        if (!ActivityUtils.isActivityAlive(getContext())) {
            return
        }
        // Starting from 60, the first tick shows 59. After 60 ticks countDown reaches 0, the label
        // shows the plain resend text, and the normal background comes back.
        countDown -= 1
        handler.post {
            if (countDown <= 0) {
                mGetCode.setBackgroundResource(R.drawable.shape_right_round25)
                mGetCode.text = "重新发送"
            } else {
                mGetCode.text = "重新发送（$countDown）"
            }
        }

        // The dialog reposts itself only while time remains, so the chain stops on its own at
        // zero.
        if (countDown > 0) {
            handler.postDelayed(this, 1000)
        }
    }


}

/*
 * Runs a five-tab screen that swaps fragments in one container, shows a first-run agreement
 * overlay, and handles the results of quick login and the login dialog. A tab click sets index,
 * and switchFragment hides the previous fragment and adds or shows the new one. updateBottomStyle
 * then highlights the menu item and copies index into oldIndex, so these three members share that
 * state. onCreateV must fill arrayFragment before any click or switchFragment call, because both
 * read it by position. Login results come back through LiveData observers, which refresh user
 * globals and the home and mine fragments.
 */
package com.alnebex.app.ui.audit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.VerifyListener

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.DialogLoginBean
import com.alnebex.app.dialog.AddBirthdayDialog
import com.alnebex.app.dialog.LoginDialog
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_BIRTHDAY
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_SEX
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ext.clearUserInfo
import com.alnebex.app.ext.dialogQuickLoginOrRegist
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isHwChannel
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ext.jumpNextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.quickLogin
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.singleNormalClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.updateAppVersion
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.fragment.MineFragment
import com.alnebex.app.ui.fragment.NewMessageListFragment
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import com.alnebex.app.ui.user.ExerciseRoomFragment
import com.alnebex.app.util.ClickIntervalUtil
import com.mob.MobSDK
import com.umeng.commonsdk.UMConfigure

import kotlinx.android.synthetic.main.activity_audit_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AuditMainActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * The requested tab, from 0 to 4, used as the position in arrayFragment and as the child
     * position in main_bottom_menu.
     */
    private var index = 0
    /**
     * Position i holds the fragment added under tag i.toString(), so the order here must match the
     * buttons and the menu children.
     */
    private val arrayFragment = arrayListOf<Fragment>()
    /**
     * A value of -1 means no tab has been shown yet, so there is nothing to hide. After each
     * successful switch, updateBottomStyle sets it to index.
     */
    private var oldIndex = -1
    private val loginViewModel: LoginViewModel by lazy { LoginViewModel() }
    private val  mineViewModel by lazy { MineViewModel()  }

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    /**
     * Fetches only when logged in. The answer arrives through mineViewModel.liveData, which
     * initObserver copies into the user globals.
     */
    private fun getMemberInfo(){
        if (isLogin()){
            mineViewModel.getUserInfo()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Looks up the tag first, because after recreation the fragment manager may already hold
        // these fragments. Reusing them keeps one instance per tab.
        arrayFragment.add(supportFragmentManager.findFragmentByTag("0") ?: AuditHomeFragment())
        arrayFragment.add(supportFragmentManager.findFragmentByTag("1") ?: ExerciseRoomFragment())
        arrayFragment.add(supportFragmentManager.findFragmentByTag("2") ?: QuestionBankEnthusiastsFragment.newInstanceForAuditHost())
        arrayFragment.add(supportFragmentManager.findFragmentByTag("3") ?: NewMessageListFragment())
        arrayFragment.add(supportFragmentManager.findFragmentByTag("4") ?: MineFragment())
        // Hides every restored fragment except tab index, which is 0 at this point, so only one
        // tab is visible before switchFragment runs.
        arrayFragment.forEachIndexed { i, f ->
            if (i != index && f.isAdded) FragmentUtils.hide(f)
        }

        // All five buttons share one listener, which maps the clicked view to index.
        button0.singleNormalClickListener(onClickListener)
        button1.singleNormalClickListener(onClickListener)
        button2.singleNormalClickListener(onClickListener)
        button3.singleNormalClickListener(onClickListener)
        button4.singleNormalClickListener(onClickListener)

        initView()

        // With index 0 and oldIndex -1, the first call adds or shows tab 0 and selects its menu
        // item.
        switchFragment()
        //初始化用户信息
        getMemberInfo()
    }

    /**
     * Example: going from tab 0 to tab 2 for the first time hides fragment 0 and adds fragment 2
     * to frame_layout under tag "2". Going back from 2 to 0 hides 2 and shows 0. Clicking the
     * current tab does nothing.
     */
    private fun switchFragment() {
        try {
            if (index != oldIndex){
                // A fragment is added only if it is neither added nor found under its tag.
                // Otherwise the existing one is shown, which prevents adding a second copy.
                if (!arrayFragment[index].isAdded &&
                    supportFragmentManager
                        .findFragmentByTag(index.toString()) == null){
                    if (oldIndex != -1){
                        FragmentUtils.hide(arrayFragment[oldIndex])
                    }
                    FragmentUtils.add(supportFragmentManager, arrayFragment[index], R.id.frame_layout,
                        index.toString()
                    )
                } else {
                    if (oldIndex != -1){
                        FragmentUtils.hide(arrayFragment[oldIndex])
                    }
                    FragmentUtils.show(arrayFragment[index])
                }
            }

        } catch (e:Exception){
            // If any step fails, index rolls back to the tab still on screen and the menu style is
            // left unchanged. When oldIndex is -1, index keeps its value.
            if (oldIndex != -1) index = oldIndex
            return
        }
        // Reached only when the fragment transaction did not throw.
        updateBottomStyle()
    }

    /**
     * Clears the selected state on every child of every menu group, then selects the children of
     * the group at index. Each child of main_bottom_menu must be a ViewGroup.
     */
    private fun updateBottomStyle(){
        if (oldIndex == index){
            return
        }
        main_bottom_menu.forEach { i ->
            (i as ViewGroup).forEach { d ->
                d.isSelected = false
                d.isSelected = false
            }
        }

        (main_bottom_menu.getChildAt(index) as ViewGroup).forEach { i ->
            i.isSelected = true
            i.isSelected = true
        }
        // Recording this is what lets the next switchFragment hide the correct fragment.
        oldIndex = index
    }
    /**
     * Resets GOODS_PAY_SOURCE on every tab click, even a click that the login check then drops.
     */
    private val onClickListener = View.OnClickListener{
        MyConstants.GOODS_PAY_SOURCE = ""

        // For tabs 1 to 4, a true result from needLoginIISuccessCallback drops the click, leaving
        // index and the visible tab unchanged. Tab 0 always switches.
        if ((it == button1 || it == button2 || it == button3 || it == button4) && needLoginIISuccessCallback()){
            return@OnClickListener
        }
        when(it){
            button0 -> index = 0
            button1 -> index = 1
            button2 -> index = 2
            button3 -> index = 3
            button4 -> index = 4
        }
        switchFragment()
    }

    /**
     * On code 6000 with a non-empty token, sends the token and G_CHANNEL to
     * loginViewModel.quickLogin, whose answer is handled in initObserver. Any other code hides the
     * loading view and opens the login dialog.
     */
    private fun currentPageQuickLogin(){

        quickLogin(this, object :
            VerifyListener {
            override fun onResult(code: Int, token: String?, authId: String?, json: JSONObject?) {
                // The callback can arrive after this activity has finished, so it is ignored then.
                if (!ActivityUtils.isActivityAlive(this@AuditMainActivity))return

                if (code == 6000) {
                    MyConstants.preLoginSuccess = false
                    showLoading2()
                    if (!TextUtils.isEmpty(token)) {
                        var parmas = hashMapOf<String, String>()
                        parmas["token"] = token ?: ""
                        parmas["channel"] = G_CHANNEL
                        loginViewModel.quickLogin(parmas)
                        MyConstants.meanwhileCloseLoginPage = false
                    } else {
                        MyConstants.meanwhileCloseLoginPage = true
                        showShortMsg(token.toString())
                    }
                }else{
                    MyConstants.meanwhileCloseLoginPage = true
                    hideLoading2()
                    // Code 6002 falls back to the dialog without a toast. Other failure codes show
                    // the code in the message.
                    if (code != 6002){
                        showShortMsg("登录失败<$code>")
                    }
                    showLoginDialog()
                }
            }
        },
            object : AuthPageEventListener() {
                //授权页事件回调
                override fun onEvent(cmd: Int, msg: String?) {
                    // Auth page event 7 prompts the user to accept the terms, and event 8 shows
                    // loading. Other events are ignored.
                    if (cmd == 7) {
                        showShortMsg("请先同意一键登录相关条款")
                    } else if (cmd == 8) {
                        showLoading2()
                    }
                }
            })
    }

    override fun initObserver() {
        super.initObserver()
        loginViewModel.liveData.observe(this, Observer {
            // On a quick-login result, hides loading, then refreshes member info and home data. If
            // isRegister is "1", it also opens the birthday dialog.
            if (it?.loginByQuickBean != null) {
                hideLoading2()
                it.loginByQuickBean?.let {

                    dialogQuickLoginOrRegist(it)

                    getMemberInfo()
                    (arrayFragment[0] as AuditHomeFragment).getHomeData()
                    when (it.isRegister) {
                        "1" -> {
                            AddBirthdayDialog.getInstance(this)?.apply {
                                show()
                                setCallBack {

                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        })

        // Missing fields fall back to sex "1" and an empty birthday and nickname.
        mineViewModel.liveData.observe(this,{
            it?.memberInfoBean?.let {
                G_SEX = it.sex?:"1"
                G_BIRTHDAY = it.birthday?:""
                G_NICKNAME = it.nickName?:""
            }
        })
    }


    /**
     * Switches to tab 0 through a simulated click. platePostBean is not read.
     */
    fun homePlate(platePostBean: PlatePostBean?) {
        clickButton0()
        if (arrayFragment[0] is AuditHomeFragment){

        }
    }

    /**
     * Each clickButtonN uses performClick, so it goes through onClickListener with the same login
     * check and index mapping as a real tap.
     */
    fun clickButton0(){
        button0.performClick()
    }
    fun clickButton1(){
        button1.performClick()
    }

    fun clickButton2(){
        button2.performClick()
    }

    fun clickButton3(){
        button3.performClick()
    }

    fun clickButton4(){
        button4.performClick()
    }


    /**
     * 是否首次进入初始化权限
     * */
    val isFirstOpen by lazy { IS_FIRST_OPEN }
    private fun firstOpen(){

    }

    /**
     * On first open, clears user info, shows the first agreement layout and copies UMENG_CHANNEL
     * metadata into G_CHANNEL. A lookup failure leaves G_CHANNEL as it was. Otherwise it hides
     * both layouts and checks the app version.
     */
    private fun initView() {
        if (isFirstOpen) {
            clearUserInfo()
            agreement_layout_1.visible()
            try {
                val umengChannel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
                G_CHANNEL = umengChannel
            } catch (e: Exception) {
            }
        } else {
            agreement_layout_1.gone()
            agreement_layout_2.gone()
            updateAppVersion(this)
        }

        // Accepting reports consent to UMConfigure and MobSDK, clears IS_FIRST_OPEN, runs the
        // application's privacy initialisation and hides both layouts. On the isHwChannel path,
        // these steps run only inside the permission dialog's callback.
        enter.singleClickListener {
            if (isHwChannel()) {
                val list = arrayListOf<String>()
                list.add("已安装应用列表权限")
                showPermissionDialog(list, "为提升用户体验需要初始化一些服务") {
                    UMConfigure.submitPolicyGrantResult(application, true)
                    MobSDK.submitPolicyGrantResult(true)
                    // isFirstOpen is lazy and was already read in initView, so this assignment
                    // does not change isFirstOpen for this activity instance.
                    IS_FIRST_OPEN = false
                    try {
                        (application as MyApplication)!!.initPrivacyAgreement()
                    } catch (e: Exception) {
                    }
                    agreement_layout_1.gone()
                    agreement_layout_2.gone()
                }
            } else {
                UMConfigure.submitPolicyGrantResult(application, true)
                MobSDK.submitPolicyGrantResult(true)
                IS_FIRST_OPEN = false
                try {
                    (application as MyApplication)!!.initPrivacyAgreement()
                } catch (e: Exception) {
                }
                agreement_layout_1.gone()
                agreement_layout_2.gone()
            }
        }

        // Declining switches to the second layout, and try_read returns to the first, so the user
        // can move between them without consenting.
        disagree.singleClickListener {
            agreement_layout_1.gone()
            agreement_layout_2.visible()
        }

        try_read.singleClickListener {
            agreement_layout_1.visible()
            agreement_layout_2.gone()
        }

        // Reports refusal to UMConfigure and finishes this activity. Any exception is swallowed.
        exit_app.singleClickListener {

            try {
                UMConfigure.submitPolicyGrantResult(application, false)
                ActivityUtils.finishActivity(this@AuditMainActivity)
            } catch (e: Exception) {
            }
        }

        // The span ranges below depend on this exact text: [8,14) and [15,21) each cover one
        // bracketed title, brackets included, in this 21-character string.
        val builder = SpannableStringBuilder("请充分阅读并理解《用户协议》和《隐私政策》")
        // Each link has its own interval object, set to 1000*3 = 3000 ms, so the two links do not
        // share one interval.
        val myClick1 = ClickIntervalUtil()//初始化点击间隔工具对象
        myClick1.intervalTime = 1000*3//设置点击事件间隔时间(单位:ms)
        val myClick2 = ClickIntervalUtil()//初始化点击间隔工具对象
        myClick2.intervalTime = 1000*3//设置点击事件间隔时间(单位:ms)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                myClick1.intervalExe {
                    startWebViewActivity(this@AuditMainActivity, "https://www.app-host.example/service.html")
                }
            }

            // Draws the link in one fixed color with no underline and with transparent background
            // and link colors.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FAC095")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                myClick2.intervalExe {
                    startWebViewActivity(this@AuditMainActivity, "https://www.app-host.example/private.html")
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FAC095")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        builder.setSpan(clickableSpan1, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement_top_tv.text = builder
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        agreement_top_tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Created once on first use, so every showLoginDialog call reuses the same dialog.
     */
    private val loginDialog: LoginDialog by lazy { LoginDialog.getInstance(this) }

    /**
     * Runs on the main thread, switches to tab 0 and then opens the login dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventLoginDialog(loginBean: DialogLoginBean){
        clickButton0()
        showLoginDialog()

    }

    /**
     * Sets the callback again on each show. After a login, it refreshes home data and member info,
     * and the type checks skip any slot holding another fragment type.
     */
    fun showLoginDialog() {

        loginDialog.show()
        loginDialog.setLoginCallBack {
            if (arrayFragment[0] is AuditHomeFragment){
                (arrayFragment[0] as AuditHomeFragment).getHomeData()
            }
            if (arrayFragment[4] is MineFragment){
                (arrayFragment[4] as MineFragment).refreshMemberInfo()
            }
        }
    }

    /**
     * Note the argument order: jumpNextPage receives myId before pageType.
     */
    fun goPage(pageType: String, myId: String, intent: Intent?) {
        jumpNextPage(myId,pageType, intent)
    }

    /**
     * The back key is always consumed and passed to back2HomeFriendly with the message "再点一次退出",
     * so super never sees it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                ClickUtils.back2HomeFriendly("再点一次退出")
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audit_main
    }

    override fun openEventBus(): Boolean {
        return true
    }

}

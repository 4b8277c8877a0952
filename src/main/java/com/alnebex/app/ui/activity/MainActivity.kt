/*
 * Hosts the app's bottom-tab screen: arrayFragment holds one fragment per tab, filled in onCreateV
 * from isAuditSwitch and the stored user type. Every tab button goes through onClickListener,
 * which sets index and calls refreshFragment to swap fragments and restyle the menu. index and
 * oldIndex are shared by switchFragment, updateBottomStyle and the message-tab checks, so
 * arrayFragment must be filled before any tab is shown. EventBus events, push intents and chat SDK
 * listeners become tab switches, fragment refreshes, call screens or dialogs. Member purchases run
 * from a server picture through payDialogHy or payDialogTK to a pay request.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.RefreshFragmentEventBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.*
import com.alnebex.app.db.db.*
import com.alnebex.app.db.dbentity.SysMessageEntity
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.OpenNotificationDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.LoginSuccessBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.NewNotificationBean
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.dssfragment.MasterConsultationFragment
import com.alnebex.app.ui.fragment.FateFragment
import com.alnebex.app.ui.fragment.HomeFragment
import com.alnebex.app.ui.fragment.HomeGreenHandsFragment
import com.alnebex.app.ui.fragment.MineFragment
import com.alnebex.app.ui.fragment.NewMessageListFragment
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import com.alnebex.app.ui.fragment.QuestionBankFragment
import com.alnebex.app.ui.user.ExerciseRoomFragment
import com.alnebex.app.ui.xuexi.StudyFragment
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.MyToastUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.hyphenate.EMCallBack
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMError
import com.hyphenate.EMMessageListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMMessage
import com.permissionx.guolindev.PermissionX
import com.umeng.commonsdk.UMConfigure

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 主页
 */
class MainActivity : BaseVmActivity<MineViewModel>() {
    //点击了推送消息数据
    var cID: String? = null
    /**
     * Position of the shown tab in arrayFragment. With five entries the message list is at 3 and
     * MineFragment at 4. In audit mode there are four entries, so the message list is at 2 and
     * MineFragment at 3, which is why several checks compare index with 2 or 3.
     */
    var index = 0
    /**
     * Set before the first getHistoryMessage call in onResume, so history is fetched at most once
     * per instance even though onResume runs many times.
     */
    private var isLoadHistoryIm = false
    /**
     * Set to true by clickDas just before it taps the third tab button.
     */
    private var isMoni = false

    //needShowUpdate 和 updateDialogIsFirstShow锁
    internal var needShowUpdate = false
    /**
     * Created on first need by initNotificationDialogShow; every other use first checks
     * isInitialized, since reading it before that throws.
     */
    lateinit var openNotificationDialog: OpenNotificationDialog
    /**
     * Defaults to 2 and is overwritten with the p value passed to clickDas.
     */
    private var dashiye = 2
    internal var updateDialogIsFirstShow = true

    //是否第一次进入app
    val isFirstOpen: Boolean by lazy { getIS_FIRST_OPEN(this) }

    /**
     * Supplies the MineViewModel the base class exposes as vm, whose liveData initObserver
     * watches.
     */
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Runs on the main thread for each posted EventMessageBean and dispatches on its status text.
     * Codes "11" to "16" become switchPaiPanClick(1) to (6), and "161" becomes 7. Codes "4" and
     * "19" tap the first and third tab buttons, so the normal click rules apply. Codes "1" and
     * "18" index arrayFragment without a size check and rely on onCreateV having filled at least
     * four entries. Unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventMessageBean) {
        when (bean.status) {
            "1" -> {
                if (arrayFragment[1] is QuestionBankFragment)
                    (arrayFragment[1] as QuestionBankFragment).getQuestionDetails()
            }

            "2" -> {
                //刷新聊天列表
                getUnReadMessageCount()
                refreshChatList()
            }

            "3" -> {
                if (arrayFragment.size > 2 && arrayFragment[2] is StudyFragment) {
                    (arrayFragment[2] as StudyFragment).isAdded
                }
            }
            "4" -> {
                try {
                    findViewById<MyFrameLayout>(R.id.button0).performClick()
                } catch (e: Exception) {

                }
            }
            "5" -> {
                // MineFragment sits at position 4 only when there are five entries, so in audit
                // mode this code does nothing.
                if (arrayFragment.size > 4 && arrayFragment[4] is MineFragment) {
                    (arrayFragment[4] as MineFragment).run {
                        if (isAdded) {
                            refreshMemberInfo()
                        }
                    }
                }
            }

            "11" -> switchPaiPanClick(1)
            "12" -> switchPaiPanClick(2)
            "13" -> switchPaiPanClick(3)
            "14" -> switchPaiPanClick(4)
            "15" -> switchPaiPanClick(5)
            "16" -> switchPaiPanClick(6)
            "17" -> {
                //刷新聊天列表
                if (!ActivityUtils.isActivityAlive(this)) return

                refreshChatList()
            }


            "18" -> {
                if (arrayFragment[0] is HomeFragment)
                    (arrayFragment[0] as HomeFragment).getNextData()

                if (arrayFragment[1] is QuestionBankFragment)
                    (arrayFragment[1] as QuestionBankFragment).getQuestionDetails()

                // The master list lives in NewMessageListFragment, at position 3 when there are
                // five tabs and at 2 when there are four.
                if (arrayFragment.size > 4) {
                    if (arrayFragment[3] is NewMessageListFragment) {
                        (arrayFragment[3] as NewMessageListFragment).run {
                            if (isAdded) {
                                getMasterList()
                            }
                        }
                    }
                    if (arrayFragment[2] is StudyFragment) {
                        arrayFragment[2] as StudyFragment
                    }

                }
                if (arrayFragment.size == 4) {
                    if (arrayFragment[2] is NewMessageListFragment) {
                        (arrayFragment[2] as NewMessageListFragment).run {
                            if (isAdded) {
                                getMasterList()
                            }
                        }
                    }
                }
            }
            "19" -> {
                //跳到学习页面
                try {
                    findViewById<MyFrameLayout>(R.id.button2).performClick()
                } catch (e: Exception) {

                }
            }

            "161" -> switchPaiPanClick(7)

            "108" -> switchSavePlate()

            "fromCheckType" -> goQuestionBankFragment()
        }
    }

    /**
     * Forwards to the home tab only when it holds an attached HomeFragment. When slot 0 holds
     * HomeGreenHandsFragment the request is dropped.
     */
    private fun switchSavePlate() {
        if (arrayFragment.size == 0) return
        if (arrayFragment[0] is HomeFragment && arrayFragment[0].isAdded) {
            (arrayFragment[0] as HomeFragment).switchSavePlate()
        }
    }

    /**
     * Same rule as switchSavePlate: index passes unchanged to an attached HomeFragment, otherwise
     * nothing happens.
     */
    private fun switchPaiPanClick(index: Int) {
        if (arrayFragment.size == 0) return
        if (arrayFragment[0] is HomeFragment && arrayFragment[0].isAdded) {
            (arrayFragment[0] as HomeFragment).switchPaiPanClick(index)
        }
    }

    /**
     * Handles an intent delivered to the running instance. The push payload is processed first,
     * then an optional "funNameLi" extra names a tab action for executionMethod.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        notificationOpen(intent)
        val funName = intent?.getStringExtra("funNameLi")
        funName?.let { executionMethod(it) }
    }

    /**
     * Maps a method name from an intent to a tab tap. The three list names all select the third
     * tab through clickDas, passing 0, 1 or 3 as p; unknown names do nothing.
     */
    private fun executionMethod(funName: String) {
        when (funName) {
            "clickButton0" -> clickButton0()
            "clickButton1" -> clickButton1()
            "clickButton2" -> clickButton2()
            "clickButton3" -> clickButton3()
            "clickButton4" -> clickButton4()
            "clickAnLiList" -> clickButton(2, 0)
            "clickBookList" -> clickButton(2, 1)
            "clickBaoDian" -> clickButton(2, 3)
        }
    }

    fun goHomeFragment() {
        findViewById<MyFrameLayout>(R.id.button0).performClick()
    }

    fun goQuestionBankFragment() {
        findViewById<MyFrameLayout>(R.id.button1).performClick()
    }

    //当前显示的tab index编号
    private var oldIndex = -1

    /**
     * Tab fragments in button order. Each entry is added to the container with its position as
     * tag, "0" to "4", and the restore path in onCreateV looks fragments up by these same tags.
     */
    private val arrayFragment: ArrayList<Fragment> = arrayListOf()

    override fun onCreateV(savedInstanceState: Bundle?) {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // paySuccess ignores payment events unless this sign is still in place.
        appInstance()?.payPageSign = "BUY_COMMON_VIP"
        try {
            // Tapping the tv_zz_hui view hides it; any failure while looking it up or wiring it is
            // ignored.
            findViewById<View>(R.id.tv_zz_hui).singleClickListener {
                findViewById<View>(R.id.tv_zz_hui).gone()
            }


        } catch (_: Exception) {

        }

        // Leaves this as the only open activity in the app.
        ActivityUtils.finishAllActivitiesExceptNewest()
        notificationOpen(intent)
        // Once set to true the flag is not reset here. While it is false it becomes true when more
        // than seven days have passed since G_LAST_TIME: 24 * 3600 * 1000 * 7L is 604,800,000 ms.
        if (!getG_MSG_SHOW_BOTTOM(this)) {
            setG_MSG_SHOW_BOTTOM(
                this,
                System.currentTimeMillis() - getG_LAST_TIME(this) > 24 * 3600 * 1000 * 7L
            )
        }
        // The list is rebuilt below, so old entries must not remain in front of the new ones.
        arrayFragment.clear()
        // After a process restore the FragmentManager has already recreated the fragments under
        // their tags, so existing ones are reused instead of adding duplicates to the container.
        // Slots 0 and 1 reuse a tagged fragment only if it has the class the current user type
        // calls for. Slots 2 to 4 reuse whatever is under the tag.
        if (savedInstanceState != null) {
            var fragment = supportFragmentManager.findFragmentByTag("0")
            if (isAuditSwitch(this) || !TextUtils.equals(getG_USER_TYPE(this), "1")) {
                if (fragment != null && fragment is HomeFragment) {
                    arrayFragment.add(fragment)
                } else {
                    arrayFragment.add(HomeFragment())
                }
            } else {
                if (fragment != null && fragment is HomeGreenHandsFragment) {
                    arrayFragment.add(fragment)
                } else {
                    arrayFragment.add(HomeGreenHandsFragment())
                }
            }


            // Slot 1 depends on two inputs. Audit mode gives QuestionBankFragment, user type "3"
            // gives ExerciseRoomFragment, type "1" gives FateFragment, and any other type gives
            // QuestionBankEnthusiastsFragment. For example, type "2" outside audit mode ends up
            // with QuestionBankEnthusiastsFragment.
            fragment = supportFragmentManager.findFragmentByTag("1")
            if (isAuditSwitch(this) || !TextUtils.equals(getG_USER_TYPE(this), "1")) {
                if (!isAuditSwitch(this) && TextUtils.equals(getG_USER_TYPE(this), "3")) {
                    if (fragment != null && fragment is ExerciseRoomFragment) {
                        arrayFragment.add(fragment)
                    } else {
                        arrayFragment.add(ExerciseRoomFragment())
                    }
                } else if (isAuditSwitch(this)) {
                    if (fragment != null && fragment is QuestionBankFragment) {
                        arrayFragment.add(fragment)
                    } else {
                        arrayFragment.add(QuestionBankFragment())
                    }
                } else {
                    if (fragment != null && fragment is QuestionBankEnthusiastsFragment) {
                        arrayFragment.add(fragment)
                    } else {
                        arrayFragment.add(QuestionBankEnthusiastsFragment())
                    }
                }
            } else {
                if (fragment != null && fragment is FateFragment) {
                    arrayFragment.add(fragment)
                } else {
                    arrayFragment.add(FateFragment())
                }
            }

            // Outside audit mode, slot 2 is MasterConsultationFragment for type "1" and
            // StudyFragment otherwise, followed by the message list and MineFragment. Audit mode
            // has no such slot, so the message list moves to 2.
            if (!isAuditSwitch(this)) {
                if (TextUtils.equals(getG_USER_TYPE(this), "1")) {
                    arrayFragment.add(
                        supportFragmentManager.findFragmentByTag("2")
                            ?: MasterConsultationFragment()
                    )
                } else {
                    arrayFragment.add(supportFragmentManager.findFragmentByTag("2") ?: StudyFragment())
                }
                setBtn2Text()

                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("3") ?: NewMessageListFragment()
                )
                arrayFragment.add(supportFragmentManager.findFragmentByTag("4") ?: MineFragment())
            } else {
                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("2") ?: NewMessageListFragment()
                )
                arrayFragment.add(supportFragmentManager.findFragmentByTag("3") ?: MineFragment())
            }
            // Resetting oldIndex to -1 makes switchFragment treat this as the first display and
            // makes updateBottomStyle restyle the menu.
            index = 0
            oldIndex = -1
            refreshFragment()

            // After a restore, the last tab button and then the first are tapped through
            // onClickListener after 200 and 300 ms. MineFragment is attached and shown briefly,
            // and the home tab ends up selected. The last-tab tap is dropped when the login check
            // stops it, and each runnable first checks that the activity is still alive.
            try {
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(this)) {
                        findViewById<MyFrameLayout>(R.id.button4).performClick()
                    }

                }, 200L)
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(this)) {
                        findViewById<MyFrameLayout>(R.id.button0).performClick()
                    }
                }, 300L)
            } catch (_: Exception) {
            }
        } else {
            // Fresh start: the same slot rules as the restore path, but every fragment is new, and
            // none is added to the FragmentManager until switchFragment first shows it. For
            // example, type "1" outside audit mode gives HomeGreenHandsFragment, FateFragment,
            // MasterConsultationFragment, NewMessageListFragment and MineFragment.
            if (!isAuditSwitch(this)) {
                if (TextUtils.equals(getG_USER_TYPE(this), "1")) {
                    arrayFragment.add(HomeGreenHandsFragment())
                    arrayFragment.add(FateFragment())
                } else if (TextUtils.equals(getG_USER_TYPE(this), "3")) {
                    arrayFragment.add(HomeFragment())
                    arrayFragment.add(ExerciseRoomFragment())
                } else {
                    arrayFragment.add(HomeFragment())
                    arrayFragment.add(QuestionBankEnthusiastsFragment())
                }
                setBtn2Text()
            } else {
                arrayFragment.add(HomeFragment())
                arrayFragment.add(QuestionBankFragment())
            }

            if (!isAuditSwitch(this)) {
                if (TextUtils.equals(getG_USER_TYPE(this), "1")) {
                    arrayFragment.add(MasterConsultationFragment())
                } else {
                    arrayFragment.add(StudyFragment())
                }
                setBtn2Text()
            }
            arrayFragment.add(NewMessageListFragment())
            arrayFragment.add(MineFragment())

            index = 0
            oldIndex = -1
            refreshFragment()
        }

        // All five buttons share one listener, which tells them apart by comparing the clicked
        // view.
        findViewById<MyFrameLayout>(R.id.button0).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button1).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button2).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button3).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button4).singleNormalClickListener(onClickListener)


        addNetworkChangeListener(globalNetworkStatusChangedListener)
        initView()
        // In audit mode the third button is hidden, matching the four-entry list. Its view still
        // occupies a child slot in the bottom menu, which updateBottomStyle accounts for.
        if (isAuditSwitch(this)) {
            findViewById<MyFrameLayout>(R.id.button2).gone()
        } else {
            findViewById<MyFrameLayout>(R.id.button2).visible()
        }

        // Receives the plate settings requested by getEightCharPlateSetting and getZwPlateSetting.
        // Every parameter of every setting group is flattened into one list and stored as JSON,
        // and known names are also stored as separate boolean flags.
        mPlateViewModel.liveData.observe(this) {
            val models = it?.eightCharPlateSettingBean
            if (models != null) {
                val beans: ArrayList<SaveSettingItemBean> = arrayListOf()
                // An empty list is still written, as "[]". G_EC_SET is then no longer empty, so
                // onResume stops requesting these settings.
                if (models.isNotEmpty()) {
                    for (model in models) {
                        if (model.parameter != null && model.parameter!!.isNotEmpty())
                            for (para in model.parameter!!) {
                                beans.add(
                                    SaveSettingItemBean().apply {
                                        name = para.name
                                        value = para.value
                                        show = para.show
                                    }
                                )
                            }
                    }
                }
                setG_EC_SET(this, GsonUtils.toJson(beans))

                // A flag is true only when show is exactly "1". For example, {name "yizhu", show
                // "1"} stores true through setG_EC_YZLM, while show "0" or a missing show stores
                // false. Unlisted names exist only in the JSON.
                for (item in beans) {
                    when (item.name) {
                        "fuzhu" -> setG_EC_CLICK(this, TextUtils.equals("1", item.show))
                        "yizhu" -> setG_EC_YZLM(this, TextUtils.equals("1", item.show))
                        "gongwei" -> setG_EC_YJGW(this, TextUtils.equals("1", item.show))
                        "yxage" -> setG_EC_YXNL(this, TextUtils.equals("1", item.show))
                        "suiyunbl" -> setG_EC_SYBL(this, TextUtils.equals("1", item.show))
                        "ifdunzi" -> setG_EC_ZWZS(this, TextUtils.equals("1", item.show))
                        "defaultpan" -> setG_EC_MODE(this, TextUtils.equals("1", item.show))
                        else -> {}
                    }

                }
            }

            // In the second settings group, only the "defaultpan" parameter with show "1" sets the
            // default display mode, first from its text: "飞星盘" gives 1, "四化盘" gives 2 and any
            // other text gives 0.
            val models2 = it?.zwPlateSettingBean
            if (models2 != null) {
                val beans: ArrayList<SaveSettingItemBean> = arrayListOf()
                if (models2.isNotEmpty()) {
                    for (model2 in models2) {
                        if (model2.parameter != null && model2.parameter!!.isNotEmpty())
                            for (para in model2.parameter!!) {
                                if (TextUtils.equals(
                                        "defaultpan",
                                        para.name
                                    ) && TextUtils.equals(
                                        "1",
                                        para.show
                                    )
                                ) {
                                    setG_ZW_DEFAULT_SHOW(
                                        this, when (para.text) {
                                            "飞星盘" -> 1
                                            "四化盘" -> 2
                                            else -> 0
                                        }
                                    )
                                }
                                beans.add(
                                    SaveSettingItemBean().apply {
                                        name = para.name
                                        value = para.value
                                        show = para.show
                                    }
                                )
                            }
                    }
                }
                setG_ZW_SET(this, GsonUtils.toJson(beans))

                // This pass runs after the one above and overwrites the same setting with the
                // parameter's value parsed as an integer, or 0 when the value is null. So value
                // decides the final mode, and it must be numeric text for toInt to succeed.
                for (item in beans) {
                    if (TextUtils.equals(
                            "defaultpan",
                            item.name
                        ) && TextUtils.equals(
                            "1",
                            item.show
                        )
                    ) {
                        setG_ZW_DEFAULT_SHOW(
                            this, if (item.value != null) item.value!!.toInt() else 0
                        )
                    }
                }
            }
        }

        // G_AD holds the home advert as JSON. An empty value hides the advert. Otherwise the
        // advert is parsed, its image is sized and loaded, and a tap sets PAY_CHANNEL to
        // "home-alert" before opening the advert's url. Any exception in this block, including one
        // thrown by reSizeImg, hides the advert.
        try {
            val ads = getG_AD(this)
            if (TextUtils.isEmpty(ads)) {
                findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
            } else {
                findViewById<MyFrameLayout>(R.id.mFlAdLayout).visible()
                val bean = GsonUtils.fromJson(
                    ads,
                    SystemInfoBean.HomeAdvertBean::class.java
                )
                reSizeImg(bean?.size)
                findViewById<MyImageView>(R.id.mIvAd).singleClickListener {
                    MyConstants.PAY_CHANNEL = "home-alert"
                    jump2NextPage(bean.url, "HomeAdvert")
                }

                findViewById<MyImageView>(R.id.mIvAd).loadNormal(
                    bean?.path?.fullImageUrl()
                )
            }

        } catch (_: Exception) {
            findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
        }
        // The overlay backgrounds get handlers that do nothing; only their inner controls act.
        findViewById<MyFrameLayout>(R.id.mFlAdLayout).singleClickListener {

        }
        findViewById<MyFrameLayout>(R.id.agreement_layout_1).singleClickListener {

        }
        findViewById<MyFrameLayout>(R.id.agreement_layout_2).singleClickListener {

        }

        // The close control hides the advert layer for this instance only; nothing is stored.
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
        }

    }

    /**
     * Sets the labels of the second and third tab buttons from the stored user type. The btn1Text
     * set first is overwritten by the chain below, which has the final say: "1" and any unlisted
     * type get "运势", "2" gets "题库" and "3" gets "档案室".
     */
    private fun setBtn2Text() {
        findViewById<MyTextView>(R.id.btn2Text).text =
            if (TextUtils.equals("1", getG_USER_TYPE(this))) {
                "大师咨询"
            } else {
                "学习"
            }

        findViewById<MyTextView>(R.id.btn1Text).text =
            if (TextUtils.equals("1", getG_USER_TYPE(this))) {
                "运势"
            } else {
                "题库"
            }

        if (TextUtils.equals("1", getG_USER_TYPE(this))) {
            findViewById<MyTextView>(R.id.btn1Text).text = "运势"
        } else if (TextUtils.equals("2", getG_USER_TYPE(this))) {
            findViewById<MyTextView>(R.id.btn1Text).text = "题库"
        } else if (TextUtils.equals("3", getG_USER_TYPE(this))) {
            findViewById<MyTextView>(R.id.btn1Text).text = "档案室"
        } else {
            findViewById<MyTextView>(R.id.btn1Text).text = "运势"
        }
    }

    /**
     * Takes a size string of the form "width|height" and sets the advert image height to keep that
     * aspect ratio at the screen width minus 24.dp on each side. Example: "600|900" on a 1080 px
     * screen where 24.dp is 72 px gives realWidth 1080 − 144 = 936 and realHeight 936 * 900 / 600
     * = 1404. A part that is not a number counts as 1, and a string without "|" leaves the layout
     * unchanged.
     */
    private fun reSizeImg(sizeStr: String?) {
        if (!TextUtils.isEmpty(sizeStr) && sizeStr != null && sizeStr.contains("|")) {
            val sizeArr = sizeStr.split("|")

            val maxWidth = sizeArr[0].toIntOrNull() ?: 1
            val maxHeight = sizeArr[1].toIntOrNull() ?: 1

            val realWidth = getScreenWidth(this) - 24.dp * 2

            // Multiplying before dividing keeps the integer result accurate to the pixel. A width
            // of 0 makes the division throw, and the caller's catch then hides the advert.
            val realHeight = (realWidth * maxHeight / maxWidth)

            // The cast requires the image's parent to be a LinearLayout.
            var adapterImageLayoutParams = findViewById<MyImageView>(R.id.mIvAd).layoutParams as LinearLayout.LayoutParams

            adapterImageLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            adapterImageLayoutParams.height = realHeight

            findViewById<MyImageView>(R.id.mIvAd).layoutParams = adapterImageLayoutParams
        }
    }

    /**
     * On first launch, the stored user data is cleared, the agreement layer is shown and the
     * channel meta-data is stored. On later launches, both agreement layers are hidden and the
     * version check runs at once, with updateDialogIsFirstShow cleared, which turns off onResume's
     * version check.
     */
    private fun initView() {
        if (isFirstOpen) {
            clearUserInfo(this)
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
            try {
                setG_CHANNEL(this, MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"))
            } catch (e: Exception) {

            }
        } else {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
            updateDialogIsFirstShow = false
            updateAppVersion(this)
            needShowUpdate = true
        }
        // Agreeing only hides the layer. Disagreeing switches to the second layer, from which
        // try_read goes back and exit_app withdraws consent.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
        }


        findViewById<MyTextView>(R.id.disagree).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).visible()
        }

        findViewById<MyTextView>(R.id.try_read).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        }

        findViewById<MyTextView>(R.id.exit_app).singleClickListener {
            try {

                // Withdraws the consent given to the push and analytics SDKs before closing the
                // activity; errors are ignored.
                JCollectionAuth.setAuth(this, false)
                UMConfigure.submitPolicyGrantResult(this.application, false)
                ActivityUtils.finishActivity(this)
            } catch (e: Exception) {
            }
        }

        // The span offsets count characters of this 21-character sentence. Offsets 8 to 14 cover
        // the first title with both its brackets and open USER_AGREEMENT; 15 to 21 cover the
        // second and open PRIVACY_POLICY. Any change to the text must move these offsets.
        val spannable = SpannableStringBuilder("请充分阅读并理解《用户协议》和《隐私政策》")
        val clickL1 = ClickIntervalUtil()
        val clickL2 = ClickIntervalUtil()
        clickL1.intervalTime = 3000
        clickL2.intervalTime = 3000

        val clickSpanUser = object : ClickableSpan() {
            override fun onClick(widget: View) {
                jump2NextPage("USER_AGREEMENT")
            }
        }

        val clickSpanPrivate = object : ClickableSpan() {
            override fun onClick(widget: View) {
                jump2NextPage("PRIVACY_POLICY")
            }
        }
        spannable.setSpan(clickSpanUser, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(clickSpanPrivate, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<MyTextView>(R.id.agreement_top_tv).text = spannable
        // A ClickableSpan only receives taps when its TextView has a movement method such as
        // LinkMovementMethod.
        findViewById<MyTextView>(R.id.agreement_top_tv).movementMethod = LinkMovementMethod.getInstance()

    }

    val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }

    /**
     * 按当前时间(MMddHHmmss)生成int类型序号
     */
    private fun getSequence(): Int {
        // Used as the request sequence for the push alias and tag calls. The pattern yields at
        // most ten digits, and the largest possible value, 1231235959, is below Int.MAX_VALUE
        // (2147483647), so toInt does not overflow. Two calls within the same second return the
        // same number.
        return SimpleDateFormat("MMddHHmmss").format(Date()).toInt()
    }

    /*
     *获取八字基本配置
     */
    private fun getEightCharPlateSetting() {
        // The request is sent without parameters; the answer arrives through
        // mPlateViewModel.liveData, observed in onCreateV.
        val postMap = HashMap<String, String>()
        mPlateViewModel.getEightCharPlateSetting(postMap)
    }

    /*
    获取紫微基本配置
     */
    private fun getZwPlateSetting() {
        val postMap = HashMap<String, String>()
        mPlateViewModel.getZWCharPlateSetting(postMap)
    }

    /**
     * Each time the screen returns, it logs into chat if flagged, offers a pending order, and
     * refreshes the push alias and tags and the chat notification flag. For a logged-in user it
     * then refreshes member data, chat listeners, home data and any missing settings.
     */
    override fun onResume() {
        super.onResume()
        // "shouldLoginEM" is set to "1" by a style 3 push message and reset to "0" in onDestroy; a
        // missing key skips both logs.
        if (MyApplication.dataMap["shouldLoginEM"] != null) if (MyApplication.dataMap["shouldLoginEM"] == "1") {
            android.util.Log.e("未登录环信", "开始登录环信")
            loginEMCRealtime(
                getG_UID(this),
                "进入主页判断下登录状态"
            )
        } else {
            android.util.Log.e("未登录环信", "不需要登录")
        }
        try {
            showDialog()
        } catch (e: Exception) {

        }

        //jpush 别名和标签
        setJPushAliasAndTags()

        //环信  app当前未处于聊天页面
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != (if (isAuditSwitch(this)) 2 else 3)

        if (isLogin()) {
            getMemberInfo()
            registerChatListListener()
            if (arrayFragment.size > 0 && arrayFragment[0] is HomeFragment) {
                (arrayFragment[0] as HomeFragment).getHomeData()
            }
            // The service account's chat profile is requested only when no HXUser for it is
            // stored; initObserver saves the answer.
            if (findHxUserFirstData(this, getG_SERVICE(this)) == null) {
                val map = HashMap<String, String>()
                map["uids"] = getG_SERVICE(this)
                vm?.getHxUserInfo(map)
            }
            // Settings are requested only while the stored JSON is empty. Once the observer has
            // written them, even as "[]", they are not requested again.
            if (TextUtils.isEmpty(getG_EC_SET(this))) {
                getEightCharPlateSetting()
            }
            if (TextUtils.isEmpty(getG_ZW_SET(this))) {
                getZwPlateSetting()
            }
        }

        preUserPhoneNum(this)

        // Version check for an instance that did not run it in initView; clearing the flag first
        // limits it to one run.
        if (needShowUpdate && updateDialogIsFirstShow) {
            updateDialogIsFirstShow = false
            updateAppVersion(this)
        }

        if (!isFirstOpen) {
            showNotificationDialog()
        }

        // Needs the chat SDK initialized and logged in. The flag is set before fetching, so later
        // resumes skip this.
        if (EMClient.getInstance() != null && EMClient.getInstance().isSdkInited && EMClient.getInstance().isLoggedIn && !isLoadHistoryIm) {
            isLoadHistoryIm = true
            getHistoryMessage()
        }
    }

    //设置极光雷达别名和标签
    private fun setJPushAliasAndTags() {
        // Skipped entirely when no user id is stored. Otherwise the alias is the user id, and the
        // tags are "master" or "user", "rank" followed by the stored rank, and the stored animal
        // unless it is empty or "0". For example, a non-master of rank 2 with animal "5" gets
        // {"user", "rank2", "5"}. The service id is also copied into MyConstants.ADMIN.
        val id = getG_UID(this)
        val animal = getG_ANIMAL(this)
        if (!TextUtils.isEmpty(id)) {
            JPushInterface.setAlias(
                this,
                getSequence(),
                id
            )
            val tagSet = linkedSetOf<String>()
            tagSet.add(if (getIS_MASTER(this)) "master" else "user")
            tagSet.add("rank${getG_USER_RANK(this)}")
            if (!TextUtils.isEmpty(animal) && animal != "0") {
                tagSet.add(animal)
            }
            JPushInterface.setTags(
                this,
                getSequence(),
                tagSet
            )
            MyConstants.ADMIN = getG_SERVICE(this)
        }
    }

    /**
     * Creates the dialog once and reuses it. When getInstance returns null nothing is shown, and
     * the next call tries again.
     */
    private fun initNotificationDialogShow() {
        if (!this::openNotificationDialog.isInitialized) {
            openNotificationDialog =
                OpenNotificationDialog.getInstance(this) ?: return
        }

        if (!openNotificationDialog.isShowing) {
            openNotificationDialog.show()
        }
    }

    /**
     * While notifications are off, G_NOTIFICATION_DIALOG_TIME decides whether to prompt. An empty
     * stored value prompts at once. For "flag|millis", flag 2 or an unreadable flag never prompts,
     * and flag 1 prompts once 5 days (1000 * 60 * 60 * 24 * 5 = 432,000,000 ms) have passed since
     * a non-zero millis. Values without "|" or with more than two parts do nothing. Once
     * notifications are on, an open prompt is closed.
     */
    private fun showNotificationDialog() {
        // 如果限制了，显示弹窗
        val isEnabled = NotificationUtils.areNotificationsEnabled()
        //检测是否开启通知
        try {
            if (!isEnabled) {
                val time = getG_NOTIFICATION_DIALOG_TIME(this)
                if (time == "") {
                    initNotificationDialogShow()
                } else {
                    if (time.contains("|")) {
                        val arr = time.split("|")
                        if (arr.size == 2) {
                            val isFirst = arr[0].toIntOrNull() ?: -1
                            if (isFirst == 2 || isFirst == -1) return

                            val lastTime = arr[1].toLongOrNull() ?: 0L
                            if (isFirst == 1 && lastTime != 0L) {
                                if (System.currentTimeMillis() - lastTime >= 1000 * 60 * 60 * 24 * 5) {
                                    //弹弹窗
                                    initNotificationDialogShow()
                                }
                            }
                        }
                    }
                }
            } else {
                if (this::openNotificationDialog.isInitialized) {
                    if (openNotificationDialog.isShowing) {
                        openNotificationDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Adds the message and connection listeners each time it runs; onDestroy removes them. It
     * first logs in to chat when "shouldLoginEM" is "1", and ends by refreshing the unread badge.
     */
    private fun registerChatListListener() {
        if (MyApplication.dataMap["shouldLoginEM"] != null) if (MyApplication.dataMap["shouldLoginEM"] == "1") {
            android.util.Log.e("未登录环信", "开始登录环信")
            loginEMCRealtime(
                getG_UID(this),
                "首页注册环信监听"
            )
        } else {
            android.util.Log.e("未登录环信", "不需要登录")
        }
        EMClient.getInstance()?.chatManager()?.addMessageListener(chatListListener)
        EMClient.getInstance()?.addConnectionListener(myConnectionListener)
        getUnReadMessageCount()
    }

    private fun getMemberInfo() {
        vm?.getUserInfo()
    }

    /**
     * The shared liveData carries three kinds of result, each handled when present. Member info is
     * written to storage. The service account's profile is saved as an HXUser keyed by the
     * lower-cased service id, updating a stored one. A quick-reply result opens the voice chat for
     * cID with true as the third argument.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it != null && it.memberInfoBean != null) {
                refreshMemberInfo(it.memberInfoBean!!)
            }
            if (it != null && it.hxUserInfo != null) {
                val users = it.hxUserInfo
                if (users != null && users.isNotEmpty()) {
                    val photoURL: String = users[0].photoURL ?: ""
                    val name: String = users[0].nickName ?: ""
                    val type = users[0].utype ?: ""
                    val first = findHxUserFirstData(this, getG_SERVICE(this).lowercase())

                    val user = first ?: HXUser().apply {
                        uid = getG_SERVICE(this@MainActivity).lowercase()
                    }

                    user.avatar = photoURL
                    user.name = name
                    user.type = type
                    save(user)
                }
            }
            if (it != null && it.quickReplyBean != null) {
                startVoiceChatActivity(
                    ActivityUtils.getTopActivity(),
                    cID,
                    true,
                    createMyAgoraInfoBean(it.quickReplyBean!!)
                )
            }
        }
    }

    /**
     * Shows the pending order prompt once: "ActiveOrderNumber" is reset to "0" before the dialog
     * opens, so later resumes skip it. The confirm button opens the page named by
     * "ActiveOrderType", and a missing type is passed as the text "null".
     */
    private fun showDialog() {
        val orderNumber = MyApplication.dataMap["ActiveOrderNumber"]
        if (orderNumber != null && orderNumber != "0") {
            MyApplication.dataMap["ActiveOrderNumber"] = "0"
            val orderType = MyApplication.dataMap["ActiveOrderType"]
            CommonDialog.instance.apply {
                showInActivity(this@MainActivity)
                title("当前有咨询订单，是否前往？")
                enterText("确定")
                cancelText("取消")
                setOnClick {
                    this@MainActivity.jump2NextPage("$orderType")
                }
            }

        }
    }

    //刷新用户信息
    private fun refreshMemberInfo(info: MemberInfoBean?) {
        // A null info or field is stored as the text "null" by the string templates, except
        // service, which is stored as an empty string. Only sex defaults to "1", and needTask to
        // "0".
        setG_BALANCE(this, "${info?.balance}")
        setG_SEX(this, info?.sex ?: "1")
        setG_UTYPE(this, "${info?.utype}")
        setG_USER_PHONE(this, "${info?.cellPhone}")
        setG_AVATAR(this, "${info?.photoURL}")
        setG_NICKNAME(this, "${info?.nickName}")
        setG_CHATCODE(this, "${info?.chatCode}")
        setG_SERVICE(this, info?.service)
        setG_RESELLER_BALANCE(this, "${info?.resellerBalance}")
        setG_NEED_TASK(this, if (TextUtils.isEmpty(info?.needTask)) "0" else "${info?.needTask}")
        // The unread badge is refreshed only when needTask has text.
        if (!TextUtils.isEmpty(info?.needTask)) {
            getUnReadMessageCount()
        }
    }

    /**
     * Shows the tab at index and restyles the menu. It then checks two preconditions every time
     * the tab is chosen, even when it is already shown. The study tab opens CoCheckTypeActivity
     * with aValue "1" when no term id or name is stored. The QuestionBankEnthusiastsFragment tab
     * opens page "85" when no elite term id is stored.
     */
    private fun refreshFragment() {
        // switchFragment reads oldIndex to hide the previous tab, and updateBottomStyle then sets
        // oldIndex to index, so they must run in this order. If reversed, switchFragment would see
        // no change and return.
        switchFragment()

        updateBottomStyle()

        if (!isAuditSwitch(this) && index == 2 && arrayFragment.isNotEmpty() && arrayFragment[2] is StudyFragment) {
            if (TextUtils.isEmpty(getG_STERM_ID(this)) || TextUtils.isEmpty(
                    getG_STERM_NAME(
                        this
                    )
                )
            ) {
                val intent =
                    Intent(this@MainActivity, CoCheckTypeActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "1"
                })
                ActivityUtils.startActivity(intent)
            }
        }

        if (!isAuditSwitch(this) && index == 1 && arrayFragment.isNotEmpty() && arrayFragment[1] is QuestionBankEnthusiastsFragment) {
            val v = getU_TK_ELITE_TERMID(this)
            // True when the stored value is null or empty.
            if (v?.isEmpty() != false) {
                jump2NextPage("85")
            }
        }

        if (index == 2 && arrayFragment.isNotEmpty() && arrayFragment[2] is StudyFragment) {
            arrayFragment[2] as StudyFragment
        }

    }

    /**
     * On login, the stored setting flag may trigger a one-time settings refresh. Outside audit
     * mode, slots 0, 1 and 2 are then replaced to match the user type now stored. Each outdated
     * fragment is removed and a new one is added under the same tag; the trailing true adds it
     * hidden, and the final show reveals only the tab at index. For example, type "3" after type
     * "1" turns HomeGreenHandsFragment, FateFragment and MasterConsultationFragment into
     * HomeFragment, ExerciseRoomFragment and StudyFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccessBean: LoginSuccessBean) {
        //登录成功，刷新排盘设置
        if (getG_GET_PP_SETTING(this)) {
            setG_GET_PP_SETTING(this, false)
            commonViewModel.run {
                getZWCharPlateSetting()
                getEightCharPlateSetting()
            }
        }
        // Audit mode keeps the four-entry layout from onCreateV, so no slot is swapped.
        if (isAuditSwitch(this)) return

        if (TextUtils.equals(getG_USER_TYPE(this), "1")) {
            if (arrayFragment[0] is HomeFragment) {
                FragmentUtils.remove(arrayFragment[0])
                val homeGreenHandsFragment = HomeGreenHandsFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    homeGreenHandsFragment,
                    R.id.fl_main_container, "0", true
                )
                arrayFragment[0] = homeGreenHandsFragment
            }

            if (arrayFragment[2] is StudyFragment) {
                FragmentUtils.remove(arrayFragment[2])
                val masterConsultationFragment = MasterConsultationFragment()

                FragmentUtils.add(
                    supportFragmentManager,
                    masterConsultationFragment,
                    R.id.fl_main_container, "2", true
                )
                arrayFragment[2] = masterConsultationFragment
                setBtn2Text()
            }

            //题库 、FateFragment
            if (arrayFragment[1] !is FateFragment) {
                FragmentUtils.remove(arrayFragment[1])
                val fateFragment = FateFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    fateFragment,
                    R.id.fl_main_container, "1", true
                )
                arrayFragment[1] = fateFragment
                setBtn2Text()
            }
        } else if (TextUtils.equals(getG_USER_TYPE(this), "3")) {
            if (arrayFragment[0] is HomeGreenHandsFragment) {
                FragmentUtils.remove(arrayFragment[0])
                arrayFragment[0] = HomeFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[0],
                    R.id.fl_main_container, "0", true
                )
            }

            if (arrayFragment[2] is MasterConsultationFragment) {
                FragmentUtils.remove(arrayFragment[2])
                arrayFragment[2] = StudyFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[2],
                    R.id.fl_main_container, "2", true
                )
                setBtn2Text()
            }

            if (arrayFragment[1] !is ExerciseRoomFragment) {
                FragmentUtils.remove(arrayFragment[1])
                arrayFragment[1] = ExerciseRoomFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[1],
                    R.id.fl_main_container, "1", true
                )
            }

            setBtn2Text()
        } else {
            if (arrayFragment[0] is HomeGreenHandsFragment) {
                FragmentUtils.remove(arrayFragment[0])
                arrayFragment[0] = HomeFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[0],
                    R.id.fl_main_container, "0", true
                )
            }

            //学习
            if (arrayFragment[2] is MasterConsultationFragment) {
                FragmentUtils.remove(arrayFragment[2])
                arrayFragment[2] = StudyFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[2],
                    R.id.fl_main_container, "2", true
                )
                setBtn2Text()
            }

            if (arrayFragment[1] !is QuestionBankEnthusiastsFragment) {
                FragmentUtils.remove(arrayFragment[1])
                arrayFragment[1] = QuestionBankEnthusiastsFragment()
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[1],
                    R.id.fl_main_container, "1", true
                )
            }

            setBtn2Text()
        }

        // oldIndex is unchanged, so the next tab switch hides whichever fragment now fills that
        // slot.
        FragmentUtils.show(arrayFragment[index])
    }

    //通过点击切换页面
    private val onClickListener: View.OnClickListener = View.OnClickListener {
        // GOODS_PAY_SOURCE is cleared on every tap, including taps the login check drops.
        MyConstants.GOODS_PAY_SOURCE = ""
        if ((
                (it == findViewById<MyFrameLayout>(R.id.button1) || it == findViewById<MyFrameLayout>(
                    R.id.button2
                ) || it == findViewById<MyFrameLayout>(R.id.button3) || it == findViewById<MyFrameLayout>(R.id.button4))
            ) && needLoginIISuccessCallback()
        ) {
            return@OnClickListener
        }


        when (it) {
            findViewById<MyFrameLayout>(R.id.button0) -> {
                index = 0
            }
            findViewById<MyFrameLayout>(R.id.button1) -> {
                index = 1
                if (!isAuditSwitch(this) && getG_USER_TYPE(this) == "2") {
                    MyConstants.PAY_CHANNEL = "tiku-home"
                }
            }
            findViewById<MyFrameLayout>(R.id.button2) -> {
                index = 2
                if (!isAuditSwitch(this) && getG_USER_TYPE(this) != "1") {
                    MyConstants.PAY_CHANNEL = "study-home"
                }
            }
            findViewById<MyFrameLayout>(R.id.button3) -> {
                // The third button is hidden in audit mode, so the fourth button maps to position
                // 2 and the fifth to 3.
                index = if (isAuditSwitch(this)) 2 else 3
            }
            findViewById<MyFrameLayout>(R.id.button4) -> {
                index = if (isAuditSwitch(this)) 3 else 4

            }
        }
        //控制气泡展示
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != (if (isAuditSwitch(this)) 2 else 3)

        refreshFragment()
    }

    /**
     * A fragment is added to the container, tagged with its position, the first time its tab is
     * shown; later it is only shown. The previous tab's fragment is hidden in both cases. Showing
     * an already added message tab also refreshes the chat list. Any exception, such as an index
     * past the list, is swallowed.
     */
    private fun switchFragment() {
        try {
            if (index == oldIndex) return

            if (!arrayFragment[index].isAdded && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[index],
                    R.id.fl_main_container, index.toString()
                )
            } else {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.show(arrayFragment[index])
                if (index == (if (isAuditSwitch(this)) 2 else 3)) {
                    refreshChatList()
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Clears the selected state of every child in every bottom item, then selects the children of
     * the item for index. In audit mode the hidden third item still counts as a child, so
     * positions above 1 shift by one: index 2, the message list, selects child 3. Recording
     * oldIndex here is what lets the next switchFragment hide this tab.
     */
    private fun updateBottomStyle() {
        if (oldIndex == index) return
        val bottomMenu = findViewById<MyLinearLayout>(R.id.main_bottom_menu)
        for (i in 0 until bottomMenu.childCount) {
            val itemGroup = bottomMenu.getChildAt(i) as ViewGroup
            for (j in 0 until itemGroup.childCount) {
                itemGroup.getChildAt(j).isSelected = false
            }
        }

        val newIndex = if (isAuditSwitch(this) && index > 1) index + 1 else index
        val selectedGroup = findViewById<MyLinearLayout>(R.id.main_bottom_menu).getChildAt(newIndex) as ViewGroup
        for (j in 0 until selectedGroup.childCount) {
            selectedGroup.getChildAt(j).isSelected = true
        }
        oldIndex = index  //更新状态
    }


    /**
     * Back from any other tab returns to the home tab and refreshes the badge. On the home tab it
     * defers to ClickUtils.back2HomeFriendly with a prompt. The key is always consumed here, so
     * back never finishes this activity directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index != 0) {
                index = 0
                MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != (if (isAuditSwitch(this)) 2 else 3)
                refreshFragment()
                changeUnReadMessageCount()
                return true
            }
            ClickUtils.back2HomeFriendly("再点一次退出")
            return true
        }

        return super.onKeyDown(keyCode, event)

    }

    /**
     * Request 1000 returns a plate to the home tab. Result 1001 carries a PlatePostBean, where
     * termid "BZ" selects 1 and any other non-empty termid selects 2. Result 1002 carries a
     * TransBean, where aValue "4" to "7" passes as that number and any other non-empty aValue as
     * 3. These two need a HomeFragment in slot 0. Request 1098 with result 1099 hands a chosen
     * coupon to payDialogHy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1001) {
            val bean: PlatePostBean =
                data?.getSerializableExtra("data") as PlatePostBean
            if (arrayFragment[0] is HomeFragment) {
                if (!TextUtils.isEmpty(bean.termid)) {
                    (arrayFragment[0] as HomeFragment).outSwitchPan(
                        if (TextUtils.equals("BZ", bean.termid)) 1 else 2,
                        bean
                    )
                }
            }
        }
        if (requestCode == 1000 && resultCode == 1002) {
            val bean: TransBean =
                data?.getSerializableExtra("data") as TransBean
            if (arrayFragment[0] is HomeFragment) {
                if (!TextUtils.isEmpty(bean.aValue)) {
                    (arrayFragment[0] as HomeFragment).outSwitchPan(
                        when (bean.aValue) {
                            "7" -> 7
                            "6" -> 6
                            "5" -> 5
                            "4" -> 4
                            else -> 3
                        }, bean
                    )
                }
            }
        }

        if (requestCode == 1098 && resultCode == 1099) {
            val bean: CouponItemBean =
                data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy.setCouponShow(bean)
        }
    }


    /**
     * 刷新未读消息数
     */
    internal fun changeUnReadMessageCount() {
        // Posting to the badge view runs the check on the UI thread after pending view work. The
        // badge shows only when there are unread messages and the message tab is not shown; errors
        // from the chat SDK are ignored.
        findViewById<MyTextView>(R.id.all_not_read_msg)?.post {
            try {
                val unreadMsgCount = EMClient.getInstance().chatManager().unreadMessageCount
                if (unreadMsgCount > 0 && index != (if (isAuditSwitch(this)) 2 else 3)) {
                    findViewById<MyTextView>(R.id.all_not_read_msg).visible()
                } else {
                    findViewById<MyTextView>(R.id.all_not_read_msg).gone()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 获取未读消息数
     *
     */
    private fun getUnReadMessageCount() {
        // Walks the one-to-one conversations under a lock on this activity and ends by updating
        // the badge; errors from the chat SDK are swallowed.
        try {
            val conversations = EMClient.getInstance().chatManager().allConversations
            synchronized(this) {
                for (conversation in conversations.values) {
                    if (conversation.type ==
                        EMConversation.EMConversationType.Chat
                    ) {
                        conversation.allMessages.size
                    }
                }
                changeUnReadMessageCount()
            }
        } catch (e: Exception) {
        }
    }

    private fun getHistoryMessage() {
        // For each one-to-one conversation that already has local messages, asks the chat server
        // for up to 10 history messages. Both callbacks are empty, so nothing is done with the
        // result here.
        val conversations = EMClient.getInstance().chatManager().allConversations
        for (conversation in conversations.values) {
            if (conversation.type ==
                EMConversation.EMConversationType.Chat && conversation.allMessages.size != 0
            ) {
                EMClient.getInstance().chatManager().asyncFetchHistoryMessage(
                    conversation.conversationId(), conversation.type, 10, "",
                    object : EMValueCallBack<EMCursorResult<EMMessage>> {
                        override fun onSuccess(value: EMCursorResult<EMMessage>?) {}

                        override fun onError(error: Int, errorMsg: String?) {}
                    }
                )
            }
        }
    }

    //刷新网络状态的监听器
    private var globalNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =

        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            }
        }
    /**
     * Main-thread handler that runs message handling and the delayed closing of call screens on
     * the UI thread.
     */
    internal val mNotifyHandler = Handler(Looper.getMainLooper())
    /**
     * Each batch is handled on the main thread. Messages carrying the command attribute are parsed
     * as One2oneCmdInfoBean. "CALL_ONE_TO_ONE" records the caller in cID and starts the call flow,
     * and "CALL_ONE_TO_ONE_CANCEL" closes a call screen on the same channel. Ordinary messages
     * lead only to one chat list refresh at the end.
     */
    private val chatListListener = object : EMMessageListener {
        override fun onMessageReceived(messages: List<EMMessage>?) {
            if (messages.isNullOrEmpty()) return
            mNotifyHandler.post {
                val topActivity = ActivityUtils.getTopActivity()
                for (message in messages) {
                    val cmdStatus =
                        message.getStringAttribute(EXT_EASE_CMD_KEY, "")

                    if (cmdStatus != "" && (cmdStatus as String).isNotEmpty()) {
                        //发现指令 主动销毁通话页面
                        val callActivity = ActivityUtils.getTopActivity()
                        if (callActivity is VoiceChatActivity) {
                            mNotifyHandler.postDelayed({
                                ActivityUtils.finishActivity(
                                    callActivity
                                )
                            }, 15_000)
                        }
                        var cmdStatusBeanInfo =
                            try {
                                GsonUtils.fromJson(
                                    cmdStatus,
                                    One2oneCmdInfoBean::class.java
                                )
                            } catch (_: Exception) {
                                null
                            }
                        // A call command ends the whole batch with return@post, so later messages
                        // are not examined and the chat list is not refreshed; this also happens
                        // when vm is null. An empty caller id instead skips to the next message.
                        // In the foreground the permission flow starts at once; in the background
                        // it starts only when goVoiceOrVideoChatActivity returns true.
                        if (cmdStatusBeanInfo?.func == "CALL_ONE_TO_ONE") {
                            if (vm != null) {
                                cID = cmdStatusBeanInfo.fromUserId
                                if (cID.isNullOrEmpty()) continue
                                val cName =
                                    cmdStatusBeanInfo.fromUserNickname ?: ""
                                if (AppUtils.isAppForeground()) {
                                    extracted(cID!!, cmdStatusBeanInfo)
                                } else {
                                    if (AppInstance.getInstance().goVoiceOrVideoChatActivity(
                                            cID!!,
                                            cName,
                                            cmdStatusBeanInfo.channel
                                        )
                                    ) {
                                        extracted(cID!!, cmdStatusBeanInfo)
                                        return@post
                                    }
                                }
                            }
                            return@post
                        } else if (cmdStatusBeanInfo?.func == "CALL_ONE_TO_ONE_CANCEL") {
                            // Closes the top screen only when it is a VoiceOrVideoBaseActivity
                            // whose channel name equals the command's non-empty channel.
                            cmdStatusBeanInfo.channel?.let {
                                if (it.isNotEmpty()) {
                                    if (topActivity is VoiceOrVideoBaseActivity) {
                                        if (topActivity.getChannelName() == it) {
                                            ActivityUtils.finishActivity(
                                                topActivity
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        continue
                    }
                }

                refreshChatList()
            }
        }

        override fun onCmdMessageReceived(messages: List<EMMessage>?) {}

        override fun onMessageRead(messages: List<EMMessage>?) {}

        override fun onMessageDelivered(messages: List<EMMessage>?) {}

        override fun onMessageRecalled(messages: List<EMMessage>?) {}

        override fun onMessageChanged(p0: EMMessage?, p1: Any?) {}

    }

    /**
     * Only a disconnect caused by a login on another device is reported, with a short toast.
     */
    private val myConnectionListener = object : EMConnectionListener {
        override fun onConnected() {}

        override fun onDisconnected(error: Int) {
            if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                ToastUtils.showShort("您的账号在其它机型登录")
            }
        }
    }

    /**
     * Asks for RECORD_AUDIO through PermissionX on the top activity, which must be a
     * FragmentActivity for the cast. When granted, the voice chat opens for the caller with false
     * as the third argument. When refused, a dialog offers the app's settings page. In other
     * outcomes nothing happens.
     */
    private fun extracted(fromUserId: String, o2oInfoBean: One2oneCmdInfoBean) {
        PermissionX.init(ActivityUtils.getTopActivity() as FragmentActivity)
            .permissions("android.permission.RECORD_AUDIO")
            .onExplainRequestReason { _, _ -> }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    Log.e("startVoiceChatActivity", "同意了发送权限")
                    startVoiceChatActivity(
                        ActivityUtils.getTopActivity(),
                        fromUserId,
                        false,
                        o2oInfoBean
                    )
                } else if (deniedList != null && deniedList.size > 0 && deniedList.contains("android.permission.RECORD_AUDIO")) {
                    CommonDialog.instance.apply {
                        showInActivity(ActivityUtils.getTopActivity())
                        title("您拒绝了录音权限，如需完整体验语音通话功能请重新赋予权限")
                        enterText("去设置")
                        cancelText("取消")
                        setOnClick {
                            AppUtils.launchAppDetailsSettings()
                        }
                    }
                }
            }
    }

    /**
     * The message tab is at 3, or at 2 in audit mode. It is refreshed only when it holds an
     * attached NewMessageListFragment and a fragment is registered under the current index's tag,
     * with listeners re-registered first only on request. The badge is then updated; failures are
     * logged and dropped.
     */
    internal fun refreshChatList(needRefreshListener: Boolean = false) {
        try {
            val messageIndex = if (isAuditSwitch(this)) 2 else 3
            if (arrayFragment.size > messageIndex && arrayFragment[messageIndex] is NewMessageListFragment) {
                val fragment = arrayFragment[messageIndex] as NewMessageListFragment
                if (supportFragmentManager.findFragmentByTag(index.toString()) != null && fragment.isAdded) {
                    if (needRefreshListener) {
                        registerChatListListener()
                    }
                    fragment.refresh()
                }
            }
            changeUnReadMessageCount()
        } catch (e: Exception) {
            LogUtils.e("聊天列表刷新失败")
        }
    }

    /**
     * Looks for a target in this order: a "url" extra opens that page at once; otherwise a
     * NotificationBean under "KEY"; otherwise push JSON from the intent's data or the
     * "JMessageExtra" extra. Push JSON is saved as a read SysNotificationEntity, and its
     * "n_extras" is parsed into a NotificationBean. Every parse failure returns silently.
     */
    private fun notificationOpen(intent: Intent?) {
        val url = intent?.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            jump2NextPage(url)
            return
        }
        var pushData = intent?.getSerializableExtra("KEY")
        var pushJson = ""
        if (pushData == null) {
            pushJson = intent?.data?.toString() ?: ""
            if (TextUtils.isEmpty(pushJson)) {
                pushJson = intent?.extras?.getString("JMessageExtra") ?: ""
            }
        }
        if (pushData == null && !TextUtils.isEmpty(pushJson)) {
            val jsonObject = try {
                JSONObject(pushJson)
            } catch (e: Exception) {
                return
            }
            // optString does not throw for a missing key; a missing or blank "n_extras" skips both
            // saving and opening.
            val extras = jsonObject.optString("n_extras") ?: ""
            if (!TextUtils.isEmpty(extras)) {
                try {
                    // getString throws for a missing key, so "n_content", "n_title" and "msg_id"
                    // must all be present, or nothing is saved and no page opens.
                    val content = jsonObject.getString("n_content") ?: ""
                    val entity = SysNotificationEntity()
                    entity.title = "${jsonObject.getString("n_title") ?: ""}"
                    entity.content = content
                    entity.createTime = System.currentTimeMillis()
                    entity.extraStr = extras
                    entity.read = "1"
                    entity.userId = getG_UID(this)
                    entity.sysId = "${jsonObject.getString("msg_id")}"
                    save(entity)
                    pushData = GsonUtils.fromJson(extras, NotificationBean::class.java)
                } catch (e: Exception) {
                    return
                }
            }
        }
        if (pushData != null && pushData is NotificationBean) {
            try {
                val pageType = pushData.pagetype ?: ""
                // Only "OPEN_MAIN_PAGE_VAL", "7" and "14" open without login; any other page type
                // stops here when needLoginIISuccessCallback returns true. The id is kept in cID,
                // and navigation waits 300 ms and is skipped if the activity has gone.
                if (pageType == "") return
                if (pageType != "OPEN_MAIN_PAGE_VAL" && pageType != "7" && pageType != "14" && needLoginIISuccessCallback()) return
                val myId = pushData.idSTR ?: ""
                cID = myId
                Handler().postDelayed({
                    if (!ActivityUtils.isActivityAlive(this)) return@postDelayed
                    goPage(pageType, myId, intent)
                }, 300L)
            } catch (e: Exception) {
            }
        }
    }

    fun goPage(pageType: String, myId: String, intent: Intent?) {
        // Forwards to jumpNextPage, which takes the id before the page type.
        jumpNextPage(
            myId,
            pageType,
            intent
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {
        // Any SysNotificationEntity event refreshes the chat list while the activity is alive.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (sysNotificationEntity == null) return
        refreshChatList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushMessage(sysNotificationEntity: SysMessageEntity? = null) {
        // The entity's extraStr is parsed as NewNotificationBean, and style picks the
        // presentation, with close given in seconds. Style 0 is a toast; 1 a toast with name,
        // button and picture; 2 an image dialog; 3 a chat login; 4 a balance update plus image
        // dialog. For example, close 3 keeps a dialog open 3000 ms, while close 0 keeps it until
        // tapped. Taps open pagetype through the top activity when it is a BaseActivity, else
        // through this one; other styles do nothing.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (sysNotificationEntity == null) return
        var bean = GsonUtils.fromJson(sysNotificationEntity.extraStr, NewNotificationBean::class.java)
        val topActivity = ActivityUtils.getTopActivity()
        when (bean.style) {
            0 -> {
                MyToastUtils.showCustomToast(
                    topActivity,
                    "${sysNotificationEntity.content}",
                    1000L * bean.close
                ) {
                    (topActivity as? BaseActivity ?: this@MainActivity).jump2NextPage("${bean.pagetype}")
                }
            }
            1 -> {
                MyToastUtils.showCustomToastType2(
                    topActivity,
                    "${sysNotificationEntity.content}",
                    bean.close * 1000L,
                    "${bean.name}",
                    "${bean.button}",
                    "${bean.pic}"
                ) {
                    (topActivity as? BaseActivity ?: this@MainActivity).jump2NextPage("${bean.pagetype}")
                }
            }
            2 -> {
                val dialog = ImageDialog(topActivity)
                dialog.show()
                dialog.setData("${bean.pic}")
                dialog.setCallback {
                    dialog.dismiss()
                    (topActivity as? BaseActivity ?: this@MainActivity).jump2NextPage("${bean.pagetype}")
                }
                val delay = bean.close * 1000L
                if (delay > 0L) {
                    Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, delay)
                }
            }
            3 -> {
                MyApplication.dataMap["shouldLoginEM"] = "1"
                loginEMCRealtime(getG_UID(this), "自定义消息登录")
            }
            4 -> {
                // The balance is stored only when the order carries a non-empty value. A tap on
                // this dialog also reloads member info before opening the page.
                if (!bean.orderInfo?.balance.isNullOrEmpty()) {
                    setG_BALANCE(this, bean.orderInfo?.balance!!)
                }
                val dialog = ImageDialog(topActivity)
                dialog.show()
                dialog.setData("${bean.pic}")
                dialog.setCallback {
                    dialog.dismiss()
                    getMemberInfo()
                    (topActivity as? BaseActivity ?: this@MainActivity).jump2NextPage("${bean.pagetype}")
                }
                try {
                    val delay = bean.close * 1000L
                    if (delay > 0L) {
                        Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, delay)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Marks chat login as no longer needed and removes both chat listeners. Unless the stored
        // first-open flag is still set, it logs the chat client out. SDK errors are ignored, so
        // super.onDestroy always runs.
        MyApplication.dataMap["shouldLoginEM"] = "0"
        try {
            EMClient.getInstance()?.chatManager()?.removeMessageListener(chatListListener)
            EMClient.getInstance()?.removeConnectionListener(myConnectionListener)
        } catch (_: Exception) {
        }
        try {
            if (!getIS_FIRST_OPEN(this) && EMClient.getInstance() != null && EMClient.getInstance().isSdkInited) EMClient.getInstance().logout(true, object : EMCallBack {
                override fun onSuccess() {}

                override fun onError(code: Int, error: String) {}

                override fun onProgress(progress: Int, status: String?) {}
            })
        } catch (_: Exception) {
        }
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }


    fun clickButton(i: Int, p: Int) {
        // i picks the tab button from 0 to 4, and only the third tab uses p, through clickDas.
        // Values outside 0 to 4 do nothing.
        if (i == 0) {
            findViewById<MyFrameLayout>(R.id.button0).performClick()
        } else if (i == 1) {
            findViewById<MyFrameLayout>(R.id.button1).performClick()
        } else if (i == 2) {
            clickDas(p)
        } else if (i == 3) {
            findViewById<MyFrameLayout>(R.id.button3).performClick()
        } else if (i == 4) {
            findViewById<MyFrameLayout>(R.id.button4).performClick()
        }
    }

    fun clickDas(p: Int) {
        // Stores p in dashiye and sets isMoni, then taps the third tab so the normal click rules
        // apply.
        dashiye = p

        isMoni = true
        findViewById<MyFrameLayout>(R.id.button2)?.performClick()
    }

    fun clickButton0() {
        findViewById<MyFrameLayout>(R.id.button0).performClick()
    }

    fun clickButton1() {
        findViewById<MyFrameLayout>(R.id.button1).performClick()
    }

    fun clickButton2() {
        findViewById<MyFrameLayout>(R.id.button2).performClick()
    }

    fun clickButton3() {
        findViewById<MyFrameLayout>(R.id.button3).performClick()
    }

    fun clickButton4() {
        findViewById<MyFrameLayout>(R.id.button4).performClick()
    }


    override fun openEventBus(): Boolean {
        return true
    }


    /**
     * Created directly rather than through the base class. It serves the plate settings on login,
     * member pay pictures and pay requests.
     */
    internal val commonViewModel: CommonViewModel = CommonViewModel()

    override fun buyVip(type: String) {
        // Requests the picture for the given member type. In the callback the same bean supplies
        // payDialogHy's counts, and the Price picked in the pay dialog goes to startPay.
        super.buyVip(type)
        val params = HashMap<String, String>()
        params["type"] = type

        commonViewModel.getPayImage(params) { bean ->
            // The member picture opens first; tapping it opens the member pay dialog.
            imgVipDialog.show()
            imgVipDialog.setData(bean.pic)
            // The end time is shown only when the server sends one.
            if (!TextUtils.isEmpty(bean.finishTime)) {
                imgVipDialog.setTime(bean.finishTime)
            }
            imgVipDialog.setCallback {
                imgVipDialog.dismiss()
                payDialogHy.show()
                payDialogHy.setCanClick()
                payDialogHy.setCount(bean)
                payDialogHy.setCallback { startPay(it) }
            }
            imgVipDialog.setClose {
                imgVipDialog.dismiss()
            }
        }
    }

    /**
     * One dialog instance is reused for every buyVip call, and its callbacks are replaced each
     * time.
     */
    private val imgVipDialog: ImageVipDialog by lazy { ImageVipDialog(this) }

    private fun startPay(v: Price?) {
        // Always sends years "1", plus the month count and type from the chosen Price; a null
        // Price sends the text "null" for both. StartPayHandler receives the result, and any
        // exception shows a toast instead.
        try {
            val postMap = HashMap<String, String>()
            postMap["years"] = "1"
            //vip月份
            postMap["month"] = "${v?.vipMonth}"
            //vipId
            postMap["mtype"] = "${v?.vipType}"

            commonViewModel.buyMemberShip(postMap, StartPayHandler(this))
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Created on first use through PayDialogHy.getInstance.
     */
    internal val payDialogHy: PayDialogHy by lazy {
        PayDialogHy
            .getInstance(this)
    }

    internal fun getPayMsg(v: BuyShipBean, type: String = "JF") {
        // Builds a pay request for an order from payDialogHy's price, channel and chosen coupon.
        // The price is multiplied by 100 with BigDecimal, keeping its scale: "12.5" becomes
        // "1250.0" and "12.50" becomes "1250.00". A price that is not a number throws, which is
        // caught and shown as a failure toast. When paying fails, the dialog's button is enabled
        // again.
        try {
            val postMap = HashMap<String, String>()

            postMap["order_no"] = "${v.orderID}"
            val ve = "${payDialogHy.getFormerPayPrice()}"
            val bigDecimal = BigDecimal(ve)
            val v1 = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            postMap["amount"] = v1
            postMap["channel"] = payDialogHy.getChannel()
            if (payDialogHy.getChooseCoupon() != null) {
                postMap["sbmid"] = "${payDialogHy.getChooseCoupon()?.sbmid}"
            }
            commonViewModel.getPayMsgMVC(postMap) {
                try {
                    payDialogHy.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(v: PaySuccess) {
        // Acts only while the activity is alive and payPageSign is still "BUY_COMMON_VIP". After
        // the success toast it closes both pay dialogs and refreshes slot 1 when it holds
        // QuestionBankEnthusiastsFragment. It also reloads data when the shown tab is
        // FateFragment.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "BUY_COMMON_VIP") return
        showShortMsg("支付成功", this) {
            payDialogHy.dismiss()
            payDialogTK.dismiss()
            if (arrayFragment[1] is QuestionBankEnthusiastsFragment) {
                (arrayFragment[1] as QuestionBankEnthusiastsFragment).refresh()
            }

            val current = getCurrentPageFragment()
            if (current is HomeFragment) {

            } else if (current is QuestionBankFragment) {

            } else if (current is QuestionBankEnthusiastsFragment) {

            } else if (current is StudyFragment) {

            } else if (current is NewMessageListFragment) {

            } else if (current is MineFragment) {

            } else if (current is FateFragment) {
                current.getData()
            }
        }
    }

    fun getCurrentPageFragment(): Fragment? {
        // Returns null instead of throwing when index is outside the list.
        val size = arrayFragment.size
        val i = index
        if (i < 0 || size <= i) return null
        return arrayFragment[i]
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragmentEvent(v: RefreshFragmentEventBean? = null) {
        // pageId 1 refreshes slot 1 when it is QuestionBankEnthusiastsFragment, and pageId 2 when
        // it is FateFragment; other ids do nothing.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (v == null) return

        try {
            if (v.pageId == 1) {
                if (arrayFragment[1] is QuestionBankEnthusiastsFragment) {
                    (arrayFragment[1] as QuestionBankEnthusiastsFragment).refresh()
                }
            } else if (v.pageId == 2) {
                if (arrayFragment[1] is FateFragment) {
                    (arrayFragment[1] as FateFragment).getData()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun editPlant(bean: PlatePostBean) {
        // Selects the home tab, which needs no login, then passes the plate to outSwitchPan.
        // termid "BZ" gives 1 and any other non-empty termid gives 2, the same rule as the 1001
        // result in onActivityResult.
        findViewById<MyFrameLayout>(R.id.button0).performClick()

        if (arrayFragment[0] is HomeFragment) {
            if (!TextUtils.isEmpty(bean.termid)) {
                (arrayFragment[0] as HomeFragment).outSwitchPan(
                    if (TextUtils.equals("BZ", bean.termid)) 1 else 2,
                    bean
                )
            }
        }
    }

    /**
     * Created on first use, which is the observe call in onCreateV.
     */
    private val mPlateViewModel: PlateViewModel by lazy {
        PlateViewModel()
    }


    fun startJl() {
        jump2NextPage("30")
    }

    private fun createOrder(v: String) {
        // Each created order re-shows the single payDialogTK and replaces its callback, so only
        // the latest order is bound to the confirm action. Errors while building the request show
        // a toast.
        try {


            val postMap = HashMap<String, String>()
            postMap["termId"] = v
            // The order is paid only after the user confirms it in the pay dialog.
            vm?.createQuesMemberMVC(postMap) { order ->
                payDialogTK.show()
                payDialogTK.setCallback { CreateOrderCallback(this)(order) }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    internal val payDialogTK: PayDialogQuestionMember by lazy {
        PayDialogQuestionMember(this)
    }

    internal fun getPayMsgQa(v: String) {
        // Same request as getPayMsg, for payDialogTK: the price times 100 via BigDecimal, a null
        // channel sent as an empty value, and the coupon id only when one is chosen. Unlike
        // getPayMsg, the dialog's button is not enabled again when paying fails.
        try {
            val postMap = HashMap<String, String>()

            postMap["order_no"] = v
            val ve = "${payDialogTK.formerPayPrice}"
            val big = BigDecimal(ve)
            val v2 = big.multiply(BigDecimal.valueOf(100)).toString()
            postMap["amount"] = v2

            postMap["channel"] = payDialogTK.channel ?: ""
            if (payDialogTK.getChooseCoupon() != null) {
                postMap["sbmid"] = "${payDialogTK.getChooseCoupon()?.sbmid}"
            }

            commonViewModel.getPayMsgMVC(postMap) {
                try {
                    payDialogTK.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }
}

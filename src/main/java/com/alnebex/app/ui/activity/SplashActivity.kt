/*
 * Runs the app's launch screen: it shows a channel-specific placeholder image, asks the view model
 * for system settings, and moves on to MainActivity. The settings arrive through initObserver,
 * which stores them in preferences, constants and the database, loads the optional open-screen
 * image and starts a countdown. That countdown is this activity's own run(), posted on handler
 * once per second. Several paths lead to MainActivity: the skip button, a tap on the image when
 * OpenURL is set, a failed image load, a missing image, the loadSystemInfo callback, or
 * checkJumpCondition once isLoadComplete and isCountDownEnds are both true. Separately, onCreateV
 * requests the exact-alarm permission and schedules a repeating noon broadcast.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import java.util.Calendar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alnebex.app.HMSPushHelper
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.util.NoonReminderReceiver
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.db.save
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isHuaweiChannel
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.preUserPhoneNum
import com.alnebex.app.ext.setEM_C_ID
import com.alnebex.app.ext.setG_ADSTATUS
import com.alnebex.app.ext.setG_AD
import com.alnebex.app.ext.setG_CAIFUTIPS_TITLE
import com.alnebex.app.ext.setG_CAIFUTIPS_URL
import com.alnebex.app.ext.setG_CHANNEL
import com.alnebex.app.ext.setG_CP_URL
import com.alnebex.app.ext.setG_CUSTOMERSERVICE
import com.alnebex.app.ext.setG_KF_ID
import com.alnebex.app.ext.setG_KF_URL
import com.alnebex.app.ext.setG_KF_URL_TITLE
import com.alnebex.app.ext.setG_MESSAGEMENU_TITLE
import com.alnebex.app.ext.setG_MESSAGEMENU_URL
import com.alnebex.app.ext.setG_NEED_TASK
import com.alnebex.app.ext.setG_OPEN
import com.alnebex.app.ext.setIS_SHOW_MINE_GUANG
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX

/**
 * Implements Runnable so the activity itself is the countdown tick that handler posts, and every
 * removeCallbacks(this) cancels that tick.
 */
class SplashActivity :
    BaseVmActivity<MineViewModel>(), Runnable {
    override fun beforeLoadContentView() {
        // A non-zero bitwise AND means the flag is set, that is, the launch only brought an
        // existing task forward, so this new instance closes instead of running a second splash.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) { //activity已存在
            finish() //结束当前页面
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }





    /**
     * 当前已过时间
     */
    var currentS = 0L

    /**
     * 跳过点击事件
     */
    private var clickImage = false

    /**
     * Immersive mode and alarm scheduling each sit in their own try block, so an exception in
     * either does not stop the views from being set up.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            setImmersiveMode(this)
        } catch (e: Exception) {
        }

        HMSPushHelper.getInstance().getHMSToken(this)

        this.initView()
        this.initData()
        try {
            extracted()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initData() {

    }

    /**
     * PermissionX requests SCHEDULE_EXACT_ALARM, and the alarm is scheduled only when it reports
     * every permission granted; a denial leaves no alarm and is not retried here.
     */
    private fun extracted() {
        //闹钟需要权限
        PermissionX.init(this)
            .permissions("android.permission.SCHEDULE_EXACT_ALARM")
            .onExplainRequestReason { scope, deniedList ->
                //没必要解释
            }
            .request { allGranted, grantedList, deniedList ->
                // The daily noon reminder: NoonReminderReceiver posts it.
                if (allGranted) {
                    // Next local noon at 12:00:00. At 09:15 it is today's noon; at 14:30 before()
                    // is true, so one day is added, giving tomorrow's noon.
                    val noon = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
                        if (before(Calendar.getInstance())) add(Calendar.DATE, 1)
                    }
                    // The PendingIntent always targets the same receiver with request code 0, so a
                    // later launch replaces the existing repeating alarm instead of adding
                    // another; RTC_WAKEUP wakes the device, and INTERVAL_DAY repeats the alarm
                    // every 24 hours.
                    getSystemService(AlarmManager::class.java).setRepeating(AlarmManager.RTC_WAKEUP, noon.timeInMillis, AlarmManager.INTERVAL_DAY,
                        PendingIntent.getBroadcast(this, 0, Intent(this, NoonReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE))
                }
            }
    }


/**
 * Hides both system bars and lets the layout draw beneath them; the sticky flag makes a swipe show
 * the bars only briefly, so the splash stays full screen.
 */
fun setImmersiveMode(activity: Activity) {
    val window = activity.window
    val decorView = window.decorView

    // 设置系统 UI 标志以实现沉浸式状态栏
    val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or  // 保持视图稳定，不会因系统栏的显示或隐藏而调整位置
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  // 布局延伸到屏幕顶部，覆盖状态栏
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or  // 布局延伸到导航栏下方，覆盖导航栏
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // 隐藏底部导航栏
            View.SYSTEM_UI_FLAG_FULLSCREEN or  // 隐藏状态栏
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 使应用进入粘性沉浸式模式
    decorView.setSystemUiVisibility(flags)

}

    /**
     * Stores the channel read from the UMENG_CHANNEL manifest metadata, then picks the
     * placeholder: sp_wait when isHuaweiChannel is true, the launcher drawable otherwise.
     */
    override fun fetchData() {

        super.fetchData()
        setG_CHANNEL(this, MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"))
        val spWait = ContextCompat.getDrawable(this, R.mipmap.sp_wait)
        val luncher = ContextCompat.getDrawable(this, R.drawable.luncher)
        if (isHuaweiChannel(this)) {
            findViewById<ImageView>(R.id.iv_sp).setImageDrawable(spWait)
        } else {
            findViewById<ImageView>(R.id.iv_sp).setImageDrawable(luncher)
        }

        setIS_SHOW_MINE_GUANG(this, true)
        // When loadSystemInfo invokes this callback, the splash ends at once: the queued tick is
        // removed and MainActivity starts without waiting for the countdown.
        getVm()?.loadSystemInfo {
            isLoadComplete = true
            handler.removeCallbacks(this)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }

        preUserPhoneNum(this)
    }


    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity; run()
     * executes there and updates views directly.
     */
    private val handler: Handler = Handler()

    fun getHandler(): Handler{
        return   handler
    }

    /**
     * 倒计时步长
     */
    val S1: Long = 1000

    /**
     * 倒计时结束标识
     */
    private var isCountDownEnds = false

    /**
     * 加载结束标识
     */
    private var isLoadComplete = false

    private fun initView() {
       
        // Fixed at 5000 ms, so the first label reads 5000 / 1000 = 5 s. run() ends the countdown
        // only when the remaining time equals exactly S1, so this value has to stay a whole
        // multiple of S1.
        MyConstants.START_UP_DISPLAY_TIME = 5000

        findViewById<MyTextView>(R.id.skip_tv).text =
            "跳过  ${MyConstants.START_UP_DISPLAY_TIME / S1}s"

        // Setting clickImage also stops a tick that is already running, through run()'s check,
        // while removeCallbacks drops the queued one.
        findViewById<MyTextView>(R.id.skip_tv)?.singleClickListener {
            clickImage = true
            handler.removeCallbacks(this)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }


    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }


    /**
     * Removing the tick here keeps run() from being called on a destroyed activity when a path
     * closed it without cancelling the tick.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            handler?.removeCallbacks(this)
        } catch (e: Exception) {
        }
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this@SplashActivity) {
            //系统数据
            it?.systemInfo?.let { systemInfo ->
                try {
                    // The !! throws when ActiveOrderNumber is null, so neither key is stored; when
                    // only ActiveOrderType is null, the number is stored and the type is not. The
                    // catch absorbs both cases.
                    MyApplication.dataMap["ActiveOrderNumber"] = systemInfo.ActiveOrderNumber!!;
                    MyApplication.dataMap["ActiveOrderType"] = systemInfo.ActiveOrderType!!;
                }catch (e:Exception){
                }
                try {
                    // The two WX constants are updated together, and only when both fields are
                    // non-empty; otherwise the earlier values stay.
                    if (!systemInfo.wx_service.isNullOrEmpty()) {
                        if (!systemInfo.wx_service_msg.isNullOrEmpty()) {
                            MyConstants.WX_SERVICE_MSG = systemInfo.wx_service_msg!!
                            MyConstants.WX_SERVICE = systemInfo.wx_service!!
                        }
                    }
                } catch (e: Exception) {
                }
                //开屏图, 倒计时
                if (!StringUtils.isTrimEmpty(systemInfo.OpenImage)) {
                     // The countdown starts only here, when OpenImage is non-blank. The first tick
                     // fires after S1 whether or not the image loads, and a URL without http(s)
                     // still counts down over the placeholder.
                     handler.postDelayed(this, S1)
                    val url = systemInfo.OpenImage!!.trim()
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        //图片加载
                        findViewById<ImageView>(R.id.iv_sp).loadNormal(
                            url,
                            object : RequestListener<Drawable> {
                                // A failed load leaves the splash at once; the queued tick is then
                                // removed in onDestroy.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    startActivity(
                                        Intent(
                                            this@SplashActivity,
                                            MainActivity::class.java
                                        )
                                    )
                                    finish()
                                    return false
                                }

                                // Returning false lets Glide place the drawable into the ImageView
                                // itself, and the skip label appears only once the image is ready.
                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Log.e("TAG", "onResourceReady: ")
                                    findViewById<MyTextView>(R.id.skip_tv).visible()
                                    return false
                                }
                            })
                    }
                } else {
                    // With no open image there is no countdown, so the splash closes as soon as
                    // the settings arrive.
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }

               //跳转
                if (!StringUtils.isTrimEmpty(systemInfo.OpenURL)) {
                    // A tap tags the payment channel as "app-open" and sets the ad-click flag
                    // before handing the trimmed URL to MainActivity.
                    findViewById<ImageView>(R.id.iv_sp).singleClickListener {
                        systemInfo.OpenURL?.trim()?.toString()?.let {
                            //埋点开屏
                            MyConstants.PAY_CHANNEL = "app-open"
                            Log.e("onResumeChannel1", MyConstants.PAY_CHANNEL)
                            MyConstants.CLICK_OPEN_AD = true
                            startMainActivity(it)
                            finish()
                        }
                    }
                }
                //请求接口设置  广告信息
                setG_ADSTATUS(this, systemInfo.adStatus)
                // Only the exact string "0" keeps the open flag off; null or any other value is
                // stored as "1".
                setG_OPEN(
                    this@SplashActivity,
                    if (TextUtils.equals("0", systemInfo.open)) "0" else "1"
                )

                //客户服务
                systemInfo.customerService?.let {
                    setG_CUSTOMERSERVICE(
                        this@SplashActivity,
                        it
                    )
                }

                // An empty or null needTask is stored as "0".
                setG_NEED_TASK(
                    this@SplashActivity,
                    if (!TextUtils.isEmpty(systemInfo.needTask)) systemInfo.needTask.toString() else "0"
                )

                // A null value is stored as an empty string by the setters below.
                setG_KF_ID(this@SplashActivity, systemInfo.wxqyID)

                setEM_C_ID(this@SplashActivity, systemInfo.service)

                setG_KF_URL(this@SplashActivity, systemInfo.wxkfURL)

                // The title is stored only when a URL exists.
                if (systemInfo.wxkfURL != null) {
                    setG_KF_URL_TITLE(this@SplashActivity, systemInfo.wxkfTitle)
                }

                setG_CP_URL(this@SplashActivity, systemInfo.ppURL)
                // A null title or url inside caifuTips becomes the text "null" through toString(),
                // and the same holds for messageMenu below.
                if (systemInfo.caifuTips != null) {
                    setG_CAIFUTIPS_TITLE(this@SplashActivity, systemInfo.caifuTips?.title.toString())
                    setG_CAIFUTIPS_URL(this@SplashActivity, systemInfo.caifuTips?.url.toString())
                }
                if (systemInfo.messageMenu != null) {
                    setG_MESSAGEMENU_TITLE(
                        this@SplashActivity,
                        systemInfo.messageMenu?.title.toString()
                    )

                    setG_MESSAGEMENU_URL(
                        this@SplashActivity,
                        systemInfo.messageMenu?.url.toString()
                    )
                }


                //DB 存储下数据
                try {
                    // Caches the whole settings object as JSON in an HXUser row with the fixed uid
                    // "systeminfobean": name holds the JSON and avatar is empty. Save failures are
                    // ignored.
                    val user = HXUser()
                    user.uid = "systeminfobean"
                    user.name = GsonUtils.toJson(systemInfo)
                    user.avatar = ""
                    save(user)
                } catch (e: Exception) {
                }

                // Stores an empty string when there is no homeAdvert or its path is empty;
                // otherwise it stores the advert serialized as JSON.
                setG_AD(
                    this@SplashActivity,
                    if (systemInfo.homeAdvert == null || TextUtils.isEmpty(systemInfo.homeAdvert?.path)) "" else GsonUtils.toJson(
                        systemInfo.homeAdvert
                    )
                )

                //im_status 为 "1" 时登录环信
                try {
                    try {
                        // A null im_status throws here, so the login is skipped, but the outer
                        // finally still marks loading as complete.
                        MyApplication.dataMap["shouldLoginEM"] = systemInfo.im_status!!
                        MyApplication.dataMap["shouldLoginEM"]?.let {
                            if (it == "1") {
                                Log.e("未登录环信", "开始登录环信")
                                loginEMCRealtime(
                                    this,
                                    getG_UID(this),
                                    "闪屏页拿到im_status登录"
                                )
                            } else {
                                Log.e("未登录环信", "不需要登录")
                            }
                        }

                        Log.i("TAG", "initObserver:网络请求执行 ")
                    } catch (e: Exception) {
                    }
                } finally {
                    // This covers one order of events: if the countdown already ended, navigation
                    // happens here. If it has not, run() later sets isCountDownEnds, and
                    // checkJumpCondition finds isLoadComplete already true.
                    isLoadComplete = true
                    if (isCountDownEnds) {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }
                }
            }
            it?.termInfoList?.let { dataList ->

            }
        }
    }

    /**
     * Below API 17 isDestroyed does not exist, so the short-circuit checks only for null and
     * isFinishing there.
     */
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)
    }

    /**
     * Passes the open-screen URL to MainActivity as the "url" extra.
     */
    fun startMainActivity(url: String) {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(mainIntent)
        finish()
    }


    /**
     * Trace with 5000 ms: each tick adds S1 to currentS and relabels, so the label reads 4 s, 3 s,
     * 2 s, then 1 s at currentS 4000. The next tick finds 5000 − 4000 == 1000, hides the label and
     * marks the countdown ended, about five seconds after the first post.
     */
    override fun run() {
        try {
            // Once the activity is finishing or skip was pressed, the tick returns without posting
            // another, which ends the countdown.
            if (isActivityAlive(this) && !clickImage) {
                if (MyConstants.START_UP_DISPLAY_TIME - currentS == S1) {

                    if (!isActivityAlive(this) || clickImage) {
                        return
                    }
                    findViewById<MyTextView>(R.id.skip_tv)?.gone()
                    Log.i("TAG", "run: 倒计时执行")
                    isCountDownEnds = true
                    checkJumpCondition()
                } else {
                    currentS += S1
                    handler?.postDelayed(this, S1)
                    findViewById<MyTextView>(R.id.skip_tv)?.text =
                        "跳过  ${(MyConstants.START_UP_DISPLAY_TIME - currentS) / S1}s"
                }

                if (isActivityAlive(this)) {


                }
            }
        } catch (e: Exception) {

            // Any exception inside a tick falls back to opening MainActivity.
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Navigates only when both the settings load and the countdown have finished, removing any
     * queued tick first.
     */
    private fun checkJumpCondition() {
        if (isLoadComplete && isCountDownEnds) {
            handler?.removeCallbacks(this)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }
}

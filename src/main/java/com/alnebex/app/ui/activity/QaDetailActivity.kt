/*
 * Shows one question-and-answer topic and lets the viewer pay for, answer, rate, return, collect
 * or escalate it. A TransBean read from the intent supplies the topic id, and every request sends
 * that id as "trid". QAViewModel answers on one LiveData with a numeric type: type 8 delivers the
 * details, and most of the other types report an action and then reload the screen.
 * MasterViewModel supplies the master list, channel payment data and a guide page, while
 * MineViewModel handles balance payment, and both finish in paySuccess. Voice answers are recorded
 * to an m4a file under a 60-second countdown, can be played back with a progress ring, and are
 * uploaded before being posted as a reply.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.ShengDanDialog
import com.alnebex.app.dialog.YueBuzuDialog
import com.alnebex.app.entity.CollectItemBean
import com.alnebex.app.entity.CreateLookOrder
import com.alnebex.app.entity.LookOrderBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TagsItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicDetailsBean
import com.alnebex.app.entity.TopicInfoBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QADetailsController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.MyStringUtil
import com.alnebex.app.util.UploadFileUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.VoiceCircularProgressBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.willy.ratingbar.BaseRatingBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import com.alnebex.app.load.EmptyCallback
import com.blankj.utilcode.util.SPUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class QaDetailActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Built on the first call to showCheckType and reused after that. Its option list is the
     * ssOptionsItems list handed over once through setPicker.
     */
    internal var ssOptions: OptionsPickerView<String>? = null
    /**
     * Stays null until a type-8 result arrives. Click handlers read it through safe calls, so
     * before it loads, a field such as uid reaches the request map as the text "null" through
     * toString().
     */
    internal var mTopicDetails: TopicDetailsBean? = null
    /**
     * Forwarded as aValue to ConfirmMasterOrderActivity by both the controller service callback
     * and the flShengDan button.
     */
    var masterId: String? = null
    private var mTermList: List<TermItemBean>? = null
    /**
     * aValue carries the topic id that every request sends as "trid". bValue carries the term id
     * when the screen is opened from another topic.
     */
    internal var mTransBean: TransBean? = null
    val yueBuzuDialog: YueBuzuDialog by lazy {
        YueBuzuDialog()
    }

    /**
     * Created on first use; onCreateV gives it callbacks that do nothing.
     */
    private val shengDanDialog: ShengDanDialog by lazy { ShengDanDialog(this) }
    /**
     * Resolved lazily through getInstance and typed as nullable, so every use goes through a safe
     * call.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    /**
     * fetchData sets this to true, and the next type-8 result sets it back to false at the moment
     * it removes the loading overlay.
     */
    internal var needRefreshList = true

    //展示师傅列表
    private var mMasterList: MutableList<MasterItemBean>? = null
    internal val controller: QADetailsController by lazy {
        QADetailsController()
    }

    /**
     * Holds the titles of the return reasons shown by the picker. A type-8 result replaces its
     * contents, and showCheckType fills it only when it is empty.
     */
    var ssOptionsItems: MutableList<String> = ArrayList()

    /**
     * Enables JavaScript, file access, DOM and database storage and a wide viewport on the
     * embedded page, with zoom turned off.
     */
    private fun initWebView() {
        findViewById<WebView>(R.id.mWebView).settings.apply {

            this.allowFileAccess = true
            this.domStorageEnabled = true
            this.databaseEnabled = true
            //自适应屏幕
            this.setSupportZoom(false)
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            this.defaultTextEncodingName = "utf-8"
            this.loadsImagesAutomatically = true
            this.loadWithOverviewMode = true
            // Every load goes to the network and ignores cached copies.
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.javaScriptEnabled = true;//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        }
        //配置 @JavascriptInterface  js可以掉用原生方法
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Gaorenhui")

    }

    /**
     * Covers the refresh layout with the loading overlay, then reads the TransBean from the "data"
     * extra. A missing or wrongly typed extra shows a toast and closes the screen. Success
     * handlers and the deleted-page retry call this again.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // The as? cast turns an extra of another type into null, so it takes the same finish path
        // as a missing extra.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        this.needRefreshList = true
        getTopicDetails()
    }

    /**
     * The topic targets whose voice-answer panel may open. The text-answer button handles the same
     * four values.
     */
    val validTargets = setOf("1", "2", "3", "4")

    /**
     * Opens the single-level reason picker. Picking a row sends that row's title to
     * cancelQADetails, which posts action "4".
     */
    private fun showCheckType() {

        // This lazy fill matters only when no type-8 result has filled the list yet, for example
        // if the picker is opened before the details load.
        if (ssOptionsItems.size == 0) {
            mTopicDetails?.info?.also {
                it.reasonARR?.also {
                    for (reason in it) {
                        ssOptionsItems.add(reason.title.toString())
                    }
                }
            }

        }

        if (ssOptions == null) {
            ssOptions = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                val tx = ssOptionsItems[options1]
                cancelQADetails(tx)
            }

                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("请选择理由")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "")
                //设置是否循环滚动
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()

            // The list is bound once, at build time. Later changes to ssOptionsItems reach the
            // picker only if it keeps reading this same list.
            ssOptions?.setPicker(ssOptionsItems)
        }

        ssOptions?.show()
    }

    /**
     * Wires all static UI: title, web view, touch and answer listeners, controller callbacks, the
     * observers of the two extra view models, panel close buttons and the payment callback. Data
     * arrives later through initObserver.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("问答详情")
        findViewById<View>(R.id.toolbarLine)?.also {
            it.gone()
        }
        initWebView()
        initListener()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // Hides or shows the web view together with its drag divider, so the divider never remains
        // without the page it resizes.
        findViewById<MyImageView>(R.id.mIvSwitch).setOnClickListener {
            if (findViewById<WebView>(R.id.mWebView).visibility == View.VISIBLE) {
                findViewById<WebView>(R.id.mWebView).gone()
                findViewById<MyFrameLayout>(R.id.mTvDivider2).gone()
            } else {
                findViewById<WebView>(R.id.mWebView).visible()
                findViewById<MyFrameLayout>(R.id.mTvDivider2).visible()
            }
        }
        controller.setOnTopicClickListener(object : QADetailsController.OnTopicClickListener {
            override fun clickMenuItem(index: Int) {
                // Menu index 2 shows masters. The request goes out only while mMasterList is null,
                // so later taps reuse the loaded list.
                if (index == 2 && mMasterList == null) {
                    getMasterList()
                }
            }

            override fun collectTopic(bean: CollectItemBean) {
                // An isCollect of "1" means the topic is collected, so the action is "-2". Any
                // other value sends "2". The observer's type 10 and 11 branches then update
                // isCollect locally.
                topicCollect(if (TextUtils.equals("1", bean.isCollect)) "-2" else "2")
            }

            override fun goTopicDetails(bean: TopicItemBean) {
                // Opens a fresh detail screen for the related topic and closes this one, so moving
                // between topics does not stack detail screens.
                val intent = Intent(this@QaDetailActivity, QaDetailActivity::class.java)
                TransBean().also {
                    it.aValue = bean.trid
                    it.bValue = bean.termID
                    intent.putExtra("data", it)
                }
                ActivityUtils.startActivity(intent)
                finish()
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@QaDetailActivity, bean.uid.toString())
            }

            override fun goTermDetails(bean: TagsItemBean) {
                val intent = Intent(this@QaDetailActivity, TermDetailsActivity::class.java)
                TransBean().also {
                    it.aValue = bean.tid
                    intent.putExtra("data", it)
                }
                ActivityUtils.startActivity(intent)
            }

            override fun clickAQButton(bean: TopicInfoBean) {
                clickAQButtonPost(bean)
            }

            override fun evaluateMaster(bean: TopicInfoBean) {
                findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).visible()
            }

            override fun clickAQTip(bean: TopicInfoBean) {

                showCheckType()


            }

        })
        shengDanDialog.setCallback(object : ShengDanDialog.OnBtnCallback {
            override fun onCancel() {}
            override fun onConfirm() {}
        })

        // The controller hands over the tapped service item, and its dpid becomes bValue for the
        // order confirmation screen. cValue is always empty here.
        controller.setService {
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            TransBean().also { trans ->
                trans.aValue = masterId
                trans.bValue = it.dpid
                trans.cValue = ""
                intent.putExtra("data", trans)
            }

            ActivityUtils.startActivity(intent)
        }

        // it may be null, in which case uid and dpid are sent as the text "null".
        controller.setSDCallBack {
            val hashMap = HashMap<String, String>()
            hashMap["askuid"] = it?.uid.toString()
            hashMap["dpid"] = it?.dpid.toString()
            getVm()?.upgradeOrder(hashMap)
        }

        // Does nothing until the details contain at least one master service, then always uses the
        // first service's dpid.
        findViewById<FrameLayout>(R.id.flShengDan).singleClickListener {
            if (mTopicDetails?.info?.masterService.isNullOrEmpty()) {
                return@singleClickListener
            }
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            TransBean().also { trans ->
                trans.aValue = masterId
                trans.bValue = mTopicDetails?.info?.masterService?.get(0)?.dpid
                trans.cValue = ""
                intent.putExtra("data", trans)
            }

            ActivityUtils.startActivity(intent)
        }

        // One model may carry several fields, and each branch runs on its own. A master list
        // replaces mMasterList. Payment data goes to the pay dialog, and any exception it throws
        // becomes a failure toast. A guide URL is opened as a web page.
        val mPayOrderObserver = Observer<MasterViewModel.MasterUiModel> {
            //处理师傅列表
            it?.materListBean?.also {
                mMasterList = ArrayList()
                mMasterList?.addAll(it.list)
                controller.setMasterList(mMasterList!!)
            }

            //处理支付
            it?.payResultDataVo?.also {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            // The recording guide has been opened, so the next tap on iv_luyin records.
            it?.guideH5?.also {
                SPUtils.getInstance().put(MyStringUtil.VOICE_JILU, true)
                startWebViewActivity(this, it)
            }
        }
        //监听数据
        masterViewModel.liveData.observe(this, mPayOrderObserver)

        //关闭回答弹窗
        findViewById<MyImageView>(R.id.mIvClose1).singleClickListener {
            // Hides the keyboard first, so the input method does not stay open over the screen
            // once the panel is gone.
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyFrameLayout>(R.id.mFlMasterReply).gone()
        }
        //关闭评价
        findViewById<MyImageView>(R.id.mIvClose2).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).gone()
        }
        //关闭不采纳
        findViewById<MyImageView>(R.id.mIvClose3).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyFrameLayout>(R.id.mFlbcsm).gone()
        }
        //关闭支付弹窗
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        findViewById<MyFrameLayout>(R.id.mFlGoCharge).singleClickListener {
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            TransBean().also {
                it.aValue = "2"
                intent.putExtra("data", it)
            }
            ActivityUtils.startActivity(intent)
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        // Masters do not see the two option rows or the flShengDan button. The click listeners
        // below are still attached to those rows.
        if (IS_MASTER) {
            findViewById<MyLinearLayout>(R.id.mLlCheck1).gone()
            findViewById<MyLinearLayout>(R.id.mLlCheck2).gone()
            findViewById<FrameLayout>(R.id.flShengDan).gone()
        }
        findViewById<MyLinearLayout>(R.id.mLlCheck1).setOnClickListener {
            // The two rows act as a radio pair: isZW records the choice, and the two images swap
            // between the selected and unselected icons.
            isZW = true
            findViewById<MyImageView>(R.id.mIvCheck1).setImageResource(R.mipmap.ds_fw_xz)
            findViewById<MyImageView>(R.id.mIvCheck2).setImageResource(R.mipmap.ds_fw_yx)
        }
        findViewById<MyLinearLayout>(R.id.mLlCheck2).setOnClickListener {
            isZW = false
            findViewById<MyImageView>(R.id.mIvCheck1).setImageResource(R.mipmap.ds_fw_yx)
            findViewById<MyImageView>(R.id.mIvCheck2).setImageResource(R.mipmap.ds_fw_xz)
        }
        //提交回答
        findViewById<MyTextView>(R.id.mTvSubmit1).singleClickListener {
            // Leading and trailing whitespace is trimmed, so an answer made only of spaces is
            // rejected.
            val content = findViewById<EditText>(R.id.mEtAnswer).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            val hashMap = HashMap<String, String>()
            hashMap["trid"] = mTransBean?.aValue.toString()
            hashMap["content"] = content.toString()
            // A text answer sends only trid and content. The evaluate and reason submits reuse the
            // same startTopicReply call.
            getVm()?.startTopicReply(hashMap)
        }
        //提交评论
        findViewById<MyTextView>(R.id.mTvSubmit2).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtEvaluate).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            val hashMap = HashMap<String, String>()
            hashMap["trid"] = mTransBean?.aValue.toString()
            hashMap["content"] = content.toString()
            // mRating is the bar's value formatted with "%.0f", which rounds half up: 3.5 becomes
            // "4" and 2.4 becomes "2". If the bar is never touched, it stays "5".
            hashMap["star"] = mRating
            getVm()?.startTopicReply(hashMap)
        }
        //提交不采纳说明
        findViewById<MyTextView>(R.id.mTvSubmit3).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtBcsm).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            val hashMap = HashMap<String, String>()
            hashMap["trid"] = mTransBean?.aValue.toString()
            hashMap["content"] = content.toString()
            getVm()?.startTopicReply(hashMap)
        }
        //评分星级
        findViewById<BaseRatingBar>(R.id.service_attitude_star).setOnRatingChangeListener { ratingBar, rating, fromUser ->
            mRating = String.format("%.0f", rating)
        }

        //提交订单
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            // Compares price with the remaining credit as floats, and any unparseable value counts
            // as 0. For example, leftCredit "3" and price "5" show the low-balance toast, while
            // price "abc" counts as 0 and goes on to lookOrderPay.
            if (mLookOrderBean != null) {
                val leftCred = mLookOrderBean?.leftCredit?.toFloatOrNull() ?: 0f
                val price = mLookOrderBean?.price?.toFloatOrNull() ?: 0f
                if (price > leftCred) {
                    showShortMsg("易铢余额不足")
                } else {
                    val hashMap = HashMap<String, String>()
                    hashMap["toid"] = mLookOrderBean?.orderID.toString()
                    // payway "0" is the only payment method this button sends.
                    hashMap["payway"] = "0"
                    getVm()?.lookOrderPay(hashMap)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
        //不采纳理由被软键盘遮挡
        addLayoutListener(findViewById<MyFrameLayout>(R.id.mFlbcsm), findViewById(R.id.mLlbcsm))
        //评价被软键盘遮挡
        addLayoutListener(
            findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate),
            findViewById<MyLinearLayout>(R.id.mLlMasterEvaluate)
        )

        //支付回调
        payDialog?.setCallback {
            // Balance payment sends the topic's orderID as "doid" to MineViewModel. Every other
            // choice fetches channel payment data through getPayMsg.
            if (payDialog?.payByBalance() == true) {
                //余额支付
                val hashMap = HashMap<String, String>()
                hashMap["doid"] = mTopicDetails?.info?.orderID.toString()
                mineViewModel.payBalance(hashMap)
            } else {
                getPayMsg()
            }

        }
        //余额支付成功
        mineViewModel.liveData?.observe(
            this
        ) {
            // A true paySuccessBean builds a PaySuccess with platform "YE" and calls paySuccess
            // directly, the same handler the event bus uses.
            it?.paySuccessBean?.also { success ->
                hideLoading2()
                if (success) {
                    PaySuccess().also {
                        it.platform = "YE"
                        paySuccess(it)
                    }
                }
            }
        }

    }

    /**
     * amount is the dialog's price times 100, computed with BigDecimal. For example, "12.5"
     * becomes "1250.0", and a null price gives "0". A price that is not a number throws, and the
     * catch turns that into a failure toast.
     */
    private fun getPayMsg() {

        try {
            val hashMap = HashMap<String, String>()
            hashMap["order_no"] = mTopicDetails?.info?.orderID.toString()
            hashMap["amount"] =
                (payDialog?.getFormerPayPrice()?.toString() ?: "0").toBigDecimal().multiply(
                    BigDecimal.valueOf(100L)
                ).toString()
            // A null channel is sent as an empty string.
            hashMap["channel"] = payDialog?.channel ?: ""
            masterViewModel.getPayMsg(hashMap)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }

    }

    /**
     * Adds the finger's movement to the page's current height and clamps the result to 100–800 dp.
     * For example, at density 3 a 600 px page dragged 30 px becomes 630 px, within 300–2400 px.
     * The divider is then moved to the page's bottom edge.
     */
    private fun updateWebViewHeight(deltaY: Float) {
        Log.e("移动距离", deltaY.toString())
        val minHeight = 100.dpToPx()
        val maxHeight = 800.dpToPx()
        // This overwrites the height saved on ACTION_DOWN, so each move is added to the current
        // height rather than the height when the drag began.
        initialHeight = findViewById<WebView>(R.id.mWebView).height
        val newHeight = (initialHeight + deltaY).toInt().coerceIn(minHeight, maxHeight)
        findViewById<WebView>(R.id.mWebView).layoutParams =
            findViewById<WebView>(R.id.mWebView).layoutParams.apply {
                height = newHeight
            }
        findViewById<MyFrameLayout>(R.id.mTvDivider2).y =
            findViewById<WebView>(R.id.mWebView).bottom.toFloat()
        findViewById<WebView>(R.id.mWebView).requestLayout()
    }

    /**
     * Uses the system display density rather than the activity's resources. For example, 100 dp at
     * density 2.75 gives 275 px, with the fraction dropped.
     */
    fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }


    /**
     * Raw screen Y of the last touch event. The touch listener resets it after every move, so each
     * delta covers only one step.
     */
    private var initialY = 0f
    private var initialHeight = 0


    private var isRecording = false
    private var mediaRecorder: MediaRecorder? = null
    private var audioFile: File? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Recording limit in milliseconds, checked by the countdown runnable.
     */
    private val maxRecordingTime = 60000
    private var startTime = 0L
    /**
     * Length of the last recording in milliseconds. It is sent in seconds as audioTime.
     */
    private var luyinTime = 0L
    /**
     * Runs once a second while recording and shows the whole seconds left. For example, 12,300 ms
     * elapsed leaves 47,700 ms, shown as 47. At 60 s it stops the recording and switches to the
     * same playback controls as a manual stop.
     */
    private val runnable = object : Runnable {
        override fun run() {
            val elapsedTime = System.currentTimeMillis() - startTime
            val remainingTime = maxRecordingTime - elapsedTime
            val seconds = remainingTime / 1000
            findViewById<TextView>(R.id.tv_luyin_title).text = "剩余时间" + seconds.toInt() + "秒"
            if (elapsedTime >= maxRecordingTime) {
                // 停止录音
                stopRecording()
                isLuZhiZhong = false
                findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin)
                findViewById<ImageView>(R.id.iv_luyin).gone()
                findViewById<FrameLayout>(R.id.fl_zanting).visible()
                findViewById<LinearLayout>(R.id.ll_voice_manager).visible()

            } else {
                handler.postDelayed(this, 1000) // 每秒更新一次
            }
        }
    }
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Sets the ring to position ÷ duration × 100 every 500 ms. For example, 1,500 of 6,000 ms
     * gives 25. It keeps posting itself until a pause, completion, delete or onDestroy removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            val currentPosition = mediaPlayer?.currentPosition?.toDouble()
            val duration = mediaPlayer?.duration?.toDouble()
            val progress: Double = (currentPosition?.div(duration!!))!! * 100
            findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).setProgress(progress.toFloat())
            handler.postDelayed(this, 500) // 每半秒更新一次
        }
    }


    /**
     * Sets up the divider drag, the background click catchers, the return and upgrade buttons, the
     * character counter, the answer entry points and finally the voice controls.
     */
    private fun initListener() {
        // ACTION_DOWN returns true so that the divider also receives the MOVE events that follow.
        // Every other action returns false.
        findViewById<MyFrameLayout>(R.id.mTvDivider2).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录触摸起始位置
                    initialY = event.rawY
                    initialHeight = findViewById<WebView>(R.id.mWebView).measuredHeight

                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // 计算滑动距离
                    val deltaY = event.rawY - initialY
                    // 更新WebView高度和mTvDivider2位置
                    updateWebViewHeight(deltaY)

                    initialY = event.rawY
                    true
                }

                else -> false
            }
        }
        // 弹窗背景拦截点击
        findViewById<MyFrameLayout>(R.id.mFlbcsm).singleClickListener {
        }

        findViewById<MyFrameLayout>(R.id.mFlMasterReply).singleClickListener {
        }

        findViewById<MyFrameLayout>(R.id.mFlMasterVoiceBack).singleClickListener {
        }

        findViewById<MyTextView>(R.id.mTvBackQa).singleClickListener {
            // The reason picker opens only when the topic status is "1". Otherwise the user sees a
            // toast saying the topic cannot be returned.
            if (mTopicDetails?.info?.status == "1") {

                showCheckType()

            } else {
                ToastUtils.showShort("无法退回")
            }
        }

        // Sends the topic's own uid and dpid, the same fields the controller's SD callback takes
        // from a list item.
        findViewById<MyTextView>(R.id.mTvUpOrder).singleClickListener {
            val hashmap = HashMap<String, String>()
            hashmap.put("askuid", mTopicDetails?.info?.uid.toString())
            hashmap.put("dpid", mTopicDetails?.info?.dpid.toString())
            getVm()?.upgradeOrder(hashmap)
        }
        findViewById<EditText>(R.id.mEtAnswer).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现具体功能
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the length as "n/300". Here the color turns red only when the length is
                // exactly 300.
                val charCount = s?.length ?: 0
                findViewById<TextView>(R.id.textViewCharCount).text = "${charCount}/300"


                if (charCount == 300) {
                    findViewById<TextView>(R.id.textViewCharCount).setTextColor(Color.RED)
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // 不需要实现具体功能
            }
        })
        //打开语音回答
        findViewById<ImageView>(R.id.btn_set_mode_voice).singleClickListener {

            // The voice panel opens only for targets 1 to 4. A missing target or any other target
            // shows the no-answer-needed toast.
            if (validTargets.contains(mTopicDetails?.info?.target)) {
                findViewById<MyFrameLayout>(R.id.mFlMasterVoiceBack).visible()

            } else {
                ToastUtils.showShort("订单无需回答")
            }

        }
        // The bottom reply bar is shown only to masters.
        if (IS_MASTER) {
            findViewById<LinearLayout>(R.id.ll_hf_bootm).visible()
        } else {
            findViewById<LinearLayout>(R.id.ll_hf_bootm).gone()
        }
        findViewById<TextView>(R.id.et_sendmessage).singleClickListener {

            // Target 1 opens the reason panel with isBCSM "1". Targets 2 and 3 open the reply
            // panel with isQD set to true or false. Target 4 opens the reply panel with isBCSM
            // "2".
            when (mTopicDetails?.info?.target) {
                "1" -> {

                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "1"

                }

                "2" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = true
                }

                "3" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = false
                }

                "4" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isBCSM = "2"
                }

                else -> ToastUtils.showShort("订单无需回答")
            }

        }

        // Attaches the voice-panel listeners last, after the entry button that opens that panel.
        setVoiceLuZhi()
    }

    /**
     * Defaults to true, matching the first option row as the initial selection.
     */
    internal var isZW = true

    private var mRating = "5"

    /**
     * Records which reason flow opened the panel: "1", "2" or "3", depending on the target.
     */
    private var isBCSM = "1"

    /**
     * Set by a type-9 result and read by the order submit button. Until then, that button shows
     * the payment-error toast.
     */
    internal var mLookOrderBean: LookOrderBean? = null

    /**
     * True from the tap that starts a recording until that recording ends. If startRecording fails
     * with IOException, isRecording stays false while this stays true, and the next tap takes the
     * reset branch.
     */
    internal var isLuZhiZhong = false

    internal var isAllowPermission = false

    private var isQD = true
    /**
     * Built directly instead of through getVm, so its LiveData is observed separately in
     * onCreateV.
     */
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }

    private val masterViewModel: MasterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Every resume marks this screen as the current payment page. paySuccess ignores events
     * whenever another page has set a different sign since then.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.apply {
            payPageSign = "PAY_ASK"
        }

        MyConstants.PAY_CHANNEL = "app-topic-details"
    }

    /**
     * Receives both event-bus events on the main thread and direct calls. It runs only while the
     * activity is alive and the page sign is still "PAY_ASK", and then reloads the details once
     * the toast finishes. The event's platform is not read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(mEvent: PaySuccess) {
        try {
            // Errors from the realtime login are swallowed, so a failed login never stops the
            // payment handling.
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        //如果界面不存在直接返回
        if (ActivityUtils.isActivityAlive(this)) {
            if (appInstance()?.payPageSign != "PAY_ASK") {
                return
            } else {
                showShortMsg(
                    "支付成功", this
                ) {
                    payDialog?.dismiss()
                    getTopicDetails()
                }
            }
        }
    }

    /**
     * Runs on every layout pass of main. When more than 100 px of the window is covered, it
     * scrolls main so that the bottom of scroll sits at the visible edge. For example, root 2000
     * and visible bottom 1200 give a keypad of 800; scroll at y 1000 with height 400 ends at 1400,
     * so main scrolls 200.
     */
    private fun addLayoutListener(main: View, scroll: View) {

        main.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            main.getWindowVisibleDisplayFrame(r)
            val screenHeight = main.rootView.height
            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > 100) {
                val pos = IntArray(2)
                scroll.getLocationInWindow(pos)
                // scroll.getBottom() is bottom of the view
                val distance = pos[1] + scroll.height - r.bottom
                // A second check with a dp-based threshold must also agree before the panel is
                // scrolled up. Otherwise the scroll is reset to 0.
                if (isKeyboardShown(main)) {
                    main.scrollTo(0, distance)
                } else {
                    //键盘隐藏
                    main.scrollTo(0, 0)
                }
            } else {
                // keyboard probably just became hidden
                main.scrollTo(0, 0)
            }
        }
    }


    /**
     * Treats the keyboard as shown when the view's bottom is more than 120 dp below the visible
     * frame, for example 360 px at density 3. Any exception counts as hidden.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        return try {
            val softKeyboardHeight = 120
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val dm = rootView.resources.displayMetrics
            val heightDiff = rootView.bottom - r.bottom
            heightDiff > softKeyboardHeight * dm.density
        } catch (_: Exception) {
            false
        }
    }

    /**
     * A status of "0" opens the pay dialog with the topic amount. Otherwise the target picks the
     * panel to open. Target 7 creates a view order, whose result comes back as type 9. Unlisted
     * targets do nothing.
     */
    private fun clickAQButtonPost(bean: TopicInfoBean) {
        if (TextUtils.equals("0", bean.status)) {
            payDialog?.show();
            payDialog?.setPrice(bean.amount)
        } else {
            when (bean.target) {
                "1" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "1"
                }

                "2" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = true
                }

                "3" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = false
                }

                "4" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "2"
                }

                "5" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).visible()
                }

                "6" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "3"
                }

                "7" -> {
                    val hashHashMap = HashMap<String, String>()
                    hashHashMap["trid"] = mTransBean?.aValue.toString()
                    getVm()?.createLookOrder(hashHashMap)
                }

            }
        }
    }

    override fun createVm(): QAViewModel? {
        return QAViewModel()
    }

    /**
     * Requests the topic by its trid. The answer arrives as a type-8 result.
     */
    internal fun getTopicDetails() {

        val hashMap = HashMap<String, String>()
        hashMap["trid"] = mTransBean?.aValue.toString()
        getVm()?.getTopicDetails(hashMap)
    }

    /**
     * The action values sent from this screen are "2", "-2" and "7".
     */
    private fun topicCollect(action: String) {
        val hashMap = HashMap<String, String>()
        hashMap["trid"] = mTransBean?.aValue.toString()
        hashMap["action"] = action
        getVm()?.topicCollect(hashMap)
    }

    /**
     * Returns the topic with the picked reason title, using action "4".
     */
    private fun cancelQADetails(content: String) {
        val hashMap = HashMap<String, String>()
        hashMap["trid"] = mTransBean?.aValue.toString()
        hashMap["action"] = "4"
        hashMap["reason"] = content
        getVm()?.cancelQADetails(hashMap)
    }

    /**
     * A missing term id is sent as an empty string.
     */
    private fun getMasterList() {
        val hashMap = HashMap<String, String>()
        hashMap["termid"] = mTopicDetails?.info?.termID ?: ""
        masterViewModel.getMasterList(hashMap)
    }

    /**
     * Dispatches every QAViewModel result by its type number. Types 1 to 5 show a toast whose
     * callback clears the TransBean ids and reloads the screen.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {

            if (it.type == 1) {
                showShortMsg("不采纳成功", this) {
                    mTransBean?.aValue = ""
                    mTransBean?.bValue = ""
                    fetchData()
                }
            } else if (it.type == 2) {
                showShortMsg("退单成功", this) {
                    mTransBean?.aValue = ""
                    mTransBean?.bValue = ""
                    fetchData()
                }
            } else if (it.type == 3) {
                showShortMsg("投诉成功", this) {
                    mTransBean?.aValue = ""
                    mTransBean?.bValue = ""
                    fetchData()
                }
            } else if (it.type == 4) {
                showShortMsg("回答成功", this) {
                    mTransBean?.aValue = ""
                    mTransBean?.bValue = ""
                    fetchData()
                }
            } else if (it.type == 5) {
                showShortMsg("评论成功", this) {
                    mTransBean?.aValue = ""
                    mTransBean?.bValue = ""
                    fetchData()
                }
            } else if (it.type == 6) {

            } else if (it.type == 7) {
                // After stopping the order, a follow-up topicCollect request is sent with action
                // "7".
                showShortMsg("终止订单成功")
                topicCollect("7")
            } else if (it.type == 8) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()

                // A questionStatus of 2 covers the screen with the deleted page and returns before
                // the controller or the menu are updated. Its retry calls fetchData.
                mTopicDetails = (it.mObject as TopicDetailsBean).also {
                    if (it.questionStatus == 2) {
                        showHasDelete(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)) {
                            fetchData()
                        }
                        return@observe
                    }
                    // Each details result replaces the reason titles, so the picker list follows
                    // the latest data.
                    it.info?.reasonARR?.also {
                        ssOptionsItems.clear()
                        for (reason in it) {
                            ssOptionsItems.add(reason.title.toString())
                        }
                    }
                    if (needRefreshList) {
                        needRefreshList = false
                        showContent()
                    }
                }
                // The options menu is rebuilt before the controller gets the new details.
                invalidateOptionsMenu()
                controller.setTopicDetails(mTopicDetails!!)
                if (needRefreshList) {
                    needRefreshList = false
                    controller.needRefreshList()
                }
            } else if (it.type == 9) {
                if (it.mObject is CreateLookOrder) {
                    // isPayLook chooses the platform: "YE" when it is true, "KT" otherwise.
                    // paySuccess then reloads the details if this page is still the current
                    // payment page.
                    mLookOrderBean = (it.mObject as CreateLookOrder).lookOrder

                    PaySuccess().also {
                        if (mLookOrderBean?.isPayLook!!) {
                            it.platform = "YE"
                        } else {
                            it.platform = "KT"
                        }
                        paySuccess(it)
                    }
                }
            } else if (it.type == 10) {
                // Types 10 and 11 change isCollect locally and push the current followCounts to
                // the controller, without reloading the details.
                ToastUtils.showShort("收藏")
                mTopicDetails?.info?.also {
                    it.isCollect = "1"
                }
                controller.collectChange(CollectItemBean(0, "1", mTopicDetails?.followCounts ?: "0", "0"))
            } else if (it.type == 11) {
                ToastUtils.showShort("取消收藏")
                mTopicDetails?.info?.also {
                    it.isCollect = "0"
                }
                controller.collectChange(CollectItemBean(0, "0", mTopicDetails?.followCounts ?: "0", "0"))
            } else if (it.type == 12) {
                // Runs paySuccess with an empty event, so the reload depends only on the page
                // sign.
                PaySuccess().also {
                    paySuccess(it)
                }
                ToastUtils.showShort("支付成功")
            } else if (it.type == 13) {
                ToastUtils.showShort("订单追加成功")

                fetchData()
            }
        }

    }

    //处理语音回答
    private fun setVoiceLuZhi() {
        // Closing stops any recording, restores the panel to its starting state and hides it.
        // stopRecording does nothing to the recorder when none exists.
        findViewById<MyImageView>(R.id.mIvCloseVoice).singleClickListener {
            stopRecording()
            chongxinluzhi()
            closeVoiceDialog()
        }
        // A tap while recording stops it and shows the playback controls. Otherwise it starts a
        // recording once the guide flag is set, or shows the guide overlay first.
        findViewById<ImageView>(R.id.iv_luyin).singleClickListener {
            if (isRecording) {
                stopRecording()
                isLuZhiZhong = false
                findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin)
                findViewById<ImageView>(R.id.iv_luyin).gone()
                findViewById<FrameLayout>(R.id.fl_zanting).visible()
                findViewById<LinearLayout>(R.id.ll_voice_manager).visible()
            } else {
                // The flag is read with a default of false. It turns true only when the guide page
                // is opened from the MasterViewModel observer.
                if (getDataBoolean(MyStringUtil.VOICE_JILU)) {
                    if (!isLuZhiZhong) {
                        isLuZhiZhong = true
                        findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin_zt)
                        startRecording()

                    } else {
                        findViewById<TextView>(R.id.tv_luyin_title).text = "点击录音"
                        luyinTime = 0
                        isLuZhiZhong = false
                        deleteVoice()
                        findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin)
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.rl_zhiyin_voice_2).visible()
                    // The overlay's listeners are attached again on each tap. Only tv_check asks
                    // for the guide page.
                    findViewById<FrameLayout>(R.id.fl_zhifu_red).singleClickListener {
                        findViewById<RelativeLayout>(R.id.rl_zhiyin_voice_2).gone()
                    }
                    findViewById<MyTextView>(R.id.tv_fashi_title).singleClickListener {
                        findViewById<RelativeLayout>(R.id.rl_zhiyin_voice_2).gone()
                    }
                    findViewById<MyTextView>(R.id.tv_check).singleClickListener {
                        masterViewModel.getGuideH5(false)
                        findViewById<RelativeLayout>(R.id.rl_zhiyin_voice_2).gone()
                    }
                }
            }
        }

        // The play icon and the progress ring swap places, so only one of them can be tapped at a
        // time.
        findViewById<ImageView>(R.id.iv_play_voice).singleClickListener {
            findViewById<ImageView>(R.id.iv_play_voice).gone()
            findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).visible()
            playRecording()
        }
        findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).singleClickListener {
            findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).gone()
            findViewById<ImageView>(R.id.iv_play_voice).visible()
            pauseRecording()
        }
        findViewById<MyTextView>(R.id.tv_delete_voice).singleClickListener {
            chongxinluzhi()
        }
        // Shows the loading indicator and then uploads. The reply request is sent only from the
        // upload callback.
        findViewById<MyTextView>(R.id.tv_send_voice).singleClickListener {
            showLoading2()

            upDownFile()

        }
    }

    /**
     * Returns the voice panel to its pre-recording state and discards the player and the audio
     * file.
     */
    private fun chongxinluzhi() {
        findViewById<ImageView>(R.id.iv_luyin).visible()
        findViewById<ImageView>(R.id.iv_play_voice).visible()
        findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).gone()
        findViewById<FrameLayout>(R.id.fl_zanting).gone()
        deleteVoice()
        findViewById<LinearLayout>(R.id.ll_voice_manager).gone()
        findViewById<TextView>(R.id.tv_luyin_title).text = "点击录音"
        isLuZhiZhong = false
        findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin)
    }

    /**
     * Records AAC in an MPEG-4 container to a fixed file name, so each new recording overwrites
     * the last one. Only IOException is caught; in that case it is logged and isRecording stays
     * false.
     */
    internal fun startRecording() {
        try {
            audioFile = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "temp_audio.m4a")
            mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(audioFile?.absolutePath)
                prepare()
                start()
            }
            isRecording = true
            startTime = System.currentTimeMillis()
            // post runs the countdown at once and then once a second.
            handler.post(runnable)
        } catch (e: IOException) {
            Log.e("Recording", "Error starting recording: $e")
        }
    }

    /**
     * Releases the recorder and stops the countdown, then works out the length from startTime. For
     * example, a stop 8,700 ms after the start shows 8 s. startTime stays 0 only if no recording
     * has ever started.
     */
    internal fun stopRecording() {
        mediaRecorder?.apply {
            stop()
            release()
        }
        mediaRecorder = null
        isRecording = false
        handler.removeCallbacks(runnable)
        if (startTime != 0L) luyinTime = System.currentTimeMillis() - startTime
        findViewById<TextView>(R.id.tv_luyin_title).text = "录音时间" + (luyinTime / 1000).toInt() + "秒"

    }

    /**
     * Uploads the m4a file. The callback value becomes the reply content, and the recording's
     * whole seconds become audioTime.
     */
    private fun upDownFile() {

        UploadFileUtils().upM4A(this, audioFile!!) {
            val hashMap = HashMap<String, String>()
            hashMap["trid"] = mTransBean?.aValue.toString()
            hashMap["content"] = it.toString()
            hashMap["audioTime"] = (luyinTime / 1000).toInt().toString()
            getVm()?.startTopicReply(hashMap)
        }
    }

    /**
     * A player that already exists is resumed from its paused position. Otherwise a new one is
     * prepared synchronously on the file, and its completion listener resets the ring and stops
     * the progress updates.
     */
    private fun playRecording() {
        if (mediaPlayer != null) {
            mediaPlayer?.start()
            updateProgress()
        } else {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(audioFile?.absolutePath)
                setOnCompletionListener {
                    findViewById<ImageView>(R.id.iv_play_voice).visible()
                    findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).gone()
                    handler.removeCallbacks(updateRunnable)
                    findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).setProgress(0f)
                }
                prepare()
                start()
                updateProgress()
            }
        }
    }

    /**
     * Pausing keeps the player and its position, so the next play resumes where it stopped.
     */
    private fun pauseRecording() {
        mediaPlayer?.pause()
        handler.removeCallbacks(updateRunnable)
    }

    /**
     * Releasing the player makes the next play build a new one, after the file has been deleted
     * and set to null.
     */
    private fun deleteVoice() {
        handler.removeCallbacks(updateRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        audioFile?.delete()
        audioFile = null
        findViewById<VoiceCircularProgressBar>(R.id.iv_pause_voice).setProgress(0f)
    }

    /**
     * Removes the progress updates before deleteVoice, then discards the recording.
     */
    internal fun closeVoiceDialog() {
        findViewById<MyFrameLayout>(R.id.mFlMasterVoiceBack).gone()
        handler.removeCallbacks(updateRunnable)
        deleteVoice()
    }

    private fun updateProgress() {
        handler.post(updateRunnable)
    }

    /**
     * Releases the player and the recorder and stops the progress updates. Exceptions during this
     * cleanup are ignored, so super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            mediaPlayer?.release()
            mediaRecorder?.release()
            handler.removeCallbacks(updateRunnable)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_qa_details
    }

    /**
     * Registered only on the first deleted topic and reused after that.
     */
    private var deleteLoadService: LoadService? = null

    // 问答已被删除：盖上空页面，点一下重新加载
    private fun showHasDelete(view: View, retry: () -> Unit) {
        // The retry lambda is captured only on the first registration, and later calls reuse it.
        if (deleteLoadService == null) {
            deleteLoadService = LoadSir.getDefault().register(view) { retry() }
        }
        deleteLoadService?.showCallback(EmptyCallback::class.java)
    }

    /**
     * Removes the base loading overlay and, if present, the deleted-page overlay.
     */
    private fun showContent() {
        hideViewLoadSir()
        deleteLoadService?.showSuccess()
    }

    /**
     * A key that has never been saved reads as false.
     */
    private fun getDataBoolean(key: String) = SPUtils.getInstance().getBoolean(key)
}

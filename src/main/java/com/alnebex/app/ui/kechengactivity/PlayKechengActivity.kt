/*
 * Plays one course chapter video full screen and runs the timed quiz, study-complete, label,
 * knowledge-point and paid-call flows around it. Requests go out through CourseViewModel, and a
 * single liveData observer writes the replies back into fields: question lists, labels, course
 * info and next-lesson data. A runnable posted on mHandler polls the player once a second, pausing
 * it at question time nodes or at the chapter end time. EventBus messages switch videos, step
 * through child questions and self-evaluation items, toggle the quiz switch and deliver payment
 * results. A call purchase runs confirmOrder, then showOrder, then submitOrder, and ends in either
 * a balance payment through MineViewModel or a third-party payment through getPayMsg.
 */
package com.alnebex.app.ui.kechengactivity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.SimpleWhiteColorAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.kecbean.KCInForBean
import com.alnebex.app.bean.kecbean.VideoLabelBean
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterCoursePayDialog
import com.alnebex.app.dialog.FinishActivityDialog
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.Knowledge
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.epoxy.controller.CourseLabelController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.kechengactivity.QuestionResponse.DataBean.ListBean
import com.alnebex.app.ui.kechengactivity.utils.BitMapUtils
import com.alnebex.app.util.KnowledgeUtils
import com.alnebex.app.util.TimeUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.zuidongxuan.zdxplayer.EventVideoMsg
import com.zuidongxuan.zdxplayer.callback.IVideoControllerCallback
import com.zuidongxuan.zdxplayer.player.BaseVideoView
import com.zuidongxuan.zdxplayer.ui.StandardVideoController

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_play_kecheng.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the video controller's callback for the knowledge, label, call and close buttons, and as
 * the knowledge list's item-check listener. Every finish path goes through the overridden finish,
 * which saves the resume point first.
 */
class PlayKechengActivity : BaseVmActivity<CourseViewModel>(), IVideoControllerCallback,
    SimpleWhiteColorAdapter.OnSimpleItemCheckListener {

    /**
     * Chapter being played. It is read from the intent extra "data" and replaced when an unlocked
     * next course arrives; upData copies its IDs into the string fields below.
     */
    private var mTransBean: Chapter? = null
    private var controller: StandardVideoController? = null
    /**
     * CID, CCPID and CCID are sent as request parameters; when the chapter or a property is null,
     * toString turns it into the text "null".
     */
    private var CID: String? = null
    private var CCPID: String? = null
    private var CCID: String? = null
    /**
     * Chapter end in seconds as text; the poller parses it with toIntOrNull and falls back to 1.
     */
    private var endTime: String? = null
    private var title: String? = null
    private var videoUrl: String? = null
    /**
     * True while the poller has a question or study-complete dialog open; it keeps the poller from
     * rescheduling itself and blocks a second completion dialog.
     */
    var isShowing = false
    private var studyCompleteDialog: StudyCompleteNewDialog? = null
    private var questionDialog: FullScreenDialog? = null
    var lianMaiDialog: LianMaiDialog? = null
    private var startTime: String? = null
    private var questionPosition = 0
    /**
     * Quiz switch, loaded from the "videoSwitch" preferences key "isOpen" (default true) and
     * changed by EventBus type 5; when false the poller neither opens questions nor stops at the
     * end time.
     */
    private var isShowDialog = true
    /**
     * Built once by setQuestionDialog and reused; removed from mHandler while a dialog is shown
     * and in onDestroy.
     */
    private var runnable: Runnable? = null
    private val mHandler = Handler()
    /**
     * Questions shown during playback: isTest 0 and a non-zero timeNode in seconds.
     */
    private var questionList = ArrayList<ListBean>()
    /**
     * Self-evaluation items (isTest 1), walked through by nextPosition and used to choose the
     * evaluation path in the completion dialog.
     */
    private var evaluationList = ArrayList<ListBean>()
    /**
     * Index of the next evaluation item for TYPE_NEXT events; it only moves forward, by one per
     * event.
     */
    private var nextPosition = 0
    /**
     * Every question that shares the time node currently shown, in list order;
     * questionChildPosition indexes into it.
     */
    private val questionChildList = ArrayList<ListBean>()
    private var questionChildPosition = 0 //当前子问题下标

    private val finishDialog: FinishActivityDialog by lazy {
        FinishActivityDialog.getInstance(this)
    }

    val couponDialog: CenterCouponItemDialog by lazy {
        CenterCouponItemDialog.getInstance(this)
    }
    val payDialog: CenterCoursePayDialog by lazy {
        CenterCoursePayDialog.getInstance(this)
    }
    private val masterViewModel: MasterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Course info from getKCInfor, null until the first reply; the call button and the pay
     * callback check it before acting.
     */
    internal var kc: KCInForBean? = null
    /**
     * Result of the confirm step; its DOID feeds submitOrder and its amount and coupons feed
     * showOrder.
     */
    internal var mConfirmMasterOrderBean: ConfirmMasterOrderBean? = null
    /**
     * When non-null, its sbmid is added to the order, balance-payment and pay-message requests.
     */
    internal var checkCoupon: CouponItemBean? = null
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }
    val labelController: CourseLabelController by lazy {
        CourseLabelController()
    }
    var adapter: SimpleWhiteColorAdapter = SimpleWhiteColorAdapter()

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    /**
     * requestWindowFeature only takes effect before content is added to the window.
     */
    override fun setActivityCommonConfig() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun initObserver() {
        super.initObserver()
        // One observer handles every field of the emitted value; each branch checks its own field,
        // so one emission can trigger several branches.
        vm?.liveData?.observe(this) {
            if (it?.reviewListQuestionBean != null) {

                // Round-trips through JSON to turn the review payload into
                // QuestionResponse.DataBean.
                var bean =
                    JSON.parseObject(
                        JSON.toJSONString(it.reviewListQuestionBean),
                        QuestionResponse.DataBean::class.java
                    )
                if (bean != null) {
                    questionList.clear()
                    evaluationList.clear()
                    var size = bean.list.size
                    // Example: items (isTest 0, timeNode 30), (isTest 0, timeNode 0) and (isTest
                    // 1) give questionList one item, drop the second, and put the third in
                    // evaluationList.
                    for (i in 0 until size) {
                        if (bean.list.get(i).isTest == 0 && bean.list.get(i)
                                .timeNode != 0
                        ) { //如果不是自评才加入播放器
                            questionList.add(bean.list.get(i))
                        } else if (bean.list.get(i).isTest == 1) {
                            evaluationList.add(bean.list.get(i))
                        }
                    }
                } else {
                    Log.e("Tags", "onPlayerStateChanged: ");
                }
                // Runs even when parsing gives null, in which case the earlier lists are kept and
                // the poller restarts on them.
                setQuestionDialog() //行内获取到数据将数据设置到问答弹框内
            }
            if (it != null) {
                Log.e(
                    "添加学习进度",
                    it.isAddLearningRecordSuccess.toString()
                )
            }
            // After a label is added or deleted the labels are fetched again; the new list comes
            // in a later emission.
            if (it?.isaddVideoLabel == true) {
                getVideoLabel()
            }
            if (it?.isdeleteCourseLabel == true) {
                getVideoLabel()
            }
            // Runs on every emission, so an emission without videoLabelBeans hands the controller
            // an empty list.
            val videoLabelBeans1 = it?.videoLabelBeans;
            val labelBeans = java.util.ArrayList<VideoLabelBean>()
            if (videoLabelBeans1.isNullOrEmpty().not()) {
                labelBeans.addAll(videoLabelBeans1!!)
            }
            labelController.setData(labelBeans)
            // Stores the course info for the call and pay flows; failures while loading the avatar
            // or reading voiceDuration are swallowed.
            it?.kcInfor?.let { bean ->
                try {
                    kc = bean
                    mCIV_T.loadAvatar(bean.masterPhotoURL)
                    lianMaiDialog?.setData(bean.masterName, bean.masterPhotoURL)
                    if (kc?.masterInfo != null) {
                        // The call button shows the teacher's voice duration, formatted by
                        // TimeUtils, only when it is above zero.
                        if (kc?.masterInfo?.voiceDuration!! > 0) {
                            tv_call.text =
                                TimeUtils.secondsToMinutesAndSeconds(kc?.masterInfo!!.voiceDuration)
                        }
                    }
                } catch (e: Exception) {

                }

            }
            // Reply to getUpAndDown; playback switches only when the next course is bought or
            // free, otherwise nothing happens.
            it?.courseLessonBean?.let { bean ->
                if (bean.nextCourse != null) {
                    val buy = bean.nextCourse.isBuy
                    if (bean.nextCourse.isBuy == 1 || bean.nextCourse.isFree == 1) {
                        try {
                            // mTransBean and upData must come first so that getKCInfo and
                            // getQuestionList send the new chapter's IDs.
                            mTransBean = bean.nextCourse
                            //切换视频调用
                            upData()
                            getKCInfo()
                            getQuestionList()
                            // The old player is released and a fresh controller attached before
                            // the new URL starts.
                            mIvPlayer.release()
                            controller = null
                            controller = StandardVideoController(this, this)
                            mIvPlayer.setUrl(bean.nextCourse?.AVUrl ?: "") //这里设置视频源地址
                            controller!!.addDefaultControlComponent(mTransBean?.title, false)
                            mIvPlayer.setVideoController(controller) //设置控制器

                            //重新播放
                            mIvPlayer.seekTo(1000)
                            mIvPlayer.start()
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }

    }


    /**
     * Reads the chapter from the intent and copies its IDs, which the requests made in initView
     * depend on.
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as Chapter
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        upData()
    }

    /**
     * Copies the chapter's IDs, URL, title and end time into the string fields used by requests
     * and by saveBitmap.
     */
    private fun upData() {
        CCPID = mTransBean?.CCIDPID.toString()
        CCID = mTransBean?.CCID.toString()
        videoUrl = mTransBean?.AVUrl
        title = mTransBean?.title
        CID = mTransBean?.CID.toString()
        endTime = mTransBean?.endAVTime.toString()
    }

    override fun showLianmai() {

    }

    /**
     * Registers for EventBus once; LianMaiDialog must exist before initView, which sets its
     * callback through !!. Any exception thrown in initView is swallowed.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        lianMaiDialog = LianMaiDialog(this);
        try {
            initView()
        } catch (e: Exception) {

        }
    }

    /**
     * Requests the question list first; the observer's question branch then builds and starts the
     * poller.
     */
    private fun initView() {
        getQuestionList()
        startTime = intent.extras!!.getString("startTime", "0")
        evaluationList = ArrayList()
        // Restores the quiz switch; if it is off, the poller still runs but shows no questions and
        // ignores the end time.
        isShowDialog =
            getSharedPreferences("videoSwitch", Context.MODE_PRIVATE).getBoolean("isOpen", true)
        controller = StandardVideoController(this, this)
        mIvPlayer.setUrl(mTransBean?.AVUrl ?: "") //这里设置视频源地址
        controller!!.addDefaultControlComponent(mTransBean?.title, false)
        mIvPlayer.setVideoController(controller) //设置控制器
        mIvPlayer.startFullScreen()
        mIvPlayer.start()
        // questionDialog has to be created here, before setViewListener uses it through !!.
        questionDialog = FullScreenDialog(this)
        lianMaiDialog!!.setDialogCallBack(object : LianMaiDialog.OnDialogCallBack {
            override fun pay() {
                // Ordering needs kc.MUID, so payment only starts once course info has loaded.
                if (kc != null) {
                    confirmOrder()
                } else {
                    showShortMsg("网络错误请退出重新打开播放器")
                }
            }

            override fun close() {
                lianMaiDialog?.dismiss()
            }
        })
        //点击事件
        ll_close_biaoji.singleClickListener {
            ll_biaoji.visibility = View.GONE
            mIvPlayer.start()
        }
        ll_close_zhishidian.singleClickListener {
            ll_zsd.visibility = View.GONE
        }
        // A balance of zero or less shows the call dialog with the recharge flag set and also
        // requests fresh user info; any positive balance shows it without the flag.
        tv_call.singleClickListener {
            if (kc == null) {
                return@singleClickListener
            }
            if (G_BALANCE_FLOAT <= 0) {
                lianMaiDialog!!.setRunJDrawable(true)
                lianMaiDialog!!.show()
            } else {
                lianMaiDialog!!.setRunJDrawable(false)
                lianMaiDialog!!.show()
            }
            if (G_BALANCE_FLOAT <= 0) {
                getBalance()
            }
        }
        // The three mark buttons pass label types 1, 2 and 3 as LabelID.
        ll_add_zy.singleClickListener {
            addMark(1)
        }
        ll_add_mtd.singleClickListener {
            addMark(2)
        }
        ll_add_yqy.singleClickListener {
            addMark(3)
        }


        try {
            if (G_UPHOTOURL.isNotEmpty()) {
                mCIV_C.loadNormal(G_UPHOTOURL)
            }
        } catch (e: Exception) {
        }

        setViewListener()
        setStudyCompleteDialog()
        setZhishidian()
        getKCInfo()
        rv_label.layoutManager = LinearLayoutManager(this)
        rv_label.setControllerAndBuildModels(labelController)
        try {
            // Label times are in seconds; for example 90 seeks to 90000 ms.
            labelController.setSeeKTo {
                mIvPlayer.seekTo((it.labelTime * 1000).toLong())
            }
            labelController.setBlock {
                deleteCourseLabel(it.ID)
            }
        } catch (e: Exception) {
        }

        payDialog?.setCheckCouponCallback(CheckCouponCallback(this))
        payDialog?.setCallback {
            submitOrder()
        }
        // Balance payment results and quick-reply call requests.
        mineViewModel.liveData.observe(this, MineModelObserver(this))
        // Three independent branches: pay data for third-party payment, the confirm result that
        // opens the pay dialog, and the created order that starts payment.
        masterViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.payResultDataVo != null) {
                    hideLoading2()
                    //第三方支付流程
                    try {
                        payDialog?.pay(it.payResultDataVo!!)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
            if (it != null) {
                if (it.confirmOrderBean != null) {
                    hideViewLoadSir()
                    mConfirmMasterOrderBean = it.confirmOrderBean
                    try {
                        // Refreshes the shared balance from the confirm reply and falls back to 0
                        // when it is missing.
                        G_BALANCE_FLOAT = it.confirmOrderBean?.balance?.toFloat() ?: 0.0f
                    } catch (e: Exception) {
                    }
                    try {
                        showOrder()
                    } catch (e: Exception) {
                    }
                }
            }
            if (it != null) {
                // A created order is paid from the balance when the pay dialog chose balance,
                // otherwise through pay messages; both requests send the order ID and any coupon.
                if (it.submitBean != null) {
                    val submitBean = it.submitBean
                    this.confirmOrderBean = submitBean!!
                    if (submitBean.balance.isNullOrEmpty().not()) {
                        G_BALANCE = submitBean.balance.toString()
                    }
                    if (payDialog?.payByBalance() == true) {
                        val map = HashMap<String, String>()
                        map["doid"] = submitBean!!.orderID.toString()
                        if (checkCoupon != null) {
                            map["sbmid"] = checkCoupon!!.sbmid.toString()
                        }
                        mineViewModel.payBalance(map)
                    } else {
                        getPayMsg(submitBean)
                    }
                }
            }
        }
    }

    /**
     * The order created by submitOrder, kept from the masterViewModel reply.
     */
    private var confirmOrderBean: CreateMasterOrderBean? = null


    /**
     * Requests quick replies for the teacher's MUID; the reply is handled by MineModelObserver.
     */
    fun goChat() {
        val map = HashMap<String, String>()
        map["muid"] = kc?.MUID.toString()
        mineViewModel.getQuickReplyList(map)
    }

    /**
     * Shows the confirmed amount (the text "null" when absent); the coupon area appears only when
     * the confirm reply lists coupons.
     */
    private fun showOrder() {
        val s = mConfirmMasterOrderBean?.amount.toString()
        val couponList = mConfirmMasterOrderBean?.couponList
        if (!couponList.isNullOrEmpty()) {
            payDialog?.showCouponLayout(couponList)
        }
        payDialog?.show()
        payDialog?.setPrice(s)
    }

    /**
     * Fills the knowledge list from the current chapter; selecting an item comes back through
     * checkItem.
     */
    fun setZhishidian() {
        rv_knowledge.layoutManager = LinearLayoutManager(this)
        adapter.setOnSimpleItemCheckListener(this)
        if (mTransBean != null) {
            if (mTransBean!!.knowledge != null) {
                adapter.addData(mTransBean!!.knowledge!!)
            }
        }

        rv_knowledge.adapter = adapter
    }

    /**
     * Refreshes course info on each resume, and resumes full-screen playback only when both
     * dialogs exist and neither is showing.
     */
    override fun onResume() {
        super.onResume()
        getKCInfo()
        if (questionDialog != null && studyCompleteDialog != null) {
            if (!questionDialog!!.isShowing && !studyCompleteDialog!!.isShowing) {
                mIvPlayer.resume()
                //指定全屏播放功能
                mIvPlayer.startFullScreen()
                mIvPlayer.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Removing the poller stops it from reading the released player after destruction.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        mIvPlayer.release()
        runnable?.let { mHandler.removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * Back never calls super; it opens the finish dialog, whose close choice calls finish.
     */
    override fun onBackPressed() {
        closeDialogShow()
    }

    private fun saveBitmap() {
        // Runs on every finish. It stores a screenshot in a file and in
        // MyConstants.BITMAP, sets result 101, saves the resume point as JSON under
        // "videoMsgJson", and records progress as not completed.
        val bitmap: Bitmap = mIvPlayer.doScreenShot()
        BitMapUtils.saveBitmap(this, bitmap, "videoScreen.png")
        val intent = Intent()
        // Position is in ms; for example 83500 gives 83 seconds as the resume point.
        val l = mIvPlayer.currentPosition / 1000
        val message = EventDataMessage()
        MyConstants.BITMAP = bitmap
        setResult(101, intent)
        message.endAVTime = endTime
        message.CCPID = CCPID
        message.CCID = CCID
        message.startTime = l.toString() + ""
        message.url = videoUrl
        message.name = title
        message.CID = CID
        message.type = 1
        getSharedPreferences("videoMsgJson", MODE_PRIVATE).edit()
            .putString("videoMsgJson", JSON.toJSONString(message)).apply()
        // saveProgress takes milliseconds and divides by 1000 itself.
        saveProgress("0", mIvPlayer.currentPosition)
    }

    /**
     * Player state 5 opens the completion dialog unless another dialog is up; play state 2 sets
     * the question markers and the start seek.
     */
    private fun setViewListener() {
        mIvPlayer.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
                Log.e("Tags", "onPlayerStateChanged: ");
                // 5：播放完成
                if (playerState == 5) {
                    if (!isShowing) {
                        // The completion dialog offers the evaluation path only when there are
                        // self-evaluation items.
                        if (evaluationList.size > 0) {
                            studyCompleteDialog?.isEvaluation = true
                        } else {
                            studyCompleteDialog?.isEvaluation = false
                        }
                        studyCompleteDialog?.show()
                    }

                }
            }

            override fun onPlayStateChanged(playState: Int) {
                Log.e("Tags", "onPlayStateChanged: $playState");
                // 2：准备完成
                if (playState == 2) {
                    // Each question's timeNode in seconds becomes a marker on the controller's
                    // progress bar.
                    var IntArray = IntArray(questionList.size)
                    for (i in questionList.indices) {
                        IntArray[i] = questionList[i].timeNode;
                    }
                    controller!!.setVodControlView(IntArray)
                    // start_time is in seconds; for example 45 seeks to 45000 ms, and a null value
                    // seeks to 0.
                    mIvPlayer.seekTo(if (mTransBean?.start_time != null) mTransBean?.start_time?.toLong()!! * 1000 else 0)
                }
            }
        })
        questionDialog!!.setCanceledOnTouchOutside(false)
        if (questionDialog != null) {
            // Restarting the poller 5 s later lets playback move past the exact second that opened
            // the question, because the poller matches whole seconds.
            questionDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    if (runnable != null) {
                        mHandler.postDelayed(runnable!!, 5000)
                    }
                    mIvPlayer.start()
                    isShowing = false
                    questionDialog?.stopVoice()
                }
            })
        }
    }

    /**
     * Back-to-list finishes; replay restarts from the beginning; continue either opens the
     * evaluation screen (request 1111) or loads the next lesson; close restarts the poller after 1
     * s without resuming playback.
     */
    protected fun setStudyCompleteDialog() {
        studyCompleteDialog = StudyCompleteNewDialog(this)
        studyCompleteDialog!!.setDialogCallBack(object : StudyCompleteNewDialog.OnDialogCallBack {
            override fun onBackListClick() {
                finish()
            }

            override fun onReplayClick() {
                mIvPlayer.replay(true) //重新播放
                studyCompleteDialog!!.dismiss()
            }

            override fun onContinueStudyClick() {
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable!!)
                }
                studyCompleteDialog!!.dismiss()
                // Evaluation is only opened when the flag was set and items exist; otherwise the
                // next lesson is requested and its reply is handled in initObserver.
                if (studyCompleteDialog!!.isEvaluation && evaluationList.size != 0) {
                    mIvPlayer.pause()
                    // 跳转自评页
                    val intent =
                        Intent(this@PlayKechengActivity, ChapterEvaluationActivity::class.java)
                    intent.putExtra("data", mTransBean as Serializable?)
                    ActivityUtils.startActivityForResult(
                        this@PlayKechengActivity,
                        intent,
                        1111
                    )
                } else {
                    getUpAndDown()
                    isShowing = false
                }
            }

            override fun onCloseDialogClick() {
                isShowing = false
                if (runnable != null) {
                    mHandler.postDelayed(runnable!!, 1000)
                }
            }
        })
    }

    /**
     * Creating the runnable only once, then removing any pending post before posting again, keeps
     * repeated calls from running several pollers.
     */
    private fun setQuestionDialog() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    // Example: at 30500 ms, l is 30; with nodes 30, 30 and 60, both 30-second
                    // questions become children, the "more" flag is true because there are 2, and
                    // the first is shown.
                    val l: Long =
                        mIvPlayer.currentPosition / 1000 //获取当前的秒数
                    for (i in questionList.indices) {
                        if (isShowDialog && l.toInt() == questionList[i].timeNode && !isShowing) {
                            //开启问答弹框
                            questionChildList.clear();
                            questionChildPosition = 0;
                            var size = questionList.size
                            for (i1 in 0 until size) {
                                if (questionList[i1].timeNode.toLong() == l) {
                                    questionChildList.add(questionList[i1])
                                }
                            }
                            questionDialog?.setIsEvaluation(false, questionChildList.size > 1)
                            isShowing = true
                            // The first match in questionList is also questionChildList[0],
                            // because both scans keep list order, so it agrees with
                            // questionChildPosition 0.
                            questionDialog!!.setData(questionList[i])
                            questionDialog?.show()
                            mIvPlayer.pause() //暂停视频播放
                            if (runnable != null) {
                                mHandler.removeCallbacks(runnable!!)
                            }
                            break
                        }
                    }
                    // Example: endTime "600" triggers once l reaches 600; it records completion
                    // with IsCompleted "1" and the full duration. Unparsable text ends at 1
                    // second.
                    if (isShowDialog && l >= (endTime?.toIntOrNull() ?: 1)) {
                        if (evaluationList.size > 0) {
                            studyCompleteDialog?.isEvaluation = true
                        } else {
                            studyCompleteDialog?.isEvaluation = false
                        }
                        studyCompleteDialog?.show()
                        mIvPlayer.pause() //暂停视频播放
                        isShowing = true

                        saveProgress("1", mIvPlayer.duration.toLong())
                    }
                    // The poller reschedules only while no dialog is shown; the dismiss and close
                    // callbacks restart it.
                    if (!isShowing) {
                        mHandler.postDelayed(this, 1000)
                    }
                }
            }
        }
        mHandler.removeCallbacks(runnable!!)
        mHandler.post(runnable!!) //开始启动
    }


    /**
     * First step of buying a call: dpid "3" with an empty order ID; the reply's confirmOrderBean
     * opens the pay dialog.
     */
    private fun confirmOrder() {
        val map = HashMap<String, String>()
        map["muid"] = kc?.MUID.toString()
        map["dpid"] = "3"
        map["doid"] = ""
        masterViewModel.confirmMasterOrder(map)
    }

    /**
     * Type -1 means not purchased and stops here. A non-empty name switches playback to the sent
     * video and IDs, reloads questions and restarts the poller after 1 s.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeVideoMsg(videoMsg: EventVideoMsg) {
        Log.e("Tags", "subscribeVideoMsg: ${JSON.toJSONString(videoMsg)}")
        if (videoMsg.type == -1) {
            ToastUtils.showShort("还没有购买")
            return
        }
        if (!TextUtils.isEmpty(videoMsg.name)) {
            mIvPlayer.release() //停止播放
            CID = videoMsg.cid
            CCPID = videoMsg.ccpid
            CCID = videoMsg.ccid
            endTime = videoMsg.endAVTime
            title = videoMsg.name
            getQuestionList()
            mIvPlayer.setUrl(videoMsg.url) //这里设置视频源地址
            mIvPlayer.seekTo(0) //重新播放
            //更新标题
            controller!!.setTitleView(title)
            mIvPlayer.setVideoController(controller) //设置控制器
            mIvPlayer.start()
            runnable?.let {
                mHandler.removeCallbacks(it)
                mHandler.postDelayed(it, 1000)
            }
        }
        // Reports the answers for the current CID and CCID, then shows the completion dialog
        // without the evaluation path; CID and CCID must be set.
        if (videoMsg.type == FullScreenDialog.TYPE_COMPLETE) {
            val map: MutableMap<String, String> = HashMap()
            map["cid"] = CID!!
            map["ccid"] = CCID!!
            map["uid"] = G_UID
            map["questions"] = JSON.toJSONString(videoMsg.questions)
            reportTest(map)
            studyCompleteDialog!!.isEvaluation = false
            studyCompleteDialog!!.show()
        }
        // Moves to the next question at the same node. The flag stays true while more children
        // follow; with 3 children it is true at position 1 and false at 2. A further child is
        // expected to exist.
        if (videoMsg.type == FullScreenDialog.NODE_TYPE_ANSWER) {
            questionChildPosition++;
            var intValue = questionChildList.size
            this.questionDialog?.setIsEvaluation(
                false,
                questionChildPosition < intValue - 1
            );
            this.questionDialog?.setData(questionChildList[questionChildPosition])
        }
        // Shows evaluation item nextPosition; with 3 items the "more" flag is true for 0 and 1 and
        // false for 2. Events past the end are ignored.
        if (videoMsg.type == FullScreenDialog.TYPE_NEXT) {
            if (nextPosition < evaluationList.size) {
                questionDialog!!.setIsEvaluation(
                    true,
                    nextPosition != evaluationList.size - 1
                )
                questionDialog?.setData(evaluationList[nextPosition])
                nextPosition++
            }
        }
        // Type 5 carries the quiz switch; this sets the field only and does not write the
        // preference.
        if (videoMsg.type.toInt() == 5) {
            isShowDialog = videoMsg.isOpen
        }
    }

    /**
     * The reply fills questionList and evaluationList in initObserver and restarts the poller.
     */
    private fun getQuestionList() {
        val map = HashMap<String, String>()
        map["cid"] = CID.toString()
        map["ccid"] = CCID.toString()
        map["limit"] = "5"
        vm?.getChapterQuestionReview(map)
    }

    /**
     * The reply updates kc and the teacher's avatar and call time in initObserver.
     */
    private fun getKCInfo() {
        val map = HashMap<String, String>()
        map["cid"] = CID.toString()
        vm?.getKCInfor(map)
    }

    //用户答题后上报
    private fun reportTest(map: MutableMap<String, String>) {
        try {
            vm?.courseTest(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Duration arrives in ms and is sent in whole seconds; for example 83500 becomes "83".
     */
    private fun saveProgress(isCompleted: String, duration: Long) {
        val map: MutableMap<String, String> = HashMap()
        map["CID"] = CID.toString()
        map["CCPID"] = CCPID.toString()
        map["CCID"] = CCID.toString()
        map["Duration"] = (duration / 1000).toString()
        map["IsCompleted"] = isCompleted
        try {
            vm?.addVideoLearningRecord(map)
        } catch (e: Exception) {
        }
    }

    override fun showKnowledge() {
        if (ll_zsd.visibility == View.VISIBLE) {
            ll_zsd.visibility = View.GONE
        } else {
            ll_zsd.visibility = View.VISIBLE
        }
    }

    /**
     * Opening the label panel loads labels and pauses playback; closing it here does not resume,
     * while the close button does.
     */
    override fun showBiaoji() {
        if (ll_biaoji.visibility == View.VISIBLE) {
            ll_biaoji.visibility = View.GONE
        } else {
            getVideoLabel()
            mIvPlayer.pause()
            ll_biaoji.visibility = View.VISIBLE
        }
    }

    /**
     * Knowledge start_time is in seconds; a null value seeks to 1 s.
     */
    override fun checkItem(bean: Knowledge) {
        if (mIvPlayer != null) {
            mIvPlayer!!.seekTo((bean.start_time?.toLong() ?: 1L) * 1000)
        }
        ll_zsd.visibility = View.GONE
    }

    /**
     * Marks the current whole second with the given type; on success the observer reloads the
     * labels.
     */
    fun addMark(a: Int) {
        val l = mIvPlayer!!.currentPosition / 1000
        val map = HashMap<String, String>()
        map["CID"] = CID.toString()
        map["CCID"] = CCID.toString()
        map["LabelTime"] = "" + l
        map["LabelID"] = "" + a
        vm?.addVideoLabel(map)
    }


    fun getVideoLabel() {
        val map = HashMap<String, String>()
        map["CID"] = CID.toString()
        map["CCID"] = CCID.toString()
        vm?.getVideoLabel(map)
    }


    fun deleteCourseLabel(i: Int) {
        val map = HashMap<String, String>()
        map["ID"] = i.toString()
        vm?.deleteCourseLabel(map)
    }

    /**
     * Attempts the chat login first, then reacts only if this activity is alive and the app's
     * payPageSign marks an online-class payment; it then dismisses the dialog and refreshes course
     * info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: java.lang.Exception) {
        }
        val dialogIsShow = ActivityUtils.isActivityAlive(this)
        if (!dialogIsShow) {
            return
        }
        var application = appInstance()
        if (application?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getKCInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun payError() {
        showShortMsg("支付失败", this) {
            payDialog?.dismiss()
        }
    }

    /**
     * Uses the DOID from the confirm reply, so it must follow confirmOrder; the reply's submitBean
     * starts payment.
     */
    private fun submitOrder() {

        val map = HashMap<String, String>()
        map["muid"] = kc?.MUID.toString()
        map["dpid"] = "3"
        map["doid"] = mConfirmMasterOrderBean?.DOID.toString()
        map["channel"] = MyConstants.PAY_CHANNEL
        if (checkCoupon != null) {
            map["sbmid"] = checkCoupon!!.sbmid.toString()
        }
        masterViewModel.createMasterOrder(map)
    }


    private fun getPayMsg(bean: CreateMasterOrderBean?) {
        try {
            val map = HashMap<String, String>()

            map["order_no"] = if (bean?.orderID == null) "" else bean.orderID.toString()
            // Converts the price to the smallest unit with BigDecimal; for example "12.5" becomes
            // "1250.0", and a missing price becomes "0".
            val bigDecimal = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            val bigDecimal100 = bigDecimal.multiply(BigDecimal.valueOf(100))
            map["amount"] = bigDecimal100.toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon!!.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)

        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }


    /**
     * Request 1111 comes from the evaluation screen: extra "data" 0 finishes, 1 loads the next
     * lesson, and any other value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111) {
            var intExtra = data?.getSerializableExtra("data") as? Int
            if (intExtra == 0) {
                finish()
            } else if (intExtra == 1) {
                getUpAndDown()
            }
        }
    }

    /**
     * Adds the sender's nickname, avatar, type and order ID before handing the message to the
     * Hyphenate chat manager.
     */
    protected fun sendMessage(message: EMMessage?) {
        if (message == null) {
            return
        }
        insertCommonAttribute(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    //发送文字
    internal fun sendTextMessageNew(content: String, map: Map<String, String>): EMMessage {
        val muid = kc?.MUID
        val message = EMMessage.createTxtSendMessage(
            content, if (kc == null) null else if (muid == null) null else muid.lowercase(Locale.getDefault())
        )
        insertExtendParams(map, message)
        sendMessage(message)
        return message
    }

    /**
     * The orderID attribute comes from the teacher info's DOID.
     */
    private fun insertCommonAttribute(message: EMMessage?) {
        message?.setAttribute("nickname", mNickName)
        message?.setAttribute("avatar_url", mUAvatar)
        message?.setAttribute("user_type", mUType)
        message?.setAttribute("orderID", kc?.masterInfo?.DOID)
    }

    private fun insertExtendParams(
        map: Map<String, String>?,
        message: EMMessage
    ) {
        // Only entries with a non-empty key and a non-empty value become attributes.
        if (map == null || map.isEmpty()) {
            return
        }
        for ((key, value) in map) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                message.setAttribute(key, value)
            }
        }
    }

    //私聊初始化名称
    private val mNickName: String by lazy {
        // Read once on first use; later changes to the global are not seen by this activity.
        G_NICKNAME
    }

    //私聊初始化用户类型
    private val mUType: String by lazy {
        G_UTYPE
    }

    //私聊初始化用户头像
    private val mUAvatar: String by lazy {
        G_AVATAR
    }

    /**
     * The reply's courseLessonBean switches to the next course in initObserver when it is bought
     * or free.
     */
    fun getUpAndDown() { //上一节课和下一节课
        val map = HashMap<String, String>()
        map["cid"] = CID.toString()
        map["ccid"] = CCID.toString()
        vm?.getCourseLesson(map)
    }

    override fun closePage() {
        closeDialogShow()
    }

    /**
     * Pauses, then sets all three callbacks before showing: next jumps to the next knowledge
     * point, close finishes, study resumes.
     */
    private fun closeDialogShow() {
        mIvPlayer.pause()
        finishDialog?.setNextCallback {
            finishDialog?.dismiss()
            goNextJie()
        }
        finishDialog?.setCloseCallback {
            finishDialog?.dismiss()
            finish()
        }
        finishDialog?.setStudyCallback {
            finishDialog?.dismiss()
            mIvPlayer.start()
        }
        finishDialog?.show()
    }

    /**
     * Every finish, including the one from back-to-list, the evaluation result and the close
     * choice, first stores the screenshot, resume point and progress.
     */
    override fun finish() {
        saveBitmap()
        super.finish()
    }

    /**
     * KnowledgeUtils picks the next knowledge start from the current second; the result is in
     * seconds, hence the ×1000.
     */
    private fun goNextJie() {
        val list = mTransBean?.knowledge
        val nextKnowTime = KnowledgeUtils.getNextKnowTime(list, mIvPlayer.currentPosition / 1000L)
        Log.e(
            "下一段的开始时间",
            nextKnowTime.toString()
        )
        mIvPlayer.seekTo(nextKnowTime * 1000L)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_play_kecheng
    }


    // 余额为 0 时重新取一次余额，结果由 MineModelObserver 存下
    private fun getBalance() {
        mineViewModel.getUserInfo()
    }
}

/*
 * Shows one course chapter as a chat-like feed that the user reveals item by item, and handles
 * paying for the chapter when the server reports it unpaid. Chapter records arrive page by page
 * through CourseViewModel. Each answer is appended to studyList, while trueList holds what the
 * adapter shows and currentIndex points at the next studyList item to reveal. Taps on mTvGo move
 * items from studyList into trueList and ask for the next page once the loaded items run out,
 * guarded by pageLoading and hasNextPage. An unpaid answer opens PayDialog; payments go through
 * MineViewModel or MasterViewModel, and a successful payment reloads the same page.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.CourseListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.StudyCourseBean
import com.alnebex.app.entity.StudyCourseItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CourseExeListController
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.service.LiveRoomVideoController
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_study_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives full-screen requests through ILiveRoomVideoControllerCallback, because each
 * LiveRoomVideoController is created with this activity as its callback.
 */
@Suppress("SpellCheckingInspection")
class StudyCourseActivity :
    BaseVmActivity<CourseViewModel>(),
    ILiveRoomVideoControllerCallback {
    /**
     * Drives mRvCourse, the course's chapter list. It is created in initView, so anything that
     * touches it must run after init.
     */
    private lateinit var mCourseExeListController: CourseExeListController
    /**
     * Number of the last chapter page requested, 0 before any request. getChapterRecord raises it
     * before sending, and the answer handler compares it with the server's page count.
     */
    private var currentPage: Int = 0
    /**
     * Voice icon of the audio now playing, paired with playingCourseBean below. Both are null
     * while nothing plays.
     */
    private var playingView: ImageView? = null
    /**
     * clickAudio checks whether this is null to tell a new start from a tap while something is
     * already playing.
     */
    private var playingCourseBean: StudyCourseItemBean? = null
    /**
     * Item whose video the overlay player shows. initPlayer does nothing while it is null, and
     * closing the overlay clears it.
     */
    private var playStudyBean: StudyCourseItemBean? = null
    /**
     * Last unpaid answer, kept so the payment callbacks can read its order id, amount and coupons.
     */
    private var mStudyCourseBean: StudyCourseBean? = null
    /**
     * Coupon picked in the coupon screen. When set, its sbmid is sent with either kind of payment
     * request.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Intent payload. aValue is sent as cid, bValue as ccid and cValue as ccrid in the requests
     * below.
     */
    internal var mTransBean: TransBean? = null
    /**
     * Index in studyList of the next item to reveal. It starts at 0 and is reset by clickStart.
     */
    internal var currentIndex:Int=0
    /**
     * nextid from the latest paid answer, passed on as cValue when fx opens ReviewClassActivity.
     */
    internal var nextId:String=""
    /**
     * Cleared once a page equal to the server's page count arrives. After that, mTvGo reveals the
     * end item instead of loading more.
     */
    internal var hasNextPage:Boolean=true
    // True from a chapter page request until it ends, answered or failed.
    internal var pageLoading:Boolean=false
    /**
     * Animation of the icon now playing, kept so stopVoicePlayAnimation can halt it.
     */
    private var voiceAnimation: AnimationDrawable? = null
    internal var voicePlayer: EaseChatRowVoicePlayer? = null
    /**
     * A new controller is made on each initPlayer call, with this activity as its full-screen
     * callback.
     */
    private var controller: LiveRoomVideoController? = null
    val mCourseAdapter by lazy { CourseListAdapter() }
    /**
     * Every loaded chapter item in order, plus the end item after the last page.
     */
    internal val studyList = ArrayList<StudyCourseItemBean>()
    /**
     * Opening lines after the first one from the page-1 alert list. clickStart appends them under
     * its greeting.
     */
    internal val alertList = ArrayList<StudyCourseItemBean>()
    /**
     * The list the adapter shows. clickStart and reStart rebuild it, and each reveal grows it.
     */
    internal val trueList = ArrayList<StudyCourseItemBean>()

    override fun getLayoutId(): Int = R.layout.activity_study_course

    override fun openEventBus(): Boolean = true

    /**
     * Runs on the main thread for a posted PaySuccess, and is also called directly after a balance
     * payment. It reacts only while this activity is alive and payPageSign marks a course payment.
     * After the message it dismisses the dialog and steps currentPage back, so getChapterRecord
     * asks for the same page again, e.g. 1 -> 0 -> request p=1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Any exception from the login call is ignored, so the checks below still run.
        try {
            //支付成功进入界面，登录环信
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (_: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") return
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            currentPage--
            getChapterRecord(mTransBean?.bValue.toString(), mTransBean?.cValue.toString())
        }
    }

    override fun fetchData() {
        // The requests in initData and getCourseChapter rely on this payload's aValue, bValue and
        // cValue being set.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        init()
    }

    private fun init() {
        sTitle("学课程")
        findViewById<View>(R.id.toolbarLine)?.let {
            it.gone()
        }
        // initView creates the controller and adapter that the answers to initData's requests
        // fill, so it has to run first.
        initView()
        initData()
        initListener()
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this@StudyCourseActivity)
        // The coupon screen is started with request code 1098. onActivityResult accepts its answer
        // only when it comes with result code 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this@StudyCourseActivity, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = mStudyCourseBean?.couponList
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this@StudyCourseActivity, intent, 1098)
        }
        // The dialog's pay action. A balance payment sends the order id, plus the coupon if one is
        // set, straight to MineViewModel. Any other choice first asks MasterViewModel for payment
        // data through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                //余额支付
                val map = hashMapOf<String, String>()
                map["doid"] = mStudyCourseBean?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        // A true paySuccessBean from a balance payment is passed to paySuccess as if an event had
        // arrived, so both payment paths reload the page the same way.
        mineViewModel.liveData.observe(this) {
            it ?: return@observe
            val paySuccessBean = it.paySuccessBean ?: return@observe
            hideLoading2()
            if (paySuccessBean) {
                paySuccess(PaySuccess().also { it1 -> it1.platform = "YE" })
            }
        }
        // Payment data requested by getPayMsg is handed to the dialog to pay with. An exception
        // there only shows a failure message.
        masterViewModel.liveData.observe(this@StudyCourseActivity) {
            it ?: return@observe
            val payResultDataVo = it.payResultDataVo ?: return@observe
            hideLoading2()
            try {
                payDialog?.pay(payResultDataVo)
            } catch (e: Exception) {
                showShortMsg("支付失败")
            }
        }
        //审核模式下 不显示元素
        val auditSwitch = isAuditSwitch()
        if (auditSwitch) {
            findViewById<MyLinearLayout>(R.id.mLlPlateLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlPlateLayout).visible()
        }
    }

    /**
     * Only the coupon screen's answer is handled. The chosen coupon is stored for the payment maps
     * and shown in the dialog, and the price is set again from the unpaid answer's amount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(mStudyCourseBean?.amount.toString())
        }
    }

    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    /**
     * Sends the amount in hundredths. The dialog's former pay price goes through BigDecimal times
     * 100, e.g. "12.5" becomes "1250.0", and a missing price becomes "0". Any exception while
     * building the map shows a failure message, and nothing is sent.
     */
    private fun getPayMsg() {
        try {
            val params = hashMapOf<String, String>()
            params["order_no"] = (mStudyCourseBean?.orderID ?: "")
            params["amount"] =
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
                    .multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(
                params
            )
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }

    }

    private fun initView() {
        mCourseExeListController = CourseExeListController()
        // Picking a chapter opens a fresh StudyCourseActivity for it with an empty cValue, so its
        // first page request carries no ccrid. This screen is then finished.
        mCourseExeListController.setBlock {
            mFlCourseListLayout.visibility = View.GONE
            val intent=Intent(this@StudyCourseActivity,StudyCourseActivity::class.java)
            val bean=TransBean()
            bean.aValue=it.cid.toString()
            bean.bValue=it.ccid.toString()
            bean.cValue=""
            intent.putExtra("data",bean)
            ActivityUtils.startActivity(intent)
            finish()
        }
        mRvCourse.layoutManager = LinearLayoutManager((this))
        mRvCourse.setControllerAndBuildModels(mCourseExeListController)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mCourseAdapter

        mCourseAdapter.setStartStudyClickListener(object : CourseListAdapter.StartStudyClickListener{
            // Rebuilds the shown list from scratch: a type 1 greeting, then the stored extra
            // opening lines. It resets currentIndex so reveals start again from the first loaded
            // item, while studyList itself is kept.
            override fun clickStart() {
                mTvGo.visibility = View.VISIBLE
                trueList.clear()
                val startBean= StudyCourseItemBean()
                startBean.type=1
                startBean.content="您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                startBean.photoURL=""
                trueList.add(startBean)
                if(alertList.size>0){
                    trueList.addAll(alertList)
                }
                currentIndex=0
                mCourseAdapter.list = trueList
            }

            // Shows only a type 0 greeting and hides mTvGo. currentIndex is left unchanged.
            override fun reStart() {
                trueList.clear()
                val reStartBean= StudyCourseItemBean()
                reStartBean.type=0
                reStartBean.content="您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                reStartBean.photoURL=""
                trueList.add(reStartBean)
                mTvGo.visibility = View.GONE
                mCourseAdapter.list = trueList
            }

            // Opens ReviewClassActivity with this chapter's aValue and bValue, nextId as cValue
            // and iValue 1, then leaves this screen.
            override fun fx() {
                val intent=Intent(this@StudyCourseActivity,ReviewClassActivity::class.java)
                val bean=TransBean()
                bean.aValue=mTransBean?.aValue
                bean.bValue=mTransBean?.bValue
                bean.cValue=nextId
                bean.iValue=1
                intent.putExtra("data",bean)
                ActivityUtils.startActivity(intent)
                finish() //退出当前界面
            }

            // Toggles playback. With nothing playing, it starts this item. Otherwise it stops the
            // current audio and starts this item only if its ccrid differs, so a second tap on the
            // same item just stops it. The completion callback clears the playing state, so the
            // next tap starts fresh.
            override fun clickAudio(view: ImageView, bean: StudyCourseItemBean) {
                if (playingCourseBean == null) {
                    playingView = view
                    playingCourseBean = bean
                    startVoicePlayAnimation()
                    voicePlayer?.play(bean.imagesURL) {
                        stopVoicePlayAnimation()
                        playingView = null
                        playingCourseBean = null
                    }
                } else {
                    if (playingView != null) {
                        stopVoicePlayAnimation()
                        voicePlayer?.stop()
                    }
                    if (!TextUtils.equals(
                            bean.ccrid,
                            playingCourseBean?.ccrid
                        )
                    ) {
                        playingView = view
                        playingCourseBean = bean
                        startVoicePlayAnimation()
                        voicePlayer?.play(bean.imagesURL) {
                            stopVoicePlayAnimation()
                            playingView = null
                            playingCourseBean = null
                        }
                    } else {
                        playingView = null
                        playingCourseBean = null
                    }
                }
            }

            // Video items open in the overlay player rather than inline in the list.
            override fun startPlayVideo(bean: StudyCourseItemBean) {
                playStudyBean = bean
                initPlayer()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * The toolbar back button mirrors onBackPressed. With the video overlay visible, it releases
     * the player and hides the overlay instead of leaving.
     */
    override fun initToolbar() {
        if (commonBack != null) {
            commonBack.singleClickListener {
                if (mFlVideoPlayer.visibility == View.VISIBLE) {
                    mVideoPlayer.release()
                    if (mFlVideoPlayer != null) {
                        mFlVideoPlayer.gone()
                    }
                    playStudyBean = null
                } else {
                    ActivityUtils.finishActivity(this, true)
                }
            }
        }
    }


    /**
     * Back first closes the video overlay if it is showing. Only a back press with the overlay
     * hidden leaves the screen.
     */
    override fun onBackPressed() {
        if (mFlVideoPlayer.visibility == View.VISIBLE) {
            mVideoPlayer.release()
            if (mFlVideoPlayer != null) {
                mFlVideoPlayer.gone()
            }
            playStudyBean = null
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Plays the chosen item's imagesURL from the start, looping, with a new controller and outside
     * full screen, then shows the overlay. Nothing happens if no item is chosen.
     */
    internal fun initPlayer() {
        playStudyBean ?: return
        mVideoPlayer.setUrl(playStudyBean?.imagesURL.toString())
        mVideoPlayer.seekTo(0)
        mVideoPlayer.start()
        controller = LiveRoomVideoController(this@StudyCourseActivity, this)
        mVideoPlayer.setVideoController(controller)
        mVideoPlayer.setLooping(true)
        mVideoPlayer.stopFullScreen()
        if (mFlVideoPlayer != null) {
            mFlVideoPlayer.visible()
        }
    }

    /**
     * Stops audio and releases the video player. Exceptions here are ignored so teardown carries
     * on.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            voicePlayer?.stop()
            voicePlayer = null
            mVideoPlayer.release()
        } catch (_: Exception) {
        }
    }

    /**
     * Swaps the icon to the animated voice drawable and starts it. The cast expects that resource
     * to be an AnimationDrawable.
     */
    fun startVoicePlayAnimation() {
        playingView?.setImageResource(R.drawable.voice_from_icon)
        voiceAnimation = playingView?.drawable as AnimationDrawable
        voiceAnimation?.start()
    }

    /**
     * Stops the animation and puts the still voice icon back on the current view.
     */
    fun stopVoicePlayAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation?.stop()
        }
        playingView?.setImageResource(R.drawable.ease_chatfrom_voice_playing)
    }

    /**
     * Asks for the first chapter page and the course's chapter list. Both answers come back
     * through the observer set in initObserver.
     */
    private fun initData() {
        getChapterRecord(mTransBean!!.bValue!!,mTransBean!!.cValue!!)
        getCourseChapter()
    }

    /**
     * The page counter advances before the request, so the first call asks for p=1 and every later
     * call asks for the next page. The retry after payment steps it back first, so it asks for the
     * same page again.
     */
    internal fun getChapterRecord(ccid:String,ccrid:String){
        pageLoading=true
        currentPage++
        val map=hashMapOf<String,String>()
        map["ccid"]=ccid
        // ccrid is sent only when non-empty, so a chapter opened from the chapter list starts
        // without one.
        if(!TextUtils.isEmpty(ccrid)){
            map["ccrid"]=ccrid
        }
        map["p"]=currentPage.toString()
        vm?.getChapterRecord(map)
    }
    /**
     * One liveData carries both kinds of answer: studyCourseBean for chapter pages and
     * courseChartBean for the chapter list. Each is handled when present.
     */
    override fun initObserver() {
        super.initObserver()
        // A page request ends with a type 1 complete, after its answer has been handled.
        vm?.complete?.observe(this){ if(it.type==1&&it.complete) pageLoading=false }
        vm?.liveData?.observe(this){
            it?.studyCourseBean?.let {
                // A non-empty orderID means the chapter is unpaid. The notice and pay dialog are
                // shown with the offered coupons (an empty list when none) and the amount, and no
                // items are added.
                if(!TextUtils.isEmpty(it.orderID)){
                    //未缴费
                    mStudyCourseBean=it
                    mFlNeedPayLayout.visible()
                    mLlTip.visible()
                    mTvTitle.text=it.Alert
                    payDialog?.show()
                    val couponList = it.couponList ?: arrayListOf()
                    payDialog?.showCouponLayout(couponList)
                    payDialog?.setPrice(mStudyCourseBean?.amount.toString())
                    showShortMsg(it.Alert)
                }else{
                    //已缴费
                    mFlNeedPayLayout.gone()
                    mLlTip.gone()
                    val list=it.list
                    nextId=it.nextid.toString()
                    // Page 1 sets the title and builds the opening. The first alert line goes
                    // straight into trueList as type 0, and the rest wait in alertList as type 1
                    // for clickStart, e.g. three lines give one shown and two stored. With no
                    // alert lines, a default type 0 greeting is used.
                    if(currentPage==1){
                        mTvClassName.text=it.subject
                        val alert=it.alert
                        if(alert!=null&&alert.size!=0){
                            alert.forEachIndexed { index, s ->
                                val bean=StudyCourseItemBean()
                                if(index==0){
                                    bean.type=0
                                    bean.content=s
                                    bean.photoURL=""
                                    trueList.add(bean)
                                }else{
                                    bean.type=1
                                    bean.content=s
                                    bean.photoURL=""
                                    alertList.add(bean)
                                }
                            }
                        }else{
                            //没有开场白
                            val startBean=StudyCourseItemBean()
                            startBean.type=0
                            startBean.photoURL=""
                            startBean.content="您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                            trueList.add(startBean)
                        }
                    }
                    if(list!=null&&list.size>0){
                        for (item in list) {
                            // msg_type picks the adapter type: img 2, audio 5, video 6, anything
                            // else 1.
                            item.type = when(item.msg_type){
                                "img" -> 2
                                "audio" -> 5
                                "video" -> 6
                                else -> 1
                            }
                            studyList.add(item)
                        }
                    }
                    // On the last page, e.g. page 3 of 3, an end item of type 3 is appended and
                    // hasNextPage is cleared, so mTvGo stops requesting.
                    if(currentPage==it.pages){
                        val endItem=StudyCourseItemBean()
                        endItem.type=3
                        endItem.content="恭喜，本节课程已学习完毕！"
                        endItem.photoURL=""
                        studyList.add(endItem)
                        hasNextPage=false
                    }
                    // A page after the first was requested by a mTvGo tap that had run out of
                    // items, so one item is revealed at once to answer that tap. Page 1 only shows
                    // the opening.
                    if(currentPage>1){
                        //添加列表显示
                        if(currentIndex<studyList.size-1){
                            trueList.add(studyList[currentIndex])
                            currentIndex+=1
                            mCourseAdapter.list = trueList
                            recycler_view.smoothScrollToPosition(mCourseAdapter.itemCount-1)
                        }
                    }else{
                        mCourseAdapter.list = trueList
                    }

                }
            }
            // Numbers the chapters from 1 in list order before passing them to the controller,
            // e.g. the third gets titleIndex "3".
            it?.courseChartBean?.let {
                val courseChartList=it.list
                val newList=ArrayList<CourseChartItemBean>()
                if(courseChartList!=null){
                    courseChartList.forEachIndexed { index, chartItemBean ->
                        chartItemBean?.titleIndex=(index+1).toString()
                        newList.add(chartItemBean)
                    }
                }
                mCourseExeListController.setData(newList)

            }
        }
    }

    /**
     * Asks for the course's chapter list, with cid taken from aValue and status 1.
     */
    private fun getCourseChapter() {
        val map=hashMapOf<String,String>()
        map["cid"]=mTransBean!!.aValue!!
        map["status"]="1"
        vm?.getCourseChapter(map)
    }

    private fun initListener() {
        // Each tap reveals the next loaded item and logs progress. Once the loaded items are used
        // up, it either requests the next page, whose answer reveals one item, or, after the last
        // page, reveals the final item and hides the button. E.g. with 4 loaded items and
        // currentIndex 3, the check 3 < 3 fails and the page-or-end branch runs.
        mTvGo.setOnClickListener {
            if(currentIndex<studyList.size-1){
                //添加列表显示
                trueList.add(studyList[currentIndex])
                // userCourseLog reads currentIndex before it is raised, so it logs the item just
                // revealed.
                userCourseLog()
                currentIndex+=1
                mCourseAdapter.list = trueList
                recycler_view.post {
                    recycler_view.layoutManager?.scrollToPosition(mCourseAdapter.itemCount - 1)
                }
            }else{
              if(hasNextPage){
                  // A tap while the next page is still on its way asks for nothing more.
                  if(!pageLoading) getChapterRecord(mTransBean!!.bValue!!,mTransBean!!.cValue!!)
              }else{
                  //已经是最后一条了
                  trueList.add(studyList[currentIndex])
                  mTvGo.visibility = View.GONE
                  mCourseAdapter.list = trueList
                  recycler_view.post {
                      recycler_view.layoutManager?.scrollToPosition(mCourseAdapter.itemCount - 1)
                  }
              }
            }
            //关闭可能存在的录音
            if (playingView != null) {
                stopVoicePlayAnimation()
                voicePlayer?.stop()
                playingCourseBean = null
                playingView = null
            }
        }
        // mFlCheck opens two layers. Tapping the second layer closes both.
        mFlCheck.setOnClickListener {
            mFlCheckLayout1.visibility = View.VISIBLE
            mFlCheckLayout2.visibility = View.VISIBLE
        }
        mFlCheckLayout2.setOnClickListener {
            mFlCheckLayout1.visibility = View.GONE
            mFlCheckLayout2.visibility = View.GONE
        }
        // Each of these buttons posts an EventMessageBean with its own status, then goes to
        // MainActivity and finishes this screen.
        mTvEight?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="11"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvZW?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="12"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvQM?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="13"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvLY?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="14"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvMH?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="15"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvLR?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="16"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        mTvJKJ?.singleClickListener {
            val eventMessageBean=EventMessageBean()
            eventMessageBean.status="161"
            EventBus.getDefault().post(eventMessageBean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
        // mTvKcb closes the two layers and shows the chapter list. Tapping the list layout hides
        // it again.
        mTvKcb?.singleClickListener {
            mFlCheckLayout1.visibility = View.GONE
            mFlCheckLayout2.visibility = View.GONE
            mFlCourseListLayout.visibility = View.VISIBLE
        }
        mFlCourseListLayout?.singleClickListener {
            mFlCourseListLayout.visibility = View.GONE
        }

    }

    /**
     * Reports progress only when currentIndex is a multiple of 5, e.g. at 0, 5 and 10. It sends
     * cid, ccid and the item's ccrid when it has one. Callers must call it before raising
     * currentIndex, and only while currentIndex is within studyList.
     */
    internal fun userCourseLog() {
        if(currentIndex%5==0){
            val map=hashMapOf<String,String>()
            map["cid"]=mTransBean!!.aValue!!
            map["ccid"]=mTransBean!!.bValue!!
            val currentCharBean=studyList[currentIndex]
            if(!TextUtils.isEmpty(currentCharBean.ccrid)){
                map["ccrid"]=currentCharBean.ccrid!!
            }
            vm?.userCourseLog(map)
        }

    }

    override fun createVm(): CourseViewModel = CourseViewModel()


    /**
     * Called by the video controller. It enters the player's full screen and locks landscape, and
     * closeFullScreen reverses both with portrait.
     */
    override fun fullScreen() {
        mVideoPlayer.startFullScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun closeFullScreen() {
        mVideoPlayer.stopFullScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

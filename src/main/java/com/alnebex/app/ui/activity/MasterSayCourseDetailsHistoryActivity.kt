/*
 * Shows the finished (history) view of one master-talk session: the master's and listeners' chat
 * messages, the master's profile header, an image banner, an optional linked-course popup, and
 * pop-up panels for questions and for the session's other chapters. Startup reads a TransBean from
 * the "data" extra and asks MineViewModel for the chat history. That result fills shareBean and
 * the tid, and then triggers the details request on the activity's own view model. The details
 * result fills the header and the chapter list. The question list is loaded on demand from the
 * question panel, and its result is stamped with the current tab before display.
 */
package com.alnebex.app.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerImgAdapter
import com.alnebex.app.adapter.HisMasterSayMsgListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.HisChatGroupMasterController
import com.alnebex.app.epoxy.controller.MasterSayCharListController
import com.alnebex.app.epoxy.controller.MasterSayQaListController
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps mTransBean as the shared request key: aValue holds the tid, cValue the tsid, bValue the
 * master's name and dValue the master's uid. Each later request and ownership check reads it, so
 * the order in which responses fill it matters.
 */
class MasterSayCourseDetailsHistoryActivity : BaseVmActivity<MasterViewModel>() {

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this screen's channel is the value in force whenever it returns
        // to the foreground, even if another screen changed it in between.
        MyConstants.PAY_CHANNEL = "app-college-mastertalk"
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Builds the share content from shareBean. Before the history response arrives, every text
     * field is null and only the image falls back to the fixed default. Callbacks that arrive
     * after the activity is gone are dropped.
     */
    private fun showShareDialog() {
        var shareDialog = NewShareDialog.getInstance(this)
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this)) {
                return@shareListener
            }
            ThreadUtils.runOnUiThread {
                when (it) {
                    0 -> {
                    }
                }
            }
        }
        shareDialog.show()
        val shareTitle: String? = shareBean?.shareTitle
        val shareDesc: String? = shareBean?.shareDesc
        val shareUrl: String? = shareBean?.shareURL
        val shareImg: String? =
            shareBean?.shareImage ?: "https://cdn.example/images/header.png"
        shareDialog.setShareData(shareTitle, shareDesc, null, shareUrl, shareImg)
    }

    /**
     * The loading placeholder is hidden only by the history observer in onCreateV. If the extra is
     * missing or is not a TransBean, the safe cast gives null and the screen closes without
     * sending any request.
     */
    override fun fetchData() {
        super.fetchData()
        //显示数据加载中
        showViewLoadSir(findViewById(R.id.mViewTemp))
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
            return
        }
        loadMasterMsgList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_course_details_history
    }

    /**
     * Its aValue is overwritten by the history response's TID, and bValue and dValue are
     * overwritten by the details response. Requests sent before those responses therefore use only
     * the values from the intent.
     */
    private var mTransBean: TransBean? = null
    /**
     * Tick counter for startSchedule. It is never reset, so a restarted schedule continues the
     * pop-out/pull-back cycle where it left off.
     */
    var timeNum = 0

    /**
     * Counts live instances across all instances of this class, so the notification flag is
     * restored only when the last one is destroyed. Example: the chapter click opens a new copy of
     * this screen and finishes the current one. If the new copy's onCreateV runs before the old
     * copy's onDestroy, the count goes 1→2→1 and the flag stays off.
     */
    private companion object {
        private var liveCount = 0
    }

    /**
     * The controllers and the adapter are attached before any observer is registered, so results
     * that arrive early still have a target to render into.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Turned off while this screen exists and turned back on in onDestroy of the last instance.
        liveCount++
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false

        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)
            ?.singleClickListener { showShareDialog() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(
            masterSayQaController
        )
        findViewById<MyEpoxyRecyclerView>(R.id.mlRecycleView).setControllerAndBuildModels(mlController)
        //设置RecycleView相应
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<MyRecycleView>(R.id.mRvMsgList).setLayoutManager(layoutManager)
        findViewById<MyRecycleView>(R.id.mRvMsgList).adapter = msgAdapter

        // Ownership means the current uid equals dValue, the master's uid. For the master, status
        // "1" only shows a toast and any other status jumps to the answer. For other users, "0"
        // and "1" show the toast, "2" jumps, and any other status does nothing.
        masterSayQaController.setBlock { item ->
            if (TextUtils.equals(getG_UID(this), mTransBean?.dValue)) { //我自己的回答
                if (TextUtils.equals("1", item.status)) { //已结束
                    ToastUtils.showShort("大师说已结束")
                } else {
                    scrollToMsg(item.tqid)
                }
            } else {
                when (item.status) {
                    "0" -> {
                        ToastUtils.showShort("大师说已结束")
                    }
                    "1" -> {
                        ToastUtils.showShort("大师说已结束")
                    }
                    "2" -> { //去看消息 滚到到当前消息所在
                        scrollToMsg(item.tqid)
                    }
                }
            }
        }

        // Status "1" opens the live session screen, passing the master's name and uid, the tapped
        // tsid and its groupID. Status "2" reopens this class with the tapped tid and tsid. Both
        // branches finish this screen. Any other status is ignored.
        mlController.setOnMasterSayCharItemClickListener(object :
            MasterSayCharListController.OnMasterSayCharItemClickListener {
            override fun masterSayCharItemClick(item: MasterSayCharItemBean) {
                //判断是已结束 进结束页面 否->正在进行的页面
                if (TextUtils.equals("1", item.status)) { //进行进行中
                    val intent =
                        Intent(this@MasterSayCourseDetailsHistoryActivity, MasterSayCourseDetailsActivity::class.java)
                    var tempBean = TransBean()
                    tempBean.bValue = mTransBean?.bValue
                    tempBean.cValue = item.tsid
                    tempBean.dValue = mTransBean?.dValue
                    tempBean.eValue = item.groupID
                    intent.putExtra("data", tempBean)
                    ActivityUtils.startActivity(intent)
                    finish()
                } else if (TextUtils.equals("2", item.status)) { //进结束页面
                    val intent =
                        Intent(this@MasterSayCourseDetailsHistoryActivity, MasterSayCourseDetailsHistoryActivity::class.java)
                    var tempBean = TransBean()
                    tempBean.aValue = item.tid
                    tempBean.cValue = item.tsid
                    intent.putExtra("data", tempBean)
                    ActivityUtils.startActivity(intent)
                    finish()
                }
            }

            override fun startOrScTitle(item: MasterSayCharItemBean) {
                addAttention(item)
            }
        })

        //弹出的展示列表部分
        initListener()
        // finishRefresh is called only in the history observer, so the spinner stops only when a
        // history result with chat data arrives.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            loadMasterMsgList()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).setControllerAndBuildModels(
            masterMsgController
        )
        masterMsgController.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // Only type 1 with a ChatHistoryBean payload is handled: it opens the image viewer for
        // that single image. A null imagesURL is placed in the list as an empty string.
        masterMsgController.setBlock { type, data ->
            if (type == 1 && data is ChatHistoryBean) { //图片部分
                val intent = Intent(this, LookImageActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = data.imagesURL
                transBean.qValue = arrayListOf(data.imagesURL ?: "")
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        // Kept so that onDestroy can stop any voice clip that is still playing.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)

        // Runs on each history result that carries a chatListHistoryBean. It must store shareBean
        // and copy TID into aValue before getMasterSayInfo runs. The details request uses aValue
        // as its tid, and showMasterSayInfo, called from the details result, reads shareBean's
        // images.
        mineViewModel.liveData?.observe(this, { model ->
            model?.chatListHistoryBean?.let {
                hideViewLoadSir()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                shareBean = it
                mTransBean?.aValue = it.TID
                if (!TextUtils.isEmpty(shareBean?.subject)) {
                    sTitle(shareBean?.subject.toString())
                }

                if (!TextUtils.isEmpty(shareBean?.alert)) {
                    //重要提醒
                    findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                    findViewById<MyTextView>(R.id.mTvTitle).text = shareBean?.alert ?: ""
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlTip).gone()
                }

                //课程动画出现 加条件 CID
                if (!TextUtils.isEmpty(shareBean?.cID) && !TextUtils.equals("0", shareBean?.cID)) {
                    findViewById<MyTextView>(R.id.mTvPopTxt).text = shareBean?.cIDName ?: ""
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).visible()
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).singleClickListener {
                        if (shareBean?.courseVersion == "1") { // 1竖版
                            val intent = Intent(this, CourseVerticalDetailsActivity::class.java)
                            var tempBean = TransBean()
                            tempBean.aValue = shareBean?.cID
                            intent.putExtra("data", tempBean)
                            ActivityUtils.startActivity(intent)
                        } else { //0 横版
                            val intent = Intent(this, CourseDetailsActivity::class.java)
                            var tempBean = TransBean()
                            tempBean.aValue = shareBean?.cID
                            intent.putExtra("data", tempBean)
                            ActivityUtils.startActivity(intent)
                        }
                    }
                    startSchedule()
                } else {
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).gone()
                }
                getMasterSayInfo()
                //聊天记录部分
                if (it.list.isNullOrEmpty()) {
                } else {
                    masterMsgList.clear()
                    userMsgList.clear()
                    for (i in it.list.orEmpty()) {
                        // IsMaster "1" sends a message to the main master pane. Everything else
                        // goes to the listener list, whose size becomes the count badge.
                        if (TextUtils.equals("1", i.IsMaster)) { //大师自己的消息
                            masterMsgList.add(i)
                        } else {
                            userMsgList.add(i)
                        }
                    }
                }
                masterMsgController.setData(masterMsgList)
                // post delays the scroll until the new items have been laid out, so the scroll to
                // the last index lands on the newest message.
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(
                        masterMsgController.list.size - 1
                    )
                }
                //用户消息部分  数量显示
                msgAdapter.setList(userMsgList)

                findViewById<MyRecycleView>(R.id.mRvMsgList)?.post {
                    findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(
                        msgAdapter.data.size - 1
                    )
                }

                findViewById<MyTextView>(R.id.mTvAttentionNumber).text =
                    userMsgList.size.toString() //数量显示
            }
        })

        //----------系列图部分--------
        val screenWidth = getScreenWidth(this)
        val layoutParams = findViewById<Banner>(R.id.mBanner).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = screenWidth / 2
        findViewById<Banner>(R.id.mBanner).layoutParams = layoutParams

        findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        // Opens the viewer on the tapped image, with the full list so the user can swipe between
        // images.
        bannerAdapter.setOnBannerItemClickListener { _, img ->
            var bigImg = shareBean?.bigImages!!
            scanBigImage(img, bigImg)
        }
        findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages are 0-based, so position 2 of 5 images reads "3/5".
                findViewById<MyTextView>(R.id.mTvBannerIndex).text =
                    (position + 1).toString() + "/" + shareBean?.bigImages?.size
            }
        })
    }

    /**
     * Replaced on each startSchedule, because a cancelled Timer cannot be scheduled again.
     */
    private var animTimer: Timer? = null; //渐变的计时器 每次执行重新new timer
    private var animTask: TimerTask? = null;
    /**
     * Cycle length in ticks for the popup animation; see startSchedule.
     */
    val chu = 13;

    /**大图预览
     */
    private fun scanBigImage(path: String, bigUrls: List<String>) {
        val intent = Intent(this, LookImageActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = path
        transBean.qValue = bigUrls
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }

    //加关注
    private fun addAttention(item: MasterSayCharItemBean) {
        val paramsMap = HashMap<String, String>()
        paramsMap["tsid"] = item.tsid.toString()
        paramsMap["action"] = "3"
        vm?.addMasterSayCourseAttention(paramsMap)
    }

    //滚动到对应的消息的位置
    private fun scrollToMsg(asid: String?) {
        if (TextUtils.isEmpty(asid)) {
            showShortMsg("数据异常")
            return
        }
        var airTime = -1
        masterMsgList.forEachIndexed { index, dataBean ->
            if (TextUtils.equals(asid, dataBean?.askID)) {
                airTime = index
            }
        }
        if (airTime != -1) {
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(airTime)
            }
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone() //关闭问题列表
        } else {
            ToastUtils.showShort("没有找到该提问的回复")
        }
    }

    /**
     * Wires the panel toggles: the top card, the listener list, the question panel with its four
     * tabs, and the chapter panel.
     */
    private fun initListener() {
        //顶部的显示 和隐藏
        findViewById<MyImageView>(R.id.mIvCloseAll)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
        }
        // Uses the list's current visibility as the state. INVISIBLE keeps the list's space in the
        // layout while it is hidden.
        findViewById<MyFrameLayout>(R.id.mFlAttention)?.setOnClickListener {
            if (findViewById<MyRecycleView>(R.id.mRvMsgList).isVisible) { //需要关闭
                findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_open_msg)
                findViewById<MyRecycleView>(R.id.mRvMsgList).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlNumContent).inVisible()
            } else {
                findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_close_msg)
                findViewById<MyRecycleView>(R.id.mRvMsgList).visible()
                findViewById<MyLinearLayout>(R.id.mLlNumContent).visible()
            }
        }
        //菜单两个部分 的显示
        findViewById<MyLinearLayout>(R.id.mLlQaList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
            if (TextUtils.equals(getG_UID(this), mTransBean?.dValue)) { //我自己 的回答列表
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).visible()
            }
            switchQaList(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlScanList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).visible()
        }
        //关闭弹窗
        findViewById<MyImageView>(R.id.mIvCloseMlDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvCloseQaDialog)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
        //点击切换
        findViewById<MyLinearLayout>(R.id.mLlIndexAll)?.singleClickListener {
            switchQaList(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexNotReply)?.singleClickListener {
            switchQaList(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexReply)?.singleClickListener {
            switchQaList(3)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexMy)?.singleClickListener {
            switchQaList(1)
        }
    }

    /**
     * Read by initObserver, which stamps each returned question with this value. A fast tab switch
     * can stamp an older response with the newer tab.
     */
    private var currentIndex: Int = 0;//当前标记问题索引 0全部，1我的，2未回复，3已回复

    //切换问题列表
    private fun switchQaList(index: Int) {
        currentIndex = index
        findViewById<MyTextView>(R.id.mTvIndexAll).setTextColor(if (index == 0) Color.parseColor("#C58400") else Color.parseColor(
            "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexMy).setTextColor(if (index == 1) Color.parseColor("#C58400") else Color.parseColor(
            "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexNotReply).setTextColor(if (index == 2) Color.parseColor("#C58400") else Color.parseColor(
            "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexReply).setTextColor(if (index == 3) Color.parseColor("#C58400") else Color.parseColor(
            "#000000"))
        findViewById<MyImageView>(R.id.mIvIndexAll).visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexMy).visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexNotReply).visibility =
            if (index == 2) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexReply).visibility =
            if (index == 3) View.VISIBLE else View.INVISIBLE
        //具体的调接口
        val status = when (index) {
            0 -> "0"
            1 -> "0"
            2 -> "1"
            3 -> "2"
            else -> "0"
        }
        var paramsMap: HashMap<String, String> = HashMap()
        paramsMap["tid"] = mTransBean?.aValue.toString()
        paramsMap["tsid"] = mTransBean?.cValue.toString()
        paramsMap["status"] = status
        if (index == 1) { //我自己 需要加参数
            paramsMap["ismy"] = "1"
        } else {
            paramsMap["ismy"] = "0"
        }
        vm?.getMasterSayQaList(paramsMap)

    }

    //获取消息部分展示
    private fun loadMasterMsgList() {
        var paramsMap: HashMap<String, String> = HashMap()
        paramsMap["tsid"] = mTransBean?.cValue.toString()
        mineViewModel.getMasterSayHistoryChat(paramsMap)
    }

    private val masterMsgController by lazy { HisChatGroupMasterController() }

    private val masterSayQaController by lazy { MasterSayQaListController() }
    private val mlController by lazy { MasterSayCharListController() }
    private val msgAdapter by lazy { HisMasterSayMsgListAdapter() }
    private val mineViewModel by lazy { MineViewModel() }
    /**
     * Refilled from each non-empty history result. scrollToMsg searches this list by askID.
     */
    val masterMsgList = arrayListOf<ChatHistoryBean>()
    val userMsgList = arrayListOf<ChatHistoryBean>()

    private var voicePlayer: EaseChatRowVoicePlayer? =
        null //语音播放管理器,页面销毁的时候调用stop()方法，停止播放

    /**
     * Latest history response. It is read by the share dialog, the banner, the course popup and
     * showMasterSayInfo, and stays null until the first result arrives.
     */
    var shareBean: ChatListHistoryBean? = null
    /**
     * The count is clamped at zero before the flag is restored. The voice stop and the timer stop
     * sit in separate try blocks, so a failure in one does not skip the other.
     */
    override fun onDestroy() {
        super.onDestroy()
        liveCount--
        if (liveCount <= 0) {
            liveCount = 0
            MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        }

        try {
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
        //停止计时器
        try {
            endSchedule()
        } catch (e: Exception) {
        }
    }

    /**
     * Handles three result kinds from vm. The details result sets chapter ownership and numbering
     * and records the master's name and uid. The question-list result stamps each item. The
     * subscription result shows a toast.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { it ->
            it?.let {
                it.masterSayDetailsBean?.let {
                    val muid = it.info?.muid
                    var isMy = false
                    if (TextUtils.equals(getG_UID(this), muid)) {
                        isMy = true
                    }
                    val listSize = it.list?.size ?: 0
                    it.list?.forEachIndexed { index, masterSayOtherItemBean ->
                        masterSayOtherItemBean?.isOwnChar = isMy
                        // Numbers chapters in descending order: with 4 items, dataIndex becomes 4,
                        // 3, 2, 1.
                        masterSayOtherItemBean?.dataIndex = listSize - index
                    }
                    // From here on, ownership checks and chapter navigation use the master's uid
                    // and name from this response instead of the intent values.
                    mTransBean?.bValue = it?.info?.byName
                    mTransBean?.dValue = it?.info?.muid

                    mlController.setMasterSayDetails(it)
                    showMasterSayInfo(it)
                }
                it.masterSayQaListBean?.let {
                    val totalSize = it.list.size
                    it?.list?.forEachIndexed { index, masterSayQaItemBean ->
                        masterSayQaItemBean?.indexType = currentIndex
                        masterSayQaItemBean?.isOwn =
                            TextUtils.equals(getG_UID(this), mTransBean?.dValue) // 自己
                        // Only the final item gets isLast true; an empty list stamps nothing.
                        masterSayQaItemBean?.isLast = index == totalSize - 1 //是否最后一个
                    }
                    masterSayQaController.setData(it.list.toMutableList())
                }
                if (it.addMasterAttentionSuccess != null) {
                    showShortMsg("订阅成功")
                }
            }
        }
    }

    /**
     * With banner images, the banner replaces the top profile card. Without them, the card is
     * shown only when the viewer is not the master. The index label restarts at "1/n".
     */
    private fun showMasterSayInfo(bean: MasterSayDetailsBean) {
        if (shareBean?.bigImages != null && shareBean?.bigImages?.isNotEmpty() == true) { //有 系列图
            findViewById<Banner>(R.id.mBanner).visible()
            findViewById<MyTextView>(R.id.mTvBannerIndex).visible()
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            bannerAdapter.setData(shareBean?.bigImages ?: listOf())
            bannerAdapter.notifyDataSetChanged()
            findViewById<MyTextView>(R.id.mTvBannerIndex).text =
                "1/" + shareBean?.bigImages?.size.toString()
        } else {
            findViewById<Banner>(R.id.mBanner).gone()
            findViewById<MyTextView>(R.id.mTvBannerIndex).gone()
            if (TextUtils.equals(getG_UID(this), bean.info?.muid)) {
                //不显示
                findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mLlTop).visible()
            }
        }

        val info = bean.info
        findViewById<CircleImageView>(R.id.mCivHead).loadNormal(info?.photoURL)
        findViewById<CircleImageView>(R.id.mCivHead).singleClickListener {
            startMasterActivity(this, info?.muid.toString())
        }
        findViewById<MyTextView>(R.id.mTvLevel).text = info?.rank
        findViewById<MyTextView>(R.id.mTvName).text = info?.byName
        findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${info?.replyNum}次解答"
        findViewById<MyTextView>(R.id.mTvFansNum).text = "${info?.fansNum}人粉丝"
        findViewById<MyTextView>(R.id.mTvTimeLength).text = "平均${info?.featured}分钟响应"

        //展示擅长部分
        val tagList = info?.titleName
        if (!tagList.isNullOrEmpty()) {
            if (findViewById<FlexboxLayout>(R.id.mFlexLayout).childCount > 0) {
                findViewById<FlexboxLayout>(R.id.mFlexLayout).removeAllViews()
            }
            info?.titleName?.forEach { it ->
                createTagTv(findViewById<FlexboxLayout>(R.id.mFlexLayout), it)
            }
        }
    }


    /**创建tag标签
     */
    private fun createTagTv(
        tagLayout: FlexboxLayout,
        text: String?
    ) {
        // With a null parent, the layout_ attributes of the inflated root are ignored, and the
        // view gets FlexboxLayout's default parameters in addView.
        val view = View.inflate(
            tagLayout.context,
            R.layout.layout_item_master_say_top_tag, null
        )
        val textView = view.findViewById<MyTextView>(R.id.mText)
        textView.text = text
        tagLayout.addView(view)
    }

    private val bannerAdapter by lazy { BannerImgAdapter(this) }

    //获取大师说详情
    internal fun getMasterSayInfo() {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["tid"] = mTransBean?.aValue.toString()
        vm?.getMasterTalkInfo(paramsMap)
    }



    /**
     * Cancels any earlier timer, then ticks every 5 s after a 5 s delay, running the animation on
     * the UI thread. Tick n happens at 5n s. Ticks 1, 14, 27 slide the popup 400 px out, and ticks
     * 13, 26 slide it back, so it moves out at 5 s and back at 65 s. Other ticks create no
     * animator.
     */
    internal fun startSchedule() {
        endSchedule()
        animTimer = Timer()
        animTask = object : TimerTask() {
            override fun run() {
                timeNum++
                runOnUiThread {
                    var animation: ObjectAnimator? = null
                    if (timeNum % chu == 1) { //弹出
                        animation = ObjectAnimator.ofFloat(
                            findViewById<MyFrameLayout>(R.id.mLlPopLayout),
                            "translationX",
                            0f,
                            400f
                        )
                    } else if (timeNum % chu == 0) { //收缩
                        animation = ObjectAnimator.ofFloat(
                            findViewById<MyFrameLayout>(R.id.mLlPopLayout),
                            "translationX",
                            400f,
                            0f
                        )
                    }
                    animation?.duration = 500
                    animation?.start()
                }
            }

        }
        animTimer?.schedule(animTask, 5 * 1000.toLong(), 5 * 1000.toLong())
    }

    /**
     * Safe to call before any timer exists, because every step is null-tolerant.
     */
    private fun endSchedule() {
        animTimer?.cancel()
        animTimer = null;
        animTask = null;
    }

}

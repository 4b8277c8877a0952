package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ReadModelAdapter2
import com.alnebex.app.adapter.TeacherSolvePicAdapter
import com.alnebex.app.adapter.TeacherSuccessAdapter2
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.constant.Constant
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.load
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.service.LiveRoomVideoController
import com.alnebex.app.util.TermOptions
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MaxRadiusConstraintLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyRoundAngleImage
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.alnebex.app.view.player.MyBaseVideoView
import com.alnebex.app.view.player.MyVideoView
import com.tencent.smtt.sdk.WebView

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(),
    EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
    private var controller: LiveRoomVideoController? = null
    private var mGroupId: String = ""
    private var mIsMaster: Boolean = false
    private var mIsMasterSpeaking: Boolean = false
    var isFirstPlayer: Boolean = false

    /**
     * type 4 takes a camera photo and 5 picks from the gallery; any other value does nothing.
     * Either way, a picked photo goes into the first of three slots whose delete button is hidden,
     * so slots fill in order 1, 2, 3.
     */
    private fun choosePhotoOrCamera(type: Int) {
        val permiss = ArrayList<String>()
        permiss.add("拍照权限")
        permiss.add("照片读取权限")
        showPermissionDialog(permiss, "发送图片") {
            when (type) {
                4 -> { // 拍照
                    doCameraPhoto { path ->
                        mPlateCacheBean = null
                        postTime = null
                        findViewById<MyTextView>(R.id.mTvQaTipPic).text = ""
                        findViewById<MyTextView>(R.id.mTvQaTipPic).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePicTip).gone()
                        findViewById<MyTextView>(R.id.mTvQaTipPlate).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePlateTip).gone()

                        mBolAddPic = true
                        // Whether a slot is taken is read from its delete button's visibility, not
                        // from the stored path, so the two must always change together.
                        if (!findViewById<MyTextView>(R.id.mTvDelePic1).isVisible) {
                            // 显示图片一
                            netWorkImagePath1 = path
                            findViewById<MyTextView>(R.id.mTvAddPic1).gone()
                            findViewById<MyTextView>(R.id.mTvDelePic1).visible()
                            findViewById<MyRoundAngleImage>(R.id.mRvImage1)
                                .load(path)
                        } else {
                            if (!findViewById<MyTextView>(R.id.mTvDelePic2).isVisible) {
                                // 显示图片二
                                netWorkImagePath2 = path
                                findViewById<MyTextView>(R.id.mTvAddPic2).gone()
                                findViewById<MyTextView>(R.id.mTvDelePic2).visible()
                                findViewById<MyRoundAngleImage>(R.id.mRvImage2)
                                    .load(path)
                            } else {
                                // With all three slots taken, the new path is neither shown nor
                                // stored, but the plate is still cleared and mBolAddPic is still
                                // set.
                                if (!findViewById<MyTextView>(R.id.mTvDelePic3).isVisible) {
                                    // 显示图片三
                                    netWorkImagePath3 = path
                                    findViewById<MyTextView>(R.id.mTvAddPic3).gone()
                                    findViewById<MyTextView>(R.id.mTvDelePic3).visible()
                                    findViewById<MyRoundAngleImage>(R.id.mRvImage3)
                                        .load(path)
                                }
                            }
                        }
                    }
                }
                5 -> { // 照片
                    doPhoto { path ->
                        mPlateCacheBean = null
                        postTime = null
                        findViewById<MyTextView>(R.id.mTvQaTipPic).text = ""
                        findViewById<MyTextView>(R.id.mTvQaTipPic).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePicTip).gone()
                        findViewById<MyTextView>(R.id.mTvQaTipPlate).gone()
                        findViewById<HandScrollLinearLayout>(R.id.mIvDelePlateTip).gone()

                        mBolAddPic = true
                        if (!findViewById<MyTextView>(R.id.mTvDelePic1).isVisible) {
                            // 显示图片一
                            netWorkImagePath1 = path
                            findViewById<MyTextView>(R.id.mTvAddPic1).gone()
                            findViewById<MyTextView>(R.id.mTvDelePic1).visible()
                            findViewById<MyRoundAngleImage>(R.id.mRvImage1)
                                .load(path)
                        } else {
                            if (!findViewById<MyTextView>(R.id.mTvDelePic2).isVisible) {
                                // 显示图片二
                                netWorkImagePath2 = path
                                findViewById<MyTextView>(R.id.mTvAddPic2).gone()
                                findViewById<MyTextView>(R.id.mTvDelePic2).visible()
                                findViewById<MyRoundAngleImage>(R.id.mRvImage2)
                                    .load(path)
                            } else {
                                if (!findViewById<MyTextView>(R.id.mTvDelePic3).isVisible) {
                                    // 显示图片三
                                    netWorkImagePath3 = path
                                    findViewById<MyTextView>(R.id.mTvAddPic3).gone()
                                    findViewById<MyTextView>(R.id.mTvDelePic3).visible()
                                    findViewById<MyRoundAngleImage>(R.id.mRvImage3)
                                        .load(path)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    var teacherPicList: MutableList<LivePicItemBean>? = null
    var checkPicBean: LivePicItemBean? = null
    /**
     * 0 shows the plate list and its add button, 1 shows the picture list and its add button; any
     * other value hides all four and leaves both titles unselected.
     */
    private fun switchControlType(type: Int) {
        findViewById<MyTextView>(R.id.mTvControlTitle1).setTextColor(Color.parseColor(if (type == 0) "#C58400" else "#5F5F5F"))
        findViewById<MyTextView>(R.id.mTvControlTitle1).setBackgroundResource(
            if (type == 0) R.drawable.shape_live_control_title_select else R.drawable.shape_live_control_title_normal
        )
        findViewById<MyTextView>(R.id.mTvControlTitle2).setTextColor(Color.parseColor(if (type == 1) "#C58400" else "#5F5F5F"))
        findViewById<MyTextView>(R.id.mTvControlTitle2).setBackgroundResource(
            if (type == 1) R.drawable.shape_live_control_title_select else R.drawable.shape_live_control_title_normal
        )
        findViewById<MyEpoxyRecyclerView>(R.id.mExyControlList).setVisibility(if (type == 0) View.VISIBLE else View.GONE)
        findViewById<MyTextView>(R.id.mTvControlAddPlate).setVisibility(if (type == 0) View.VISIBLE else View.GONE)
        findViewById<MyRecycleView>(R.id.mRvPicList).setVisibility(if (type == 1) View.VISIBLE else View.GONE)
        findViewById<MyTextView>(R.id.mTvControlAddPic).setVisibility(if (type == 1) View.VISIBLE else View.GONE)

        // teacherPicList stays null until SolvePicListSuccess or RefreshTeacherPicSuccess stores
        // it, so switching to tab 1 keeps asking for the list until one arrives.
        if (type == 1 && teacherPicList == null) {
            teacherSolvePicList()
        }
    }

    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private var mBolAddPic = false
    /**
     * The question text is trimmed first, so whitespace alone counts as empty and nothing is sent.
     */
    private fun createQA() {
        KeyboardUtils.hideSoftInput(this)
        val content = findViewById<MyEditText>(R.id.mEtContent)
        var contentStr = content.text.toString()
        contentStr = contentStr.trim()
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.showShort("请输入问答内容")
            return
        }

        // toString() on a null shareBean or mTransBean gives the text "null", so both keys are
        // always present.
        val createMap = mapOf<String, Any>("tid" to shareBean?.TID.toString(), "tsid" to mTransBean?.cValue.toString(), "content" to contentStr)
        val netPic = mutableMapOf<String, Any>()
        val mutableList = mutableListOf<String>()
        // Pictures keep slot order and skip empty slots; with slots 1 and 3 filled the list is
        // [path1, path3].
        if (!TextUtils.isEmpty(netWorkImagePath1)) {
            mutableList.add(netWorkImagePath1)
        }
        if (!TextUtils.isEmpty(netWorkImagePath2)) {
            mutableList.add(netWorkImagePath2)
        }
        if (!TextUtils.isEmpty(netWorkImagePath3)) {
            mutableList.add(netWorkImagePath3)
        }
        // Pictures are sent only while mBolAddPic is set, even if paths remain.
        if (mutableList.isNotEmpty() && mBolAddPic) {
            netPic["picture"] = mutableList
        }
        // TextUtils.isEmpty is true for null, so passing this check also makes postTime!!
        // non-null.
        if (mPlateCacheBean != null && !TextUtils.isEmpty(postTime)) {
            netPic["ppinfo"] = postTime!!
        }

        // The two maps share no keys, so the result is tid, tsid and content plus "picture" and/or
        // "ppinfo" when present.
        vm?.createMasterSayQuestion(createMap.plus(netPic))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            when (it) {
                is MasterViewModel.MasterUiModel.JumpTermTeacherUrl -> {
                    it.url?.let { it1 ->
                        TermOptions.getInstance()
                            .getTermInfoWithUrl(
                                this,
                                it1,
                                "4",
                                response = {
                                    Log.e("ZYS", "初始化请求")
                                })
                    }
                }
                is MasterViewModel.MasterUiModel.TeacherSolveBySelectInfoSuccess -> { // 老师直接题解成功
                    // Each field is taken only when the response carries it, so a response without
                    // pid keeps the earlier plate bean, and navigation below may use that older
                    // bean's gid.
                    if (it.mPlateCacheBean?.pid != null) {
                        mPlateCacheBean = it.mPlateCacheBean
                    }
                    if (it.mPlateCacheBean?.t != null) {
                        postTime = it.mPlateCacheBean.t
                    }
                    if (it.mPlateCacheBean?.gid != null) {
                        mGroupId = it.mPlateCacheBean.gid.toString()
                    }
                    if (mPlateCacheBean != null) {
                        // The progress dialog is closed before leaving for the plate screen so it
                        // does not stay up behind it.
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.cancel()
                        }
                        ARouter.getInstance()
                            .build(Constant.PAIPAN_ACT_2)
                            .withInt("type", 2)
                            .withString("gid", mPlateCacheBean?.gid.toString())
                            .navigation()
                    }
                }
                is MasterViewModel.MasterUiModel.TeacherSolveBySelectInfoFail -> { // 老师直接题解失败
                    if (progressDialog?.isShowing == true) {
                        progressDialog?.cancel()
                    }
                }
                is MasterViewModel.MasterUiModel.LoadVideoInfoSuccess -> {
                    // 更新其他的视频
                    findViewById<MyTextView>(R.id.mTvSuccessOtherInfo)
                        .text = "共${it.teacherSaySuccessBean?.data?.size}个直播间"
                    if (it.teacherSaySuccessBean?.data.isNullOrEmpty()) {
                        findViewById<MyRecycleView>(R.id.mRvSuccessVideo).gone()
                    } else {
                        (findViewById<MyRecycleView>(R.id.mRvSuccessVideo).adapter as? TeacherSuccessAdapter2)?.teacherSaySuccessBean =
                            it.teacherSaySuccessBean?.data
                        findViewById<MyRecycleView>(R.id.mRvSuccessVideo).visible()
                    }
                }
                is MasterViewModel.MasterUiModel.LoadVideoInfoFail -> {
                    // 获取视频列表错误
                    findViewById<MyRecycleView>(R.id.mRvSuccessVideo).gone()
                    findViewById<MyTextView>(R.id.mTvSuccessOtherInfo).text =
                        it.msg
                }
                is MasterViewModel.MasterUiModel.LoadMySayInfoSuccess -> { // 大师堂信息加载成功
                    // Only the first entry is used; a null or empty list closes the room.
                    if (it.bean?.data?.isNullOrEmpty() == false) {
                        shareBean = it.bean.data[0]
                        // solve type "1" with a url shows the plate page, type "2" shows picture
                        // mode "5", and anything else shows the normal layout with the looping
                        // video.
                        if (it.bean.data[0].solve != null && TextUtils.equals("1", it.bean.data[0].solve?.type)) {
                            if (!TextUtils.isEmpty(it.bean.data[0].solve?.url)) {
                                mIsMasterSpeaking = true
                                currentSolveUrl = it.bean.data[0].solve?.url
                                showPlateSolve(it.bean.data[0].solve?.url)
                            }
                        } else if (shareBean?.solve != null && TextUtils.equals("2", shareBean?.solve?.type)) {
                            mIsMasterSpeaking = false
                            showMainView("5")
                        } else {
                            showMainLayout()
                            initPlayer()
                        }
                        // The heartbeat is sent for every non-empty response, whichever view was
                        // chosen.
                        sendFakeHeart()
                    } else {
                        finish()
                    }
                }
                is MasterViewModel.MasterUiModel.LoadMySayInfoFail -> {
                    // 大师堂信息加载失败1000
                    if (it.msg == "1000") {
                        ToastUtils.showShort("此直播间尚未开播")
                        finish()
                    } else {
                        ToastUtils.showShort(it.msg)
                    }
                }
                is MasterViewModel.MasterUiModel.AddTeacherPicSuccess -> {
                    // 老师上传图片成功
                    startShowPic()
                    refreshPicList()
                }
                is MasterViewModel.MasterUiModel.DelTeacherPicSuccess -> { // 老师删除图片成功
                    refreshPicList()
                }
                is MasterViewModel.MasterUiModel.TeacherShowPicStartSuccess -> { // 老师开始讲解图片成功
                    showMainView("2")
                    findViewById<MaxRadiusConstraintLayout>(R.id.mMrLConsole)
                        .gone()
                    findViewById<MyRecycleView>(R.id.mMRvModelList)
                        ?.gone()
                    // LiveData delivers on the main thread, so this block runs at once rather than
                    // later.
                    runOnUiThread {
                        findViewById<MyRoundAngleImage>(R.id.mDropUpImage).visible()
                    }
                }
                is MasterViewModel.MasterUiModel.StartStopSpeakShowPictureSuccess -> {
                    // 修改讲解中的图片信息成功
                }
                is MasterViewModel.MasterUiModel.TeacherShowPicEndSuccess -> { // 老师停止讲解图片
                    findViewById<MaxRadiusConstraintLayout>(R.id.mMrLConsole)
                        .visible()

                    // bottomList退出讲解
                    findViewById<MyRoundAngleImage>(R.id.mDropUpImage).gone()
                    findViewById<MyRecycleView>(R.id.mMRvModelList)?.visible()
                    (findViewById<MyRecycleView>(R.id.mRvPicList).adapter as? TeacherSolvePicAdapter)?.end()
                    (findViewById<MyRecycleView>(R.id.mMRvModelList)?.adapter as? ReadModelAdapter2)?.default()

                    // The view goes back to "3" only when the ended explanation belongs to this
                    // room's tsid.
                    if (mTransBean?.cValue == it.mTransBean?.cValue) {
                        showMainView("3")
                    }
                }
                is MasterViewModel.MasterUiModel.SolvePicListSuccess -> { // 老师题解图片列表
                    // Storing the list here stops switchControlType from asking for it again.
                    teacherPicList = it.bean
                    (findViewById<MyRecycleView>(R.id.mRvPicList).adapter as? TeacherSolvePicAdapter)?.data(it.bean)
                }
                is MasterViewModel.MasterUiModel.RefreshTeacherPicSuccess -> { // 老师图片删除成功刷新list
                    // Same store as the first load, so later tab switches reuse the refreshed
                    // list.
                    teacherPicList = it.bean
                    (findViewById<MyRecycleView>(R.id.mRvPicList).adapter as? TeacherSolvePicAdapter)?.data(it.bean)
                }
                is MasterViewModel.MasterUiModel.JumpTermUrlError, is MasterViewModel.MasterUiModel.JumpTermUrlError1 -> {
                }
                is MasterViewModel.MasterUiModel.JumpTermUrlSuccess -> {
                    it.url?.let { it1 ->
                        TermOptions.getInstance()
                            .getTermInfoWithUrl(this, it1, "",
                                response = {
                                    if (it.bean?.data == null || it.bean.data.number.isNullOrEmpty()) {
                                        Log.e("ZYS", "加载失败-数据有误")
                                        // 加载失败
                                    } else {
                                        Log.e("ZYS", "加载成功-向服务器发送心跳")
                                        teacherSolvePicList()
                                        vm?.postHeartInfo(HashMap())
                                    }
                                })
                    }
                }
            }
        })
    }

    var currentSolveUrl: String? = null
    /**
     * Without shareBean there is nothing to play, so the player is left untouched.
     */
    private fun initPlayer() {
        if (this.shareBean == null) {
            return
        }
        // 设置视频地址并绑定控制器
        findViewById<MyVideoView>(R.id.mVideoLayouts).setUrl(shareBean?.linkURL.toString())
        // Playback starts from the beginning and the controller is attached before start().
        findViewById<MyVideoView>(R.id.mVideoLayouts).seekTo(0)
        findViewById<MyVideoView>(R.id.mVideoLayouts).setVideoController(controller)
        findViewById<MyVideoView>(R.id.mVideoLayouts).setOnStateChangeListener(object: MyBaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
            }

        })
        // 开始循环播放
        findViewById<MyVideoView>(R.id.mVideoLayouts).start()
        // Looping is set after start(); the room video repeats until something pauses it.
        findViewById<MyVideoView>(R.id.mVideoLayouts).setLooping(true)
        findViewById<MyVideoView>(R.id.mVideoLayouts).stopFullScreen()
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread.
     */
    internal fun showPlateSolve(url: String?) {
        Log.e("ZYS", "show url:$url")
        runOnUiThread {
            findViewById<WebView>(R.id.mWebView2)?.loadUrl(url)
            // The forced reload after loadUrl makes the page fetch fresh content even when the url
            // has not changed.
            findViewById<WebView>(R.id.mWebView2)?.loadUrl(
                "javascript:window.location.reload( true )"
            )
            // While the plate page is shown the video is paused, and only if it is playing.
            showMainView("4")
            if (findViewById<MyVideoView>(R.id.mVideoLayouts) != null) {
                if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying() == true) {
                    findViewById<MyVideoView>(R.id.mVideoLayouts).pause()
                }
            }
        }
    }

    private var shareBean: MasterSayTopBean? = null
    private var postTime: String? = null
    private var mTransBean: TransBean? = null
    private var mPlateCacheBean: PlateCacheBean? = null
    /**
     * No request is sent until a picture is chosen; the map uses the same keys as
     * teacherShowPicEnd.
     */
    private fun startShowPic() {
        if (checkPicBean != null) {
            vm?.teacherShowPicStart(
                mapOf(
                    "id" to checkPicBean?.ID.toString(),
                    "tid" to shareBean?.TID.toString(),
                    "termid" to shareBean?.termID.toString(),
                    "tsid" to mTransBean?.cValue.toString(),
                    "groupid" to mGroupId
                )
            )
        }
    }

    /**
     * Takes the bean explicitly, so it can end a picture other than checkPicBean.
     */
    private fun teacherShowPicEnd(checkPicBean: LivePicItemBean) {
        vm?.teacherShowPicEnd(
            mapOf(
                "id" to checkPicBean.ID.toString(),
                "tid" to shareBean?.TID.toString(),
                "termid" to shareBean?.termID.toString(),
                "tsid" to mTransBean?.cValue.toString(),
                "groupid" to mGroupId
            )
        )
    }

    /**
     * Feature sections show only for the flag "1"; the master hides the ask and answer parts that
     * viewers see.
     */
    internal fun showMainLayout() {
        findViewById<MyTextView>(R.id.mTvContent).text = shareBean?.title
        if (TextUtils.equals("1", shareBean?.casePan)) {
            findViewById<MyLinearLayout>(R.id.mLlIndex2).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex2).gone()
        }
        if (TextUtils.equals("1", shareBean?.console)) {
            findViewById<MyLinearLayout>(R.id.mLlIndex6).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex6).gone()
        }
        if (mIsMaster) {
            findViewById<MyLinearLayout>(R.id.mLlIndex5).gone()
            findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlIndex5).visible()
            findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).visible()
        }

        // fileType "3" gives view "3", and "1" gives view "1" only with a link; "1" without a link
        // and every other value fall through to the banner branch.
        if (TextUtils.equals("3", shareBean?.fileType)) {
            showMainView("3")
        } else if (TextUtils.equals("1", shareBean?.fileType) && !TextUtils.isEmpty(shareBean?.linkURL)) {
            showMainView("1")
        } else {
            // A null fileType is passed on as the text "null".
            showMainView(shareBean?.fileType.toString())

            if (TextUtils.equals("2", shareBean?.fileType)) {
            }

            // 图片轮播
            findViewById<Banner>(R.id.mBanner).adapter = getBannerAdapter()
            getBannerAdapter().setOnBannerItemClickListener { position, data ->
                scanBigImage(data, getBannerAdapter().data!!)
            }
            findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Shown as one-based page over item count; page 0 of 4 reads "1/4".
                    findViewById<MyTextView>(R.id.mTvBannerIndex).text ="${position + 1}/${findViewById<Banner>(R.id.mBanner).adapter.itemCount}"
                }
            })
            // The counter starts at "1/size" because onPageSelected may not fire before the first
            // swipe.
            if (shareBean?.bigImages?.isNullOrEmpty() == false) {
                getBannerAdapter().setData(shareBean?.bigImages!!)
                getBannerAdapter().notifyDataSetChanged()
                findViewById<MyTextView>(R.id.mTvBannerIndex).text ="1/${shareBean?.bigImages?.size}"
            }
        }
        // Runs after the view choice above, so an active solve with a url overrides it: type "1"
        // shows the plate page, and type "2" shows picture mode and resets the picture lists.
        if (shareBean?.solve != null && !TextUtils.isEmpty(shareBean?.solve?.url)) {
            if (TextUtils.equals("1", shareBean?.solve?.type)) {
                mIsMasterSpeaking = true
                showPlateSolve(shareBean?.solve?.url)
            } else if (TextUtils.equals("2", shareBean?.solve?.type)) {
                mIsMasterSpeaking = false
                showMainView("5")
                runOnUiThread {
                    findViewById<MyRoundAngleImage>(R.id.mDropUpImage).gone()
                    findViewById<MyRecycleView>(R.id.mMRvModelList)?.visible()
                    (findViewById<MyRecycleView>(R.id.mRvPicList).adapter as? TeacherSolvePicAdapter)?.end()
                    (findViewById<MyRecycleView>(R.id.mMRvModelList)?.adapter as? ReadModelAdapter2)?.default()
                }
            }
        }
    }

}

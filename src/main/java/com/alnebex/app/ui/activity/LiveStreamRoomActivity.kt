/*
 * The live room screen reads the live's id, user, name, history text and a ZBListBean from the
 * intent. It adds a ChatFragment into fl_chat_list and registers a message listener on the
 * EaseMessageHelper singleton, which onDestroy removes again; that listener keeps the online count
 * current and shows red packets. A gallery pick or camera photo serves as the Taobao order
 * screenshot: permissions go through PermissionX, the result arrives in onActivityResult, and
 * chooseImgUri holds it until texGbLter uploads it. Voice messages are recorded while the record
 * button is held, with the video paused. The back listener and the view model's close signal both
 * lead to goBack.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.LiveCaseAdapter
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.easeui.widget.EaseVoiceRecorderView
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.zbCloseLive
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils
import com.alnebex.app.view.MyLinearLayout
import com.hyphenate.chat.EMMessage
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 *  直播间
 */
@RequiresApi(api = Build.VERSION_CODES.R)
@AndroidEntryPoint
class LiveStreamRoomActivity : BaseActivity<LiveViewModel, ActivityLiveRoomBinding>(),OnChangeScrollListener2,OnChangeScrollListener3 {

    /**
     * Activity-scoped view model: initData binds it to the layout as vm, and initVM observes its
     * payCreateResult and goClose.
     */
    private val viewModel: LiveViewModel by viewModels()
    private val bookViewModel by lazy { BookViewModel() }
    private val imageUploadViewModel by lazy { ImageUploadViewModel() }
    private val caseAdapter by lazy { LiveCaseAdapter() }
    /**
     * Built on first use with an interval of 50; setInAtModeSettings opens the keyboard only when
     * onRepeatClick() on it returns false.
     */
    private val clickIntervalUtil by lazy { ClickIntervalUtil().apply { this.setIntervalTime(50) } }

    /**
     * liveId, userId, userName and historyData come from intent extras in initData, each an empty
     * string when its extra is missing; userId goes with every voice message and historyData seeds
     * the chat fragment.
     */
    private var liveId = ""
    private var userId = ""
    private var userName = ""
    private var historyData = ""
    /**
     * Set to the live's imageAddress each time texGbLter runs, or empty when liveBean or its
     * address is null.
     */
    private var imgUrl = ""//淘宝截图
    /**
     * The first red packet callback clears this, so LiveRedDialog pops up at most once per
     * activity instance, while later red packets still show the envelope views.
     */
    private var isRedFirst = true
    /**
     * One fragment per activity: initListener adds this instance to fl_chat_list, and initData and
     * goBack call into the same one.
     */
    private val mChatFragment by lazy { ChatFragment() }

    /**
     * Holds the last picked or captured screenshot; while it is null, texGbLter shows a hint
     * instead of uploading.
     */
    private var chooseImgUri: Uri? = null

    /**
     * Chooses goBack's path: true closes the live through zbCloseLive, false reports a seller
     * close with flag onlychat.
     */
    private var isGoService = false
    private var mType:Int = 0//1普通充值  2代充
    private var order:OrderSubmit? = null//充值订单数据

    private var voicePath = ""
    private var voiceDuration = 0//语音的时长
    private var recordThread: Runnable? = null
    private var mediaRecorder: EMVoiceRecorder? = null
    private var flag = false
    /**
     * A successful download sets this true, which hides mLlPic; changeView sets it false and shows
     * mLlPic.
     */
    private var liveDownloadTermImg = true

    /**
     * The live passed under the data extra, null when absent or not a ZBListBean; every read goes
     * through ?. with an empty fallback, so a null bean shows empty texts.
     */
    private var liveBean: ZBListBean? = null
    /**
     * Kept so that onDestroy removes exactly the listener initData registered.
     */
    private var refreshListener: EaseMessageHelper.OnRefreshListener? = null

    override fun layoutId(): Int {
        return R.layout.activity_live_room
    }

    override fun initVM() {
        viewModel.apply {
            payCreateResult.observe(this@LiveStreamRoomActivity) {
            }
            // A true close signal runs goBack; the isFinishing check keeps a second signal from
            // raising the confirm dialog or reporting a close on an activity that is already
            // closing.
            goClose.observe(this@LiveStreamRoomActivity) {
                if (it && !isFinishing) {
                    goBack()
                }
            }
        }
    }

    override fun isImmersionBar(): Boolean {
        return true
    }

    /**
     * Order matters: the extras are read first, then initListener adds the chat fragment, and only
     * after that does the fragment get the history and the message listener get registered, whose
     * callbacks touch the fragment's input view.
     */
    override fun initData() {
        mBinding.vm = viewModel
        mBinding.clickProxy = ClickProxy()
        mBinding.onBackListener = ClickableOnBackListener { goBack() }
        liveId = intent.getStringExtra(Parameter.ID) ?: ""
        userId = intent.getStringExtra(Parameter.USER_ID) ?: ""
        userName = intent.getStringExtra(Parameter.NAME) ?: ""
        historyData = intent.getStringExtra(Parameter.CONTENT) ?: ""
        liveBean = intent.getSerializableExtra("data") as? ZBListBean
        EaseMessageHelper.getInstance().isVisible = false

        initListener()

        mChatFragment.setHistoryData(historyData)//初始化历史消息

        // Every refresh makes the chat input visible. The online count is read only when the
        // newest message of the batch carries the custom content #Statistics; it comes from the
        // BROADCAST_JOINNUM preference, 0 when unset.
        EaseMessageHelper.getInstance().addMessageListener(object : EaseMessageHelper.OnRefreshListener {
            override fun onMessageRefresh(it: MutableList<EMMessage>) {
                mChatFragment.getInputView().visibility = View.VISIBLE
                if (getCustomMsg(it.last()) == "#Statistics"){
                    val onlineCount = PreferenceManager.getDefault(this@LiveStreamRoomActivity)
                        .getInt(Constants.BROADCAST_JOINNUM, 0)
                    var text = ""
                    // Below 1000 the raw count shows, so 999 shows 999. From 1000 up the count is
                    // divided by 10000, formatted by formatDecimal(2) and followed by w: 12345
                    // becomes 1.2345 before formatting and 1500 becomes 0.15, so counts from 1000
                    // to 9999 show below one w.
                    if (onlineCount < 1000){
                        text = "$onlineCount"
                    }else{
                        text = "${(onlineCount.toDouble()/(10000.0)).formatDecimal(2)}w"
                    }
                    mBinding.tvNumber.text = text
                }
            }
            // Each red packet shows the envelope views and the message text. The popup comes only
            // with the first one, centered horizontally, without a shadow background and shifted
            // down by a quarter of the screen height, for example 600 px on a 2400 px screen.
            override fun onRedPacketCallBack() {
                mBinding.clRedEnvelope.visibility = View.VISIBLE
                mBinding.ivRedEnvelopes.visibility = View.VISIBLE
                mBinding.ivRedEnvelopeBtn.visibility = View.VISIBLE
                mBinding.tvRedEnvelopeMsg.text = "给大家发了一个红包"
                if (isRedFirst){
                    isRedFirst = false
                    XPopup.Builder(this@LiveStreamRoomActivity)
                        .isCenterHorizontal(true).offsetY((ScreenUtils.getScreenHeight() * 0.25).toInt())
                        .hasShadowBg(false)
                        .asCustom(LiveRedDialog(this@LiveStreamRoomActivity, 0))
                        .show()
                }
            }
        }.also { refreshListener = it })

        // Names longer than four characters are cut to their first four plus ..., so a
        // six-character name shows four characters and the dots; a null name shows empty.
        mBinding.tvName.text = (if ((liveBean?.userName ?: "").length > 4){
            StringUtils.substring(liveBean?.userName ?: "", 0, 4) + "..."
        } else liveBean?.userName ?: "")

        // Only the string 0 selects the first text; any other value, null included, selects the
        // second.
        mBinding.tvTaoBao.setText(if (liveBean?.isAddTaobao == "0") "什么都不会" else "不说假话")

        loadImg(mBinding.ivTerms, getPath(liveBean?.userUrl)){}

        //卦象控制按钮
        mBinding.setHexagramCtrlListener(object : HexagramCtrlLayout.HexagramCtrlListener {
            override fun switchHexagramType(type: Int) {
            }

            override fun findHot() {
            }

            override fun gotoOtherDivination() {
            }

            override fun uploadRecord(audio: ByteArray) {
            }

            override fun goBackSellerLive() {
            }
        })

        //直播间信息布局
        mBinding.setMyLinearLayoutListener(object : MyLinearLayout.MyLinearLayoutListener{
            override fun gotoPay() {
            }

            // Records the live's image address, then uploads the chosen screenshot's
            // content-resolver path with the name typed into edtImgName; with no screenshot
            // chosen, only the hint appears.
            override fun texGbLter() {
                imgUrl = liveBean?.imageAddress ?: ""
                chooseImgUri?.let {
                    viewModel.imgPutToServer(getContentResolverPath(it)!!, mBinding.edtImgName.text.toString())
                }?:showShortMsg("请选择淘宝订单截图")
            }

            override fun startLive() {
            }

            override fun closeLive() {
            }

            // The download starts only when ivImage yields a bitmap that is not recycled; a null
            // or recycled bitmap, or any exception while reading it, shows the same no-image hint.
            override fun downloadImg() {
                try {
                    val img = loadImg(mBinding.ivImage).toBitmap()
                    if (img.isNotNull && !img.isRecycled){
                        this@LiveStreamRoomActivity.downloadImg(liveBean?.imageAddress)
                    }else{
                        showShortMsg("没有可用的图片")
                    }
                }catch (e: Exception){
                    showShortMsg("没有可用的图片")
                }
            }
        })
    }

    /**
     * initData calls this before handing the history to the fragment. The screenshot button asks
     * for a gallery pick, since type 1 is not the camera value 0.
     */
    override fun initListener() {
        mBinding.setAppBarScrollListener(this)

        supportFragmentManager.beginTransaction().add(R.id.fl_chat_list, mChatFragment).commit()

        mBinding.mLlTermsLayout.visibility = View.VISIBLE

        mBinding.ivTaoBaoImage.setOnClickListener {
            ChoosePhotoAction(this, 1).ChoosePhotoOrCameraAction()
        }

        mBinding.akcRecordBtn.setOnTouchListener(onVoiceRecordListener)
    }

    /**
     * goClickDelay runs on every call, even a repeated tap; only a tap that onRepeatClick does not
     * flag opens the keyboard and collapses the app bar.
     */
    private fun setInAtModeSettings() {
        viewModel.goClickDelay()
        //过滤多次点击
        if (!clickIntervalUtil.onRepeatClick()) {
            mBinding.bottomInput.showKeyBoard()
            mBinding.appBarLayoutId.isExpanded = false
        }

    }

    override fun 点击事件() = setClickEvent(mBinding.ivScrollRedEnvelope, mBinding.ivRedEnvelopeBtn, mBinding.ivQuestionHexagram, mBinding.ivRedEnvelopeBtn, mBinding.ivInputMessage2, mBinding.tvRedEnvelope, mBinding.ivPlay, mBinding.ivViewTerms, mBinding.ivStopTerms)


    /**
     * Every touch event on the record button pauses the video, then the recorder view handles the
     * event with a fresh callback, and its return value decides whether the touch is consumed. The
     * video starts again only when a recording completes.
     */
    private val onVoiceRecordListener = View.OnTouchListener { v, event ->
        mBinding.mVideoLayouts.pause()
        mBinding.voiceRecorder.onPressToSpeakBtnTouch(v, event, VoiceRecordCallback())
    }

    private inner class VoiceRecordCallback : EaseVoiceRecorderView.EaseVoiceRecorderCallback {
        /**
         * Restarts the video that the touch listener paused, then sends the recorded file.
         */
        override fun onVoiceRecordComplete(voiceFilePath: String?, voiceTimeLength: Int) {
            mBinding.mVideoLayouts.start()
            sendVoiceMessage(Uri.parse(voiceFilePath), voiceTimeLength)
        }
    }

    /**
     * A missing file ends the send silently. The sender id is the USER_CHAT_ID preference, empty
     * when unset, and the receiver is userId from the intent.
     */
    private fun sendVoiceMessage(uri: Uri?, length: Int) {
        val file = File(uri!!.path!!)
        if (!file.exists()) {
            return
        }

        viewModel.sendVoiceMsg(PreferenceManager.getDefault(getContext()).getString(Constants.USER_CHAT_ID, ""), getContentResolverPath(uri), userId)
    }

    /**
     * Pauses the video, stops playback and clears its animation and focus, in that order.
     */
    fun pauseVideo() {
        if (mBinding.mVideoLayouts != null) {
            mBinding.mVideoLayouts.pause()
            mBinding.mVideoLayouts.stopPlayback()
            mBinding.mVideoLayouts.clearAnimation()
            mBinding.mVideoLayouts.clearFocus()
        }
    }

    override fun onScrollUp(isExpanded: Boolean) {
    }

    /**
     * While a popup is shown, back leaves the room through goBack only if that popup allows back
     * presses, and otherwise does nothing; with no popup, the base class handles it.
     */
    override fun onBackPressSupport() {
        popupInfo?.let {
            if (it.backPressEnable) goBack()
        } ?: super.onBackPressSupport()
    }

    /**
     * With an active chat, the user confirms first. With isGoService true, confirming pauses the
     * chat video, closes the live and finishes; with false, it reports a seller close flagged
     * onlychat, pauses the video and sets FromActivity.sFrom to 1, without finishing here.
     */
    private fun goBack() {
        if (!mChatFragment.chatIsNull()){
            XPopup.Builder(this).asConfirm("提示", "确定结束当前会话吗？", "取消", "确定",
                if (isGoService){
                    OnConfirmListener {
                        mChatFragment.pauseVideo()
                        zbCloseLive(liveBean)
                        finish()
                    }
                }else{
                    OnConfirmListener {
                        viewModel.handleSellerClose(liveEn = liveBean, flag = "onlychat")
                        mChatFragment.pauseVideo()
                        FromActivity.sFrom = "1"
                    }
                }, true
            ).show()
        }else{
            // No active chat: the close is reported unless isGoService is true, and the activity
            // finishes in both cases.
            if (!isGoService){
                viewModel.handleSellerClose(liveEn = liveBean, flag = "onlychat")
            }
            finish()
        }

    }


    /**
     * EaseMessageHelper is a singleton; removing the listener stops it calling into this destroyed
     * activity and its fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshListener?.let { EaseMessageHelper.getInstance().removeMessageListener(it) }
    }

    /**
     * Bound to the layout as clickProxy in initData.
     */
    inner class ClickProxy {

        //wx，zfb支付
        fun wxPay() {

        }

        fun aliPay() {

        }

        fun closeChance() {

        }
    }

    //选择照片
    fun choosePhotoOrCamera(type: Int) {
        // Once the permissions are granted, type 0 takes a camera photo and any other type picks
        // from the gallery.
        ChoosePhotoAction(this, type).ChoosePhotoOrCameraAction()
    }

    /**
     * Carries the activity and the type to the permission result callback, which reads both.
     */
    private class ChoosePhotoAction(val activity: LiveStreamRoomActivity, val type: Int) {
        fun ChoosePhotoOrCameraAction() {
            requestPermissions()
        }

        /**
         * Camera, read storage and write storage are requested together; the result goes to
         * ChoosePhotoResultCallback.
         */
        private fun requestPermissions() {
            PermissionX.init(activity)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(ChoosePhotoExplainReason())
                .request(ChoosePhotoResultCallback(this))
        }
    }

    private class ChoosePhotoResultCallback(private val action: ChoosePhotoAction) : RequestCallback {
        /**
         * All granted: camera or gallery, by type. Otherwise a settings dialog appears only when
         * camera or read storage is among the denied; a denial of write storage alone shows
         * nothing.
         */
        override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>?) {
            if (allGranted) {
                if (action.type == 0) {
                    action.activity.selectPicFromCamera()
                } else {
                    action.activity.selectPicFromLocal()
                }
            } else {
                if (deniedList != null && deniedList.size > 0) {
                    // These are true when the permission was granted: a denied list of only CAMERA
                    // gives false and true, so the dialog lists only the photo permission.
                    val isCameraPermission = !deniedList.contains(Manifest.permission.CAMERA)
                    val isReadPermission = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (!isCameraPermission || !isReadPermission) {
                        val content = "您拒绝了如下权限${if (!isCameraPermission) "\n*拍照权限" else ""}${if (!isReadPermission) "\n*图片读取权限" else ""}" + "\n如需完整体验大师说功能请重新赋予权限"
                        CommonDialog.getInstance().apply {
                            showInActivity(action.activity)
                            title(content.toString())
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                // Only enter opens the app details settings. Any exception
                                // from launching them is swallowed.
                                if (it == DIALOG_ENTER) {
                                    try {
                                        PermissionUtils.launchAppDetailsSettings()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    private class ChoosePhotoExplainReason : ExplainReasonCallback {
        override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
        }
    }

    /**
     * 保存图片
     * */
    fun downLoadImage(path: String) {
        // The download runs on a new plain thread, so the call returns at once.
        Thread(DownloadImageTask(this, path)).start()
    }

    private class DownloadImageTask(val activity: LiveStreamRoomActivity, private val path: String) : Runnable {
        override fun run() {
            AndroidDownloadManager(activity as Context,path)
                .setListener(DownloadImageListener(this)).download()
        }
    }
    private class DownloadImageListener(private val task: DownloadImageTask) :
        AndroidDownloadManagerListener {
        override fun onPrepare() {
            Log.d("downloadVideo", "onPrepare")
        }

        /**
         * liveDownloadTermImg is set true just before the visibility check, so every successful
         * save hides mLlPic.
         */
        override fun onSuccess(path: String) {
            showShortMsg("图片已保存到相册")
            task.activity.hideLoading2()
            FileUtils.saveImage(task.activity, File(path))
            task.activity.flag = true
            Log.d("downloadVideo","onSuccess >>>>"+ path)
            task.activity.liveDownloadTermImg = true
            task.activity.findViewById<MyLinearLayout>(R.id.mLlPic).visibility = if (task.activity.liveDownloadTermImg) View.GONE else View.VISIBLE
        }

        /**
         * As on success, flag becomes true, but mLlPic and liveDownloadTermImg stay as they were.
         */
        override fun onFailed(throwable: Throwable) {
            showShortMsg("图片下载失败，请重新下载！")
            task.activity.hideLoading2()
            Log.e("downloadVideo","onFailed", throwable)
            task.activity.flag = true
        }

    }

    //请求权限
    fun downloadImg(imgUrl: String?) {
        // Asks for read and write storage, then downloads imgUrl, or an empty path when it is
        // null.
        DownloadImgAction(this, imgUrl).DownloadImgOnClickAction()
    }

    private class DownloadImgAction(val activity: LiveStreamRoomActivity, val imgUrl: String?) {
        fun DownloadImgOnClickAction(){
            requestPermissions()
        }

        private fun requestPermissions() {
            PermissionX.init(activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(DownloadImgExplainReason())
                .request(DownloadImgResultCallback(this))
        }
    }

    private class DownloadImgResultCallback(private val action: DownloadImgAction) : RequestCallback {
        /**
         * All granted: the download starts. Otherwise the settings dialog appears only when read
         * storage was denied; a denial of write storage alone shows nothing.
         */
        override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>?) {
            if (allGranted){
                //图片保存到本地
                action.activity.downLoadImage(action.imgUrl ?: "")
            }else{
                if (deniedList != null && deniedList.size > 0) {
                    // True when read storage was granted, so the dialog branch runs only when it
                    // is false.
                    val isReadPermission = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (!isReadPermission) {
                        val content = "您拒绝了如下权限${if (!isReadPermission) "\n*图片读取权限" else ""}" + "\n如需下载高清图片请重新赋予权限"
                        CommonDialog.getInstance().apply {
                            showInActivity(action.activity)
                            title(content.toString())
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                if (it == DIALOG_ENTER) {
                                    try {
                                        PermissionUtils.launchAppDetailsSettings()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private class DownloadImgExplainReason : ExplainReasonCallback {
        override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
        }
    }

    fun setItemClickListener(it: BaseQuickAdapterProxy) {
    }

    /**
     * 选择或拍照的回调
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the gallery result (IMAGE_PICKER) and the camera result (IMAGE_CAPTURE); for
        // other request codes only the base class runs.
        super.onActivityResult(requestCode, resultCode, data)

        // Collects each non-empty picked path in the order the images are handled.
        val deleteImagePaths = ArrayList<String>()

        // The gallery branch needs data; a null image list inside it shows the hint.
        if (requestCode == Parameter.IMAGE_PICKER && data != null) {//选择照片
            val images = data.getParcelableArrayListExtra<ImageItem>(ImagePicker.EXTRA_RESULT_ITEMS)//相册集合
            if (images != null) {
                var i = 0
                // Each picked image with a path replaces the one before it in mOrderImg and
                // chooseImgUri, so picking three images leaves the third shown and chosen for
                // upload.
                for (img in images) {
                    if (img.path.isNotEmpty()) {
                        ImageIo.load(img.path).centerCrop().into(mBinding.mOrderImg)
                        //查看大图，长按保存图片
                        mBinding.mOrderImg.setOnClickListener {
                            // A tap opens the image full-screen in a dark viewer that ImageLoader
                            // loads.
                            XPopup.Builder(this)
                                .isDarkTheme(true)
                                .isClickThrough(false)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun onShow(p0: BasePopupView?) {
                                        super.onShow(p0)
                                    }

                                    override fun onDismiss(p0: BasePopupView?) {
                                        super.onDismiss(p0)
                                    }

                                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                                        while(i != images.size){//清除临时压缩即剪切的图片
                                            if (deleteImagePaths[i].isNotEmpty())
                                                LibFileUtils.deleteFile2(deleteImagePaths[i])
                                            i++
                                        }
                                        return super.onBackPressed(popupView)
                                    }
                                })
                                .asImageViewer(mBinding.mOrderImg, img.path, ImageLoader())
                                .show()
                        }
                        chooseImgUri = Uri.fromFile(File(img.path))

                        mBinding.ivImage.visibility = View.VISIBLE

                        mBinding.mOrderImg.visibility = View.VISIBLE

                        mBinding.linearLayoutInput.visibility = View.VISIBLE//TODO 这里是否需要拿到背面的阴影图层

                        deleteImagePaths.add(img.path)
                    }
                    i++
                }
            }else showShortMsg("抱歉，您选择的照片为空，请重新选择")
        }else if (requestCode == Parameter.IMAGE_CAPTURE){//拍照
            // The camera result is one ImageItem under the same key; unlike the gallery branch,
            // missing data here shows the hint.
            val images = data?.getParcelableExtra<ImageItem>(ImagePicker.EXTRA_RESULT_ITEMS)
            if (images != null){
                val path = images.path
                // An empty path leaves the views unchanged and shows no hint.
                if (path.isNotEmpty()) {
                    ImageIo.load(path).centerCrop().into(mBinding.mOrderImg)
                    //查看大图，长按保存图片
                    mBinding.mOrderImg.setOnClickListener {
                        XPopup.Builder(this)
                            .isDarkTheme(true)
                            .isClickThrough(false)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onShow(p0: BasePopupView?) {
                                    super.onShow(p0)
                                }

                                override fun onDismiss(p0: BasePopupView?) {
                                    super.onDismiss(p0)
                                }
                            })
                            .asImageViewer(mBinding.mOrderImg, path, ImageLoader())
                            .show()
                    }
                    chooseImgUri = Uri.fromFile(File(path))

                    mBinding.ivImage.visibility = View.VISIBLE

                    mBinding.mOrderImg.visibility = View.VISIBLE

                    mBinding.linearLayoutInput.visibility = View.VISIBLE//TODO 这里是否需要拿到背面的阴影图层
                }
            }else {
                showShortMsg("抱歉，您选择的照片为空，请重新选择")
            }
        }
    }

    /**
     * Acts only when the caller passes this very instance; data 2 shows the terms layout, and any
     * other value, null included, hides it.
     */
    override fun changeScrollListener(liveRoomActivity: LiveRoomActivity?, data: String?) {
        if (liveRoomActivity === this) {
            mBinding.mLlTermsLayout.visibility = if (data == "2") View.VISIBLE else View.GONE
        }
    }

    /**
     * Acts only for this instance: it shows mLlPic and clears liveDownloadTermImg, so the next
     * successful download hides the picture again.
     */
    override fun changeView(activity: PollingActivity, view: MyLinearLayout) {
        if (activity === this) {
            mBinding.mLlPic.visibility = View.VISIBLE
            liveDownloadTermImg = false
        }
    }


}

package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.domain.EaseEmojicon
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.easeui.utils.EaseCommonUtils
import com.alnebex.app.easeui.utils.EaseCompat
import com.alnebex.app.easeui.utils.EaseFileUtils
import com.alnebex.app.easeui.utils.EaseImageUtils
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.g_AVATAR
import com.alnebex.app.ext.g_NICKNAME
import com.alnebex.app.ext.g_UTYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.ImageUtils
import com.hyphenate.util.PathUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(),
    ILiveRoomVideoControllerCallback,
    EaseEmojiconMenuListener {
    var mGroupId: String = ""
    private var hasSendMessage = 0
    private var cameraFile: File? = null
    var examinationBean: CreateDownloadOrderBean? = null
    var mCreateTopicBean: CreateMasterSayQaBean? = null
    var mCreateQAPayBean: CreateMasterSayQaBean? = null
    var mScanQAPayBean: CreateMasterSayQaBean? = null
    var checkCoupon: CouponItemBean? = null
    var askUserBean: AskUserBean? = null
    var mMasterSayInfoBean: MasterSayInfoBean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Any successful result closes the more panel and the extend menu before the result is
            // handled.
            findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
            findViewById<View>(R.id.mLineTemp).gone()
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            if (requestCode == REQUEST_CODE_CAMERA) { // capture new image
                onActivityResultForCamera(data)
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                onActivityResultForLocalPhotos(data)
            }
        }
        // Checked outside the RESULT_OK branch because the coupon screen answers with the custom
        // result code 1099, not RESULT_OK.
        if (requestCode == 1098 && resultCode == 1099) {
            val data = data!!.getSerializableExtra("data") as CouponItemBean
            checkCoupon = data
            getPayDialog()?.setCouponShow(data)
            // The price shown is taken from the first pending order found, in this order: QA
            // payment, examination, scanned QA, then topic. Keep this order in step with whichever
            // order the pay dialog was opened for.
            if (mCreateQAPayBean != null) {
                getPayDialog()?.setPrice(mCreateQAPayBean?.amount)
            } else if (examinationBean != null) {
                getPayDialog()?.setPrice(examinationBean?.amount)
            } else if (mScanQAPayBean != null) {
                getPayDialog()?.setPrice(mScanQAPayBean?.amount)
            } else {
                getPayDialog()?.setPrice(mCreateTopicBean?.amount)
            }
        }
        //从我的盘加载
        if (requestCode == 1992 && resultCode == 1993) {
            getPlateCache()
        }
    }

    /**
     * capture new image
     */
    private fun onActivityResultForCamera(data: Intent?) {
        // The exists check covers a capture that returned RESULT_OK without writing the file. The
        // absolute path is parsed into a Uri with no scheme.
        if (cameraFile != null && cameraFile!!.exists()) sendImageMessage(Uri.parse(cameraFile?.absolutePath))
    }

    override fun onExpressionClicked(emojicon: Any?) {
        if (emojicon is EaseEmojicon) {
            if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (!TextUtils.isEmpty(emojicon.emojiText)) {
                    findViewById<MyEditText>(R.id.mEtInput).append(EaseSmileUtils.getSmiledText(this, emojicon.emojiText))
                }
            }
        }
    }

    /**
     * select image from local gallery
     */
    fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }

    /**
     * handle image result from gallery
     */
    private fun onActivityResultForLocalPhotos(data: Intent?) {
        val selectedImage = data?.data
        if (selectedImage != null) {
            val filePath = EaseFileUtils.getFilePath(this, selectedImage)
            // A readable file path is preferred. Otherwise the content Uri is sent as is, after
            // its read permission is saved so it can still be opened later.
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                sendImageMessage(Uri.parse(filePath))
            } else {
                EaseFileUtils.saveUriPermission(this, selectedImage, data)
                sendImageMessage(selectedImage)
            }
        }
    }

    /**
     * send image message
     */
    private fun sendImageMessage(imageUri: Uri) {
        val uri = handleImageHeifToJpeg(imageUri)
        var mtoGroupId = mGroupId
        // When replying to a question, the message goes to the asker's group instead of mGroupId.
        askUserBean?.run {
            mtoGroupId = groupID.toString()
        }
        val message = EMMessage.createImageSendMessage(uri, true, mtoGroupId)
        sendMasterCameraMessage(message, mtoGroupId)
    }

    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        // The current user plus the current millis makes each capture file name unique. The
        // directory is created before the camera app tries to write into it.
        cameraFile = File(
            PathUtil.getInstance().imagePath, (EMClient.getInstance()
                .currentUser).toString() + System.currentTimeMillis() + ".jpg"
        )
        //noinspection ResultOfMethodCallIgnored
        cameraFile?.parentFile?.mkdirs()
        // EXTRA_OUTPUT makes the camera app write into cameraFile, so the result intent may carry
        // no data. The camera branch therefore reads cameraFile rather than the intent.
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(this, cameraFile)),
            REQUEST_CODE_CAMERA
        )
    }

    /**
     * handle the image that format is heif
     */
    private fun handleImageHeifToJpeg(imageUri: Uri): Uri {
        // The original Uri is returned when the image is not HEIF or when any step throws. Every
        // conversion writes to the same fixed temp file, so a later conversion overwrites an
        // earlier one.
        var imageUri: Uri = imageUri
        try {
            val filePath = EaseFileUtils.getFilePath(this, imageUri)
            var options: BitmapFactory.Options
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                options = ImageUtils.getBitmapOptions(filePath)
            } else {
                options = ImageUtils.getBitmapOptions(this, imageUri)
            }
            val mimeType = options.outMimeType
            // outMimeType may be null. Kotlin's nullable equals then returns false, so no
            // conversion happens.
            if (mimeType.equals("image/heif", ignoreCase = true))  //convert heif to jpg file
                imageUri = EaseImageUtils.imageToJpeg(
                    this, imageUri,
                    File(PathUtil.getInstance().imagePath, "image_message_temp.jpeg")
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imageUri
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitMasterSay()
    }

    private fun sendMasterCameraMessage(message: EMMessage, mtoGroupId: String) {
        message.chatType = EMMessage.ChatType.GroupChat
        // This timestamped id is set as the "number" attribute and also passed to the status
        // callback, so both refer to the same value.
        val an = "said" + System.currentTimeMillis()
        message.setAttribute("number", an)
        if (askUserBean != null) {
            if (!TextUtils.isEmpty(askUserBean!!.askUserId)) message.setAttribute("askUserId", askUserBean!!.askUserId)
            if (!TextUtils.isEmpty(askUserBean!!.askName)) message.setAttribute("askUserName", askUserBean!!.askName)
            if (!TextUtils.isEmpty(askUserBean!!.askContent)) message.setAttribute(
                "askUserContent",
                askUserBean!!.askContent
            )
            if (!TextUtils.isEmpty(askUserBean!!.askAQId)) message.setAttribute("askID", askUserBean!!.askAQId)
            // Added only when an ask is being answered, together with whichever ask fields are
            // non-empty.
            message.setAttribute("askType", "0")
        }
        val othMessage = sendOtherAttribute(message)
        // send message
        EMClient.getInstance().chatManager().sendMessage(othMessage)
        othMessage.setMessageStatusCallback(MasterCameraMessageCallback(this, othMessage, an, mtoGroupId))
    }

    /**
     * 设置用户的问题
     */
    private fun showAskContent(maq: MasterSayQaItemBean?) {
        if (maq != null) {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).visible()
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            // A full-width colon joins the asker's name and question, for example "Tom：hello".
            val spannableString = maq.nickName + "：" + maq.content
            findViewById<MyTextView>(R.id.mTvAskContent).setText(
                EaseSmileUtils.getSmiledText(this, spannableString),
                TextView.BufferType.SPANNABLE
            )
            findViewById<MyTextView>(R.id.mTvContentLayout).setText(
                EaseSmileUtils.getSmiledText(this, maq.content),
                TextView.BufferType.SPANNABLE
            )
            findViewById<CircleImageView>(R.id.mCivAskHead).loadAvatar(maq.photoURL?.fullImageUrl())
            findViewById<MyTextView>(R.id.mTvAskName).text = maq.nickName
            findViewById<MyTextView>(R.id.mTvAskTime).text = maq.createTime
            if (TextUtils.isEmpty(maq.thumbnail)) {
                findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
            } else {
                try {
                    val tn = ShowAskContentImgList()
                    // thumbnail is expected to be a JSON array of image URLs. Only the first three
                    // are shown, and each tap opens the full list at that image. Any parse error
                    // just hides the picture row.
                    val templist = GsonUtils.fromJson<List<String>>(maq.thumbnail, tn.type)
                    if (!templist.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).visible()
                        findViewById<MyImageView>(R.id.mIvPic1).loadNormal(templist[0])
                        findViewById<MyImageView>(R.id.mIvPic1).singleClickListener {
                            this.scanBigImage(
                                templist[0],
                                templist
                            )
                        }
                        if (templist.size > 1) {
                            findViewById<MyImageView>(R.id.mIvPic2).visible()
                            findViewById<MyImageView>(R.id.mIvPic2).loadNormal(templist[1])
                            findViewById<MyImageView>(R.id.mIvPic2).singleClickListener {
                                this.scanBigImage(
                                    templist[1],
                                    templist
                                )
                            }
                            if (templist.size > 2) {
                                findViewById<MyImageView>(R.id.mIvPic3).visible()
                                findViewById<MyImageView>(R.id.mIvPic3).loadNormal(templist[2])
                                findViewById<MyImageView>(R.id.mIvPic3).singleClickListener {
                                    this.scanBigImage(
                                        templist[2],
                                        templist
                                    )
                                }
                            } else {
                                findViewById<MyImageView>(R.id.mIvPic3).gone()
                            }
                        } else {
                            findViewById<MyImageView>(R.id.mIvPic2).gone()
                            findViewById<MyImageView>(R.id.mIvPic3).gone()
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                    }
                } catch (e: Exception) {
                    findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
                }
            }
        }
    }

    private fun sendOtherAttribute(message: EMMessage): EMMessage {
        // Set for every outgoing message that passes through here, whether or not the send
        // succeeds.
        hasSendMessage = 1
        message.setAttribute("nickname", g_NICKNAME)
        message.setAttribute("avatar_url", g_AVATAR)
        message.setAttribute("user_type", g_UTYPE)
        message.setAttribute("orderID", "")
        //操作平台
        message.setAttribute("platform", "Android")
        //传tid
        message.setAttribute("TID", mMasterSayInfoBean?.TID)
        return message
    }

    companion object {
        /**
         * These must not clash with the literal request codes 1098 and 1992 used in
         * onActivityResult.
         */
        private const val REQUEST_CODE_CAMERA = 2
        private const val REQUEST_CODE_LOCAL = 3
    }
}

package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.alnebex.app.view.player.MyVideoView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.smtt.sdk.WebView
import java.io.File

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {



    /**
     * Only one of checkImgType and checkImgType2 holds a slot index (0 to 2) at a time. Each
     * picker sets the other one to -1, so these two fields are what say which group and slot a
     * picked image belongs to.
     */
    private var checkImgType: Int = 0
    private var checkImgType2: Int = 0
    private var checkQaType: Int = 0 // 0:全部 1:"我问的"

    private var shareBean: MasterSayTopBean? = null

    /**
     * Local file paths for the first group's three slots, set when an image is picked.
     */
    private var imagePath1: String = ""
    private var imagePath2: String = ""
    private var imagePath3: String = ""
    /**
     * The first group's slot values after upload. An empty string means the slot has no image, and
     * showDeleteLayout hides that slot's delete icon.
     */
    private var netWorkImagePath1: String = ""
    private var netWorkImagePath2: String = ""
    private var netWorkImagePath3: String = ""

    /**
     * Second group of three slots, filled by checkPicFromLocal2 and read by showDeleteLayout2.
     */
    private var imagePath11: String = ""
    private var imagePath22: String = ""
    private var imagePath33: String = ""
    private var netWorkImagePath11: String = ""
    private var netWorkImagePath22: String = ""
    private var netWorkImagePath33: String = ""





    /**
     * Accepts "1" to "5"; any other string changes nothing. The work is posted to the UI thread,
     * so callers need not be on it.
     */
    fun showMainView(type: String) {
        runOnUiThread {
            when (type) {
                "1" -> {
                    // TextUtils.isEmpty treats a null shareBean or a null linkURL as empty. In
                    // that case type "1" shows the same banner layout as "2", but with the voice
                    // switch hidden.
                    if (!TextUtils.isEmpty(shareBean?.linkURL)) {
                        findViewById<WebView>(R.id.mWebView2)?.visible()
                        findViewById<Banner>(R.id.mBanner)?.gone()
                        findViewById<MyImageView>(R.id.mBanner2)?.gone()
                        findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                        findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                        findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                        findViewById<WebView>(R.id.mWebView2)?.loadUrl(shareBean?.linkURL)
                        findViewById<WebView>(R.id.mWebView2)?.loadUrl("javascript:window.location.reload( true )")
                    } else {
                        findViewById<MyImageView>(R.id.mBanner2)?.gone()
                        findViewById<Banner>(R.id.mBanner)?.visible()
                        findViewById<MyTextView>(R.id.mTvBannerIndex)?.visible()
                        findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                        findViewById<WebView>(R.id.mWebView2)?.gone()
                        findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                    }

                }
                "2" -> {
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<Banner>(R.id.mBanner)?.visible()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.visible()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.visible()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()

                }
                "3" -> {
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.visible()
                    // isPlaying is null only when mVideoLayouts is not found, so this guard skips
                    // the pause check in that case.
                    if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying != null) {
                        if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying == false) findViewById<MyVideoView>(R.id.mVideoLayouts)?.pause()
                    }
                }
                "4" -> {
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyImageView>(R.id.mBanner2)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.visible()
                    findViewById<MyImageView>(R.id.mIvSwitchVoice)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()

                }
                "5" -> {
                    // Branch "5" does not touch mIvSwitchVoice, so that view keeps whatever
                    // visibility it had before.
                    findViewById<MyImageView>(R.id.mBanner2)?.visible()
                    findViewById<Banner>(R.id.mBanner)?.gone()
                    findViewById<MyTextView>(R.id.mTvBannerIndex)?.gone()
                    findViewById<WebView>(R.id.mWebView2)?.gone()
                    findViewById<MyFrameLayout>(R.id.mVideoLayout)?.gone()
                    // Switching to the single-image view pauses the video only if it is currently
                    // playing.
                    if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying != null) {
                        if (findViewById<MyVideoView>(R.id.mVideoLayouts)?.isPlaying == true) findViewById<MyVideoView>(R.id.mVideoLayouts)?.pause()
                    }
                }
            }
        }
    }


    /**
     * Does nothing if type is already selected, so repeated taps do not refetch the list. 0
     * highlights mTvAll and 1 highlights mTvMy. Any other value leaves both unhighlighted but
     * still stores the value and refetches.
     */
    private fun switchQaType(type: Int) {
        if (checkQaType != type) {
            checkQaType = type

            findViewById<MyTextView>(R.id.mTvAll).setTextColor(Color.parseColor(if (type == 0) "#C58400" else "#5F5F5F"))
            findViewById<MyTextView>(R.id.mTvAll).setBackgroundColor(Color.parseColor(if (type == 0) "#FFF3DA" else "#F7F7F7"))

            findViewById<MyTextView>(R.id.mTvMy).setTextColor(Color.parseColor(if (type == 1) "#C58400" else "#5F5F5F"))
            findViewById<MyTextView>(R.id.mTvMy).setBackgroundColor(Color.parseColor(if (type == 1) "#FFF3DA" else "#F7F7F7"))

            getMasterSayQaList()
        }
    }

    /**
     * Opens a single-image picker (camera allowed, cropping off, compression on) for slot 0, 1 or
     * 2 of the first group. Any other type still opens the picker, but the result is dropped.
     */
    private fun checkPicFromLocal(type: Int) {
        // 上传图片
        checkImgType = type
        // Clears the second group's slot so a result is never attributed to both groups.
        checkImgType2 = -1
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .queryMaxFileSize(5F)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // Only exactly one result is handled. An empty list, like onCancel, leaves the
                    // stored paths unchanged.
                    if (result.size == 1) {
                        result.get(0)?.let {
                            when (type) {
                                0 -> {
                                    // Cropping is disabled, so cutPath is normally empty and
                                    // compressPath is used. If both are empty, the user gets a
                                    // toast and nothing is uploaded.
                                    imagePath1 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath1)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        // Every slot in both groups uploads with the same "4", so
                                        // the call itself carries no slot index. The slot is held
                                        // in checkImgType and checkImgType2.
                                        getImageUploadViewModel().uploadImage(File(imagePath1), "4")
                                    }
                                }
                                1 -> {
                                    imagePath2 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath2)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        getImageUploadViewModel().uploadImage(File(imagePath2), "4")
                                    }
                                }
                                2 -> {
                                    imagePath3 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath3)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        getImageUploadViewModel().uploadImage(File(imagePath3), "4")
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }

                override fun onCancel() {
                }
            })

    }

    /**
     * Same picker as checkPicFromLocal, but for the second group. It writes to imagePath11 to
     * imagePath33 and sets checkImgType2 instead.
     */
    private fun checkPicFromLocal2(type: Int) {
        // 上传图片
        checkImgType = -1
        // Clears the first group's slot so the result is attributed only to this group.
        checkImgType2 = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .queryMaxFileSize(5F)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    if (result.size == 1) {
                        result.get(0)?.let {
                            when (type) {
                                0 -> {
                                    imagePath11 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath11)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        getImageUploadViewModel().uploadImage(File(imagePath11), "4")
                                    }
                                }
                                1 -> {
                                    imagePath22 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath22)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        getImageUploadViewModel().uploadImage(File(imagePath22), "4")
                                    }
                                }
                                2 -> {
                                    imagePath33 =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    if (TextUtils.isEmpty(imagePath33)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        getImageUploadViewModel().uploadImage(File(imagePath33), "4")
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
                override fun onCancel() {
                }
            })

    }

    /**
     * A slot's delete icon is shown only when its netWorkImagePath is non-empty. For example, if
     * only netWorkImagePath2 is set, just mIvDeletePic2 is visible.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvDeletePic1)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic1)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            findViewById<MyImageView>(R.id.mIvDeletePic2)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic2)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            findViewById<MyImageView>(R.id.mIvDeletePic3)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic3)?.visible()
        }

    }

    /**
     * Same rule for the second group: mIvDeletePicture1 to 3 follow netWorkImagePath11 to 33.
     */
    private fun showDeleteLayout2() {
        if (TextUtils.isEmpty(netWorkImagePath11)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture1)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture1)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath22)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture2)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture2)?.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath33)) {
            findViewById<MyImageView>(R.id.mIvDeletePicture3)?.gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePicture3)?.visible()
        }
    }



}

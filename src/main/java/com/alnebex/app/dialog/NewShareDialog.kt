/*
 * A bottom-anchored, full-width share sheet that offers sharing to WeChat chats or Moments through
 * ShareSDK, copying a stored text to the clipboard, or closing. Callers obtain it from
 * getInstance, give it content with setShareData and optionally a status callback with
 * shareListener, then show it. onCreate sets up the window, and initView wires the buttons. Each
 * share tap reports START before sending and END when ShareSDK reports completion, error or
 * cancel. Whether idImg is set decides the route: without it a web page card is shared, and with
 * it an image is loaded first and shared as a picture.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.alnebex.app.R
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadBitmapForResult
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import java.util.HashMap

/**
 * The constructor is private, so instances come only from getInstance, which applies the
 * custom_dialog3 theme.
 */
open class NewShareDialog private constructor(content: Context, themeResId: Int) : AlertDialog(content, themeResId) {

    private var shareTitle: String? = null
    private var shareDesc: String? = null
    private var idImg: String? = null
    private var shareImage: String? = null
    private var shareUrl: String? = null

    private var xdContent: String? = null

    /**
     * Set from bottom_bg in initView, so it stays null until onCreate has run.
     */
    var bottomLayout: View? = null

    companion object {
        /**
         * Values passed to the status listener: START just before a share is sent, and END once
         * the platform listener reports any outcome.
         */
        const val START = 0
        const val END = 1

        fun getInstance(context: Context): NewShareDialog {
            return NewShareDialog(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_share)
        window?.run {
            // 背景透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 无边距的dialog
            decorView?.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            // 弹出动画
            setWindowAnimations(R.style.itemAnim)
        }
        setCanceledOnTouchOutside(true)

        // The width is widened after setContentView, and the edited attributes are assigned back
        // so that the window applies the change.
        val layoutParams = window?.attributes

        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = layoutParams

        initView()
    }

    private fun initView() {

        bottomLayout = findViewById<View?>(R.id.bottom_bg)

        // A tap on root_view that no child consumes closes the dialog.
        findViewById<View?>(R.id.root_view)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        findViewById<View?>(R.id.share_wx)?.apply {
            // shareWx defaults to Wechat.NAME, so this button shares to a single chat, while the
            // next button passes WechatMoments.NAME.
            singleClickListener {
                shareWx()
            }
        }
        findViewById<View?>(R.id.share_wxpyq)?.apply {
            singleClickListener {
                shareWx(WechatMoments.NAME)
            }
        }

        findViewById<View?>(R.id.share_copy)?.run {
            singleClickListener {
                // With no stored text the dialog stays open and only shows a hint; otherwise the
                // text is copied and the dialog closes.
                if (TextUtils.isEmpty(xdContent)) {
                    showShortMsg("暂无心得，快去填写吧~")
                } else {
                    ClipboardUtils.copyText(xdContent)
                    showShortMsg("心得复制成功")
                    dismiss()
                }
            }
        }

        findViewById<View?>(R.id.share_cancel)?.apply {
            singleClickListener {
                dismiss()
            }
        }
    }

    override fun show() {
        // Any exception thrown while showing is caught and discarded, so the caller gets no signal
        // if the dialog did not appear; dismiss and hide follow the same pattern.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * This only stores values, and nothing is read until a share or copy button is tapped.
     * xdContent defaults to null, which makes the copy button show its hint.
     */
    fun setShareData(
        title: String?,
        des: String?,
        idImg: String?,
        url: String?,
        shareImgUrl: String?,
        xdContent: String? = null
    ) {
        shareTitle = title
        shareDesc = des
        shareImage = shareImgUrl
        shareUrl = url
        this.idImg = idImg
        this.xdContent = xdContent
    }

    private var shareStatusListener: ((Int) -> Unit)? = null

    /**
     * This replaces any earlier listener, and calling it with no argument clears the listener so
     * that no status is reported.
     */
    fun shareListener(block: ((Int?) -> Unit)? = null) {
        shareStatusListener = block
    }

    private fun shareWx(shareType: String = Wechat.NAME) {

        // START is sent before the platform is asked to share, even if the share later fails.
        shareStatusListener?.invoke(START)

        val params = cn.sharesdk.framework.Platform.ShareParams()
        params.title = shareTitle.toString()
        params.text = shareDesc.toString()
        // A null idImg selects a web page share that uses the shareImage URL; any other value is
        // loaded as an image and sent as bitmap data.
        if (idImg == null) {
            params.imageUrl = shareImage?.fullImageUrl().toString()
            params.url = shareUrl.toString()
            params.shareType = cn.sharesdk.framework.Platform.SHARE_WEBPAGE
            val platform: cn.sharesdk.framework.Platform = ShareSDK.getPlatform(shareType)
            // All three outcomes report END, so through this callback the caller cannot tell
            // success from error or cancel.
            platform.setPlatformActionListener(object :
                cn.sharesdk.framework.PlatformActionListener {
                override fun onComplete(
                    platform: cn.sharesdk.framework.Platform?,
                    i: Int,
                    hashMap: HashMap<String?, Any?>?
                ) {
                    shareStatusListener?.invoke(END)
                }

                override fun onError(
                    platform: cn.sharesdk.framework.Platform?,
                    i: Int,
                    throwable: Throwable
                ) {
                    shareStatusListener?.invoke(END)
                }

                override fun onCancel(platform: cn.sharesdk.framework.Platform?, i: Int) {
                    shareStatusListener?.invoke(END)
                }

            })
            platform.share(params)
            // The dialog closes right after the share starts; the listener stays registered on the
            // platform object, so END can still arrive after dismissal.
            dismiss()
        } else {
            // The share is built inside the block given to loadBitmapForResult, so it starts, and
            // the dialog closes, only when that block is invoked; START has already been sent by
            // then.
            idImg?.fullImageUrl()?.loadBitmapForResult(context) {
                params.imageData = ImageUtils.drawable2Bitmap(it)
                params.url = shareUrl.toString()
                // SHARE_IMAGE sends the bitmap itself, and url is still set alongside it.
                params.shareType = cn.sharesdk.framework.Platform.SHARE_IMAGE
                val platform: cn.sharesdk.framework.Platform = ShareSDK.getPlatform(shareType)
                platform.setPlatformActionListener(object :
                    cn.sharesdk.framework.PlatformActionListener {
                    override fun onComplete(
                        platform: cn.sharesdk.framework.Platform?,
                        i: Int,
                        hashMap: HashMap<String?, Any?>?
                    ) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onError(
                        platform: cn.sharesdk.framework.Platform?,
                        i: Int,
                        throwable: Throwable
                    ) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onCancel(platform: cn.sharesdk.framework.Platform?, i: Int) {
                        shareStatusListener?.invoke(END)
                    }

                })
                platform.share(params)
                dismiss()
            }
        }

    }

}

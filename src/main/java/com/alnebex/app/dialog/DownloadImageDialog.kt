/*
 * Shows a full-screen, non-cancelable image preview with a download button. setData stores the
 * URL, loads it into the image view and restyles the button. The download button passes the stored
 * URL to the callback without closing the dialog, while tapping the image or the surrounding
 * layout dismisses it.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.alnebex.app.R
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * 下载图片弹框
 * @param context Context
 */
class DownloadImageDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context
    private var mIvAd: MyImageView? = null
    private var mIvDownload: MyTextView? = null
    private var callback: ((String) -> Unit)? = null
    /**
     * Set by setData and handed to the callback. While it is still null, toString() makes the
     * callback receive the text "null".
     */
    var url:String? = null

    init {
        // 通过View的方式填充布局
        val layout = View.inflate(context, R.layout.dialog_download_image, null)
        mContext = context
        setContentView(layout)
        // 透明背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 去掉默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER) // 居中
        window?.setWindowAnimations(R.style.itemAnim) // 加入动画效果
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) // 充满全屏
        window?.attributes = window?.attributes?.apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<MyTextView>(R.id.tv_download_image).setOnClickListener(this)
        findViewById<MyImageView>(R.id.mv_image).setOnClickListener(this)
        // The image and button views are cached only here. If setData runs before the dialog is
        // created, it stores the URL but loads no image and leaves the button style unchanged.
        mIvAd = findViewById<MyImageView>(R.id.mv_image)
        mIvDownload = findViewById<MyTextView>(R.id.tv_download_image)
        findViewById<MyLinearLayout>(R.id.ll_add_dialog_all).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_download_image -> {
                // The dialog stays open after the callback, so closing it is left to the caller.
                callback?.invoke(url.toString())
            }
            R.id.mv_image -> {
                dismiss()
            }
            R.id.ll_add_dialog_all -> {
                dismiss()
            }
        }
    }

    public fun setData(url:String){
        this.url = url
        this.mIvAd?.loadRoundLi(url)
        this.mIvDownload?.setBackgroundResource(R.drawable.btn_send_sms_bg_selector)
    }

    fun setCallback(callback: ((String) -> Unit)? = null) {
        this.callback = callback
    }
}

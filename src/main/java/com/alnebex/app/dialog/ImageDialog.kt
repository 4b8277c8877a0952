/*
 * Shows a full-screen, non-cancelable image that reports taps on the image through a callback and
 * closes itself from a separate close frame. Window setup happens in the constructor. Click wiring
 * and the cached image view come from onCreate on the first show(), so setData loads nothing if it
 * is called before that.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alnebex.app.R
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

class ImageDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context = context
    private var callback: ((type: String) -> Unit)? = null
    private var mIvAd: MyImageView? = null

    init {
        val statusView = View.inflate(context, R.layout.dialog_image, null)
        setContentView(statusView)
        this.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.decorView.setPadding(0, 0, 0, 0)
            this.setGravity(Gravity.CENTER)
            this.setWindowAnimations(R.style.itemAnim) //添加动画
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val layoutParams: WindowManager.LayoutParams = this.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            this.attributes = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).setOnClickListener(this)
        findViewById<MyImageView>(R.id.mIvAd).setOnClickListener(this)
        mIvAd = findViewById(R.id.mIvAd)
    }


    /**
     * loadRoundLi is called only on the cached view, so the URL is dropped while mIvAd is still
     * null.
     */
    fun setData(imageUrl: String) {
        mIvAd?.loadRoundLi(imageUrl)
    }

    /**
     * Unlike setData, this looks the view up each time, so it also works before show(), because
     * the content view is set in the constructor.
     */
    fun goneMFlCloseAd(goneMFlCloseAd: Boolean) {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).visibility =
            if (goneMFlCloseAd) View.GONE else View.VISIBLE
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mFlCloseAd -> {
                dismiss()
            }

            R.id.mIvAd -> {
                // The dialog stays open after an image tap. The callback receives an empty string
                // and must dismiss the dialog if needed.
                callback?.invoke("")
            }

            null -> {

            }
        }
    }

    fun setCallback(callback: ((type: String) -> Unit)? = null) {
        this.callback = callback
    }
}

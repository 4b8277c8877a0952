/*
 * Shows a full-screen, non-cancelable image prompt with an optional action button and a close
 * control. The constructor inflates the layout and stretches the transparent window to fill the
 * screen with no decor padding. onCreate, run on the first show(), wires the clicks and caches the
 * image and button views. setData or setType then fills the image, and setType also picks the
 * button label. Tapping the close frame dismisses the dialog, while tapping the image or the
 * button only invokes the callback and leaves the dialog open.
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
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

class ImageButtonDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context = context
    private var callback: ((type: String) -> Unit)? = null
    private var mIvAd: MyImageView? = null
    private var tvButton: TextView? = null

    init {
        val statusView = View.inflate(context, R.layout.dialog_image_button, null)
        setContentView(statusView)
        this.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.decorView.setPadding(0, 0, 0, 0)
            this.setGravity(Gravity.CENTER)
            this.setWindowAnimations(R.style.itemAnim) //添加动画
            // The size is set through setLayout and again on the attributes copy, which is then
            // written back so the window applies it.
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
        findViewById<TextView>(R.id.tvButton).setOnClickListener(this)
        mIvAd = findViewById(R.id.mIvAd)
        tvButton = findViewById(R.id.tvButton)
    }


    fun setData(imageUrl: String) {
        mIvAd?.loadRoundLi(imageUrl)
    }

    fun goneMFlCloseAd(goneMFlCloseAd: Boolean) {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).visibility =
            if (goneMFlCloseAd) View.GONE else View.VISIBLE
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mFlCloseAd -> {
                dismiss()
            }

            // The callback always gets an empty string, so callers cannot tell which of the two
            // views was tapped.
            R.id.mIvAd, R.id.tvButton -> {
                callback?.invoke("")
            }

            null -> {

            }
        }
    }

    fun setCallback(callback: ((type: String) -> Unit)? = null) {
        this.callback = callback
    }

    /**
     * Type 3 hides both the button and the close frame, so with cancel disabled, closing is left
     * to the callback's receiver. Values outside 0 to 3 change nothing. mIvAd and tvButton are
     * null before onCreate, so if this runs before show(), only the close frame is changed.
     */
    fun setType(type: Int) {
        when (type) {
            0 -> {
                mIvAd?.setImageResource(R.mipmap.image0624922)
                tvButton?.text = "打开通知"
            }
            1 -> {
                mIvAd?.setImageResource(R.mipmap.image0624922)
                tvButton?.text = "查看会员权益"
            }
            2 -> {
                mIvAd?.setImageResource(R.mipmap.image0624923)
                tvButton?.text = "查看会员权益"
            }
            3 -> {
                mIvAd?.setImageResource(R.mipmap.img07071424)
                tvButton?.visibility = View.GONE
                findViewById<View>(R.id.mFlCloseAd).gone()
            }
        }
    }

}

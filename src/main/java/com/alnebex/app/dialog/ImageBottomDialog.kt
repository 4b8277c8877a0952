/*
 * Shows a full-screen dialog anchored to the bottom, with one image and a close control, and
 * reports taps on the image through a callback. The constructor inflates the layout and styles the
 * window. onCreate makes the dialog non-cancellable and routes both views to the shared onClick.
 * setData has an effect only after onCreate has run, because it loads into the image reference
 * stored there.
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
import com.alnebex.app.R
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

class ImageBottomDialog(context: Context) : Dialog(context), View.OnClickListener {

    var mContext: Context

    private var callback: ((String) -> Unit)? = null


    /**
     * The content view is set here rather than in onCreate, so findViewById already works on a
     * freshly constructed dialog. The window is then made transparent, given no padding and
     * stretched to fill the screen in both directions.
     */
    init {
        val view: View = View.inflate(context, R.layout.dialog_image_bottom, null)
        mContext = context
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.apply {
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = attr
        }
    }

    private var mIvAd: MyImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the close control is the only
        // way it dismisses itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<MyFrameLayout>(R.id.mFlCloseAd).setOnClickListener(this)
        findViewById<MyImageView>(R.id.mIvAd).setOnClickListener(this)
        mIvAd = findViewById(R.id.mIvAd)
    }


    /**
     * Does nothing while mIvAd is still null, which is the case until the dialog has been shown.
     */
    fun setData(url: String) {
        mIvAd?.loadRoundLi(url)
    }

    fun goneMFlCloseAd(gone: Boolean) {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).setVisibility(if (gone) View.GONE else View.VISIBLE)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mFlCloseAd -> {
                dismiss()
            }
            R.id.mIvAd -> {
                // Tapping the image always passes an empty string and leaves the dialog open.
                callback?.invoke("")
            }
        }
    }
    fun setCallback(block:((String) -> Unit)? = null){
        this.callback = block
    }
}

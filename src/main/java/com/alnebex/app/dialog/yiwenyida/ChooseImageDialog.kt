/*
 * Bottom-anchored, full-width picker with three image slots and a confirm button. Tapping a slot
 * passes that ImageView and its index (0, 1 or 2) to the DiaLogCallback, which can load an image
 * into it. The dialog never marks a choice itself, so the caller must call setIsSelectImg(true)
 * before confirm will go through. Confirming with no selection shows a toast and leaves the dialog
 * open. Otherwise the dialog dismisses and runs the commit callback. reset restores the
 * placeholder images and clears the flag.
 */
package com.alnebex.app.dialog.yiwenyida

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class ChooseImageDialog(context: Context) : AlertDialog(context) {
    private var commitCallback: (() -> Unit)? = null
    private var diaLogCallback: DiaLogCallback? = null
    /**
     * Gates the confirm button. Only setIsSelectImg and reset change it.
     */
    private var isSelectImg = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_image)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        //设置window背景
// 去除dialog默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0);
        window?.setGravity(Gravity.BOTTOM);
        window?.setWindowAnimations(R.style.itemAnim);
        // Clearing these two flags lets the window take input focus and bring up the soft
        // keyboard.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Outside taps do not close the dialog. Back still does, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false)
            val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = attributes
        initView()
    }

    private fun initView() {
        findViewById<MyImageView>(R.id.iv_close)
            .singleClickListener {
                dismiss()
            }
        findViewById<MyTextView>(R.id.tv_sure)
            .singleClickListener {
                if (!isSelectImg) {
                    ToastUtils.showShort("请选择图片")
                    return@singleClickListener
                }
                // Dismiss happens first, so the commit callback runs with the dialog already
                // closed.
                dismiss()
                commitCallback?.invoke()
            }
        findViewById<ImageView>(R.id.mImg1)
            .singleClickListener {
                // A slot tap does nothing if no DiaLogCallback has been set.
                diaLogCallback?.run {
                    imgClick(findViewById<ImageView>(R.id.mImg1),0)
                }
            }
        findViewById<ImageView>(R.id.mImg2)
            .singleClickListener {
                diaLogCallback?.run {
                    imgClick(findViewById<ImageView>(R.id.mImg2),1)
                }
            }
        findViewById<ImageView>(R.id.mImg3)
            .singleClickListener {
                diaLogCallback?.run {
                    imgClick(findViewById<ImageView>(R.id.mImg3),2)
                }
            }
    }

    /**
     * Looks up views in the content set by onCreate, so it is meant for a dialog that has already
     * been created.
     */
    fun reset() {
        findViewById<ImageView>(R.id.mImg1).setImageResource(R.mipmap.input_img_hint)
        findViewById<ImageView>(R.id.mImg2).setImageResource(R.mipmap.input_img_hint)
        findViewById<ImageView>(R.id.mImg3).setImageResource(R.mipmap.input_img_hint)
        isSelectImg = false
    }

    fun setIsSelectImg(isSelect: Boolean) {
        isSelectImg = isSelect
    }

    companion object {
        /**
         * Creates a new dialog on every call; nothing is cached or shared.
         */
        fun getInstance(context: Context): ChooseImageDialog {
            return ChooseImageDialog(context)
        }
    }


    fun setCommitCallback(callback: (() -> Unit)) {
        this.commitCallback = callback
    }

    fun setDiaLogCallback(callback: DiaLogCallback) {
        this.diaLogCallback = callback
    }

    interface DiaLogCallback {
        fun imgClick(img: ImageView, position: Int)
    }


}

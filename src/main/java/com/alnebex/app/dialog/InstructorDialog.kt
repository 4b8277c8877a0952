/*
 * Dialog that shows an instructor's picture and contact text and passes its two buttons to a
 * callback. Neither button dismisses the dialog, so the owner decides what happens in pay() or
 * close(). Data may be set before or after show(), because setData stores it and showData runs
 * both there and from onCreate.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.bumptech.glide.Glide

/**
 * 添加辅导员的弹窗：显示辅导员图片和联系方式，“去添加”回调 pay，关闭回调 close。
 */
class InstructorDialog(context: Context) : Dialog(context) {
    private var callBack: OnDialogCallBack? = null
    private var pic: String? = null
    private var word: String? = null

    interface OnDialogCallBack {
        fun pay()

        fun close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_instructor)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
        findViewById<View>(R.id.tv_add).setOnClickListener { callBack?.pay() }
        findViewById<View>(R.id.iv_close).setOnClickListener { callBack?.close() }
        showData()
    }

    fun setDialogCallBack(callBack: OnDialogCallBack?) {
        this.callBack = callBack
    }

    fun setData(pic: String?, word: String?) {
        this.pic = pic
        this.word = word
        showData()
    }

    private fun showData() {
        // Before onCreate the image view does not exist yet, so this returns early and onCreate
        // draws the stored values later.
        val iv = findViewById<ImageView>(R.id.iv_pic) ?: return
        Glide.with(context).load(pic).into(iv)
        findViewById<TextView>(R.id.tv_word).text = word
    }
}

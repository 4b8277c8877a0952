/*
 * Shows a full-screen, centered dialog built from dialog_close_item, with three single-click
 * targets that pass their clicks to optional callbacks. Instances come only from getInstance,
 * which fixes the custom_dialog3 theme. Each click reads its callback field when it happens, so
 * callbacks may be set before or after show. The cancel view and outside touches close the dialog,
 * and show, dismiss and hide discard any exception.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

open class FinishActivityDialog private constructor(context: Context, themeResId: Int) :
  AlertDialog(
    context,
    themeResId
  ) {
  private var dismissListener: OnDialogDismissListener? = null

  interface OnDialogDismissListener {
    fun dialogDismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val window = window
    setContentView(R.layout.dialog_close_item)
    // A transparent window background, so only the layout's own background shows.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Clearing the decor padding lets the MATCH_PARENT size set below reach the screen edges.
    window?.decorView?.setPadding(0, 0, 0, 0)
    window?.setGravity(Gravity.CENTER)
    window?.setWindowAnimations(R.style.itemAnim)
    setCanceledOnTouchOutside(true)
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val params = window?.attributes
    params?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置dialog宽度
    params?.height = ViewGroup.LayoutParams.MATCH_PARENT //设置dialog高度
    window?.attributes = params
    initView()
  }

  private var mTvClose: TextView? = null
  private var llNext: LinearLayout? = null
  private var mTvStudy: TextView? = null

  /**
   * Runs from onCreate after setContentView, so the lookups find views in dialog_close_item;
   * cancel only dismisses and invokes no callback.
   */
  private fun initView() {
    findViewById<View>(R.id.cancel)?.setOnClickListener {
      dismiss()
    }
    mTvClose = findViewById(R.id.mTvClose)
    llNext = findViewById(R.id.ll_next)
    mTvStudy = findViewById(R.id.tv_study)
    // With a null callback the click does nothing, and none of these three clicks dismisses the
    // dialog by itself.
    mTvClose?.singleClickListener { closeCallback?.invoke() }
    mTvStudy?.singleClickListener { studyCallback?.invoke() }
    llNext?.singleClickListener { nextCallback?.invoke() }
  }

  private var closeCallback: (() -> Unit)? = null
  private var studyCallback: (() -> Unit)? = null
  private var nextCallback: (() -> Unit)? = null
  /**
   * Passing null, or no argument, clears the callback.
   */
  fun setCloseCallback(block: (() -> Unit)? = null) {
    closeCallback = block
  }

  fun setStudyCallback(block: (() -> Unit)? = null) {
    studyCallback = block
  }

  fun setNextCallback(block: (() -> Unit)? = null) {
    nextCallback = block
  }

  companion object {
    fun getInstance(context: Context): FinishActivityDialog {
      return FinishActivityDialog(
        context,
        R.style.custom_dialog3
      )
    }
  }

  /**
   * A failed show is swallowed, which leaves the dialog unseen and passes no error to the caller.
   */
  override fun show() {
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
      if (dismissListener != null) {
        dismissListener!!.dialogDismiss()
      }
    } catch (e: Exception) {
    }
  }

  override fun hide() {
    try {
      super.hide()
    } catch (e: Exception) {
    }
  }

}

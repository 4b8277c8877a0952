/*
 * Builds a fixed-width dialog with a title and two buttons on the library's NormalDialog, set up
 * through chained setters that each return the dialog. initView binds the views and routes both
 * buttons and dismissal to one callback, which receives DIALOG_ENTER, DIALOG_CANCEL or
 * DIALOG_DISMISS. The setters use safe calls, so before initView has bound the views they change
 * nothing.
 */
package com.alnebex.app.dialog

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.alnebex.app.R
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyTextView

class CommonDialog : NormalDialog<CommonDialog>() {

companion object{
    /**
     * Renames the getter so it does not clash on the JVM with getInstance(); every access builds a
     * new CommonDialog, so no instance is shared.
     */
    @get:JvmName("instanceProperty")
    val instance: CommonDialog get() = CommonDialog()

    fun getInstance(): CommonDialog = instance
}

    private var block: ((flag: Int) -> Unit)? = null
    private var enter : MyTextView ?= null
    private var title : MyTextView ?= null
    private var cancel : MyTextView ?= null
    private var line : View ?= null

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.shape_white_round_5)
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)

        // The dialog closes first and then the callback gets the button's flag; the dismiss
        // listener below feeds the same callback, so one handler covers button taps and any other
        // dismissal.
        enter?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_ENTER)
        }
        cancel?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_CANCEL)
        }
        dialogDismissListener(DialogInterface.OnDismissListener {
            block?.invoke(DIALOG_DISMISS)
        })
    }

    fun title(str: String) : CommonDialog{
        title?.text = str
        return this
    }

    @JvmName("getTextView")
    fun getTextView() = title!!

    fun title(builder: SpannableStringBuilder) : CommonDialog{
        title?.text = builder
        return this
    }

    /**
     * Hides the cancel button and its separator line so only enter remains.
     */
    fun cancleGone() : CommonDialog{
        cancel?.gone()
        line?.gone()
        return this
    }

    fun enterText(str: String): CommonDialog{
        enter?.text = str
        return this
    }

    fun cancelText(str: String): CommonDialog{
        cancel?.text = str
        return this
    }

    fun setOnClick(block: ((flag: Int) -> Unit)? = null) : CommonDialog{
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        // For example, with getScreenWidth() at 1080 and 100.getDp() at 300, the dialog is 780
        // wide.
        return getScreenWidth()-100.getDp()
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_common
    }

    /**
     * The title view; it exists once the dialog is shown.
     */
    @get:JvmName("getTitleTextView")
    val textView: MyTextView
        get() = title!!
}

/**
 * Flags passed to the setOnClick callback to tell enter, cancel and dismissal apart.
 */
const val DIALOG_ENTER = 0
const val DIALOG_CANCEL = 1
const val DIALOG_DISMISS = 2

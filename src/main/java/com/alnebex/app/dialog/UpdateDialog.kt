/*
 * Builds an update prompt on the smartshow NormalDialog, with a title, an enter button and an
 * optional cancel button, and reports user actions through a single Int callback. initView finds
 * the views and binds the clicks, and the chainable setters then write to those views and return
 * this. The codes are 0 for enter, 1 for cancel and 2 from the dismiss listener.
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

class UpdateDialog : NormalDialog<UpdateDialog>() {
    companion object {
        fun getInstance(): UpdateDialog {
            return UpdateDialog()
        }
    }

    /**
     * These view fields stay null until initView runs, so setters called before that change
     * nothing.
     */
    private var title: MyTextView? = null
    private var enter: MyTextView? = null
    private var cancel: MyTextView? = null
    private var line: View? = null

    private var block: ((a: Int) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.shape_white_round_5)
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)

        enter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Each button dismisses first, so if that dismissal reaches the listener below,
                // the callback can also receive 2 in addition to this code.
                dismiss()
                block?.invoke(0)
            }

        })

        cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
                block?.invoke(1)
            }

        })

        dialogDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(p0: DialogInterface?) {
                block?.invoke(2)
            }

        })
    }

    fun title(str: String): UpdateDialog {
        title?.text = str
        return this
    }


    fun title(builder: SpannableStringBuilder): UpdateDialog {
        title?.text = builder
        return this
    }

    /**
     * Hides both the cancel button and its divider line, leaving only the enter button.
     */
    fun cancleGone(): UpdateDialog {
        cancel?.let {
            it.gone()
        }
        line?.let {
            it.gone()
        }
        return this
    }

    fun enterText(str: String): UpdateDialog {
        enter?.text = str
        return this
    }

    fun cancelText(str: String): UpdateDialog {
        cancel?.text = str
        return this
    }

    override fun provideDialogWidth(): Int {
        // Screen width less getDp(100). For example, if getDp(100) returns 300 on a screen 1080
        // pixels wide, the dialog is 780 wide.
        return getScreenWidth(this) - getDp(100)
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_update
    }

    fun setOnClick(block: ((a: Int) -> Unit)? = null): UpdateDialog {
        this.block = block
        return this
    }
}

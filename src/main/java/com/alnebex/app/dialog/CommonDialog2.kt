/*
 * Follows the same chained, fixed-width dialog pattern as CommonDialog, adding a content text view
 * that can be filled and shown or hidden. initView binds the title, content, buttons and
 * separator. It then sends DIALOG_ENTER_2, DIALOG_CANCEL_2 or DIALOG_DISMISS_2 to the single
 * callback set by setOnClick. Every setter uses safe calls and returns this, so calls made before
 * initView have no effect.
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
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

class CommonDialog2 : NormalDialog<CommonDialog2>() {

    companion object{
        /**
         * Each access constructs a new CommonDialog2; nothing is cached.
         */
        val instance: CommonDialog2 get() = CommonDialog2()
    }


    private var block: ((flag: Int) -> Unit)? = null
    private var enter : MyTextView ?= null
    private var title : MyTextView ?= null
    private var cancel : MyTextView ?= null
    private var line : View ?= null
    private var content : MyTextView?=null

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.shape_white_round_5)
        title = contentView?.findViewById(R.id.title)
        // Looked up in the same dialog_common layout that CommonDialog uses; if no content view is
        // found it stays null and the content setters do nothing.
        content = contentView?.findViewById(R.id.content)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)

        // The dialog closes first and then the callback gets the enter flag; the dismiss listener
        // below reports to the same callback.
        enter?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_ENTER_2)
        }
        cancel?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_CANCEL_2)
        }
        dialogDismissListener(DialogInterface.OnDismissListener {
            block?.invoke(DIALOG_DISMISS_2)
        })
    }

    fun title(str: String) : CommonDialog2{
        title?.text = str
        return this
    }

    fun title(builder: SpannableStringBuilder) : CommonDialog2{
        title?.text = builder
        return this
    }

    /**
     * Passing true makes the content view visible; passing false hides it with gone().
     */
    fun showContent(boolean:Boolean):CommonDialog2{
        if (boolean){
            content?.visible()
        }else{
            content?.gone()
        }
        return this
    }
    fun content(str:String):CommonDialog2{
        content?.text=str
        return this
    }

    fun content(builder: SpannableStringBuilder) : CommonDialog2{
        content?.text = builder
        return this
    }

    /**
     * Hides cancel and its separator so enter is the only button left.
     */
    fun cancleGone() : CommonDialog2{
        cancel?.gone()
        line?.gone()
        return this
    }

    fun enterText(str: String): CommonDialog2{
        enter?.text = str
        return this
    }

    fun cancelText(str: String): CommonDialog2{
        cancel?.text = str
        return this
    }

    fun setOnClick(block: ((flag: Int) -> Unit)? = null) : CommonDialog2{
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        // The width is the screen width less 100.getDp(); for example, 1080 minus 300 gives 780.
        return getScreenWidth()-100.getDp()
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_common
    }
}

/**
 * These have the same values as CommonDialog's flags, so a flag from either dialog compares equal.
 */
const val DIALOG_ENTER_2 = 0
const val DIALOG_CANCEL_2 = 1
const val DIALOG_DISMISS_2 = 2

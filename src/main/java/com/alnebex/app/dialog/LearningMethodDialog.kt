/*
 * Shows a dialog that cannot be cancelled by back or outside taps and fills the screen width, with
 * two tabs, an HTML text area and close and accept buttons. The two tabs act as a pair: tapping
 * one selects it and gives it the highlighted background, resets the other to white, then notifies
 * the listener. Views are looked up with findViewById, which finds them only after setContentView
 * in onCreate, so setData belongs after the dialog has been created.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ui.kechengactivity.utils.ScreenUtils

class LearningMethodDialog(context: Context) : Dialog(context, R.style.Dialog) {
    var listener: OnClickListener? = null

    init {
        // Only the close icon or the accept button can dismiss the dialog.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_learning_method)
        // The answer feedback tab starts out selected.
        findViewById<TextView>(R.id.tv_answer_feedback).isSelected = true
        this.initView()

        val layoutParams = this.window?.attributes
        // The width is set to the full screen width in pixels.
        layoutParams?.width = ScreenUtils.getScreenWidth_PX(this.context)
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_answer_feedback).setOnClickListener {
            findViewById<TextView>(R.id.tv_answer_feedback).isSelected = true
            findViewById<TextView>(R.id.tv_answer_feedback).setBackgroundResource(R.drawable.shape_btn_learning_method)
            findViewById<TextView>(R.id.tv_improvement_methods).isSelected = false
            findViewById<TextView>(R.id.tv_improvement_methods).setBackgroundResource(R.color.white)
            // No callback is made when no listener has been set.
            listener?.onClickAnswerFeedback()
        }
        findViewById<TextView>(R.id.tv_improvement_methods).setOnClickListener {
            findViewById<TextView>(R.id.tv_improvement_methods).isSelected = true
            findViewById<TextView>(R.id.tv_improvement_methods).setBackgroundResource(R.drawable.shape_btn_learning_method)
            findViewById<TextView>(R.id.tv_answer_feedback).isSelected = false
            findViewById<TextView>(R.id.tv_answer_feedback).setBackgroundResource(R.color.white)
            listener?.onClickImprovementMethods()
        }


        findViewById<TextView>(R.id.iv_close_dialog).setOnClickListener { this.dismiss() }
        findViewById<TextView>(R.id.tv_accept).setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Line breaks in the text are kept: "a\r\nb" becomes "a<br />b", which Html.fromHtml renders
     * as two lines instead of joining them.
     */
    fun setData(text: String) {
        //增加换行符
        val text = text.replace("\r\n", "<br />")
        findViewById<TextView>(R.id.rv_learning_method).text = Html.fromHtml(text)
    }

    interface OnClickListener {
        fun onClickAnswerFeedback()
        fun onClickImprovementMethods()
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }
}

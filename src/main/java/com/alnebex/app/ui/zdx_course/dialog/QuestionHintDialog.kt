/*
 * Shows a full-width, bottom-anchored dialog with the verdict on an answer: correct, wrong, or try
 * again. setDialogRightOrWrong fills it from one section of a BottomTipEntity (correctData,
 * errorData or againData), with fixed default texts for missing fields. It also sets the selected
 * state of every styled view, so the layout's selectors can restyle them. The confirm button and
 * the iv_error_right_qi image each run their stored callback and then dismiss. The views are
 * looked up only after onCreate has set the content view, so setDialogRightOrWrong belongs after
 * show().
 */
package com.alnebex.app.ui.zdx_course.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alnebex.app.R
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.entity.BottomTipEntity

class QuestionHintDialog(context: Context) : Dialog(context) {
    private var btnSureClick : (() -> Unit)? = null
    private var feedClick : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.question_error_right_dialog_layout)
        // A transparent background and zero decor padding let the layout reach the window edges,
        // so no default dialog frame shows.
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.window?.decorView?.setPadding(0,0,0,0)
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(false)
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the window behind it, while
        // setCanceledOnTouchOutside(false) keeps those touches from closing the dialog.
        this.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        // The width is changed on the attributes object and then assigned back, because the window
        // applies the new size only on reassignment.
        val lp = this.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        this?.window?.attributes = lp

        setInitListener()
    }

    /**
     * The callbacks are read when a click happens, not when the listener is registered, so the
     * setters below work whether they are called before or after show().
     */
    private fun setInitListener() {
        findViewById<Button>(R.id.btn_sure).singleClickVibrateListener {
            btnSureClick?.invoke()
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_error_right_qi).singleClickVibrateListener {
            feedClick?.invoke()
            dismiss()
        }
    }

    fun setBtnSureClick(sureClick : (() -> Unit)?){
        btnSureClick = sureClick
    }

    fun setFeedBackClick(click : (() -> Unit)?){
        feedClick = click
    }

    /**
     * isCorrect wins over isCf. For a wrong answer, isCf equal to 0 uses errorData and any other
     * value uses againData.
     */
    fun setDialogRightOrWrong(isCorrect:Boolean, analysis : String?, bottomTipEntity: BottomTipEntity?,isCf : Int){
        findViewById<ImageView>(R.id.iv_error_left).isSelected = isCorrect
        findViewById<TextView>(R.id.tv_error_right).isSelected = isCorrect
        findViewById<ImageView>(R.id.iv_error_right_share).isSelected = isCorrect
        findViewById<ImageView>(R.id.iv_error_right_qi).isSelected = isCorrect
        findViewById<TextView>(R.id.tv_error_right_content).isSelected = isCorrect
        findViewById<LinearLayout>(R.id.llRoot).isSelected = isCorrect
        findViewById<Button>(R.id.btn_sure).isSelected = isCorrect

        // The content text is a prefix joined to a body. For example, with analysis "A" and a null
        // smallName, the text is the default prefix plus "A". With smallName "X" it becomes "XA".
        var tvErrorRightContent = "题目解析："
        var content = ""
        if (isCorrect){
            if (!analysis.isNullOrEmpty()&& analysis.length >0){
                tvErrorRightContent = bottomTipEntity?.correctData?.smallName?: tvErrorRightContent
                content = analysis
            }else{
                // the prefix is only shown together with a given analysis
                tvErrorRightContent = ""
                content = bottomTipEntity?.correctData?.analysisInfo?: ""
            }
            findViewById<TextView>(R.id.tv_error_right_content).text = tvErrorRightContent +content

            // The heading falls back to the default text when bigName is null or empty. Otherwise
            // bigName is shown as it is.
            if (bottomTipEntity?.correctData?.bigName.isNullOrEmpty() || bottomTipEntity?.correctData?.bigName?.length==0){
                findViewById<TextView>(R.id.tv_error_right).text = "回答正确"
            }else{
                findViewById<TextView>(R.id.tv_error_right).text = "${bottomTipEntity?.correctData?.bigName}"
            }
            // TextUtils.isEmpty treats null and "" alike, so either value gives the default button
            // label.
            findViewById<Button>(R.id.btn_sure).text = if (TextUtils.isEmpty(bottomTipEntity?.correctData?.btn)) {
                "继续答题"
            } else {
                bottomTipEntity?.correctData?.btn
            }
        }else if (isCf == 0){
            if (bottomTipEntity?.errorData?.bigName.isNullOrEmpty() || bottomTipEntity?.errorData?.bigName?.length==0){
                findViewById<TextView>(R.id.tv_error_right).text = "回答错误"
            }else{
                findViewById<TextView>(R.id.tv_error_right).text = "${bottomTipEntity?.errorData?.bigName}"
            }

            // This is the same choice as the correct branch with its test reversed. Without an
            // analysis, the prefix is dropped and analysisInfo (or "") is the whole text.
            if (analysis.isNullOrEmpty() || analysis.length==0){
                tvErrorRightContent = ""
                content = bottomTipEntity?.errorData?.analysisInfo?: ""
            }else{

                tvErrorRightContent = bottomTipEntity?.errorData?.smallName?: tvErrorRightContent
                content = analysis
            }
            findViewById<TextView>(R.id.tv_error_right_content).text = tvErrorRightContent +content

            findViewById<Button>(R.id.btn_sure).text = if (TextUtils.isEmpty(bottomTipEntity?.errorData?.btn)) {
                "知道了"
            } else {
                bottomTipEntity?.errorData?.btn
            }
        }else{
            if (bottomTipEntity?.againData?.bigName.isNullOrEmpty() || bottomTipEntity?.againData?.bigName?.length==0){
                findViewById<TextView>(R.id.tv_error_right).text = "哎呀，不对哦"
            }else{
                findViewById<TextView>(R.id.tv_error_right).text = "${bottomTipEntity?.againData?.bigName}"
            }
            // The try-again branch never shows the analysis, only smallName. The elvis operator
            // replaces only null, so an empty smallName displays as blank rather than as the
            // default.
            findViewById<TextView>(R.id.tv_error_right_content).text = bottomTipEntity?.againData?.smallName?:"再试一次吧"

            findViewById<Button>(R.id.btn_sure).text = if (TextUtils.isEmpty(bottomTipEntity?.againData?.btn)) {
                "知道了"
            } else {
                bottomTipEntity?.againData?.btn
            }
        }

    }
}

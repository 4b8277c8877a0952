/*
 * Handles a click on an answer option, blocking a repeat answer with a toast or passing the option
 * index to the activity.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.QuestionItemBean

internal class AnswerClickHandler(
    private val itemBean: OptionsItemBean?,
    private val index: Int,
    private val activity: ExaminationPortraitActivity,
    private val size: Int?,
    private val bean: QuestionItemBean,
    private val bol: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null itemBean makes the safe call yield null, which is not 1, so that option counts as
        // unchecked.
        if (bol || itemBean?.isCheck == 1) {
            ToastUtils.showShort("已作答，请勿重复作答")
        } else {
            activity.answerQuestion(index)
        }
    }
}

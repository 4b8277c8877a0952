/*
 * Renders the answer options of one exam question, in either an answering mode or a result mode.
 * While isAnswering is true, options use the selectable background and show the choice from
 * checkState. Once isAnswering is false, answers are revealed from right, and the user's own picks
 * are also marked when answerNum is -1. The fields are read only inside convert, so callers must
 * set them through the setters and then refresh the list.
 */
package com.alnebex.app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesOptionsItemBean

/**
 * 系列测评选项
 */
class SeriesOptionsAdapter : BaseQuickAdapter<SeriesOptionsItemBean, BaseViewHolder>(R.layout.item_examination) {
    /**
     * A value of -1 selects the reveal that also marks the user's picks. Any other value shows
     * only the correct options.
     */
    internal var answerNum = 0

    private var answerRight = 0
    private var mIsEnable = true

    public fun setIsAnswering(isAnswering: Boolean) {
        this.isAnswering = isAnswering
    }

    private var isAnswering = true

    /**
     * Captured from the first option that is bound. Answering mode uses it to restore the layout's
     * own text colours after result mode has painted a recycled row.
     */
    private var defaultTextColors: ColorStateList? = null

    override fun convert(holder: BaseViewHolder, item: SeriesOptionsItemBean) {

        // The letter comes from the item's position in the data list: 0 gives A, 2 gives C and 10
        // gives K. Any position outside 1 to 10, including -1 for an item that is not found, keeps
        // A.
        val position = getItemPosition(item)
        var type = "A "
        when (position) {
            1 -> type = "B "
            2 -> type = "C "
            3 -> type = "D "
            4 -> type = "E "
            5 -> type = "F "
            6 -> type = "G "
            7 -> type = "H "
            8 -> type = "I "
            9 -> type = "J "
            10 -> type = "K "
        }
        val tvAnswer = holder.getView<TextView>(R.id.tvAnswer)
        if (defaultTextColors == null) defaultTextColors = tvAnswer.textColors
        val constrainItemBane = holder.getView<ConstraintLayout>(R.id.constraintItem)
        val ivRight = holder.getView<ImageView>(R.id.ivRight)
        tvAnswer.text = type + item.option

        //可选和已选的样式           没作答的时候  答错的时候
        if (isAnswering) {
            constrainItemBane.setBackgroundResource(R.drawable.select_test_paper_options)
            // Only a checkState of 1 counts as chosen.
            constrainItemBane.isSelected = item.checkState == 1
            defaultTextColors?.let { tvAnswer.setTextColor(it) }
            // Hiding the icon here clears any tick or cross left on a recycled row from result
            // mode.
            ivRight.visibility = View.GONE
        } else {
            // A chosen option shows a tick when right is "1" and a cross otherwise. An unchosen
            // option is highlighted only if it is correct, so a wrong pick and the right answer
            // both stand out.
            if (answerNum == -1) {
                if (item.checkState == 1) {
                    //已选
                    if (TextUtils.equals("1", item.right)) {
                        ivRight.setImageResource(R.mipmap.dt_xx_zq)
                        tvAnswer.setTextColor(Color.parseColor("#FFFFFF"))
                        ivRight.visibility = View.VISIBLE
                        constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_right)
                    } else {
                        ivRight.setImageResource(R.mipmap.dt_xx_cw)
                        ivRight.visibility = View.VISIBLE
                        tvAnswer.setTextColor(Color.parseColor("#FFFFFF"))
                        constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_error)
                    }
                } else {
                    //全对选项
                    if (TextUtils.equals("1", item.right)) {
                        ivRight.setImageResource(R.mipmap.dt_xx_zq)
                        tvAnswer.setTextColor(Color.parseColor("#FFFFFF"))
                        constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_right)
                        ivRight.visibility = View.VISIBLE
                    } else {
                        //错误选项
                        tvAnswer.setTextColor(Color.parseColor("#333333"))
                        ivRight.visibility = View.GONE
                        constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_normol)
                    }
                }
            } else {
                // Only options whose right is exactly the string "1" are marked. Any other value,
                // including null, is drawn as a normal option.
                if (TextUtils.equals("1", item.right)) {
                    ivRight.setImageResource(R.mipmap.dt_xx_zq)
                    ivRight.visibility = View.VISIBLE
                    tvAnswer.setTextColor(Color.parseColor("#FFFFFF"))
                    constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_right)
                } else {
                    tvAnswer.setTextColor(Color.parseColor("#333333"))
                    ivRight.visibility = View.GONE
                    constrainItemBane.setBackgroundResource(R.drawable.shape_question_answer_normol)
                }
            }
        }
    }


    /**
     * The new value takes effect only on the next bind, so notify the adapter afterwards to redraw
     * the visible options.
     */
    fun setAnswerNum(answerNum: Int) {
        this.answerNum = answerNum
    }

    fun setAnswerRight(answerRight: Int) {
        this.answerRight = answerRight
    }

}

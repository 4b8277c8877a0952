/*
 * Draws one answer option per row for a quiz question, prefixed with a letter by position. Each
 * row's colouring depends on answerNum and answerRight, which are set through the setters, and on
 * the item's isCheck and right fields. The setters do not refresh, so they must be called before
 * rows bind or rebind. Every branch sets text colour, background and tick image visibility, so a
 * recycled row never keeps another option's look.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.OptionsItemBean

/**
 * 考试测试弹题数据
 */
class ExaminationAdapter :
    BaseQuickAdapter<OptionsItemBean, BaseViewHolder>(R.layout.item_examination) {

    /**
     * 是否可点击
     */
    private var mIsEnable = true
    fun setIsEnable(isEnable: Boolean) {
        mIsEnable = isEnable
    }

    /**
     * 用户的答案
     */
    private var answerNum = 0
    /**
     * convert compares this with -1 and with answerRight to pick one of three colouring cases.
     */
    fun setAnswerNum(answerNum: Int) {
        this.answerNum = answerNum
    }

    /**
     * 本小题正确的答案
     */
    private var answerRight = 0
    fun setAnswerRight(answerRight: Int) {
        this.answerRight = answerRight
    }

    override fun convert(holder: BaseViewHolder, item: OptionsItemBean) {
        val itemPosition = getItemPosition(item)
        var header = "A "
        // Positions 1 to 10 map to B to K. Position 0, or any position not listed, keeps "A ", so
        // position 11 also shows "A ".
        when (itemPosition) {
            1 -> header = "B "
            2 -> header = "C "
            3 -> header = "D "
            4 -> header = "E "
            5 -> header = "F "
            6 -> header = "G "
            7 -> header = "H "
            8 -> header = "I "
            9 -> header = "J "
            10 -> header = "K "
        }

        val textView = holder.getView<TextView>(R.id.textView5)
        val mImg = holder.getView<ImageView>(R.id.mImg)
        val cl1 = holder.getView<ConstraintLayout>(R.id.cl1)

        textView.text = header + item.option

        //根据答案填充颜色
        if (answerNum != -1 && answerNum < answerRight) {
            // Case one: answerNum is not -1 and is below answerRight, for example 1 and 2. Only
            // options with isCheck 1 are marked, right or wrong according to whether item.right is
            // "1". An unchecked correct option stays plain.
            when (item.isCheck) {
                // 用户本次已答了
                1 -> {
                    mImg.visibility = View.VISIBLE
                    if (TextUtils.equals("1", item.right)) {
                        mImg.setImageResource(R.mipmap.dt_xx_zq)

                        textView.setTextColor(Color.parseColor("#FFFFFF"))

                        cl1.setBackgroundResource(R.drawable.shape_question_answer_right)
                    } else {
                        mImg.setImageResource(R.mipmap.dt_xx_cw)

                        textView.setTextColor(Color.parseColor("#FFFFFF"))
                        cl1.setBackgroundResource(R.drawable.shape_question_answer_error)
                    }
                }

                else -> {
                    //本次没有选中
                    textView.setTextColor(Color.parseColor("#333333"))

                    mImg.visibility = View.GONE

                    cl1.setBackgroundResource(R.drawable.shape_question_answer_normol)
                }
            }
        } else if (answerNum == -1) {
            // 用户本次已答了
            if (item.isCheck == 1) {
                //如果已经选了

                if (TextUtils.equals("1", item.right)) {
                    // When answerNum is -1, a checked option is marked right or wrong as in case
                    // one. An unchecked option whose right is "1" is also marked right, so every
                    // correct option shows.
                    mImg.setImageResource(R.mipmap.dt_xx_zq)

                    textView.setTextColor(Color.parseColor("#FFFFFF"))

                    mImg.visibility = View.VISIBLE
                    cl1.setBackgroundResource(R.drawable.shape_question_answer_right)
                } else {
                    mImg.setImageResource(R.mipmap.dt_xx_cw)

                    mImg.visibility = View.VISIBLE

                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                    cl1.setBackgroundResource(R.drawable.shape_question_answer_error)

                }
            } else {
                //未选中
                //如果当前选项为正确选项
                if (TextUtils.equals("1", item.right)) {
                    mImg.setImageResource(R.mipmap.dt_xx_zq)

                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                    cl1.setBackgroundResource(R.drawable.shape_question_answer_right)

                    mImg.visibility = View.VISIBLE
                } else {

                    textView.setTextColor(Color.parseColor("#333333"))

                    mImg.visibility = View.GONE

                    cl1.setBackgroundResource(R.drawable.shape_question_answer_normol)
                }
            }
        } else {
            //如果当前选项为正确选项
            if (TextUtils.equals("1", item.right)) {
                // When answerNum is at or above answerRight, for example 2 and 2, isCheck is
                // ignored. Only options whose right is "1" get the tick and the right background,
                // and all other options are plain.
                mImg.setImageResource(R.mipmap.dt_xx_zq)

                mImg.visibility = View.VISIBLE

                textView.setTextColor(Color.parseColor("#FFFFFF"))

                cl1.setBackgroundResource(R.drawable.shape_question_answer_right)
            } else {
                textView.setTextColor(Color.parseColor("#333333"))

                mImg.visibility = View.GONE

                cl1.setBackgroundResource(R.drawable.shape_question_answer_normol)
            }
        }
    }
}

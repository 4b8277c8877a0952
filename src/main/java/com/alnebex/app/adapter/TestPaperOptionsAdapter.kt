/*
 * Binds exam answer options to rows that show a letter prefix followed by the option text. The
 * letter is derived from the item's index in the adapter's data. The row's selected state is true
 * only when isCheck equals 1.
 */
package com.alnebex.app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.OptionsItemBean

/**
 * @description : 考试 测试题选择适配器
 */
class TestPaperOptionsAdapter : BaseQuickAdapter<OptionsItemBean, BaseViewHolder>(R.layout.item_examination) {
    private var mIsEnable: Boolean = true
    private var answerRight: Int = 0
    private var answerNum: Int = 0

    /**
     * Each setter only stores its value. Stored values take effect only in code that reads them,
     * and the binding below does not.
     */
    fun setIsEnable(isEnable: Boolean) {
        mIsEnable = isEnable
    }

    fun setAnswerNum(answerNum: Int) {
        this.answerNum = answerNum
    }

    fun setAnswerRight(answerRight: Int) {
        this.answerRight = answerRight
    }

    override fun convert(holder: BaseViewHolder, item: OptionsItemBean) {
        // getItemPosition returns the item's index in the data, or -1 if it is not found. Indices
        // 0 to 10 map to A to K; for example, index 2 gives "C ". Index 0, indices above 10 and -1
        // all fall to the else branch and show "A ". Because indexOf finds the first match, equal
        // options share a letter.
        val position = this.getItemPosition(item)
        var title = "A "
        title = when (position) {
            1 -> {
                "B "
            }
            2 -> {
                "C "
            }
            3 -> {
                "D "
            }
            4 -> {
                "E "
            }
            5 -> {
                "F "
            }
            6 -> {
                "G "
            }
            7 -> {
                "H "
            }
            8 -> {
                "I "
            }
            9 -> {
                "J "
            }
            10 -> {
                "K "
            }
            else -> {
                "A "
            }
        }
        val tvContext = holder.getView<TextView>(R.id.tv_context)
        val rootView = holder.getView<ConstraintLayout>(R.id.root_view)
        tvContext.text = title + item.option
        // The selector background is set again on every bind, and the selected flag picks its
        // state, so recycled rows never keep a stale highlight.
        rootView.setBackgroundResource(R.drawable.select_test_paper_options)
        rootView.isSelected = item.isCheck == 1
    }
}

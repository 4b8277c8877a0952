/*
 * Binds AskQuestionItemBean rows of a question picker. Each row shows a bracketed label, the
 * creation time, the question text and a check icon taken from isSelect. Tapping a selected row
 * clears its flag and refreshes the whole list. Tapping an unselected row only calls the listener,
 * so the host sets any selection.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * 问题选择列表适配器
 */
open class QuestionAskListAdapter : BaseQuickAdapter<AskQuestionItemBean, BaseViewHolder>(R.layout.item_question_ask_layout) {
    var listener: QuestionAskItemClickListener? = null
    override fun convert(holder: BaseViewHolder, bean: AskQuestionItemBean) {
        if(bean==null) return
        val itemView = holder.itemView
        val ivChecked = itemView.findViewById<MyImageView>(R.id.mIvChecked)
        val mTvType = itemView.findViewById<MyTextView>(R.id.mTvType)
        val mTvCreateTime = itemView.findViewById<MyTextView>(R.id.mTvTime)
        val mTvContent = itemView.findViewById<MyTextView>(R.id.mTvContent)

        // With needName set, trueName "A" and termName "B" give "[A-B]". Otherwise the label is
        // just "[B]".
        if (bean.needName) {
            mTvType.text = "[${bean.trueName}-${bean.termName}]"
        }else{
            mTvType.text = "[${bean.termName}]"
        }

        mTvCreateTime.text = bean.createTime
        mTvContent.text = bean.question

        // This handler only ever sets isSelect to false. Setting it to true relies on the
        // listener.
        itemView.setOnClickListener {
            // 选中状态取消，否则触发回调
            if (bean.isSelect){
                bean.isSelect = false
                notifyDataSetChanged()
            }else{
                listener?.clickCateItem(bean)
            }
        }
        //若被选中则需要显示选中图标
        ivChecked.setImageResource(
            if (bean.isSelect){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

    interface QuestionAskItemClickListener{
        fun clickCateItem(bean: AskQuestionItemBean)
    }

    fun setQuestionAskItemClickListener(listener: QuestionAskItemClickListener){
        this.listener = listener
    }

}

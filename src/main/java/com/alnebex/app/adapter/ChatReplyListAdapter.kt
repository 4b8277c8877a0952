/*
 * Lists reply texts and forwards a tapped reply's bean to a ChatReplyItemClickListener. Callers
 * may assign listener directly or through setChatReplyItemClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ReplyBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

open class ChatReplyListAdapter :
    BaseQuickAdapter<ReplyBean, BaseViewHolder>(R.layout.item_chat_reply_layout, null) {
    var listener: ChatReplyItemClickListener? = null


    override fun convert(holder: BaseViewHolder, bean: ReplyBean) {
        bean ?: return
        with(holder.itemView) {
            val mTvReply: MyTextView = findViewById(R.id.mTvReply)
            mTvReply.text = bean.content

            // The listener field is read at tap time, so setting it after rows are bound still
            // takes effect. With no listener set, taps are ignored.
            singleClickListener {
                listener?.clickStart(bean)
            }
        }
    }


    fun setChatReplyItemClickListener(listener: ChatReplyItemClickListener) {
        this.listener = listener
    }

    interface ChatReplyItemClickListener {
        fun clickStart(bean: ReplyBean)
    }
}

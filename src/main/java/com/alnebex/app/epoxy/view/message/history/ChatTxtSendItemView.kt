/*
 * Epoxy model for a sent text message in chat history. It shows the content, avatar and raw
 * createTime, and hides the sub-bubble. Holder calls EaseHolder.bindView before finding its own
 * views, and hides the progress bar once at that point.
 */
package com.alnebex.app.epoxy.view.message.history

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar

@EpoxyModelClass(layout = R.layout.chat_item_sent_message_view)
abstract class ChatTxtSendItemView :  EpoxyModelWithHolder<ChatTxtSendItemView.Holder>() {


    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized){
            holder.tv_chatcontent.text = chatHistoryBean.content.toString()
            holder.iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())
            holder.timestamp?.text = chatHistoryBean.createTime.toString()
            // Unlike the received view, this copies chatHistoryBean.content directly, which
            // matches the text shown because no masking applies here.
            holder.tv_chatcontent.setOnLongClickListener {
                ClipboardUtils.copyText(chatHistoryBean.content.toString())
                ToastUtils.showShort("已复制")
                true
            }
            holder.subBubble.gone()
        }
    }



    class Holder: EaseHolder(){
        lateinit var tv_chatcontent: TextView
        lateinit var subBubble: LinearLayout
        lateinit var progress_bar: ProgressBar
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // The progress bar is hidden once, when the holder binds its view, not on each bind,
            // so nothing in this model shows it again.
            progress_bar = itemView.findViewById(R.id.progress_bar)
            progress_bar.gone()
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent)
            subBubble = itemView.findViewById(R.id.subBubble)

        }

    }

}

/*
 * Epoxy model for a received text message in chat history. bind fills in the text, passing it
 * through RegularUtils.replaceSensitiveStr when masking is on, then sets the avatar and the raw
 * createTime. It then picks the bubble style: a yellow bubble with the askUserContent question
 * shown as EaseSmileUtils spans, or a white bubble with the question hidden. Holder extends
 * EaseHolder, calls its bindView first, and then finds the content, sub-bubble and question views.
 */
package com.alnebex.app.epoxy.view.message.history

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.visible
import com.alnebex.app.util.RegularUtils

@EpoxyModelClass(layout = R.layout.chat_item_received_message_view)
abstract class ChatTxtRecvItemView : EpoxyModelWithHolder<ChatTxtRecvItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean
    /**
     * Defaults to true, so content is masked unless the caller sets this to false.
     */
    @EpoxyAttribute
    var needMosaic=true

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized){
            if(needMosaic) {//需要打马赛克
                holder.tv_chatcontent.text = RegularUtils.replaceSensitiveStr(chatHistoryBean.content.toString()).toString()
            }else{
                // The unmasked path requires content to be a String, and the cast throws
                // otherwise.
                holder.tv_chatcontent.text = (chatHistoryBean.content as String).toString()

            }
            // The inherited avatar, timestamp and bubble views are reached with safe calls, so a
            // layout without them is skipped silently.
            holder.iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())
            holder.timestamp?.text = chatHistoryBean.createTime.toString()
            // The long press copies the text as shown, masked when needMosaic is set. Returning true
            // consumes the event.
            holder.tv_chatcontent.setOnLongClickListener {
                ClipboardUtils.copyText(holder.tv_chatcontent.text.toString())
                ToastUtils.showShort("已复制")
                true
            }

            holder.subBubble.gone()
            // TextUtils.isEmpty treats null and an empty string alike. Both branches set the
            // background and the question visibility, because a recycled holder may still carry
            // the other state.
            if (TextUtils.isEmpty(chatHistoryBean.askUserContent)) {
                holder.bubble?.setBackgroundResource(R.drawable.shape_white_round_5)
                holder.mTvQues.gone()
            } else {
                holder.bubble?.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                val smiledText = EaseSmileUtils.getSmiledText(holder.mTvQues.context, chatHistoryBean.askUserContent)
                holder.mTvQues.setText(smiledText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    class Holder: EaseHolder(){
        lateinit var tv_chatcontent: TextView
        lateinit var subBubble: RelativeLayout
        lateinit var mTvQues: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent)
            subBubble = itemView.findViewById(R.id.subBubble)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }

    }

}

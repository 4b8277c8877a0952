/*
 * Binds a received image message in the chat history list from a ChatHistoryBean: avatar,
 * timestamp and rounded image, with image taps reported to onClickListener. The holder's bindView
 * runs before bind, so bind can use its lateinit views. A non-empty askUserContent turns the
 * bubble yellow and shows that text with smileys; otherwise the bubble is white and the question
 * view is hidden.
 */
package com.alnebex.app.epoxy.view.message.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.requestWh
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible

@EpoxyModelClass(layout = R.layout.epoxy_chat_img_recv_item_view)
abstract class ChatImgRecvItemView : EpoxyModelWithHolder<ChatImgRecvItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    @EpoxyAttribute
    var onClickListener: ((type: Int, bean: ChatHistoryBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean was never set, nothing is bound and the recycled views keep their previous
        // content.
        if (this::chatHistoryBean.isInitialized) {
            val bean = chatHistoryBean
            holder.iv_userhead?.loadAvatar(bean.photoURL?.fullImageUrl())
            holder.timestamp?.text = "${bean.createTime}"
            holder.handleImageSize(holder.image, bean.content?.toString() ?: "")
            // A null imagesURL yields the literal text "null" from the string template, not an
            // empty string.
            holder.image.loadRound("${bean.imagesURL?.fullImageUrl()}")
            holder.image.singleClickListener {
                // The listener always gets the constant 2 as its type, plus the bean the model
                // holds when the tap happens.
                onClickListener?.invoke(2, chatHistoryBean)
            }
            // Both branches set the background and the question view's visibility, so a recycled
            // holder never keeps the other branch's state.
            if(TextUtils.isEmpty(bean.askUserContent)){
                holder.bubble?.setBackgroundResource(R.drawable.shape_white_round_5)
                holder.mTvQues.gone()
            }else{
                holder.bubble?.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                // getSmiledText makes a spannable from askUserContent, and SPANNABLE keeps those
                // spans on the TextView.
                val span = EaseSmileUtils.getSmiledText(holder.mTvQues.context, bean.askUserContent)
                holder.mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Its lateinit views are assigned only in bindView, so reading them earlier throws.
     */
    class Holder : EaseHolder() {
        lateinit var ll_loading: View
        lateinit var image: ImageView
        lateinit var mTvQues: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            ll_loading = itemView.findViewById(R.id.ll_loading)
            // The loading view is hidden once, when the view is created, and bind never shows it.
            ll_loading.gone()
            image = itemView.findViewById(R.id.image)
            image.requestWh(getDp(140), getDp(140))
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }
}

/*
 * Binds a sent image message in the chat history list: avatar, timestamp and rounded image from a
 * ChatHistoryBean, with image taps passed to onClickListener. It works like the received image
 * model but has no question text or bubble background switching. The holder hides the loading view
 * and requests a 140 dp square image when the view is created.
 */
package com.alnebex.app.epoxy.view.message.history

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.requestWh
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.epoxy_chat_img_send_item_view)
abstract class ChatImgSendItemView : EpoxyModelWithHolder<ChatImgSendItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    @EpoxyAttribute
    var onClickListener: ((type: Int, bean: ChatHistoryBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean is unset, binding is skipped and the recycled views show their old content.
        if (this::chatHistoryBean.isInitialized) {
            val bean = chatHistoryBean
            holder.iv_userhead?.loadAvatar(bean.photoURL?.fullImageUrl())
            holder.timestamp?.text = "${bean.createTime}"
            holder.handleImageSize(holder.image, bean.content?.toString() ?: "")
            // A null imagesURL is passed on as the text "null" because of the string template.
            holder.image.loadRound("${bean.imagesURL?.fullImageUrl()}")

            holder.image.singleClickListener {
                // The type passed is always 2, the same value the received image model uses.
                onClickListener?.invoke(2, chatHistoryBean)
            }
        }
    }


    class Holder : EaseHolder() {
        lateinit var ll_loading: View
        lateinit var image: ImageView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            ll_loading = itemView.findViewById(R.id.ll_loading)
            ll_loading.gone()
            image = itemView.findViewById(R.id.image)
            // Both sides are requested as getDp(140) before handleImageSize gets the message
            // content in bind.
            image.requestWh(getDp(140), getDp(140))
        }
    }
}

/*
 * Shows a system message in the chat history list by putting the bean's content into a single text
 * view. The holder hides the inherited timestamp view, and bind never sets it.
 */
package com.alnebex.app.epoxy.view.message.history

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_chat_sys_item_view)
abstract class ChatSysItemView : EpoxyModelWithHolder<ChatSysItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::chatHistoryBean.isInitialized) {
            // A null content is shown as the text "null", because it goes through a string
            // template.
            holder.system_tv.text = "${chatHistoryBean.content}"
        }
    }

    class Holder : EaseHolder() {
        lateinit var system_tv: MyTextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            system_tv = itemView.findViewById(R.id.system_tv)
            // The safe call leaves nothing to hide when the layout has no timestamp view.
            timestamp?.gone()
        }
    }
}

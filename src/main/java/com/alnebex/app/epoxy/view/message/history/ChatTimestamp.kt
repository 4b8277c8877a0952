/*
 * Epoxy model that shows the createTime of one chat history entry as plain text in the
 * chat_item_timestamp layout. Holder looks up the TextView once in bindView, and bind writes to it
 * after that.
 */
package com.alnebex.app.epoxy.view.message.history

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatHistoryBean

@EpoxyModelClass(layout = R.layout.chat_item_timestamp)
abstract class ChatTimestamp : EpoxyModelWithHolder<ChatTimestamp.Holder>() {

    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, bind writes nothing, so a recycled holder keeps the text from its
        // previous row.
        if (::chatHistoryBean.isInitialized){
            holder.timestamp.text = chatHistoryBean.createTime.toString()
        }
    }

    class Holder: EpoxyHolder(){

        lateinit var timestamp: TextView

        override fun bindView(itemView: View) {
            timestamp = itemView.findViewById(R.id.timestamp)
        }

    }

}

/*
 * Epoxy model for one chat row showing the user's own question: bind copies the message text, the
 * update time and an avatar into views that Holder looks up once per inflated layout. Tapping the
 * edit label passes the message and the constant 1 back through the supplied callback.
 */
package com.alnebex.app.epoxy.view.chat

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.G_UPHOTOURL
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * 大师论命对话，自己
 */
@EpoxyModelClass(layout = R.layout.item_epoxy_ask_teacher_text_right)
abstract class ChatAskTeacherTextRight : EpoxyModelWithHolder<ChatAskTeacherTextRight.Holder>() {

    /**
     * Message whose content is shown and handed back on edit taps; nothing in bind runs until it
     * is set.
     */
    @EpoxyAttribute
    lateinit var bean: UserChatLists

    /**
     * Supplies the displayed time; it is read inside the bean check without its own check, so it
     * must be set whenever bean is.
     */
    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    /**
     * Receives the bound message and the constant 1 from the edit label's click listener.
     */
    @EpoxyAttribute
    lateinit var block: (UserChatLists,Int) -> Unit

    override fun bind(holder: Holder) {
        // When bean is unset, the recycled holder keeps whatever text and listener an earlier bind
        // left on it.
        if (::bean.isInitialized) {
            holder.tvCount.text=bean.content

            holder.tvTime.text= chatBean.user_info.updateTime
            holder.tvEdit.singleClickListener {
                block.invoke(bean,1)
            }

            holder.mIvHead.loadRound(holder.G_UPHOTOURL)
        }
    }

    /**
     * bindView runs once per inflated view and caches the looked-up views, so bind only writes to
     * these fields.
     */
    inner class Holder : EpoxyHolder() {

        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var tvCount: MyTextView
        lateinit var tvTime: MyTextView
        lateinit var tvEdit: MyTextView
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftMyHead)
            tvCount = itemView.findViewById(R.id.mTvLeftQuestion)
            tvTime = itemView.findViewById(R.id.mTvLeftTime3)
            tvEdit=itemView.findViewById(R.id.mTvLeftEdit)
        }
    }
}

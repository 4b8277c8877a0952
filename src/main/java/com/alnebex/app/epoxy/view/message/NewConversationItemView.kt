/*
 * Binds one chat row, but only when the info inside the EaseConversationInfo is an EMConversation.
 * Name and avatar are looked up in order: first getUserInfo for the conversation id, then
 * attributes of the other side's latest message. The row also shows the last message, the time and
 * an unread badge. Taps on the content, pin and delete views each go to their own callback.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getUserInfo
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import com.bumptech.glide.Glide
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 消息列表的一个单聊会话：对方头像和昵称（取自本地保存的用户，没有时取对方最近一条消息的 avatar_url、nickname）、最后一条消息、时间、未读数。
 * 点击回调 block（aValue 为会话 id），左滑出“置顶”“删除”。
 */
@EpoxyModelClass(layout = R.layout.epoxy_new_conversation_item_view)
abstract class NewConversationItemView : EpoxyModelWithHolder<NewConversationItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: EaseConversationInfo

    @EpoxyAttribute
    lateinit var block: (TransBean) -> Unit

    @EpoxyAttribute
    lateinit var topBlock: (EaseConversationInfo) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (EaseConversationInfo) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        // Any other info type ends bind here, leaving the recycled row's old content.
        val conversation = bean.info as? EMConversation ?: return
        val last: EMMessage? = conversation.lastMessage
        // The other party's latest message: the last one whose sender equals the conversation id,
        // or null if they have sent none.
        val other = conversation.allMessages.lastOrNull { it.from == conversation.conversationId() }
        val user = getUserInfo(conversation.conversationId())
        // A null or empty nickname counts as missing, so the chain moves on to the message's
        // "nickname" attribute and then to the id itself.
        holder.mTvName.text = user.nickname.takeUnless { it.isNullOrEmpty() }
            ?: other?.getStringAttribute("nickname", null) ?: conversation.conversationId()
        // The avatar follows the same order with "avatar_url", but has no id fallback.
        Glide.with(holder.mIvHead).load(user.avatar.takeUnless { it.isNullOrEmpty() }
            ?: other?.getStringAttribute("avatar_url", null)).circleCrop().into(holder.mIvHead)
        // A text message shows its text, any other kind shows "[消息]", and a conversation with no
        // last message shows an empty line.
        holder.mTvContent.text = (last?.body as? EMTextMessageBody)?.message ?: if (last == null) "" else "[消息]"
        // Only month, day, hour and minute are shown; the year is left out.
        holder.mTvTime.text = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(bean.timestamp))
        val unread = conversation.unreadMsgCount
        holder.mTvUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
        // Unread 0 hides the badge; 100 or more shows "99+".
        holder.mTvUnread.text = if (unread > 99) "99+" else unread.toString()
        // The label follows the current pin state, so the same button pins or unpins.
        holder.mTvTop.text = if (bean.isTop) "取消置顶" else "置顶"
        holder.mLlContent.setOnClickListener {
            if (::block.isInitialized) block(TransBean().apply { aValue = conversation.conversationId() })
        }
        holder.mTvTop.setOnClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::topBlock.isInitialized) topBlock(bean)
        }
        holder.mTvDelete.setOnClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::deleteBlock.isInitialized) deleteBlock(bean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mLlContent: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvUnread: MyTextView
        lateinit var mTvTop: MyTextView
        lateinit var mTvDelete: MyTextView
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mLlContent = itemView.findViewById(R.id.mLlContent)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvUnread = itemView.findViewById(R.id.mTvUnread)
            mTvTop = itemView.findViewById(R.id.mTvTop)
            mTvDelete = itemView.findViewById(R.id.mTvDelete)
        }
    }
}

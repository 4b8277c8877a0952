/*
 * Epoxy model that renders one live-chat text message from a ChatGroupItemBean into the
 * livechat_txt_item_view layout. The Holder looks up the row's views once; bind then fills them
 * with the avatar, the master badge, the nickname and the emoji-converted content, plus an
 * optional quoted question line. Tapping the avatar passes the bean to the block callback.
 */
package com.alnebex.app.epoxy.view.message.group

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.livechat_txt_item_view)
abstract class LiveChatTxtItemView : EpoxyModelWithHolder<LiveChatTxtItemView.Holder>() {

    /**
     * Must be set before bind runs; if it is not, bind changes nothing and a recycled row keeps
     * the previous message's content.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    /**
     * Optional; while unset, tapping the avatar does nothing.
     */
    @EpoxyAttribute
    lateinit var block: ((ChatGroupItemBean) -> Unit)

    override fun bind(holder: Holder) {
        super.bind(holder)

        if (::chatGroupItemBean.isInitialized) {
            holder.mIvHead.loadNormal(chatGroupItemBean.photoURL)
            // TextUtils.equals accepts null, so a null isMaster hides the badge instead of
            // throwing; only "1" shows it.
            if (TextUtils.equals("1", chatGroupItemBean.isMaster)) {
                holder.mIvMasterBz.visible()
            } else {
                holder.mIvMasterBz.gone()
            }
            // The listener is set again on every bind, so a recycled row reports the bean it
            // currently shows.
            holder.mIvHead.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(chatGroupItemBean)
                }
            }
            holder.mTvName.text = chatGroupItemBean.nickName.toString()

            // getSmiledText returns a spannable with emoji markers turned into image spans, which
            // is why the text is set as SPANNABLE.
            val mySpannable = EaseSmileUtils.getSmiledText(holder.mTvContent.context, chatGroupItemBean.content)
            holder.mTvContent.setText(mySpannable, TextView.BufferType.SPANNABLE)
            // Both branches set the question view's visibility, so a recycled row never keeps a
            // question it no longer has.
            if (chatGroupItemBean.askUser == null) {
                holder.mTvContent.setBackgroundResource(R.drawable.live_chat_txt_bg)
                holder.mTvQues.gone()
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.live_chat_txt_bg)
                holder.mTvQues.visible()
                // Builds "askName：askContent" with a full-width colon, then converts emoji the
                // same way as the message content.
                val question = "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"
                val mySpannable = EaseSmileUtils.getSmiledText(holder.mTvQues.context, question)
                holder.mTvQues.setText(mySpannable, TextView.BufferType.SPANNABLE)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvQues: MyTextView
        lateinit var mIvMasterBz: MyImageView
        /**
         * Runs once when the holder is created, so the later binds reuse these references.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvQues = itemView.findViewById(R.id.mTvQues)
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz)
        }
    }
}

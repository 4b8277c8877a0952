/*
 * Binds one text message of a group chat into an Epoxy list row: bind() copies avatar, names,
 * emoji-rendered content and an optional quoted question from a ChatGroupItemBean onto the views
 * that Holder.bindView() looked up. Epoxy calls Holder.bindView() once per inflated view, before
 * bind(), so the lateinit view fields are set when bind() uses them. Tapping the avatar opens
 * startMasterActivity for the sender's UID.
 */
package com.alnebex.app.epoxy.view.message.group

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_group_chat_txt_item_view)
abstract class GroupChatTxtItemView : EpoxyModelWithHolder<GroupChatTxtItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the attribute was never set, bind() does nothing beyond super.bind(), so the row
        // keeps whatever it showed before.
        if (this::chatGroupItemBean.isInitialized) chatGroupItemBean.let {
            holder.mIvHead.loadRound(it.photoURL, 5.dp)
            holder.mIvHead.singleClickListener {
                // The lambda reads the model's chatGroupItemBean when the tap happens, not when
                // bind() runs.
                holder.run { startMasterActivity(mIvHead.context, chatGroupItemBean.UID ?: "") }
            }
            // The two name views differ: mTvName gets the nickname plus a fixed suffix, while
            // mTvName1 gets the bare nickname.
            holder.mTvName.text = "${it.nickName} 讲师"
            holder.mTvName1.text = it.nickName
            // BufferType.SPANNABLE keeps any spans that getSmiledText returns instead of
            // flattening them to plain text.
            holder.mTvContent.setText(
                EaseSmileUtils.getSmiledText(
                    holder.mTvContent.context,
                    it.content
                ),
                TextView.BufferType.SPANNABLE
            )
            // Both branches set the background and the visibility of mTvQues, so a recycled row
            // never keeps the look of a row bound earlier.
            if (chatGroupItemBean.askUser == null) {
                holder.mTvContent.setBackgroundResource(R.drawable.shape_white_round_5)
                holder.mTvQues.gone()
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                val text = holder.mTvQues.context.run {
                    // The quoted line is built as askName, a full-width colon, then askContent,
                    // for example "Ann：hi".
                    val t = "${chatGroupItemBean.askUser?.askName}：" +
                            chatGroupItemBean.askUser?.askContent
                    EaseSmileUtils.getSmiledText(
                        this,
                        t
                    )
                }
                holder.mTvQues.setText(text, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Holds the row's view references, found by id once per inflated view and then reused on every
     * bind() of that view.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvQues: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }
}

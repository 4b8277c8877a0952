/*
 * Epoxy model that shows one received group chat text message: the avatar, the sender's name, the
 * message body and an optional quoted question. Epoxy first calls the Holder's bindView to look up
 * the child views, then calls bind to fill them from chatGroupItemBean. bind writes every view on
 * each call, so a recycled row keeps nothing from the message it showed before.
 */
package com.alnebex.app.epoxy.view.message.group

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_his_group_chat_txt_item_view)
abstract class HisGroupChatTxtItemView : EpoxyModelWithHolder<HisGroupChatTxtItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the attribute was never set, bind leaves the views as they are.
        if (this::chatGroupItemBean.isInitialized) chatGroupItemBean.apply {
            holder.mIvHead.loadRound(photoURL, 5.getDp())
            holder.mIvHead.singleClickListener {
                // A null UID is passed on as an empty string.
                holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
            }
            // Both name views are set on every bind: one gets the nickname with a fixed suffix,
            // the other gets the bare nickname.
            holder.mTvName.text = "$nickName 讲师"
            holder.mTvName1.text = nickName
            // content is cast to String, so a null or non-String value throws here. The SPANNABLE
            // buffer type keeps any spans in the returned text.
            holder.mTvContent.setText(
                EaseSmileUtils.getSmiledText(holder.mTvContent.context, content as String),
                TextView.BufferType.SPANNABLE
            )
            // TextUtils.isEmpty treats null and "" the same way. Each branch sets both the
            // background and the quote view's visibility.
            if (TextUtils.isEmpty(askUserContent)) {
                holder.mTvContent.setBackgroundResource(R.drawable.shape_white_round_5)
                holder.mTvQues.gone()
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                holder.mTvQues.setText(
                    EaseSmileUtils.getSmiledText(
                        holder.mTvQues.context,
                        askUserContent
                    ), TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    /**
     * bindView runs before bind, so these lateinit fields are set by the time bind uses them.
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

/*
 * Binds one image message from chat history into an Epoxy list row: bind() fills avatar, names and
 * image from a ChatHistoryBean and shows the quoted question only when there is text for it.
 * Holder.bindView() runs before bind() and sets the lateinit view fields. Tapping the avatar opens
 * startMasterActivity for the sender. Tapping the image hands the bean to the caller's block
 * callback.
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
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_group_chat_img)
abstract class HisGroupChatImgItemView : EpoxyModelWithHolder<HisGroupChatImgItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean
    /**
     * Callback that receives the bound ChatHistoryBean when the image is tapped; it is optional.
     */
    @EpoxyAttribute
    lateinit var block:(ChatHistoryBean)->Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::chatGroupItemBean.isInitialized) chatGroupItemBean.let {
            holder.mIvHead.loadRound(it.photoURL, 5.dp)
            holder.mIvHead.singleClickListener {
                holder.run { startMasterActivity(mIvHead.context, chatGroupItemBean.UID ?: "") }
            }
            holder.mTvName.text = "${it.nickName} 讲师"
            holder.mTvName1.text = it.nickName
            // mTvContent is a MyImageView here, so the message body is drawn as an image with 5.dp
            // rounded corners.
            holder.mTvContent.loadRound(it.imagesURL,5.dp)
            holder.mTvContent.singleClickListener {
                // Without a block the tap is ignored, so a missing callback causes no lateinit
                // failure.
                if (this::block.isInitialized) {
                    block.invoke(chatGroupItemBean)
                }
            }
            // TextUtils.isEmpty is true for both null and "", and either one hides the quote row.
            if (TextUtils.isEmpty(chatGroupItemBean.askUserContent)) {
                holder.mTvQues.gone()
            } else {
                holder.mTvQues.visible()
                val text = holder.mTvQues.context.run {
                    EaseSmileUtils.getSmiledText(
                        this,
                        chatGroupItemBean.askUserContent
                    )
                }
                holder.mTvQues.setText(text, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Same view lookup as the text row, except that mTvContent is an image view.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvQues: MyTextView
        lateinit var mTvContent: MyImageView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvQues = itemView.findViewById(R.id.mTvQues)
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }

    }
}

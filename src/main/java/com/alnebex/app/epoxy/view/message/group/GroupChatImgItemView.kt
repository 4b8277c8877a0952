/*
 * Epoxy model for one group chat message that carries an image. The Holder looks up five views
 * once in bindView, and bind fills them from chatGroupItemBean each time the model is bound.
 * Tapping the avatar calls startMasterActivity with the sender's UID. Tapping the picture passes
 * the bean to the block callback. A quoted question line appears only when the bean has an
 * askUser.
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
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_group_chat_img)
abstract class GroupChatImgItemView : EpoxyModelWithHolder<GroupChatImgItemView.Holder>() {
    /**
     * Must be set before binding; if it is not, bind leaves every view unchanged.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean
    /**
     * Optional tap handler for the picture; while it is uninitialized, taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (ChatGroupItemBean) -> Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatGroupItemBean.isInitialized) {
            holder.mIvHead.loadRound(chatGroupItemBean.photoURL, getDp(5))
            // The listener reads the bean when the tap happens, and a null UID is passed on as an
            // empty string.
            holder.mIvHead.singleClickListener {
                holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
            }
            // mTvName gets the nickname plus a fixed suffix, while mTvName1 gets the bare
            // nickname.
            holder.mTvName.text = "${chatGroupItemBean.nickName} 讲师"
            holder.mTvName1.text = chatGroupItemBean.nickName
            // mTvContent is a MyImageView; the image URL is loaded with the same rounded corners
            // as the avatar.
            holder.mTvContent.loadRound(chatGroupItemBean.imagesURL, getDp(5))
            holder.mTvContent.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(chatGroupItemBean)
                }
            }
            // The view is hidden or shown on every bind, so a reused holder never keeps the
            // question line from a previous item.
            if (chatGroupItemBean.askUser == null) {
                holder.mTvQues.gone()
            } else {
                holder.mTvQues.visible()
                // The text is askName and askContent joined by a full-width colon and passed
                // through getSmiledText. SPANNABLE keeps the returned spans. A null name or
                // content shows as the text null.
                holder.mTvQues.setText(
                    EaseSmileUtils.getSmiledText(holder.mTvQues.context, "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"),
                    TextView.BufferType.SPANNABLE
                )
            }
        }

    }

    /**
     * bindView runs once per holder and stores the lookups, and bind only writes to these fields,
     * so bindView must run first.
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

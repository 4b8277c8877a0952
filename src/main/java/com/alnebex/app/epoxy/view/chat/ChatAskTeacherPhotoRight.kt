/*
 * Renders one right-side chat row with the user's own avatar, a time label and up to three
 * attached pictures. Epoxy sets the attributes, and bind fills the views that Holder looked up.
 * The number of pictures decides which of the three image slots are shown. Unlike the left-side
 * row, this model wires no click handlers.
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
import com.alnebex.app.ext.getG_UPHOTOURL
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRound
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_ask_teacher_right)
abstract class ChatAskTeacherPhotoRight : EpoxyModelWithHolder<ChatAskTeacherPhotoRight.Holder>() {

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var block: (UserChatLists, Int) -> Unit

    //父数据
    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean


    override fun bind(holder: Holder) {
        if (!::bean.isInitialized)
            return

        holder.apply {
            // Shows the parent's updateTime, whereas the left-side row shows createTime.
            mTvRightTime.text = chatBean.user_info.updateTime

            // Takes the avatar URL from the getG_UPHOTOURL extension rather than from chatBean.
            mIvHead.loadRound(holder.getG_UPHOTOURL())


            // A null or empty list, or one with more than three pictures, matches no branch, so
            // every image view keeps whatever state it already had.
            if (!bean.pictures.isNullOrEmpty()) {
                // For example, two pictures fill mIv1 and mIv2 and set mIv3 to GONE. Visibility is
                // set both ways because a reused holder may still carry the previous row's state.
                when (bean.pictures!!.size) {
                    3 -> {
                        mIv1.loadNormal(bean.pictures!![0])
                        mIv2.visibility = View.VISIBLE
                        mIv2.loadNormal(bean.pictures!![1])
                        mIv3.visibility = View.VISIBLE
                        mIv3.loadNormal(bean.pictures!![2])
                    }
                    2 -> {
                        mIv1.loadNormal(bean.pictures!![0])
                        mIv2.visibility = View.VISIBLE
                        mIv2.loadNormal(bean.pictures!![1])
                        mIv3.visibility = View.GONE
                    }
                    1 -> {
                        // mIv1's visibility is never changed here, so it depends on the layout's
                        // setting.
                        mIv1.loadNormal(bean.pictures!![0])
                        mIv2.visibility = View.GONE
                        mIv3.visibility = View.GONE
                    }
                }
            }

        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvRightTime: MyTextView
        lateinit var mIv1: MyImageView
        lateinit var mIv2: MyImageView
        lateinit var mIv3: MyImageView

        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvRightHead)
            mTvRightTime = itemView.findViewById(R.id.mTvRightTime)
            // The three slots map in order to pictures[0], pictures[1] and pictures[2].
            mIv1 = itemView.findViewById(R.id.mIv1)
            mIv2 = itemView.findViewById(R.id.mIv2)
            mIv3 = itemView.findViewById(R.id.mIv3)
        }
    }

}

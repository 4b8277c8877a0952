/*
 * Renders a chat row asking for a birthday, with the master's head image, a birthday label and a
 * no-birthday label. bind derives which label is selected from bean.birthday and reads the head
 * photo and master id from chatBean. Taps on the labels report back through block with an action
 * code, and a tap on the head opens the master screen. Nothing is bound when bean is unset.
 */
package com.alnebex.app.epoxy.view.chat

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_chat_ask_teacher_bir)
abstract class ChatAskTeacherBir : EpoxyModelWithHolder<ChatAskTeacherBir.Holder>() {

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    @EpoxyAttribute(DoNotHash)
    lateinit
    /**
     * Called with the bean and an action code: 5 from the birthday label, 6 from the no-birthday
     * label.
     */
    var block: (chat: UserChatLists, type: Int) -> Unit


    override fun bind(holder: Holder) {

        if (this::bean.isInitialized) {
            // A null or empty birthday clears both labels and shows the prompt text.
            if (bean.birthday != null && bean.birthday!!.isNotEmpty()) {
                // This marker selects the no-birthday label. The birthday label returns to its
                // prompt text.
                if (bean.birthday!!.contains("不知道")) {
                    // Each branch sets both labels' selected state so a reused holder never keeps
                    // a stale selection.
                    holder.mTvNoBirth.setSelected(true)
                    holder.mTvHasBirth.setSelected(false)
                    holder.mTvHasBirth.text = ("选择生日")
                } else {
                    holder.mTvHasBirth.text = (bean.birthday)
                    holder.mTvHasBirth.setSelected(true)
                    holder.mTvNoBirth.setSelected(false)
                }
            } else {
                holder.mTvNoBirth.setSelected(false)
                holder.mTvHasBirth.setSelected(false)
                holder.mTvHasBirth.text = ("选择生日")
            }
            // The image loads only when both masterInfo and photoURL are present; otherwise the
            // view keeps whatever it already showed.
            if(chatBean.masterInfo!=null){
                if (chatBean.masterInfo.photoURL != null) {
                    holder.mIvHead.loadRound(chatBean.masterInfo.photoURL)
                }
            }

            holder.mIvHead.singleClickListener {
                // An empty or null muid skips navigation, so the !! below runs only on a non-empty
                // id.
                if (!TextUtils.isEmpty(chatBean.user_info.muid)) {
                    holder.startMasterActivity(holder.itemViews.context, chatBean.user_info.muid!!)
                }
            }

            holder.mTvHasBirth.singleClickListener {
                block(bean, 5)
            }

            holder.mTvNoBirth.singleClickListener {
                block(bean, 6)
                // The labels change at once, matching the state bind gives a birthday containing
                // the marker, without waiting for a rebind.
                holder.mTvNoBirth.setSelected(true)
                holder.mTvHasBirth.setSelected(false)
                holder.mTvHasBirth.text = ("选择生日")
            }

        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View

        lateinit var mIvHead: MyImageView
        lateinit var mTvTime: MyTextView
        lateinit var mTvNoBirth: MyTextView
        lateinit var mTvHasBirth: MyTextView

        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftHead6)
            mTvTime = itemView.findViewById(R.id.mTvLeftTime6)
            mTvNoBirth = itemView.findViewById(R.id.mTvNoBirth)
            mTvHasBirth = itemView.findViewById(R.id.mTvHasBirth)


        }
    }
}

/*
 * Epoxy model that fills a right-side chat item with a user's birth details: a time taken from
 * chatBean, the head image loaded with G_UPHOTOURL, solar and lunar date text, a coloured sex
 * label and a joined location. Epoxy calls Holder.bindView once to look up the views, then bind
 * copies the values onto them. Only bean is checked before use; chatBean must also be set before
 * binding.
 */
package com.alnebex.app.epoxy.view.chat

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.G_UPHOTOURL
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

abstract class ChatAskTeacherBirRight : EpoxyModelWithHolder<ChatAskTeacherBirRight.Holder>() {
    lateinit var bean: UserChatLists

    lateinit var chatBean: ChatWDHistoryBean

    lateinit var block: (UserChatLists, Int) -> Unit


    override fun bind(holder: Holder) {
        // If bean was never set, nothing is written and the views keep whatever they last showed.
        if (this::bean.isInitialized) {
            holder.mTvTime.text = chatBean.user_info.updateTime
            holder.mIvHead.loadNormal(holder.G_UPHOTOURL)
            holder.tvGongli.text = bean.ppjson?.glstr
            holder.tvNongli.text = bean.ppjson?.nlstr
            // Only sex "1" gives the male label; any other value, or a null ppjson, gives the
            // female one.
            val s = if (bean.ppjson?.sex == "1")   "男" else "女"
            holder.tvSex.text = "($s)"
            if (bean.ppjson?.sex == "1")
                holder.tvSex.setTextColor(Color.parseColor("#0000FF"))
            else holder.tvSex.setTextColor(Color.parseColor("#FF0000"))
            // A null or empty pid shows the placeholder; otherwise pid, sid and cid are joined
            // with no separator, and a null sid or cid adds nothing.
            if (bean.ppjson != null && !bean.ppjson?.pid.isNullOrEmpty()) {
                holder.tvAddress.text = bean.ppjson?.pid.orEmpty() + bean.ppjson?.sid.orEmpty() + bean.ppjson?.cid.orEmpty()
            } else holder.tvAddress.text = "未填写"

        }
    }



    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvTime: MyTextView
        lateinit var tvSex: MyTextView
        lateinit var tvGongli: MyTextView
        lateinit var tvNongli: MyTextView
        lateinit var tvAddress: MyTextView
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftMyHead)
            mTvTime = itemView.findViewById(R.id.mTvLeftTime3)
            tvSex = itemView.findViewById(R.id.tvSex)
            tvGongli = itemView.findViewById(R.id.tvGongli)
            tvNongli = itemView.findViewById(R.id.tvNongli)
            tvAddress = itemView.findViewById(R.id.tvAddress)

        }

    }
}

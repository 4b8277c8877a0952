/*
 * Shows the title above the recommended masters and, when chats are listed above it, the divider
 * line over it.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 推荐大师列表的标题；上面有会话时（chatListSize > 0）标题上方留出分隔线
 */
@EpoxyModelClass(layout = R.layout.epoxy_recommend_master_title)
abstract class RecommendMasterTitle : EpoxyModelWithHolder<RecommendMasterTitle.Holder>() {
    /**
     * Null clears the title text.
     */
    @EpoxyAttribute
    var msgText: String? = null

    /**
     * Only compared with zero here.
     */
    @EpoxyAttribute
    var chatListSize: Int = 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.mTvTitle.text = msgText
        // chatListSize 0 hides the line; any positive size, e.g. 3, shows it.
        holder.mViewLine.visibility = if (chatListSize > 0) View.VISIBLE else View.GONE
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mViewLine: View
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mViewLine = itemView.findViewById(R.id.mViewLine)
        }
    }
}

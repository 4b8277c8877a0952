/*
 * Epoxy model that binds one course comment entry, with the user's text and avatar on the left and
 * the reply text and avatar on the right. Holder finds the four views once in bindView, and bind
 * then shows or hides each side's pair depending on whether that side's text is empty. The right
 * avatar, when shown, opens a page for bean.mUID on tap.
 */
package com.alnebex.app.epoxy.view.kc

import android.text.TextUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ComItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import android.view.View

/**
 * <p>
 * Description  : 课程评论
 * 课程评论:Epoxy
 */
@EpoxyModelClass(layout = R.layout.epoxy_course_chat_item_view)
abstract class CourseChatItemView : EpoxyModelWithHolder<CourseChatItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: ComItemBean

    @EpoxyAttribute
    lateinit var block: (ComItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reading an unset lateinit bean would throw, so bind stops here and the recycled views
        // keep whatever they showed before.
        if (!this::bean.isInitialized) return
        // TextUtils.isEmpty is true for null or zero length, so only those hide the left pair; a
        // string of spaces still counts as text and is shown.
        if (TextUtils.isEmpty(bean.material)) {
            holder.mTvLeftChat.gone()
            holder.mIvLeftHead.gone()
        } else {
            holder.mTvLeftChat.visible()
            holder.mIvLeftHead.visible()
            holder.mIvLeftHead.loadNormal(bean.photoURL)
            holder.mTvLeftChat.text = bean.material
        }

        // Each side is decided on its own, so one entry can show both sides, only one, or neither.
        if (TextUtils.isEmpty(bean.replyContent)) {
            holder.mTvRightChat.gone()
            holder.mIvRightHead.gone()
        } else {
            holder.mTvRightChat.visible()
            holder.mIvRightHead.visible()
            holder.mIvRightHead.loadNormal(bean.masterPhoto)
            holder.mTvRightChat.text = bean.replyContent
            // The listener is set again on every bind that has a reply, so a tap uses the current
            // bean's mUID, passed on as its string form.
            holder.mIvRightHead?.singleClickListener {
                startMasterActivity(holder.mIvRightHead.context, bean.mUID.toString())
            }

        }
    }

    /**
     * Being inner, each holder keeps a reference to the model that made it; Epoxy fills these
     * fields in bindView before bind reads them.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvLeftHead: CircleImageView
        lateinit var mIvRightHead: CircleImageView
        lateinit var mTvLeftChat: MyTextView
        lateinit var mTvRightChat: MyTextView
        override fun bindView(itemView: View) {
            mIvLeftHead = itemView.findViewById(R.id.mIvLeftHead)
            mIvRightHead = itemView.findViewById(R.id.mIvRightHead)
            mTvLeftChat = itemView.findViewById(R.id.mTvLeftChat)
            mTvRightChat = itemView.findViewById(R.id.mTvRightChat)
        }
    }
}

/*
 * Fills a chat row with a teacher's profile card, taken from chatBean.masterInfo: avatar, name,
 * seniority, fan and order counts, featured text, two optional tip blocks and up to four labels.
 * Holder looks up every view once in bindView, and bind then writes the data and wires two click
 * handlers. Tapping the card opens the master page for the teacher's MUID. Tapping the attention
 * area flips the follow icon locally and reports the tap through block with type 9. The follow
 * state lives in isCollect, which is reset from masterInfo.isFans on every bind.
 */
package com.alnebex.app.epoxy.view.chat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_chat_ask_teacher_info)
abstract class ChatAskTeacherInfo: EpoxyModelWithHolder<ChatAskTeacherInfo.Holder>() {
    /**
     * Follow state that matches the icon currently shown. Each bind resets it from isFans and each
     * attention tap flips it, so the flag and the icon change together.
     */
    private var isCollect = false
    @EpoxyAttribute
    lateinit var bean: UserChatLists
    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean
    @EpoxyAttribute
    lateinit var block: ((t: UserChatLists, type: Int) -> Unit?)

    override fun bind(holder: Holder) {
        // The check is on bean, though the data comes from chatBean, because the attention handler
        // later hands bean to block. If bean was never set, bind writes nothing.
        if (this::bean.isInitialized) {
            val masterInfo = chatBean.masterInfo
            // With no masterInfo, no view is written and no click handler is set.
            if (masterInfo != null) {
                holder.mIvHead.loadNormal(masterInfo.photoURL)
                holder.mTvName.text = masterInfo.byName
                holder.mTvYear.text = masterInfo.hiredate
                // isFans is compared as the string "1". Any other value, null included, shows the
                // not-followed icon.
                if ("1" == masterInfo.isFans) {
                    isCollect = true
                    holder.mIvFans.setImageResource(R.mipmap.ds_xx)
                } else {
                    isCollect = false
                    holder.mIvFans.setImageResource(R.mipmap.ds_xq_gz)
                }
                holder.mTvFans.text = masterInfo.fansNum
                holder.mTvService.text = masterInfo.torder
                holder.mTvTime.text = masterInfo.featured
                if (masterInfo.topTips.isNullOrEmpty()) {
                    holder.mLlTips.visibility = View.GONE
                } else {
                    holder.mTvTips.text = masterInfo.topTips
                    holder.mLlTips.visibility = View.VISIBLE
                }
                if (masterInfo.teachTips.isNullOrEmpty()) {
                    holder.mTvTeacherTips.visibility = View.GONE
                } else {
                    holder.mTvTeacherTips.visibility = View.VISIBLE
                    holder.mTvTeacherTips.text = masterInfo.teachTips
                }
                val tvLabels = arrayOf(
                    holder.mTvLabel1,
                    holder.mTvLabel2,
                    holder.mTvLabel3,
                    holder.mTvLabel4
                )
                val labels = masterInfo.label
                if (labels.isNullOrEmpty()) {
                    holder.mLlLabels.visibility = View.GONE
                } else {
                    holder.mLlLabels.visibility = View.VISIBLE
                    // Walks the four fixed slots alongside the label list. With labels ["a","b"],
                    // slots 1 and 2 show "a" and "b" and slots 3 and 4 are hidden. Labels after
                    // the fourth are never shown.
                    var index = 0
                    tvLabels.forEach { tv ->
                        if (index < labels.size) {
                            tv.text = labels[index]
                            tv.visibility = View.VISIBLE
                        } else tv.visibility = View.GONE
                        index++
                    }
                }
                holder.mClAll.singleClickListener {
                    holder.startMasterActivity(holder.itemViews.context, masterInfo.MUID.toString())
                }
                // The icon and isCollect are flipped before block runs, and nothing waits on a
                // result from block. The callback gets the list item bean, not masterInfo.
                holder.mLlAttention.singleClickListener {
                    if (isCollect) {
                        holder.mIvFans.setImageResource(R.mipmap.ds_xq_gz)
                        isCollect = false
                    } else {
                        holder.mIvFans.setImageResource(R.mipmap.ds_xx)
                        isCollect = true
                    }
                    this@ChatAskTeacherInfo.block.invoke(this@ChatAskTeacherInfo.bean,9)
                }
            }
        }
    }

    /**
     * bindView must run before bind, because every field is lateinit. itemViews keeps the root
     * view so the card click can reach a Context.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mIvFans: MyImageView
        lateinit var mTvTips: MyTextView
        lateinit var mTvTeacherTips: MyTextView
        lateinit var mTvName: MyTextView
        lateinit var mTvYear: MyTextView
        lateinit var mTvLabel1: MyTextView
        lateinit var mTvLabel2: MyTextView
        lateinit var mTvLabel3: MyTextView
        lateinit var mTvLabel4: MyTextView
        lateinit var mTvFans: MyTextView
        lateinit var mTvService: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mLlTips: MyLinearLayout
        lateinit var mLlLabels: MyLinearLayout
        lateinit var mLlAttention: MyLinearLayout
        lateinit var mClAll: ConstraintLayout
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mRlHead)
            mTvTips = itemView.findViewById(R.id.mtvTips)
            mTvTeacherTips = itemView.findViewById(R.id.mtvTeacherTips)
            mTvName = itemView.findViewById(R.id.tvName)
            mTvYear = itemView.findViewById(R.id.tvSeniority)
            mTvLabel1 = itemView.findViewById(R.id.tvLabel1)
            mTvLabel2 = itemView.findViewById(R.id.tvLabel2)
            mTvLabel3 = itemView.findViewById(R.id.tvLabel3)
            mTvLabel4 = itemView.findViewById(R.id.tvLabel4)
            mTvFans = itemView.findViewById(R.id.tvFans)
            mTvService = itemView.findViewById(R.id.tvService)
            mTvTime = itemView.findViewById(R.id.tvTime)
            mLlTips = itemView.findViewById(R.id.llAlert)
            mIvFans = itemView.findViewById(R.id.mIvAttention)
            mLlLabels = itemView.findViewById(R.id.mLlLabels)
            mClAll = itemView.findViewById(R.id.clAll)
            mLlAttention = itemView.findViewById(R.id.mLlAttention)
        }
    }
}

/*
 * Renders one live-chat list row through Epoxy: the holder looks up its child views once per
 * inflated row, and bind fills them from the ChatGroupItemBean attribute. The avatar loads the
 * bean's photo URL and opens a master activity for its uid. msgType 99 picks one icon, label pair
 * and title color, and every other value picks the second set. The button hands the bean to the
 * block callback when one was set.
 */
package com.alnebex.app.epoxy.view.message.group

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_livechat_speak)
abstract class LiveChatSpeakItemView : EpoxyModelWithHolder<LiveChatSpeakItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    @EpoxyAttribute
    lateinit var block: (ChatGroupItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // An unset bean makes bind skip every view, so a recycled row keeps its earlier content.
        if (::chatGroupItemBean.isInitialized) {

            holder.mIvHead.loadNormal(chatGroupItemBean.photoURL)
            // TextUtils.equals accepts null, so a null isMaster hides the badge like any value
            // other than "1".
            if(TextUtils.equals("1",chatGroupItemBean.isMaster)){
                holder.mIvMasterBz.visible()
            }else{
                holder.mIvMasterBz.gone()
            }
            // The listener is replaced on each bind so it captures the current bean. A null uid is
            // passed as an empty string.
            holder.mIvHead.singleClickListener {
                holder.startMasterActivity(holder.mIvHead.context,chatGroupItemBean.uid?:"")
            }
            holder.mTvName.text = chatGroupItemBean.nickName.toString()
            // Only 99 takes this branch. Any other value, for example 1, falls to the else set.
            if(chatGroupItemBean.msgType == 99) {
                holder.mIvType.setImageResource(R.mipmap.icon_chat_pp)
                holder.mTvType.text = "下面直播解盘："
                holder.mTvBtn.text = "点击查看排盘"
                holder.mTvTitle.setTextColor(Color.parseColor("#FFF500"))
            } else {
                holder.mIvType.setImageResource(R.mipmap.icon_chat_tj)
                holder.mTvType.text = "下面直播图集："
                holder.mTvBtn.text = "点击查看图片"
                holder.mTvTitle.setTextColor(Color.parseColor("#00CCFF"))
            }
            holder.mTvTitle.text = chatGroupItemBean.title
            holder.mTvBtn.singleClickListener {
                // An unset callback turns the tap into a no-op instead of throwing.
                if(::block.isInitialized){
                    block(chatGroupItemBean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: ConstraintLayout
        lateinit var mTvQues: MyTextView
        lateinit var mIvMasterBz: MyImageView

        lateinit var mIvType: MyImageView
        lateinit var mTvType: MyTextView

        lateinit var mTvTitle:MyTextView
        lateinit var mTvBtn:MyTextView
        /**
         * Each id must exist in item_livechat_speak. A missing one returns null and fails at its
         * assignment.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvQues = itemView.findViewById(R.id.mTvQues)
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz)

            mIvType = itemView.findViewById(R.id.mIvType)
            mTvType = itemView.findViewById(R.id.mTvType)

            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvBtn = itemView.findViewById(R.id.mTvBtn)

        }
    }


}

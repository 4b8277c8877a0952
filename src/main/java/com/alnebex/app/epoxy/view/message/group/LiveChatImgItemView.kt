/*
 * Epoxy model for one image message in a group chat row, showing avatar, name, the mIvMasterBz
 * view, a rounded image and an optional quoted question. Holder looks up the views once in
 * bindView, and bind then fills them from chatGroupItemBean. Tapping the avatar opens
 * startMasterActivity with the item's uid, and tapping the image hands the whole bean to block.
 * Both attributes are lateinit and are checked before use.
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
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_live_chat_img_item_view)
abstract class LiveChatImgItemView : EpoxyModelWithHolder<LiveChatImgItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean : ChatGroupItemBean
    @EpoxyAttribute
    lateinit var block: (groupBean: ChatGroupItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If chatGroupItemBean was never set, bind changes nothing, so the views keep whatever
        // they last showed.
        if (this::chatGroupItemBean.isInitialized) chatGroupItemBean.run {
            holder.mIvHead.loadNormal(photoURL)
            holder.mIvHead.singleClickListener {
                // A null uid is passed on as an empty string.
                holder.startMasterActivity(holder.mIvHead.context, uid ?: "")
            }
            // TextUtils.equals accepts null, so a null isMaster hides the view instead of
            // throwing.
            if (TextUtils.equals("1", this.isMaster)) {
                holder.mIvMasterBz.visible()
            } else {
                holder.mIvMasterBz.gone()
            }
            holder.mTvName.text = this.nickName.toString()
            holder.mTvContent.loadRound(imagesURL,5.getDp())
            holder.mTvContent.singleClickListener {
                // Without a block, taps on the image are ignored rather than throwing
                // UninitializedPropertyAccessException.
                if (this@LiveChatImgItemView::block.isInitialized) {
                    block.invoke(chatGroupItemBean)
                }
            }
            if (this.askUser == null) {
                holder.mTvQues.gone()
            } else {
                holder.mTvQues.visible()
                // Joined with a full-width colon, so askName "Q" and askContent "why" give
                // "Q：why".
                val s = "${askUser?.askName}：${askUser?.askContent}"
                val smiledText = EaseSmileUtils.getSmiledText(holder.mTvQues.context, s)
                // SPANNABLE keeps the emoji spans built by getSmiledText.
                holder.mTvQues.setText(smiledText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var  mIvHead: CircleImageView
        lateinit var  mTvName: MyTextView
        lateinit var  mIvMasterBz: MyImageView
        lateinit var  mTvQues: MyTextView
        lateinit var mTvContent: MyImageView
        /**
         * Runs once per inflated view, so bind reuses these references instead of calling
         * findViewById for every item.
         */
        override fun bindView(itemView: View) {
            mIvHead=itemView.findViewById(R.id.mIvHead)
            mTvName=itemView.findViewById(R.id.mTvName)
            mIvMasterBz=itemView.findViewById(R.id.mIvMasterBz)
            mTvQues=itemView.findViewById(R.id.mTvQues)
            mTvContent=itemView.findViewById(R.id.mTvContent)
        }
    }

}

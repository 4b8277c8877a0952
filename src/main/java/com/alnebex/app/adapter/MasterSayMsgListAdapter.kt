/*
 * Shows chat group messages as rows. Text content goes through EaseSmileUtils.getSmiledText and is
 * set as spannable text, with an image tag added first when askType is "1". Each row also loads
 * its avatar from photoURL, whether or not there is content.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.view.text.view.TagTextView
import de.hdodenhof.circleimageview.CircleImageView

open class MasterSayMsgListAdapter :
    BaseQuickAdapter<ChatGroupItemBean, BaseViewHolder>(R.layout.item_master_say_msg_list) {


    override fun convert(holder: BaseViewHolder, msgBean: ChatGroupItemBean) {
        if (msgBean == null) return
        val itemView = holder.itemView
        val mTvTagTextView = itemView.findViewById<TagTextView>(R.id.mTvTagTextView)
        val mIvHead = itemView.findViewById<CircleImageView>(R.id.mCivHead)

        // Empty content clears the text and skips the ask tag; the avatar below still loads.
        if (!TextUtils.isEmpty(msgBean.content)) {
            // BufferType.SPANNABLE keeps the text as a Spannable, so any spans in the returned
            // text are kept.
            mTvTagTextView.setText(
                EaseSmileUtils.getSmiledText(
                    mTvTagTextView.context,
                    msgBean.content
                ), TextView.BufferType.SPANNABLE
            )
            // TextUtils.equals accepts null, so a missing askType just means no tag.
            if (TextUtils.equals("1", msgBean.askType)) {
                mTvTagTextView.addImageTag {
                    // The tag image is 29×14 dp with a 3 dp gap to its right, converted to pixels
                    // by getDp.
                    imageWidth = getDp(29)
                    imageHeight = getDp(14)
                    marginRight = getDp(3)
                    setImageResource(com.alnebex.app.R.mipmap.icon_dss_type_ask)
                }

            }
        } else {
            mTvTagTextView.setText("")
        }

        mIvHead.loadNormal(msgBean.photoURL)

    }


}

/*
 * Shows chat history entries as rows with an avatar and a message whose emoji codes EaseSmileUtils
 * turns into image spans. Entries with askType "1" also get a small image tag added to the text.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.view.text.view.TagTextView
import de.hdodenhof.circleimageview.CircleImageView

open class HisMasterSayMsgListAdapter :BaseQuickAdapter<ChatHistoryBean, BaseViewHolder>(R.layout.item_master_say_msg_list)
{
    override fun convert(holder: BaseViewHolder, msgBean: ChatHistoryBean)
    {
        msgBean?:return
        holder.itemView.apply {
            val mTvTagTextView = findViewById<TagTextView>(R.id.mTvTagTextView)
            val mCivHead = findViewById<CircleImageView>(R.id.mCivHead)
            // The cast needs content to be a non-null String, so the isEmpty check below only
            // filters out an empty string.
            val content = msgBean.content as String
            if (!TextUtils.isEmpty(content))
            {
                mTvTagTextView.setText(
                    EaseSmileUtils.getSmiledText(
                        mTvTagTextView.context,
                        content
                    ), TextView.BufferType.SPANNABLE
                )
                // TextUtils.equals compares the text, so askType must be exactly "1"; null or any
                // other value adds no tag.
                if (TextUtils.equals("1", msgBean.askType))
                {
                    mTvTagTextView.addImageTag {
                        // The tag is 29 by 14 dp with a 3 dp right margin, and getDp converts each
                        // size to pixels.
                        setImageWidth(getDp(29))
                        setImageHeight(getDp(14))
                        setMarginRight(getDp(3))
                        setImageResource(R.mipmap.icon_dss_type_ask)
                    }
                }
            }
            else
            {
                // Without this reset, a recycled row would keep the text of the message it showed
                // before.
                mTvTagTextView.setText("")
            }
            // The avatar loads in both branches, even for an empty message.
            mCivHead.loadNormal(msgBean.photoURL)
        }
    }
}

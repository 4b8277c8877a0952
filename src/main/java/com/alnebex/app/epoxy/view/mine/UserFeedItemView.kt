/*
 * Shows one feedback entry: a reply state, the reply text, the time, the content, a ticket label
 * and up to five thumbnails. Every bind first clears and hides all five image views, then fills
 * one for each pic entry in order. Tapping thumbnail i hands bigPic[i] to blockUrl. Epoxy
 * generates the concrete subclass from the annotated layout and attributes, and Holder caches the
 * views it reads.
 */
package com.alnebex.app.epoxy.view.mine

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.user.DataX
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_user_feed_item_view)
abstract class UserFeedItemView : EpoxyModelWithHolder<UserFeedItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: DataX
    @EpoxyAttribute
    lateinit var block: (DataX?) -> Unit
    @EpoxyAttribute
    lateinit var blockUrl: (url: String) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) bean.let {

            // Only status 1 shows the reply. Any other value hides mTvBack and leaves its old text
            // in place.
            if (it.status == 1) {
                holder.mTvBack.visibility = View.VISIBLE
                holder.mTvState.text = "已回复"
                holder.mTvBack.text = it.reply
            } else {
                holder.mTvBack.visibility = View.GONE
                holder.mTvState.text = "待回复"
            }
            holder.mTvTime.text = it.createTime
            holder.mTvCount.text = it.content
            // The list order maps picture index to view: index 0 goes to mIv1 and index 4 to mIv5.
            val ivs = ArrayList<ImageView>()
            ivs.add(holder.mIv1)
            ivs.add(holder.mIv2)
            ivs.add(holder.mIv3)
            ivs.add(holder.mIv4)
            ivs.add(holder.mIv5)
            // Clearing first stops a recycled row from showing pictures or visibility left by an
            // entry that had more images.
            for (iv in ivs) {
                clearImageView(iv)
            }
            holder.tvGongDan.text = "工单号: ${it.mID}"

            // A null or empty pic list hides the whole photo row.
            if (it.pic == null || it.pic.isEmpty()) {
                holder.mLPhoto.visibility = View.GONE
            } else {
                holder.mLPhoto.visibility = View.VISIBLE
                // With 7 pics, indices 0 to 4 load and i = 5 breaks out, so five are shown. With 2
                // pics, only mIv1 and mIv2 become visible and the rest stay gone.
                for (i in 0 until it.pic.size) {
                    if (i < 5) {
                        var path = it.pic[i]
                        val iv = ivs[i]
                        iv.loadNormal(path)
                    } else break

                    // The break comes before this line, so only shown views get a listener. Each
                    // lambda captures its own i, so thumbnail i opens bigPic[i].
                    ivs[i].singleClickListener() {
                        blockUrl(bean.bigPic[i])
                    }
                    ivs[i].visibility = View.VISIBLE
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvCount: MyTextView
        lateinit var mTvBack: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvState: MyTextView
        lateinit var tvGongDan: MyTextView
        lateinit var mLPhoto: LinearLayout
        lateinit var mIv1: ImageView
        lateinit var mIv2: ImageView
        lateinit var mIv3: ImageView
        lateinit var mIv4: ImageView
        lateinit var mIv5: ImageView
        override fun bindView(itemView: View) {
            mTvCount = itemView.findViewById(R.id.tv_count)
            mTvBack = itemView.findViewById(R.id.tv_back)
            mTvTime = itemView.findViewById(R.id.tv_time)
            mTvState = itemView.findViewById(R.id.tv_state)
            tvGongDan = itemView.findViewById(R.id.tvGongDan)
            mLPhoto = itemView.findViewById(R.id.ll_page)
            mIv1 = itemView.findViewById(R.id.iv_1)
            mIv2 = itemView.findViewById(R.id.iv_2)
            mIv3 = itemView.findViewById(R.id.iv_3)
            mIv4 = itemView.findViewById(R.id.iv_4)
            mIv5 = itemView.findViewById(R.id.iv_5)
        }

    }

    /**
     * Drops any drawable and resource and hides the view. It stays hidden until bind gives it a
     * picture again.
     */
    private fun clearImageView(imageView: ImageView) {
        imageView.setImageDrawable(null)
        imageView.setImageResource(0)
        imageView.visibility = View.GONE
    }
}

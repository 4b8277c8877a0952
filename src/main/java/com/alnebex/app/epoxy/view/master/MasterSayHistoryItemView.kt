/*
 * Epoxy row model that shows one past entry: Holder.bindView looks up the child views once for
 * each inflated row, then bind fills them from bean and sends taps on the whole row to block.
 * Price colour and icon switch between green and red according to bean.isFree. Both attributes are
 * lateinit, so bind first checks that bean is set, and the click handler checks block again when
 * tapped.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayHistoryItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_master_say_history_item_view)
abstract class MasterSayHistoryItemView : EpoxyModelWithHolder<MasterSayHistoryItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayHistoryItemBean
    @EpoxyAttribute
    lateinit var block: (MasterSayHistoryItemBean) -> Unit

    override fun bind(holder: Holder) {
        // When bean was never assigned, bind returns without touching the views, so a recycled row
        // keeps the text and images from its previous bind.
        if (::bean.isInitialized) {
            holder.mIvHead.loadRound(bean.photoURL, 6.dp)
            holder.mTvTitle.text = bean.subject
            holder.mTvName.text = bean.byName
            holder.mTvPrice.text = bean.showPrice
            // The count goes into the label unformatted, so people = 35 gives "35人围观".
            holder.mTvScanNum.text = "${bean.people}人围观"

            // Only the exact string "1" counts as free; any other value, including null, takes the
            // red styling.
            if (TextUtils.equals("1", bean.isFree)) {
                holder.mTvPrice.setTextColor(Color.parseColor("#5AC293"))
                holder.mIvRight.setImageResource(R.mipmap.icon_money_green)
            } else {
                holder.mTvPrice.setTextColor(Color.parseColor("#F9664C"))
                holder.mIvRight.setImageResource(R.mipmap.icon_moeny_red)
            }
            // The listener is replaced on each bind and reads bean and block when tapped, so a tap
            // on the row passes that row's latest bean.
            holder.itemAllView.singleClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvName: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mIvRight: MyImageView
        lateinit var mTvPrice: MyTextView
        lateinit var itemAllView: View

        /**
         * itemAllView is the row root, which is why the whole row takes clicks rather than a
         * single child.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mIvRight = itemView.findViewById(R.id.mIvRight)
            mTvPrice = itemView.findViewById(R.id.mTvPrice)
            itemAllView = itemView
        }
    }
}

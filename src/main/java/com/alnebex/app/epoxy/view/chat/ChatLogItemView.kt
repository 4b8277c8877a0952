/*
 * Epoxy model for one purchase-record row: bind fills the title, creation time and pay name, makes
 * the whole row clickable, and restyles the pay-name label. The label always gets a white
 * rounded-rectangle background with a 0.5 dp stroke and 2 dp corners; the stroke and text colour
 * are picked from amount and payWay. Holder caches the four views once per inflated layout.
 */
package com.alnebex.app.epoxy.view.chat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.singleClickListener
import me.grantland.widget.AutofitTextView

/**
 * 购买记录栏目
 */
@EpoxyModelClass(layout = R.layout.item_log)
abstract class ChatLogItemView : EpoxyModelWithHolder<ChatLogItemView.Holder>() {

    /**
     * Record shown in the row; its being set gates the whole bind, including the callback and
     * styling.
     */
    @EpoxyAttribute
    lateinit var bean: AiLogData

    /**
     * Invoked with the bound record when the row is tapped; it must be set whenever bean is.
     */
    @EpoxyAttribute
    lateinit var block: ((AiLogData) -> Unit)

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            holder.mTvName.text = bean.title
            holder.mTvTime.text = bean.createTime
            // The listener is placed on the root view, so a tap anywhere in the row reports the
            // record.
            holder.itemViews.singleClickListener {
                block.invoke(bean)
            }
            holder.mTvType.text = bean.payName
            // Exact equality: only an amount of exactly 0.0 takes the #008000 style, whatever
            // payWay is; any other value, including negatives, falls through to the payWay check.
            if (bean.amount == 0.0) {
                // A new drawable per bind keeps recycled rows from sharing one mutable background.
                var gd = GradientDrawable()
                gd.shape = GradientDrawable.RECTANGLE
                gd.setColor(Color.WHITE)
                gd.setStroke(getDp(0.5), Color.parseColor("#008000"))
                gd.cornerRadius = getDp(2).toFloat()
                holder.mTvType.setBackground(gd)
                holder.mTvType.setTextColor(Color.parseColor("#008000"))
            } else {
                // With a non-zero amount, payWay 0 selects #E7581B; for example, amount 12.5 with
                // payWay 0 gets that stroke and text colour.
                if (bean.payWay == 0) {
                    var gd = GradientDrawable()
                    gd.shape = GradientDrawable.RECTANGLE
                    gd.setColor(Color.WHITE)
                    gd.setStroke(getDp(0.5), Color.parseColor("#E7581B"))
                    gd.cornerRadius = getDp(2).toFloat()
                    holder.mTvType.setBackground(gd)
                    holder.mTvType.setTextColor(Color.parseColor("#E7581B"))
                } else {
                    // Any payWay other than 0 gets the #ff7049f3 stroke and text colour.
                    var gd = GradientDrawable()
                    gd.shape = GradientDrawable.RECTANGLE
                    gd.setColor(Color.WHITE)
                    gd.setStroke(getDp(0.5), Color.parseColor("#ff7049f3"))
                    gd.cornerRadius = getDp(2).toFloat()
                    holder.mTvType.setBackground(gd)
                    holder.mTvType.setTextColor(Color.parseColor("#ff7049f3"))
                }

            }


        }
    }

    /**
     * Looks up the row's views once; itemViews is the root that receives the click listener.
     */
    inner class Holder : EpoxyHolder() {

        lateinit var itemViews: View
        lateinit var mTvType: TextView
        /**
         * Autofit text view from the library, used for the record title.
         */
        lateinit var mTvName: AutofitTextView
        lateinit var mTvTime: TextView


        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvType = itemView.findViewById(R.id.tv_type)
            mTvName = itemView.findViewById(R.id.tv_name)
            mTvTime = itemView.findViewById(R.id.tv_time)
        }
    }
}

/*
 * Epoxy model that shows a TopicItemBean as a swipeable list row. bind fills the holder's views
 * from the bean, chooses the button's label and background from the bean's status string and the
 * IS_MASTER flag, and wires taps to the two callbacks. Holder.bindView must run first, because
 * bind reads its lateinit view fields. Tapping the button, the content text or the avatar calls
 * block, while tapping the delete icon closes the swipe menu and then calls aBlock.
 */
package com.alnebex.app.epoxy.view.order

import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_swipe_topic_order_item_view)
abstract class SwipeTopicOrderItemView : EpoxyModelWithHolder<SwipeTopicOrderItemView.Holder>() {

    /**
     * Row data. If it was never set, bind changes nothing, and a recycled row keeps its earlier
     * texts and listeners.
     */
    @EpoxyAttribute
    lateinit var bean: TopicItemBean

    /**
     * Shared callback for button, content and avatar taps. Each tap checks that it is set, so an
     * unset block makes those taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (TopicItemBean) -> Unit

    /**
     * Delete callback. It runs right after smoothClose is called on the swipe menu.
     */
    @EpoxyAttribute
    lateinit var aBlock: (TopicItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            holder.mTvQaContent.text = bean.material
            holder.mTvScan.text = "${bean.lookCount}人已看"

            // In master mode, statuses "1" and "2" put the bean's amount into the label, and the
            // background is qa_btn_bg3 whatever the status is.
            if (IS_MASTER) {
                holder.enterBtn.text = when (bean.status) {
                    "0" -> "未付款"
                    "-1" -> "已取消"
                    "1", "2" -> "回答得${bean.amount}"
                    "3" -> "已完成"
                    else -> "已付费，马上查看"
                }
                holder.enterBtn.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.qa_btn_bg3)
            } else {
                holder.enterBtn.text = when (bean.status) {
                    "0" -> "未付款"
                    "1", "2" -> "进行中"
                    "3" -> "已完成"
                    "-1" -> "已取消"
                    else -> "已付费，马上查看"
                }
                // Otherwise the background also follows the status. For example, "2" gives
                // qa_btn_bg4, "-1" gives qa_btn_bg3, and an unlisted value such as "4" falls to
                // qa_btn_bg2.
                holder.enterBtn.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    when (bean.status) {
                        "1", "2" -> R.drawable.qa_btn_bg4
                        "0" -> R.drawable.qa_btn_bg
                        "-1" -> R.drawable.qa_btn_bg3
                        else -> R.drawable.qa_btn_bg2
                    }
                )
            }

            // Swiping is enabled only for statuses "3", "0" and "-1". For "1", "2" or any other
            // value the row cannot be swiped open to reach mIvDelete.
            holder.mSwipeLayout.setSwipeEnable(
                setOf(
                    "3",
                    "0",
                    "-1"
                ).contains(bean.status)
            )
            // Listeners are set again on every bind, so a recycled row calls back with the bean it
            // now shows.
            holder.mIvDelete.singleClickListener {
                holder.mSwipeLayout.smoothClose()
                if (::aBlock.isInitialized) aBlock.invoke(bean)
            }

            holder.enterBtn.singleClickListener {
                if (::block.isInitialized) block.invoke(bean)
            }
            holder.mTvQaContent.singleClickListener {
                if (::block.isInitialized) block.invoke(bean)
            }
            holder.mIvHead.singleClickListener {
                if (::block.isInitialized) block.invoke(bean)
            }
        }

    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var mIvHead: CircleImageView
        lateinit var enterBtn: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mIvDelete: MyImageView
        /**
         * Runs once for each inflated view. The stored itemView supplies the Context that bind
         * uses to load drawables.
         */
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            this.itemView = itemView
        }
    }

}

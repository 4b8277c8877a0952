/*
 * Binds one order in a swipeable row: buyer avatar, name, time and price sit in the content area,
 * and a delete button sits in the swipe menu. Tapping the content sends the bean to block. The
 * delete button closes the menu, then sends the bean to deleteBlock.
 */
package com.alnebex.app.epoxy.view.order

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 订单列表的一条，左滑删除
 */
@EpoxyModelClass(layout = R.layout.epoxy_swipe_order_item_view)
abstract class SwipeOrderItemView : EpoxyModelWithHolder<SwipeOrderItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: OrderItemBean

    @EpoxyAttribute
    lateinit var block: (OrderItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (OrderItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until bean is set, so a recycled row keeps the previous order.
        if (!::bean.isInitialized) return
        holder.mIvHead.loadNormal(bean.photoURL)
        holder.mTvName.text = bean.nickName
        holder.mTvTime.text = bean.createTime
        // A null amount shows "¥0"; "25.5" shows "¥25.5".
        holder.mTvPrice.text = "¥${bean.amount ?: "0"}"
        holder.mIvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::deleteBlock.isInitialized) deleteBlock(bean)
        }
        // Listeners are replaced on every bind, so taps always report the bean bound last; unset
        // callbacks ignore them.
        holder.mLlContent.singleClickListener {
            if (::block.isInitialized) block(bean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mLlContent: View
        /**
         * The avatar view is a CircleImageView and is filled through loadNormal, not through a
         * Glide circleCrop call as in the other rows.
         */
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvPrice: MyTextView
        lateinit var mIvDelete: MyImageView
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mLlContent = itemView.findViewById(R.id.mLlContent)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvPrice = itemView.findViewById(R.id.mTvPrice)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
        }
    }
}

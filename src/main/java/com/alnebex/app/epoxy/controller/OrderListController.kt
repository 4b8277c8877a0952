/*
 * Renders each OrderItemBean in the inherited list as a swipeable order row, sending taps and
 * delete actions to an optional OnOrderItemListener.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.epoxy.view.order.SwipeOrderItemView_

class OrderListController: BaseTListController<OrderItemBean> {

    constructor() : super()

    interface OnOrderItemListener {
        fun clickOrderItem(item: OrderItemBean)
        fun deleteOrderItem(item: OrderItemBean)
    }

    private var listener: OnOrderItemListener? = null

    override fun buildViews() {
        // Ids come from the index, e.g. swipeOrderItemView0, so after a delete the rows below take
        // over their neighbours' ids; actions are ignored until a listener is set.
        list.forEachIndexed { index, item ->
            SwipeOrderItemView_().id("swipeOrderItemView$index").bean(item)
                .block {
                    listener?.clickOrderItem(it)
                }.deleteBlock {
                    listener?.deleteOrderItem(it)
                }.addTo(this)
        }

    }

    fun setOnOrderItemListener(listener: OnOrderItemListener){
        this.listener=listener
    }

}

/*
 * Shows each HPItemBean in the list as a swipeable row and forwards its click, edit and delete
 * events to one listener. Each event passes the row's bean back, so the listener does not need the
 * row position.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.epoxy.view.plate.swipeHPPlateItemView

class HPPlateRoomController : BaseTListController<HPItemBean>() {
    /**
     * Null until setOnPlateItemBeanItemOperateListener is called; the callbacks use ?. so events
     * before then are dropped.
     */
    private var listener: HPPlateRoomController.OnPlateItemBeanItemOperateListener? = null

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            swipeHPPlateItemView {
                // Ids come from the list position, so a row's id follows its position rather than
                // its bean.
                id("swipeHPPlateItemView$index")
                bean(item)
                block {
                    listener?.clickAskItem(it)
                }
                editBlock {
                    listener?.editAskItem(it)
                }
                deleteBlock {
                    listener?.deleteAskItem(it)
                }
            }
        }
    }


    /**
     * One method per row action, each receiving the bean of the row that fired it.
     */
    interface OnPlateItemBeanItemOperateListener {
        fun clickAskItem(bean: HPItemBean)
        fun deleteAskItem(bean: HPItemBean)
        fun editAskItem(bean: HPItemBean)
    }

    fun setOnPlateItemBeanItemOperateListener(listener: HPPlateRoomController.OnPlateItemBeanItemOperateListener) {
        this.listener = listener
    }
}

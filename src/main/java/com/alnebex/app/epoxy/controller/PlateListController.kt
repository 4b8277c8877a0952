/*
 * Renders each PlateItemBean in the inherited list as a swipeable Epoxy item and forwards its
 * click, long-click, edit and delete actions to one optional OnPlateItemOperateListener; actions
 * before setOnPlateItemOperateListener is called are dropped by the safe calls.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.epoxy.view.plate.swipePlateItemView

class PlateListController:BaseTListController<PlateItemBean>() {
    private var listener: OnPlateItemOperateListener? = null

    override fun useLoadMoreCustomView(): Boolean {
        return true
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            swipePlateItemView {
                // Ids follow position, so the third bean gets plateItemView2 whatever its content.
                id("plateItemView$index")
                bean(bean)
                block {
                    // Only clicks also report the position captured at build time.
                    listener?.clickPlateItem(it,index)
                }
                longBlock {
                    listener?.longClickPlateItem(it)
                }
                editBlock {
                    listener?.editPlateItem(it)
                }
                deleteBlock {
                    listener?.deletePlateItem(it)
                }
            }
        }
    }

    fun setOnPlateItemOperateListener(listener:OnPlateItemOperateListener){
        this.listener = listener
    }

    interface OnPlateItemOperateListener{
        fun clickPlateItem(bean:PlateItemBean,index:Int)
        fun longClickPlateItem(bean:PlateItemBean)
        fun editPlateItem(bean:PlateItemBean)
        fun deletePlateItem(bean:PlateItemBean)
    }
}

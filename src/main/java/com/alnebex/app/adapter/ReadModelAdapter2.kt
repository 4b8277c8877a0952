/*
 * Keeps the selected row index for subclasses; default() clears it and redraws all rows.
 */
package com.alnebex.app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * 直播间底部模式列表（mMRvModelList）的适配器；讲解结束时 default() 让列表回到未选中的默认状态。
 */
abstract class ReadModelAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means none selected.
     */
    var selectedPosition = -1

    fun default() {
        selectedPosition = -1
        notifyDataSetChanged()
    }
}

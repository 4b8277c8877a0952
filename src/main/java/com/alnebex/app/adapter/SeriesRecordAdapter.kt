/*
 * Fills each history row with the series title, its term name inside 【】 brackets, and the score
 * out of 100, so a score of 80 shows as 得分80/100分. The caller supplies the row layout's resource
 * id.
 */
package com.alnebex.app.adapter

import cn.smssdk.gui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.bean.SeriesListBean

/**
 * 系列 - 历史记录
 */
class SeriesRecordAdapter(intRes: Int) :
    BaseQuickAdapter<SeriesListBean, BaseViewHolder>(intRes) {

    override fun convert(holder: BaseViewHolder, item: SeriesListBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(com.alnebex.app.R.id.tv_class_title, "【${item.termName}】")
        holder.setText(com.alnebex.app.R.id.tv_people_count, "得分${item.score}/100分")
    }
}

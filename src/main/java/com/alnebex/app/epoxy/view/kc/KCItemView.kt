/*
 * Binds one course section row. bind copies the bean's index, title, time and play count into the
 * holder's text views, toggles the free label and makes the whole row call block.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.view.MyTextView

/**
 * 课程练习列表的一节：序号、标题、时长、播放次数，免费的显示“免费”；点击回调 block。
 * KCItemView_ 随代码提供，布局是 item_class_item。
 */
abstract class KCItemView : EpoxyModelWithHolder<KCItemView.Holder>() {
    lateinit var bean: CourseChartItemBean

    lateinit var block: (CourseChartItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean nothing is set, so a recycled row keeps its old text.
        if (!::bean.isInitialized) return
        holder.mTvIndex.text = bean.titleIndex
        holder.mTvTitle.text = bean.Title
        holder.mTvTime.text = bean.AVTimeSTR
        // A null PlayNum shows as "0次播放".
        holder.mTvPlayNum.text = "${bean.PlayNum ?: 0}次播放"
        // Any IsFree value other than 1, null included, hides the free label.
        holder.mTvFree.visibility = if (bean.IsFree == 1) View.VISIBLE else View.GONE
        // The listener is set again on every bind, so a recycled row always calls back with its
        // current bean.
        holder.itemView.setOnClickListener {
            if (::block.isInitialized) block(bean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvIndex: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvPlayNum: MyTextView
        lateinit var mTvFree: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvIndex = itemView.findViewById(R.id.mTvIndex)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvPlayNum = itemView.findViewById(R.id.mTvPlayNum)
            mTvFree = itemView.findViewById(R.id.mTvFree)
        }
    }
}

/*
 * Binds the footer under a course's comments: a "see more" link that shows only when there are
 * comments, and an "ask" link. Each link hands the course bean to its own callback. The generated
 * model fills the attributes, and bind reads them to set up both views.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ComItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

/**
 * 课程评论底部：查看更多 / 去提问
 */
@EpoxyModelClass(layout = R.layout.layout_scan_more)
abstract class ScanMoreView : EpoxyModelWithHolder<ScanMoreView.Holder>() {

    /**
     * Course passed to both callbacks; bind does nothing until it is set.
     */
    @EpoxyAttribute
    lateinit var bean: CourseDetailsBean

    /**
     * Only checked for emptiness here, never displayed.
     */
    @EpoxyAttribute
    @JvmField
    var beanList: List<ComItemBean>? = null

    @EpoxyAttribute
    lateinit var goAskBlock: (CourseDetailsBean) -> Unit

    @EpoxyAttribute
    lateinit var scanMoreBlock: (CourseDetailsBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returning early leaves the recycled views as the previous bind left them.
        if (!this::bean.isInitialized) return
        // 没有评论时不显示查看更多
        if (beanList.isNullOrEmpty()) {
            holder.mTvScanMore.gone()
        } else {
            holder.mTvScanMore.visible()
        }
        // Listeners are set on every bind, so a recycled row always calls back with its own bean;
        // an unset callback makes the click do nothing.
        holder.mTvScanMore.singleClickListener {
            if (this::scanMoreBlock.isInitialized) scanMoreBlock(bean)
        }
        holder.mTvGoAsk.singleClickListener {
            if (this::goAskBlock.isInitialized) goAskBlock(bean)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvScanMore: MyTextView
        lateinit var mTvGoAsk: MyTextView
        override fun bindView(itemView: View) {
            mTvScanMore = itemView.findViewById(R.id.mTvScanMore)
            mTvGoAsk = itemView.findViewById(R.id.mTvGoAsk)
        }
    }
}

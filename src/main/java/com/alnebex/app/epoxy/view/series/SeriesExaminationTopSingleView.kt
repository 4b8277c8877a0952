/*
 * Shows one SeriesExaminationInfoBean as a search row in an Epoxy list. Holder keeps the title
 * view and the row root from bindView. bind writes bean's summary into the title and sends bean to
 * block when the row is clicked.
 */
package com.alnebex.app.epoxy.view.series

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationInfoBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.multitype_series_rv_search_item_view)
abstract class SeriesExaminationTopSingleView :
    EpoxyModelWithHolder<SeriesExaminationTopSingleView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean

    @EpoxyAttribute
    lateinit var block: (SeriesExaminationInfoBean) -> Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, the row keeps its previous title and listener.
        if (::bean.isInitialized) {
            holder.mTvTitle.text = bean.summary
            holder.itemView.singleClickListener {
                // An unset block makes the click do nothing.
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            this.itemView = itemView
        }
    }
}

/*
 * Epoxy model for a basic-learning list row. bind copies the bean's title and viewnum into two
 * text views and makes the whole row clickable. Holder caches those views and the root in
 * bindView, and bind reuses them.
 */
package com.alnebex.app.epoxy.view.plate

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BasicLearnItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_basic_learn_item_view)
abstract class BasicLearnItemView : EpoxyModelWithHolder<BasicLearnItemView.Holder>() {
    //内容
    @EpoxyAttribute
    lateinit var bean: BasicLearnItemBean

    @EpoxyAttribute
    lateinit var block: (BasicLearnItemBean) -> Unit

    /**
     * Skips all binding when bean is unset; the click handler passes the bound bean to block only
     * if block was set.
     */
    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.mTvTitle.text = bean.title
            holder.mTvReadNum.text = bean.viewnum
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized){
                    block(bean)
                }
            }
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvReadNum: MyTextView
        /**
         * Root row view, used as the click target.
         */
        lateinit var itemViews: View

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvReadNum = itemView.findViewById(R.id.mTvReadNum)
            itemViews = itemView
        }
    }
}

/*
 * Binds a tip row whose model holds a TopicInfoBean and two optional callbacks. The Holder looks
 * up its views once in bindView. bind writes no text, and only attaches click handlers: mTvSureBtn
 * passes the bean to block, and mTvShengDan1 passes it to shengdanblock.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicInfoBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_qa_tip)
abstract class QATipItemView : EpoxyModelWithHolder<QATipItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: TopicInfoBean
    @EpoxyAttribute
    lateinit var block: ((TopicInfoBean) -> Unit)
    @EpoxyAttribute
    lateinit var shengdanblock: ((TopicInfoBean) -> Unit)

    class Holder : EpoxyHolder() {
        lateinit var mFlTip:MyFrameLayout
        lateinit var mTvSureBtn:MyTextView
        lateinit var mTvShengDan1:MyTextView

        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mFlTip = itemView.findViewById(R.id.mFlTip)
            mTvSureBtn = itemView.findViewById(R.id.mTvSureBtn)
            mTvShengDan1 = itemView.findViewById(R.id.mTvShengDan1)

            this.itemView = itemView
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, neither button gets a listener in this bind.
        if(::bean.isInitialized) {
            holder.run {
                mTvSureBtn.singleClickListener{
                    // Inside holder.run, this is the Holder, so the property reference must name
                    // the model to check block.
                    if (this@QATipItemView::block.isInitialized) {
                        block.invoke(bean)
                    }
                }
                mTvShengDan1.singleClickListener {
                    // Each callback is checked on its own, so either may be left unset.
                    if (this@QATipItemView::shengdanblock.isInitialized) {
                        shengdanblock.invoke(bean)
                    }
                }
            }
        }
    }

}

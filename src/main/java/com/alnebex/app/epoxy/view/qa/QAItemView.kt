/*
 * Renders one question-and-answer row in an Epoxy list. The generated model carries a
 * TopicItemBean and a click callback, the Holder looks up the row's views once in bindView, and
 * bind copies the bean's fields into them. The action button's text has three cases: with
 * IS_MASTER true it shows the answer amount, with lookPrice "0" a free label, otherwise the price.
 * Its background depends only on whether lookPrice is "0". Tapping anywhere on the row hands the
 * bean to block.
 */
package com.alnebex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_qa)
abstract class QAItemView : EpoxyModelWithHolder<QAItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: TopicItemBean
    @EpoxyAttribute
    lateinit var block: ((TopicItemBean) -> Unit)

    class Holder : EpoxyHolder() {
        lateinit var mIvHead:CircleImageView
        lateinit var mTvName:MyTextView
        lateinit var mTvTime:MyTextView
        lateinit var mTvQaContent:MyTextView
        lateinit var enterBtn:MyTextView
        lateinit var mTvScan:MyTextView

        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mTvScan = itemView.findViewById(R.id.mTvScan)

            this.itemView = itemView
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind writes nothing and sets no click listener.
        if(::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            holder.mTvQaContent.text = bean.material
            holder.run {
                mTvScan.text = "${bean.lookCount}人已看"
                // TextUtils.equals compares the text exactly, so lookPrice "5" or even "0.00" gets
                // the paid label with that price, and only "0" gets the free label.
                enterBtn.text = if (this@QAItemView.IS_MASTER) "回答得${bean.amount}元" else if (TextUtils.equals("0", bean.lookPrice)) "免费，马上查看" else "花${bean.lookPrice}易钻偷看"
                // This choice ignores IS_MASTER, so a master row whose lookPrice is "0" shows the
                // answer label on the qa_btn_bg2 background.
                enterBtn.background =holder.itemView.resources.getDrawable(if (TextUtils.equals("0", bean.lookPrice)) R.drawable.qa_btn_bg2 else R.drawable.qa_btn_bg)
            }
            holder.itemView.singleClickListener{
                // block is optional, and without it a tap on the row does nothing.
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

}

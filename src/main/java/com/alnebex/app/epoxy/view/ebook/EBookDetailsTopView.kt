/*
 * Epoxy model that fills the top header of a book detail list from one BookInfoBean: cover, title,
 * author line, price, counts and a collect icon. Epoxy builds a concrete subclass from the
 * annotation. Holder.bindView looks up the child views once for each inflated layout. bind then
 * writes bean into those views and ties the collect row and the download row to the two callbacks.
 * bind does nothing when bean was never set, and each callback runs only if it was assigned.
 */
package com.alnebex.app.epoxy.view.ebook

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BookInfoBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getNoMoreThanTwoDigits
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_e_book_details_top_view)
abstract class EBookDetailsTopView : EpoxyModelWithHolder<EBookDetailsTopView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BookInfoBean
    @EpoxyAttribute
    lateinit var block: (BookInfoBean) -> Unit

    @EpoxyAttribute
    lateinit var downloadBlock: (BookInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean no view is touched and no listener is attached, so a recycled view keeps
        // whatever an earlier bind left in it.
        if (::bean.isInitialized) {
            bean.apply {
                val round = getDp(5)
                holder.mIvBook.loadRound(bean.imageURL, round)
                holder.mTvBook.text = title
                bean.apply {
                    val dynasty = jsonResult?.dynasty
                    val author = jsonResult?.author
                    // The line shows "dynasty author" joined by a space only when both values are
                    // non-empty. For example, if author is set but dynasty is null, the fixed
                    // fallback text is shown instead.
                    if (!dynasty.isNullOrEmpty() && !author.isNullOrEmpty()) {
                        holder.mTvAuthor.text = "$dynasty $author"
                    } else {
                        holder.mTvAuthor.text = "佚名"
                    }
                }
                // isFree is compared as a string, and only exactly "0" shows the credit icon and
                // price. For example, needCredit 20 renders as "20" followed by the fixed unit
                // label. Any other value, including null, hides both views.
                if (TextUtils.equals("0", bean.isFree)){
                    visible(holder.mIvBi)
                    visible(holder.mTvBookBi)
                    holder.mTvBookBi.text = "${bean.needCredit}易铢"
                }else{
                    gone(holder.mIvBi)
                    gone(holder.mTvBookBi)
                }
                // OR keeps the existing paint flags, and adding the underline flag again changes
                // nothing, so binding a recycled view many times leaves it stable.
                holder.mTvxiazai.paintFlags =
                    holder.mTvxiazai.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
                holder.mTvReadNum.text = bean.readCount
                holder.mTvScNum.text = bean.favourNum

                // The raw reviewNum is never shown directly; the text comes from
                // getNoMoreThanTwoDigits turned into a string by the template.
                val noMoreThanTwoDigits = getNoMoreThanTwoDigits(bean.reviewNum)
                holder.mTvTxtNum.text = "$noMoreThanTwoDigits"

                // Only isCollect exactly "1" selects dt_sc2, and anything else, null included,
                // selects dt_sc1. The icon is set on every bind, so a recycled view cannot keep a
                // stale state.
                holder.mIvCollect.setImageResource(
                    if (TextUtils.equals(
                            "1",
                            bean.isCollect
                        )
                    ) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
                )
            }

            // The click lambda reads this model's bean. A callback left unassigned turns the click
            // into a no-op rather than throwing.
            holder.mLlCollect.singleClickListener {
                if (::block.isInitialized){
                    block(bean)
                }
            }

            holder.mLlxiazai.singleClickListener {
                if (::downloadBlock.isInitialized){
                    downloadBlock(bean)
                }
            }
        }
    }

    /**
     * The download row and its label are found by ids ll_xiazai and tv_xiazai, which do not match
     * their field names the way the other lookups do.
     */
    class Holder : EpoxyHolder() {
        lateinit var mIvBook: MyImageView
        lateinit var mTvBook: MyTextView
        lateinit var mTvAuthor: MyTextView
        lateinit var mIvBi: MyImageView
        lateinit var mTvBookBi: MyTextView
        lateinit var mTvReadNum: MyTextView
        lateinit var mTvTxtNum: MyTextView
        lateinit var mTvScNum: MyTextView
        lateinit var mLlCollect: MyLinearLayout
        lateinit var mIvCollect: MyImageView
        lateinit var mLlxiazai : MyLinearLayout
        lateinit var mTvxiazai : MyTextView
        override fun bindView(itemView: View) {
            mIvBook = itemView.findViewById(R.id.mIvBook)
            mTvBook = itemView.findViewById(R.id.mTvBook)
            mTvAuthor = itemView.findViewById(R.id.mTvAuthor)
            mIvBi = itemView.findViewById(R.id.mIvBi)
            mTvBookBi = itemView.findViewById(R.id.mTvBookBi)
            mTvReadNum = itemView.findViewById(R.id.mTvReadNum)
            mTvTxtNum = itemView.findViewById(R.id.mTvTxtNum)
            mTvScNum = itemView.findViewById(R.id.mTvScNum)
            mLlCollect = itemView.findViewById(R.id.mLlCollect)
            mIvCollect = itemView.findViewById(R.id.mIvCollect)
            mLlxiazai = itemView.findViewById(R.id.ll_xiazai)
            mTvxiazai = itemView.findViewById(R.id.tv_xiazai)
        }
    }


}

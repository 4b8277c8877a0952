/*
 * Binds term cards showing name, view count and collect count. It sizes each image to the item's
 * imgSize ratio within a column width of (screen width minus 97dp) / 2. Taps go to the listener
 * set through setOnTermItemClickListener instead of opening a screen itself.
 */
package com.alnebex.app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.OnTermItemClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class NewsTermItemAdapter: BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.item_item_news_term) {

    /**
     * Computed once when the adapter is constructed, so a later screen-width change does not
     * resize the cards.
     */
    private val mWidth = (getScreenWidth() - 97.getDp()) / 2


    override fun convert(holder: BaseViewHolder, itemBean: TermItemBean) {

        if (itemBean == null) return

        val mIvPics = holder.itemView.findViewById<MyImageView>(R.id.mIvPics)
        val mTvContent = holder.itemView.findViewById<MyTextView>(R.id.mTvContent)
        val mTvZanNum = holder.itemView.findViewById<MyTextView>(R.id.mTvZanNum)
        val mTvCollect = holder.itemView.findViewById<MyTextView>(R.id.mTvCollect)



        mTvContent?.text = itemBean.name
        mTvZanNum?.text = itemBean.viewNum
        mTvCollect?.text = itemBean.collectNum


        // The image load, the ratio parsing and the layout change share one try block. Any
        // exception skips the remaining steps and leaves the image at its previous height, which
        // may be a recycled row's height.
        try {
            mIvPics?.loadTLRound(itemBean.imageURL)

            // "200|100" gives a ratio of 0.5, so a 300px column yields a 150px-tall image. Missing
            // or non-numeric parts count as 1.
            val size = itemBean.imgSize?.split("|")
            val width = size?.get(0)?.toIntOrNull() ?: 1
            val height = size?.get(1)?.toIntOrNull() ?: 1
            val radio = height * 1.0f / width
            val mHeight = mWidth * radio
            val layoutParams = mIvPics?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = mHeight.toInt()
            mIvPics?.layoutParams = layoutParams
        } catch (e: java.lang.Exception) {}


        // The listener is looked up at tap time, so it may be set after binding.
        holder.itemView.singleClickListener {
            listener?.jumpTermDetails(itemBean)
        }
    }

    private var listener: OnTermItemClickListener? = null

    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }
}

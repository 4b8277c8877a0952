/*
 * Binds term cards in a two-column layout. Each image's height follows the aspect ratio stored in
 * the item's imgSize. A tap opens TermDetailsActivity directly, passing the item's TID in a
 * TransBean under the "data" extra.
 */
package com.alnebex.app.adapter

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.TermDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class NewTermItemAdapter: BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.item_item_new_term) {

    /**
     * Column width is computed once per adapter: screen width minus 30dp, halved.
     */
    private val mWidth = (getScreenWidth() - 30.getDp()) / 2

    override fun convert(holder: BaseViewHolder, itemBean: TermItemBean) {
        if (itemBean == null) return
        val mImageView = holder.itemView.findViewById<MyImageView>(R.id.mIvPic)
        val mTvContent = holder.itemView.findViewById<MyTextView>(R.id.mTvContent)
        val mTvZanNum = holder.itemView.findViewById<MyTextView>(R.id.mTvZanNum)

        mImageView.loadTLRound(itemBean.imageURL)

        mTvContent.text = itemBean.name
        mTvZanNum.text = itemBean.viewNum

        // The ratio defaults to 1, giving a square image, when imgSize is missing or malformed.
        var radio = 1.0f
        try {
            // imgSize is expected as "width|height", for example "300|450", giving a ratio of 1.5.
            // Non-numeric parts fall back to 1. A string without "|" makes get(1) throw
            // IndexOutOfBoundsException, which the catch absorbs, so the ratio stays 1.
            val size = itemBean.imgSize?.split("|")
            val width = size?.get(0)?.toIntOrNull() ?: 1
            val height = size?.get(1)?.toIntOrNull() ?: 1
            radio = height * 1.0f / width
        } catch (e: java.lang.Exception) {}

        // With a 500px column and a ratio of 1.5, the image becomes 750px tall. toInt truncates
        // the fraction.
        val mHeight = mWidth * radio

        val layoutParams = mImageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = mHeight.toInt()
        mImageView.layoutParams = layoutParams

        // Navigation starts through ActivityUtils instead of the item view's context.
        holder.itemView.singleClickListener {
            val intent = Intent(holder.itemView.context, TermDetailsActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = itemBean.TID
            })
            ActivityUtils.startActivity(intent)
        }
    }

}

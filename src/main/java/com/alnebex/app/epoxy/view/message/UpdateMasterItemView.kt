/*
 * Shows one master in the change-master list: an optional top divider, a circular avatar loaded
 * with Glide, name, titles, fan count and price. Tapping the row sends the bean to myBlock.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide

/**
 * 换大师列表的一位大师：头像、名字、头衔、粉丝数、价格；点击回调 myBlock
 */
@EpoxyModelClass(layout = R.layout.epoxy_update_master_item_view)
abstract class UpdateMasterItemView : EpoxyModelWithHolder<UpdateMasterItemView.Holder>() {
    @EpoxyAttribute
    lateinit var updateMasterBean: UpdateMasterBean

    @EpoxyAttribute
    var showLine: Boolean = false

    @EpoxyAttribute
    lateinit var myBlock: (UpdateMasterBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Set before the bean check, so the divider follows showLine even when no bean is bound.
        holder.mViewLine.visibility = if (showLine) View.VISIBLE else View.GONE
        if (!this::updateMasterBean.isInitialized) return
        // Local copy of the attribute, captured by the listener below.
        val bean = updateMasterBean
        Glide.with(holder.mIvHead).load(bean.PhotoURL).circleCrop().into(holder.mIvHead)
        holder.mTvName.text = bean.ByName
        // Titles are joined with spaces, e.g. ["a","b"] gives "a b"; a null list sets null text.
        holder.mTvTitle.text = bean.Title?.joinToString(" ")
        // A null FansNum shows "粉丝 0".
        holder.mTvFans.text = "粉丝 ${bean.FansNum ?: 0}"
        // Price is shown as given, with no currency sign added.
        holder.mTvPrice.text = bean.Price
        holder.itemView.setOnClickListener {
            if (this::myBlock.isInitialized) myBlock(bean)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mViewLine: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvFans: MyTextView
        lateinit var mTvPrice: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mViewLine = itemView.findViewById(R.id.mViewLine)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvFans = itemView.findViewById(R.id.mTvFans)
            mTvPrice = itemView.findViewById(R.id.mTvPrice)
        }
    }
}

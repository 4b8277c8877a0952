/*
 * Shows one invited user: a circular avatar loaded with Glide, plus nickname, phone number,
 * registration time and amount. Everything is written as given, with no formatting and no click
 * handling.
 */
package com.alnebex.app.epoxy.view.mine

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ShareUserItemBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide

/**
 * 我邀请的用户的一条：头像、昵称、手机号、注册时间、带来的收益
 */
@EpoxyModelClass(layout = R.layout.epoxy_share_user_item_view)
abstract class ShareUserItemView : EpoxyModelWithHolder<ShareUserItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ShareUserItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until bean is set, so a recycled row keeps the previous user's data.
        if (!::bean.isInitialized) return
        Glide.with(holder.mIvHead).load(bean.PhotoURL).circleCrop().into(holder.mIvHead)
        holder.mTvName.text = bean.NickName
        holder.mTvPhone.text = bean.CellPhone
        holder.mTvTime.text = bean.CreateTime
        // Amount is shown as the bean gives it, with no sign or currency symbol.
        holder.mTvAmount.text = bean.Amount
    }

    class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvPhone: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvAmount: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvPhone = itemView.findViewById(R.id.mTvPhone)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvAmount = itemView.findViewById(R.id.mTvAmount)
        }
    }
}

/*
 * Shows one ShareResellerItemBean as an Epoxy list row inflated from item_bian_zi. The nested
 * Holder looks up the row's views once. bind() then fills those views from the bean, loads two
 * images through loadRoundLi, toggles the hot icon and sends row clicks to the block callback.
 * bind() needs the bean to be set first: without it the row is left unchanged.
 */
package com.alnebex.app.epoxy.view.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.visible
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_bian_zi)
abstract class BianYZItemView : EpoxyModelWithHolder<BianYZItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ShareResellerItemBean

    @EpoxyAttribute
    lateinit var block: (ShareResellerItemBean) -> Unit

    class Holder : EpoxyHolder() {
        /**
         * Epoxy calls this once per holder, so the views are found here and bind() can reuse them.
         * The root view is kept so bind() can attach the click listener and read a Context.
         */
        override fun bindView(itemView: View) {
            tvCount = itemView.findViewById(R.id.tv_count)
            ivImage = itemView.findViewById(R.id.iv_iamge)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_money = itemView.findViewById(R.id.tv_money)
            tv_shouyi = itemView.findViewById(R.id.tv_shouyi)
            tv_no = itemView.findViewById(R.id.tv_no)
            mRlHeadLayout = itemView.findViewById(R.id.mRlHeadLayout)
            tv_count_p = itemView.findViewById(R.id.tv_count_p)
            ivHot = itemView.findViewById(R.id.iv_hot)
            item = itemView
        }

        lateinit var tvCount: TextView
        lateinit var ivImage: android.widget.ImageView
        lateinit var tv_name: TextView
        lateinit var tv_money: TextView
        lateinit var tv_shouyi: TextView
        lateinit var tv_no: TextView
        lateinit var mRlHeadLayout: CircleImageView
        lateinit var tv_count_p: TextView
        lateinit var ivHot: android.widget.ImageView
        lateinit var item: View
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If no bean was set, bind returns before changing anything, so a recycled row keeps what
        // it showed before.
        if (!::bean.isInitialized) {
            return
        }
        // block is checked when the click happens, not at bind time. If it was never set, the
        // click does nothing.
        holder.item.setOnClickListener {
            if (::block.isInitialized) {
                block.invoke(bean)
            }
        }
        holder.tvCount.text = bean.remark
        holder.ivImage.loadRoundLi(bean.thumbnail)
        holder.tv_name.text = bean.title

        // The string resource text is appended directly to sevenTotalCredit, so a value of "12"
        // shows as "12" followed by that text.
        holder.tv_money.text = bean.sevenTotalCredit + holder.item.context.getString(R.string.yizhu)

        holder.tv_shouyi.text = bean.rewardCredit
        holder.tv_no.text = bean.regNum
        // If withdrawal is null, loadRoundLi gets null and tv_count_p's text is set to null.
        holder.mRlHeadLayout.loadRoundLi(bean.withdrawal?.img)
        holder.tv_count_p.text = bean.withdrawal?.content
        val hot = bean.hot
        // Only the exact string "1" shows the hot icon. Any other value, null included, hides it,
        // so a recycled row cannot keep an old icon.
        if (hot == "1") {
            holder.ivHot.visible()
        } else {
            holder.ivHot.gone()
        }
    }


}

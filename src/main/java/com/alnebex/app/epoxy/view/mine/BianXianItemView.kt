/*
 * Fills one list row from a ShareResellerItemBean and routes taps on that row to a caller-supplied
 * handler. Epoxy creates the Holder, which looks up its views once in bindView. bind then copies
 * the bean's text and image fields into those views on each bind and sets the hot badge's
 * visibility.
 */
package com.alnebex.app.epoxy.view.mine

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.visible
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.Unit

@EpoxyModelClass(layout = R.layout.epoxy_bian_xian_item_view)
abstract class BianXianItemView : EpoxyModelWithHolder<BianXianItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ShareResellerItemBean

    @EpoxyAttribute
    lateinit var block: (ShareResellerItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, bind returns before touching any view, so the row keeps whatever text,
        // images and click listener it already had.
        if (!this::bean.isInitialized) {
            return
        }
        holder.item.setOnClickListener {
            // Checked when the row is tapped, so a row with no block ignores taps instead of
            // throwing.
            if (this@BianXianItemView::block.isInitialized) {
                block.invoke(bean)
            }
        }
        holder.tvCount.text = bean.remark
        holder.ivImage.loadRoundLi(bean.thumbnail)
        holder.tv_name.text = bean.title
        holder.tv_money.text = bean.sevenTotalAmount
        holder.tv_shouyi.text = bean.totalAmount
        holder.tv_no.text = bean.regNum
        holder.mRlHeadLayout.loadRoundLi(bean.withdrawal?.img)
        // If withdrawal is null, a null text is set here, which leaves this TextView empty.
        holder.tv_count_p.text = bean.withdrawal?.content

        // Only the exact string "1" shows the hot badge; any other value, including null, hides
        // it.
        if (bean.hot == "1") {
            holder.ivHot.visible()
        } else {
            holder.ivHot.gone()
        }

    }

    class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var tvCount: TextView
        lateinit var ivImage: ImageView
        lateinit var tv_name: TextView
        lateinit var tv_money: TextView

        lateinit var tv_shouyi: TextView
        lateinit var tv_no: TextView
        lateinit var mRlHeadLayout: CircleImageView
        lateinit var tv_count_p: TextView
        lateinit var ivHot: ImageView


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
            // The root view is stored so the whole row, not just one child view, takes the click
            // listener set in bind.
            item = itemView
        }
    }
}

/*
 * Binds one coupon bean into a recycled item view. The holder looks up the price, scope, date,
 * header and status views once per view. bind then fills them from the bean, choosing the header
 * background by comparing the bean's sbmid with the sbMid attribute. A click callback is attached
 * only for usable coupons and cleared otherwise.
 */
package com.alnebex.app.epoxy.view.mine

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_new_coupon_item_view)
abstract class NewCouponItemView : EpoxyModelWithHolder<NewCouponItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CouponItemBean


    /**
     * Callback run with the bound bean when a usable coupon is tapped; it may be left unset, and
     * the click handler checks for that.
     */
    @EpoxyAttribute
    lateinit var  block: (CouponItemBean) -> Unit

    /**
     * Id of the coupon currently marked as chosen; the empty default matches only a bean whose
     * sbmid is also empty.
     */
    @EpoxyAttribute
    var  sbMid = ""
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, bind leaves the recycled views exactly as the last binding left them.
        if (!::bean.isInitialized) return
        // Only status "0" shows as usable and sets the click listener; any other status shows
        // its details on the normal background and has no click listener.
        if (TextUtils.equals("0", bean.status)) {
            // For example, sbMid "7" and bean.sbmid "7" give the clicked background, while "7" and
            // "8" give the normal one.
            holder.top_img.setBackgroundResource(
                if (TextUtils.equals(sbMid,
                        bean.sbmid)
                ) R.mipmap.coupon_clicked_bg else R.mipmap.coupon_normal_bg
            )
            holder.tv_content.text = "可使用"
            holder.price.text = bean.type_money
            // With min_goods_amount 100 this reads "满100元".
            holder.use_scope.text = "满" + bean.min_goods_amount + "元"
            holder.use_time.text = "有效日期：" + bean.use_last_date

            holder.item.setOnClickListener{
                // block is checked when the click happens, not at bind time, so a tap on a model
                // without a callback does nothing.
                if(::block.isInitialized){
                    block(bean)
                }
            }

        } else {
            holder.top_img.setBackgroundResource(R.mipmap.coupon_normal_bg)
            // Text and listener are reset here because the holder may still carry a usable
            // coupon's label and click handler from an earlier bind.
            holder.tv_content.text = ""
            holder.price.text = bean.type_money
            holder.use_scope.text = "满" + bean.min_goods_amount + "元"
            holder.use_time.text = "有效日期：" + bean.use_last_date
            holder.item.setOnClickListener(null)
        }
    }
    class Holder : EpoxyHolder() {
        lateinit var price: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var use_time: MyTextView
        lateinit var top_img: LinearLayout
        lateinit var tv_content: MyTextView
        lateinit var item: View
        override fun bindView(itemView: View) {
            price = itemView.findViewById(R.id.price)
            use_scope = itemView.findViewById(R.id.use_scope)
            use_time = itemView.findViewById(R.id.use_time)
            top_img = itemView.findViewById(R.id.top_img)
            // The whole item view is the click target, not a child view.
            item = itemView
            tv_content = itemView.findViewById(R.id.tv_content)
        }
    }
}

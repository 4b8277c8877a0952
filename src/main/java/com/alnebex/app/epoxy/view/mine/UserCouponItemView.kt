/*
 * Binds one coupon: background, status text, value, minimum spend and expiry date, with taps
 * passed to block. Status "1" decides both whether the coupon can be picked and whether it may
 * show as selected.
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

/**
 * 我的优惠券的一张。UserCouponItemView_ 随代码提供，布局是 epoxy_user_coupon_item_view。
 * 状态：1 未使用，2 已使用，3 已失效；只有未使用的能点，和 sbMid 相同的显示为选中。
 */
@EpoxyModelClass(layout = R.layout.epoxy_user_coupon_item_view)
abstract class UserCouponItemView : EpoxyModelWithHolder<UserCouponItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: CouponItemBean

    @EpoxyAttribute
    lateinit var block: (CouponItemBean) -> Unit

    /**
     * Compared with each coupon's sbmid; TextUtils.equals treats two nulls as equal.
     */
    @EpoxyAttribute
    var sbMid: String? = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        val usable = TextUtils.equals("1", bean.status)
        holder.top_img.setBackgroundResource(
            if (usable && TextUtils.equals(sbMid, bean.sbmid)) R.mipmap.coupon_clicked_bg else R.mipmap.coupon_normal_bg
        )
        // Any status other than "1" or "2", null included, reads as expired.
        holder.tv_content.text = when (bean.status) {
            "1" -> "可使用"
            "2" -> "已使用"
            else -> "已失效"
        }
        holder.price.text = bean.type_money
        // Texts are built by concatenation: min_goods_amount 50 gives "满50元".
        holder.use_scope.text = "满" + bean.min_goods_amount + "元"
        holder.use_time.text = "有效日期：" + bean.use_last_date
        holder.item.setOnClickListener {
            // Taps on used or expired coupons are ignored even when block is set.
            if (usable && ::block.isInitialized) block(bean)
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
            // The whole row is the tap target.
            item = itemView
            tv_content = itemView.findViewById(R.id.tv_content)
        }
    }
}

/*
 * Renders one coupon row as an Epoxy model in one of two layouts, chosen by selectIndex. The
 * Holder looks up the views of both layouts in bindView. bind then shows one layout, hides the
 * other, and fills the visible layout's text views from the CouponItemBean. Taps on either layout
 * pass the bean to the same block callback. bean must be set before bind, or the row is left
 * unfilled.
 */
package com.alnebex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.RatioImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The layout must contain every ID that Holder.bindView looks up, since both variants live in the
 * same view.
 */
@EpoxyModelClass(layout = R.layout.component_new_coupon_item)
abstract class EpoxyNewCouponItemModel : EpoxyModelWithHolder<EpoxyNewCouponItemModel.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CouponItemBean

    /**
     * A value of 0 selects the item1 layout. Any other value, null included, selects the item2
     * layout.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 0

    /**
     * Called with the current bean when either layout is tapped.
     */
    @EpoxyAttribute
    lateinit var block: ((CouponItemBean) -> Unit)

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns after super.bind when bean is unset, so the views keep whatever text an earlier
        // binding left in them.
        if (!::bean.isInitialized) return
        if (selectIndex == 0) {
            holder.item1.visible()
            holder.item2.gone()
            holder.price1.text = bean.type_money
            holder.use_scope1.text = bean.fun_name
            // For min_goods_amount 50 this produces 满50元可使用.
            holder.use_scope.text = "满${bean.min_goods_amount}元可使用"
            holder.use_time1.text = "有效日期："
            holder.my_tv_time.text = bean.use_last_date
        } else {
            holder.item1.gone()
            holder.item2.visible()
            holder.price2.text = bean.type_money
            holder.use_scope2.text = bean.fun_name
            holder.use_scope4.text = bean.min_goods_remark
            holder.getMe.text = bean.send_name
            holder.mTvName2.text = bean.use_end_date
        }
        // Both layouts get a listener on every bind, whichever one is visible, so the hidden
        // layout also carries the current bean.
        holder.item2.singleClickListener {
            block.invoke(bean)
        }
        holder.item1.singleClickListener {
            block.invoke(bean)
        }
    }

    /**
     * The item1 group reads the my_-prefixed IDs and the item2 group reads the unprefixed ones.
     */
    class Holder : EpoxyHolder() {
        lateinit var top_img1: RatioImageView
        lateinit var top_img2: RatioImageView

        lateinit var item1: View
        lateinit var tv_content1: MyTextView
        lateinit var temp_price1: MyTextView
        lateinit var mLlSpecialLayout1: MyLinearLayout
        lateinit var mIvHead1: CircleImageView
        lateinit var mTvName1: MyTextView

        lateinit var item2: View
        lateinit var tv_content2: MyTextView
        lateinit var temp_price2: MyTextView
        lateinit var mLlSpecialLayout2: MyLinearLayout
        lateinit var mTvName2: MyTextView
        lateinit var getMe: MyTextView

        /**
         * Field names do not always match their IDs. For example, use_scope4 reads R.id.use_scope,
         * and use_scope reads R.id.my_use_scope.
         */
        override fun bindView(itemView: View) {
            price1 = itemView.findViewById(R.id.my_price)
            use_scope1 = itemView.findViewById(R.id.my_use_scope1)
            use_scope = itemView.findViewById(R.id.my_use_scope)
            my_tv_time = itemView.findViewById(R.id.my_tv_time)
            use_time1 = itemView.findViewById(R.id.my_use_time)
            top_img1 = itemView.findViewById(R.id.my_top_img)

            item1 = itemView.findViewById(R.id.my_root_view)
            tv_content1 = itemView.findViewById(R.id.my_tv_content)
            temp_price1 = itemView.findViewById(R.id.my_temp_price)
            mLlSpecialLayout1 = itemView.findViewById(R.id.my_mLlSpecialLayout)
            mIvHead1 = itemView.findViewById(R.id.my_mIvHead)
            mTvName1 = itemView.findViewById(R.id.my_mTvName)

            price2 = itemView.findViewById(R.id.price)
            use_scope2 = itemView.findViewById(R.id.use_scope1)
            use_scope4 = itemView.findViewById(R.id.use_scope)
            getMethod = itemView.findViewById(R.id.getMethod)
            top_img2 = itemView.findViewById(R.id.top_img)
            item2 = itemView.findViewById(R.id.get_root_view)
            tv_content2 = itemView.findViewById(R.id.tv_click_get)
            temp_price2 = itemView.findViewById(R.id.temp_price)
            mLlSpecialLayout2 = itemView.findViewById(R.id.mLlSpecialLayout)
            mTvName2 = itemView.findViewById(R.id.mTvName)
            getMe = itemView.findViewById(R.id.get_method_content)
        }

        /**
         * These fields are declared after bindView but are still assigned inside it.
         */
        lateinit var price1: MyTextView
        lateinit var use_scope1: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var my_tv_time: MyTextView
        lateinit var use_time1: MyTextView

        lateinit var getMethod: MyTextView
        lateinit var use_scope2: MyTextView
        lateinit var use_scope4: MyTextView
        lateinit var price2: MyTextView


    }
}

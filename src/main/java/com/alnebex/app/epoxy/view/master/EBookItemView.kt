/*
 * Shows one e-book row in an Epoxy list and opens the book's detail screen when the row is tapped.
 * Epoxy generates a concrete subclass of this abstract model and creates a Holder from the layout
 * named in the annotation. Holder.bindView runs first and caches the row's child views. bind then
 * fills those cached views from bean. It picks a price state, styles the level tag and attaches a
 * click handler that passes the book's NID inside a TransBean.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.NewEBooksDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import java.io.Serializable

/**
 * The layout must contain every id that Holder.bindView looks up, or findViewById returns null
 * into a non-null field.
 */
@EpoxyModelClass(layout = R.layout.epoxy_e_book_item_view)
abstract class EBookItemView : EpoxyModelWithHolder<EBookItemView.Holder>() {
    /**
     * Epoxy generates a setter for this attribute and uses it in the generated model's equality
     * when diffing list items.
     */
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    override fun bind(holder: Holder) {
        // If bean was never set, bind changes nothing, and a recycled row keeps whatever its last
        // bind showed.
        if (this::bean.isInitialized){
            holder.mIvImg.loadRound(bean.imageURL, 5.getDp())
            holder.mTvTitle.text = bean.title
            holder.mTvJingle.text = bean.summary
            holder.mTvRead.text = bean.readCount
            holder.mTvSc.text= bean.favourNum
            // The flags are compared as strings, so only the exact text "1" counts. A downloaded
            // state takes precedence over a purchased one.
            if (bean.isDown == "1") {
                holder.mTvPrice.text = "已下载"
                holder.mTvPrice.setTextColor(Color.parseColor("#7049F3"))
                // Both icons are hidden explicitly because a recycled row may still show one from
                // a previous bind.
                holder.mIvred.visibility  = View.GONE
                holder.mIvfree.visibility  = View.GONE
            } else {
                if (bean.isBuy == "1") {
                    holder.mTvPrice.text = "已购买"
                    holder.mTvPrice.setTextColor(Color.parseColor("#E7581B"))
                    holder.mIvred.visibility  = View.GONE
                    holder.mIvfree.visibility  = View.GONE
                } else {
                    // Example: needCredit "20" shows "20易铢", shows iv_red and hides iv_free. Only
                    // the exact string "0" counts as free, so "0.0" follows the paid path.
                    holder.mTvPrice.text = "${bean.needCredit}易铢"
                    holder.mTvPrice.setTextColor(Color.parseColor(if (bean.needCredit!= "0") "#ffff0000" else "#FF5AC293"))
                    holder.mIvred.visibility= if (bean.needCredit!= "0")  View.VISIBLE else  View.GONE
                    holder.mIvfree.visibility= if (bean.needCredit!= "0")  View.GONE else  View.VISIBLE
                    // The text set above is overwritten here, so a free book shows "免费" instead of
                    // "0易铢".
                    if (bean.needCredit == "0"){
                        holder.mTvPrice.text = "免费"
                    }
                }
            }
            // Level label: 入门 blue, 中级 green, anything else red
            if (bean.labelName == null) {
                // Only visibility depends on null here. A null label still reaches the final else
                // branch and gets the red styling while hidden.
                holder.mTvJibie.visibility= View.GONE
            } else {
                holder.mTvJibie.visibility= View.VISIBLE
            }
            holder.mTvJibie.text=bean.labelName
            if ("入门" == bean.labelName) {
                val btn_blue_color =
                    ContextCompat.getColor(holder.itemViews.context, R.color.blue_book)
                val btn_blue_background =
                    ContextCompat.getDrawable(holder.itemViews.context, R.drawable.shape_stroke_blue_bg)
                holder.mTvJibie.setTextColor(btn_blue_color)
                holder.mTvJibie.background=btn_blue_background
            } else if ("中级" == bean.labelName) {
                val btn_green_color =
                    ContextCompat.getColor(holder.itemViews.context, R.color.green_book)
                val btn_green_background =
                    ContextCompat.getDrawable(holder.itemViews.context, R.drawable.shape_stroke_green_bg)
                holder.mTvJibie.setTextColor(btn_green_color)
                holder.mTvJibie.background=btn_green_background
            } else {
                val btn_red_color = ContextCompat.getColor(holder.itemViews.context, R.color.red_book)
                val btn_red_background =
                    ContextCompat.getDrawable(holder.itemViews.context, R.drawable.shape_stroke_red_round_bg)
                holder.mTvJibie.setTextColor(btn_red_color)
                holder.mTvJibie.background=btn_red_background
            }
            // The listener is replaced on every bind, so a recycled row always opens the book from
            // its current model.
            holder.itemViews.singleClickListener {
                val intent = Intent(holder.itemViews.context, NewEBooksDetailsActivity::class.java)
                val transBean = TransBean().apply {
                    this.aValue = bean.NID
                }
                // The cast picks the Serializable overload of putExtra. It throws at runtime if
                // TransBean does not implement Serializable.
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var mIvImg: MyImageView
        lateinit var mIvfree: ImageView
        lateinit var mIvred: ImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvRead: MyTextView
        lateinit var mTvSc: MyTextView
        lateinit var mTvJingle: MyTextView
        lateinit var mTvPrice: MyTextView
        lateinit var mTvJibie: MyTextView
        lateinit var itemViews: View

        /**
         * This is called once per holder when its view is created, so later binds reuse these
         * lookups. itemViews is kept for the context and the click target.
         */
        override fun bindView(itemView: View) {
            mIvImg = itemView.findViewById(R.id.mIvImg)
            mIvfree = itemView.findViewById(R.id.iv_free)
            mIvred = itemView.findViewById(R.id.iv_red)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvRead = itemView.findViewById(R.id.mTvRead)

            mTvSc = itemView.findViewById(R.id.mTvSc)
            mTvJingle = itemView.findViewById(R.id.mTvJingle)
            mTvPrice = itemView.findViewById(R.id.mTvPrice)
            mTvJibie = itemView.findViewById(R.id.tv_jibie)
            itemViews = itemView
        }
    }
}

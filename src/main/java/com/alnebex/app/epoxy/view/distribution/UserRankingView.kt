/*
 * Epoxy row model for one Leaderboard entry. The Holder caches six views once for each row view,
 * and bind fills them from the bean on every display. Each branch in bind sets both of its
 * outcomes, because a recycled row still holds the visibility, text and background of the entry it
 * showed before. If bean is unset, bind does nothing.
 */
package com.alnebex.app.epoxy.view.distribution

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.Leaderboard
import com.alnebex.app.ext.loadNormal
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout =R.layout.m_epoxy_model_user_ranking)
abstract class UserRankingView : EpoxyModelWithHolder<UserRankingView.Holder>() {

    // hold关联的依旧需要加注解
    @EpoxyAttribute
    lateinit var bean: Leaderboard

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (Leaderboard) -> Unit

    class Holder : EpoxyHolder() {

        lateinit var civHead: CircleImageView

        lateinit var tvName:  TextView

        lateinit var tvTime:  TextView

        lateinit var mivNo:  ImageView

        lateinit var mtvNo:  TextView

        lateinit var llAll:  LinearLayout

        override fun bindView(itemView: View) {
            civHead = itemView.findViewById(R.id.civHead)
            tvName = itemView.findViewById(R.id.tvName)
            tvTime = itemView.findViewById(R.id.tvTime)
            mivNo = itemView.findViewById(R.id.mivNo)
            mtvNo = itemView.findViewById(R.id.mtvNo)
            llAll = itemView.findViewById(R.id.llAll)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            if (!bean.photoURL.isNullOrEmpty()) {
                holder.civHead.loadNormal(bean.photoURL)
            } else {
                holder.civHead.setImageResource(R.mipmap.icon_test)
            }

            holder.tvName.text  = bean.nickName

            // Only one rank element is visible. For example, an empty no_img with no "4" hides the
            // image and shows the text "4". A non-empty no_img hides the text and loads the image.
            if (bean.no_img.isNullOrEmpty()){
                holder.mivNo.visibility = View.GONE
                holder.mtvNo.visibility = View.VISIBLE
                holder.mtvNo.text = bean.no
            }else{
                holder.mivNo.visibility = View.VISIBLE
                holder.mtvNo.visibility = View.GONE
                holder.mivNo.loadNormal(bean.no_img)
            }

            // A non-empty totalAmount such as "12.50" is shown as "+￥12.50". Otherwise the raw
            // totalNumber is shown in its place.
            if (!bean.totalAmount.isNullOrEmpty()){
                holder.tvTime.text  = "+￥" + bean.totalAmount
            }else{
                holder.tvTime.text  = bean.totalNumber
            }

            // When is_my is 1, the row gets a new fill with 8-pixel rounded corners. The
            // cornerRadius value is in pixels, not dp.
            if (bean.is_my == 1){
                val gd = GradientDrawable()
                gd.setColor(0xffFFE4E4.toInt())
                gd.cornerRadius = 8f
                holder.llAll.background =gd}
            else{
                // Clearing the background removes the highlight that a recycled row may have kept
                // from a previous is_my entry.
                holder.llAll.background =null
            }


        }
    }
}

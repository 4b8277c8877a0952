/*
 * Epoxy row model that shows two names with coloured pill backgrounds and three more lines of text
 * from the bean's info. The holder looks up the five text views once per inflated view and saves
 * the first two views' starting backgrounds. On every bind the model picks each name's background
 * from its sex code and sets all five texts, so a recycled view never keeps colours or text from
 * an earlier bean.
 */
package com.alnebex.app.epoxy.view.plate

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPAnalyseBean

// 星宿盘
@EpoxyModelClass(layout = R.layout.epoxy_hp_xi_xiu_top_view)
 abstract  class HPXiXiuTopView : EpoxyModelWithHolder<HPXiXiuTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPAnalyseBean

    override fun bind(holder: Holder) {
        // With no bean set, bind returns at once and the views keep whatever an earlier bind left
        // on them.
        if (!::bean.isInitialized) return

        // Only sex1 values "1" and "2" set a coloured background. Any other value or a null info
        // restores the view's original layout background.
        when{
            bean.info?.sex1 == "1" -> holder.mTvName1.setBackgroundResource(R.drawable.white_bg_round20_green)
            bean.info?.sex1 == "2" -> holder.mTvName1.setBackgroundResource(R.drawable.white_bg_round20_red)
            else -> holder.mTvName1.background = holder.mDefaultBg1
        }
        when{

            bean.info?.sex2 == "1" -> holder.mTvName2.setBackgroundResource(R.drawable.white_bg_round20_green)
            bean.info?.sex2 == "2" -> holder.mTvName2.setBackgroundResource(R.drawable.white_bg_round20_red)
            else -> holder.mTvName2.background = holder.mDefaultBg2
        }
        // If info or xingxiu is null, each text gets null, which a TextView shows as empty.
        holder.mTvName1.text = bean.info?.xingxiu?.xing1
        holder.mTvName2.text = bean.info?.xingxiu?.xing2
        holder.mTvName3.text = bean.info?.xingxiu?.range
        holder.mTvName4.text = bean.info?.xingxiu?.name
        holder.mTvName5.text = bean.info?.xingxiu?.otherName

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvName1: TextView

        lateinit var mTvName2: TextView

        lateinit var mTvName3: TextView

        lateinit var mTvName4: TextView

        lateinit var mTvName5: TextView

        lateinit var itemViews: View

        var mDefaultBg1: Drawable? = null

        var mDefaultBg2: Drawable? = null

        /**
         * Runs once per inflated view, before any bind, so the saved backgrounds below are the
         * layout's own.
         */
        override fun bindView(itemView: View) {

            mTvName1 = itemView.findViewById(R.id.mTvName1)

            mTvName2 = itemView.findViewById(R.id.mTvName2)

            mTvName3 = itemView.findViewById(R.id.mTvName3)

            // These saved drawables are what the else branches in bind restore. A view that was
            // coloured green for one bean goes back to this drawable when rebound to a bean whose
            // code is neither "1" nor "2".
            mDefaultBg1 = mTvName1.background

            mDefaultBg2 = mTvName2.background

            // mTvName4 and mTvName5 are looked up by the ids tvName1 and tvName2.
            mTvName4 = itemView.findViewById(R.id.tvName1)

            mTvName5 = itemView.findViewById(R.id.tvName2)

            itemViews = itemView

        }
    }
}

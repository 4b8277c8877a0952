/*
 * Shows one score row in an Epoxy list. Bind writes a fixed title, colors the content green and
 * prints bean.content followed by a fixed suffix. The blur overlay is shown only when bean.isFree
 * equals "0". If bean was never set, bind leaves the views as they were.
 */
package com.alnebex.app.epoxy.view.plate

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPTypeContentBean
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.epoxy_hp_analyse_item2_view)
abstract class HPAnalyseItem2View: EpoxyModelWithHolder<HPAnalyseItem2View.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPTypeContentBean

    override fun bind(holder: Holder){

       // Reading an unset lateinit bean would throw, so the whole update is skipped instead.
       if (this::bean.isInitialized){
           holder.run {
               mTvTitle.text="合盘得分"
               mTvContent.setTextColor(Color.parseColor("#008000"))
               mTvContent.text = "${bean.content}分"
               // TextUtils.equals also accepts null, so an isFree of null or "1" hides the
               // overlay.
               mOverlay.visibility = if (TextUtils.equals("0",bean.isFree)) View.VISIBLE else View.GONE
           }
       }
    }


   inner class Holder: EpoxyHolder() {

        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView

        lateinit var itemViews: View
        override fun bindView(itemView: View){
            mTvTitle= itemView.findViewById<MyTextView>(R.id.mTvTitle)
            mTvContent= itemView.findViewById<MyTextView>(R.id.mTvContent)
            mOverlay= itemView.findViewById<ShapeBlurView>(R.id.mOverlay)

            itemViews = itemView
        }
    }

}

/*
 * Epoxy model that renders one ranking row: the Holder looks up its five views once in bindView,
 * then bind copies the RankItemBean fields into them. The score gets a 分 suffix, and tapping the
 * avatar opens the master screen only when the bean's utype equals "2".
 */
package com.alnebex.app.epoxy.view.home

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.RankItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_rank_item_view)
abstract class RankItemView:EpoxyModelWithHolder<RankItemView.Holder>(){

    @EpoxyAttribute
    lateinit var bean: RankItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // bind skips every write until bean is set, so a model built without it leaves the
        // holder's views showing their previous contents.
        if (this::bean.isInitialized) {
            holder.mTvIndex.text=bean.index
            holder.mTvName.text=bean.nickName
            holder.mTvTime.text=bean.timeStr
            holder.mTvFra.text="${bean.score}分"
            holder.mIvHead.loadNormal(bean.photoURL)

            // The listener is set again on each bind, so it reads this row's bean, and the UID is
            // passed on as a string.
            holder.mIvHead.singleClickListener {
                if(TextUtils.equals("2",bean?.utype)){
                   startMasterActivity(holder.mIvHead.context,bean?.UID.toString())
                }
            }
        }
    }
    class Holder :EpoxyHolder(){
       lateinit var mTvIndex:MyTextView
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName:MyTextView
        lateinit var mTvTime:MyTextView
        lateinit var mTvFra: MyTextView
        override fun bindView(itemView: View) {
            mTvIndex=itemView.findViewById(R.id.mTvIndex)
            mIvHead=itemView.findViewById(R.id.mIvHead)
            mTvName=itemView.findViewById(R.id.mTvName)
            mTvTime=itemView.findViewById(R.id.mTvTime)
            mTvFra=itemView.findViewById(R.id.mTvFra)
        }
    }
}

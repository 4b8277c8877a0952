/*
 * Epoxy model for one row of the chart records list. Epoxy calls Holder.bindView once per inflated
 * view, so the four views are looked up once and reused. bind then copies bean's fields into them
 * and attaches block to a click on the whole row.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 排盘记录的一条（不可侧滑）：头像、姓名、性别、生日
 */
@EpoxyModelClass(layout = R.layout.epoxy_plate_item_view)
abstract class PlateItemView : EpoxyModelWithHolder<PlateItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: PlateItemBean

    @EpoxyAttribute
    lateinit var block: (PlateItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // bind returns here when bean was never assigned, so the lateinit reads below cannot
        // throw.
        if (!this::bean.isInitialized) return
        holder.mCivHead.loadNormal(bean.headPhoto)
        holder.mTvName.text = bean.trueName
        // Only the exact string "1" shows 男. Null, "0", "2" or any other value shows 女, and
        // TextUtils.equals accepts null.
        holder.mTvSex.text = if (TextUtils.equals("1", bean.sex)) "男" else "女"
        holder.mTvBirth.text = bean.birthday
        // The listener captures bean at bind time but checks block only on click, so a block
        // assigned after bind still runs.
        holder.itemView.singleClickListener {
            if (this::block.isInitialized) block(bean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvSex: MyTextView
        lateinit var mTvBirth: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvSex = itemView.findViewById(R.id.mTvSex)
            mTvBirth = itemView.findViewById(R.id.mTvBirth)
        }
    }
}

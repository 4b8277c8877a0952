/*
 * Binds one course row in an Epoxy list from a CourseItemBean: Holder looks up the row's views
 * once, and bind fills them from the bean. The course type code picks an icon, and classState
 * decides what the bottom line shows. A tap on the row layout hands the bean to the block
 * callback. Both bean and block are Epoxy attributes, so each is set on the generated model before
 * binding.
 */
package com.alnebex.app.epoxy.view.kc

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_item_course)
abstract class CourseItemView : EpoxyModelWithHolder<CourseItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseItemBean

    @EpoxyAttribute
    lateinit var block: ((CourseItemBean) -> Unit)


    inner class Holder : EpoxyHolder() {
        lateinit var mIvPic: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvAns: MyTextView
        lateinit var mLlLayout: MyLinearLayout
        lateinit var mIvType:MyImageView
        // Runs when the row view is created, so bind can reuse these references instead of calling
        // findViewById on every rebind.
        override fun bindView(itemView: View) {
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvAns = itemView.findViewById(R.id.mTvAns)
            mLlLayout = itemView.findViewById(R.id.mLlLayout)
            mIvType = itemView.findViewById(R.id.mIvType)

        }
    }

    override fun bind(holder: Holder) {
        // With bean unset, bind writes no view and attaches no click listener.
        if (this::bean.isInitialized){
            // The 6.dp radius rounds the cover image's corners.
            holder.mIvPic.loadRound(bean.photoUrl,6.dp )
            // Only type codes "1", "2" and "3" set an icon; any other value leaves mIvType
            // unchanged.
            if (bean.type =="1"){
                holder.mIvType.setImageResource(R.mipmap.yinpinkc)
            }else if (bean.type =="2"){
                holder.mIvType.setImageResource(R.mipmap.shipinkc)
            }else if (bean.type =="3"){
                holder.mIvType.setImageResource(R.mipmap.tupiankc)
            }
            holder.mTvName.setText(bean.title)
            holder.mTvContent.setText(bean.summary)
            // TextUtils.equals returns false for null, so a missing classState takes the else
            // branch. Example: classState "0" with buyNum 35 shows "35人已学" at 12sp; any other
            // state shows the learnTime text at 8sp.
            if (TextUtils.equals("0",bean.classState) ){
                holder.mTvAns.setText("${bean.buyNum}人已学")
                holder.mTvAns.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
            }else{
                holder.mTvAns.setText("最近学习:${bean.learnTime}")
                holder.mTvAns.setTextSize(TypedValue.COMPLEX_UNIT_SP,8f)
            }
            holder.mLlLayout.singleClickListener {
                // block is read when the tap happens, so an unset callback makes the tap do
                // nothing instead of throwing.
                if (this::block.isInitialized){
                    block.invoke(bean)
                }
            }

        }
    }
}

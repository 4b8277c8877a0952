/*
 * An Epoxy model that draws one list row from a MasterSayItemBean. Epoxy calls the Holder's
 * bindView once, when the holder is created and before any bind, to look up and cache each child
 * view. bind then fills those cached views from the bean: it picks a tip icon from termID, sets
 * the texts and badge, fills up to four avatar slots from jsonHead, and wires a click that passes
 * the bean to block.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_dss_item_view)
abstract class DssItemView:EpoxyModelWithHolder<DssItemView.Holder>(){

    /**
     * Required input; bind does nothing until it is set.
     */
    @EpoxyAttribute
    lateinit var bean:MasterSayItemBean

    /**
     * Optional click callback that receives this row's bean.
     */
    @EpoxyAttribute
    lateinit var block:(MasterSayItemBean)->Unit

    override fun bind(holder: Holder) {
        // Returning here leaves a reused holder showing whatever it was last bound to.
        if (!::bean.isInitialized)return
        Glide.with(holder.mIvHm.context).asGif().load(R.mipmap.gif_live_white).into(holder.mIvHm)
        // Starts as the BZ icon, so a termID that matches no case still gets ic_tip_bz. For
        // example, "JK" maps to ic_tip_jkj.
        var resId:Int = R.mipmap.ic_tip_bz
        when(bean.termID){
            "BZ"->resId = R.mipmap.ic_tip_bz
            "LY"->resId = R.mipmap.ic_tip_ly
            "ZW"->resId = R.mipmap.ic_tip_zw
            "MH"->resId = R.mipmap.ic_tip_mh
            "QM"->resId = R.mipmap.ic_tip_qm
            "LR"->resId = R.mipmap.ic_tip_lr
            "JK"->resId = R.mipmap.ic_tip_jkj
        }
        // The whole row is the click target. block is checked when the click happens, so if it is
        // unset the click is ignored.
        holder.itemViews.singleClickListener {
            if (::block.isInitialized)block.invoke(bean)
        }
        holder.mIvTermType.setImageResource(resId)
        holder.mIvHead.loadRound(bean.photoURL, 5.dp)
        holder.mTvName.text = bean.byName
        holder.mTvTitle.text = bean.subject
        // The count is followed by a fixed suffix, so a replyNum of 12 shows as "12答疑".
        holder.mTvAnswerNum.text = StringBuilder().append(bean.replyNum).append("答疑").toString()
        holder.mTvScanNum.text = StringBuilder().append(bean.viewNum).append("围观").toString()
        // The badge shows only when isTui equals the string "1". Any other value uses GONE, so the
        // badge also gives up its space.
        holder.mIvState.visibility = if(TextUtils.equals("1",bean.isTui))View.VISIBLE else View.GONE
        // show up to four participant avatars, hiding the unused slots
        val listHead = bean.jsonHead
        // With no head list at all, every slot is hidden.
        if(listHead.isNullOrEmpty()){
            holder.mIvUser1.inVisible()
            holder.mIvUser2.inVisible()
            holder.mIvUser3.inVisible()
            holder.mIvUser4.inVisible()
        }else{
            // Slot i shows only when the list has more than i entries and entry i is non-empty.
            // Entries past the fourth are never read. For example, ["a","","b"] shows slots 1 and
            // 3 and hides slots 2 and 4.
            if(!TextUtils.isEmpty(listHead[0])){
                holder.mIvUser1.visible()
                holder.mIvUser1.loadRound(listHead[0])
            }else{
                holder.mIvUser1.inVisible()
            }
            // Each else branch hides every later slot, so a reused holder does not keep avatars
            // from an earlier row.
            if(listHead.size > 1){
                if(!TextUtils.isEmpty(listHead[1])){
                    holder.mIvUser2.visible()
                    holder.mIvUser2.loadRound(listHead[1])
                }else{
                    holder.mIvUser2.inVisible()
                }
                if(listHead.size > 2){
                    if(!TextUtils.isEmpty(listHead[2])){
                        holder.mIvUser3.visible()
                        holder.mIvUser3.loadRound(listHead[2])
                    }else{
                        holder.mIvUser3.inVisible()
                    }
                    if(listHead.size > 3){
                        if(!TextUtils.isEmpty(listHead[3])){
                            holder.mIvUser4.visible()
                            holder.mIvUser4.loadRound(listHead[3])
                        }else{
                            holder.mIvUser4.inVisible()
                        }
                    }else{
                        holder.mIvUser4.inVisible()
                    }
                }else{
                    holder.mIvUser3.inVisible()
                    holder.mIvUser4.inVisible()
                }
            }else{
                holder.mIvUser2.inVisible()
                holder.mIvUser3.inVisible()
                holder.mIvUser4.inVisible()
            }
        }
    }

    /**
     * Caches the row's child views so that bind does not search the layout on every rebind.
     */
    inner class Holder:EpoxyHolder(){
         lateinit var itemViews:View
         lateinit var mIvTermType:MyImageView
        lateinit var mIvHead:MyImageView
        lateinit var mIvState:MyImageView
        lateinit var mTvName:MyTextView
         lateinit var mTvTitle:MyTextView
         lateinit var mTvAnswerNum:MyTextView
         lateinit var mTvScanNum:MyTextView
        lateinit var mIvUser1:CircleImageView
         lateinit var mIvUser2:CircleImageView
         lateinit var mIvUser3:CircleImageView
        lateinit var mIvUser4:CircleImageView
         lateinit var mIvHm:MyImageView

        override fun bindView(itemView: View) {
            // The root is kept so that bind can attach the row-wide click listener.
            itemViews = itemView
            mIvTermType = itemView.findViewById(R.id.mIvTermType)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mIvUser1 = itemView.findViewById(R.id.mIvUser1)
            mIvUser2 = itemView.findViewById(R.id.mIvUser2)
            mIvUser3 = itemView.findViewById(R.id.mIvUser3)
            mIvUser4 = itemView.findViewById(R.id.mIvUser4)
            mIvHm = itemView.findViewById(R.id.mIvHm)

        }

    }
}

/*
 * Renders one list row for a MasterSayItemBean as an Epoxy model. The Holder looks up the row's
 * child views once in bindView, and bind then fills them from the bean each time the row is shown.
 * Tapping the row reads bean.buttonTarget and opens one of three activities, passing the bean's
 * ids in a TransBean under the "data" extra. Up to four avatar slots are filled from
 * bean.jsonHead.
 */
package com.alnebex.app.epoxy.view.plate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy's annotation processor generates the concrete subclass of this abstract model, and that
 * subclass inflates item_dss for each row.
 */
@EpoxyModelClass(layout = R.layout.item_dss)
abstract class ConDssItemView : EpoxyModelWithHolder<ConDssItemView.Holder>() {

    /**
     * Set through the generated model before binding. If it is never set, bind writes nothing, so
     * a recycled row keeps whatever the previous item put in its views.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayItemBean

    @EpoxyAttribute
    lateinit var block: (bean:MasterSayItemBean) -> Unit

    override fun bind(holder: Holder) {
        // The isInitialized check stops an unset lateinit bean from throwing when bind reads it.
        if (::bean.isInitialized) {
            // The live GIF is loaded on every bind, whatever the bean holds.
            Glide.with(holder.mIvHm.context).asGif().load(R.mipmap.gif_live_white).into(holder.mIvHm)
            //类型图标
            var key = R.mipmap.ic_tip_bz
            // Any termID not listed, including null, keeps the default ic_tip_bz icon. For
            // example, "XX" shows the same icon as "BZ".
            when(bean.termID){
                "BZ" -> key = R.mipmap.ic_tip_bz
                "ZW" -> key = R.mipmap.ic_tip_zw
                "MH" -> key = R.mipmap.ic_tip_mh
                "QM" -> key = R.mipmap.ic_tip_qm
                "LY" -> key = R.mipmap.ic_tip_ly
                "LR" -> key = R.mipmap.ic_tip_lr
                "JK" -> key = R.mipmap.ic_tip_jkj
            }
            // The listener reads bean when the tap happens, not when it is set up. A buttonTarget
            // other than LIST, CHAT or INFO makes the tap do nothing.
            holder.itemViews.singleClickListener {
                when(bean.buttonTarget){
                    "LIST" -> {
                        //更多
                        val intent = Intent(holder.itemViews.context, NewMasterSayListActivity::class.java)
                        // The list screen gets a TransBean with only aValue set, to "0".
                        intent.putExtra("data", TransBean().apply {
                            aValue=("0");
                        })
                        // The context comes from the row view, but ActivityUtils does the actual
                        // launch.
                        ActivityUtils.startActivity(intent)
                    }
                    "CHAT" -> {
                        //进群
                        val intent = Intent(holder.itemViews.context, LiveRoomActivity::class.java)
                        // The room screen gets tid, tsid, muid and groupID in the a, c, d and e
                        // slots, and bValue is left unset.
                        intent.putExtra("data", TransBean().apply {
                            aValue = bean.tid
                            cValue = bean.tsid
                            dValue = bean.muid
                            eValue = bean.groupID
                        })
                        ActivityUtils.startActivity(intent)
                    }
                    "INFO" -> {
                        //详情
                        val intent = Intent(holder.itemViews.context, MasterSayDetailsActivity::class.java)
                        // The detail screen gets empty a and b values and tid as a string in
                        // cValue.
                        intent.putExtra("data", TransBean().apply {
                            aValue = "";
                            bValue = "";
                            cValue = bean.tid.toString();
                        })
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            //类型
            holder.mIvTermType.setImageResource(key)
            //头像
            holder.mIvHead.loadRound(bean.picture, 5.getDp())
            //名称
            holder.mTvName.text = bean.title
            //问题
            holder.mTvTitle.text = bean.subject
            //问题数
            holder.mTvAnswerNum.text = "${bean.replyNum}答疑"
            //围观
            holder.mTvScanNum.text = "${bean.people}围观"
            //是否推荐
            holder.mIvState.visibility = if (TextUtils.equals("1", bean.isTui)) View.VISIBLE else View.GONE
            // Only the first four entries of jsonHead are used, and any further ones are ignored.
            // Each slot shows its avatar only when its entry exists and is non-empty.
            bean.jsonHead.let {head->
                if(head.isNullOrEmpty()){
                    // A null or empty list hides all four slots, so a recycled row shows no old
                    // avatars.
                    holder.mIvUser1.inVisible()
                    holder.mIvUser2.inVisible()
                    holder.mIvUser3.inVisible()
                    holder.mIvUser4.inVisible()
                }else{
                    //1
                    if(!TextUtils.isEmpty(head[0])){
                        holder.mIvUser1.visible()
                        holder.mIvUser1.loadRound(head[0])
                    }else{
                        holder.mIvUser1.inVisible()
                    }
                    //2
                    if(head.size > 1){
                        // Each deeper index is read only inside a size check, so a short list
                        // never indexes past its end. For example, ["a",""] shows slot 1 and hides
                        // slots 2, 3 and 4.
                        if(!TextUtils.isEmpty(head[1])){
                            holder.mIvUser2.visible()
                            holder.mIvUser2.loadRound(head[1])
                        }else{
                            holder.mIvUser2.inVisible()
                        }
                        //3
                        if(head.size > 2){
                            if(!TextUtils.isEmpty(head[2])){
                                holder.mIvUser3.visible()
                                holder.mIvUser3.loadRound(head[2])
                            }else{
                                holder.mIvUser3.inVisible()
                            }
                            //4
                            if(head.size > 3){
                                if(!TextUtils.isEmpty(head[3])){
                                    holder.mIvUser4.visible()
                                    holder.mIvUser4.loadRound(head[3])
                                }else{
                                    holder.mIvUser4.inVisible()
                                }
                            }else{
                                // This else branch runs when exactly three entries exist.
                                holder.mIvUser4.inVisible()
                            }
                        }else{
                            //不够3个人
                            holder.mIvUser3.inVisible()
                            holder.mIvUser4.inVisible()
                        }
                    }else{
                        // This else branch runs when exactly one entry exists, so only slot 1 can
                        // show.
                        holder.mIvUser2.inVisible()
                        holder.mIvUser3.inVisible()
                        holder.mIvUser4.inVisible()
                    }
                }
            }
        }

    }

    /**
     * Declared inner, so each Holder keeps a reference to the model instance that created it.
     */
    inner class Holder : EpoxyHolder() {
        /**
         * This is the row's root view. bind uses it both as the click target and as the source of
         * the context for the launch Intents.
         */
        lateinit var itemViews: View
        lateinit var mIvTermType: MyImageView
        lateinit var mIvHead: MyImageView
        lateinit var mIvState: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvAnswerNum: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mIvUser1: CircleImageView
        lateinit var mIvUser2: CircleImageView
        lateinit var mIvUser3: CircleImageView
        lateinit var mIvUser4: CircleImageView
        lateinit var mIvHm: MyImageView
        /**
         * Epoxy calls this once per inflated view, and the lookups are cached here so bind never
         * searches the layout. Each id must exist in item_dss.
         */
        override fun bindView(itemView: View) {
            itemViews = itemView;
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

/*
 * An Epoxy list model that draws one master-say card from a MasterSayMessageBean and routes taps
 * on it to other screens. Holder looks up the eight views once in bindView, and bind then fills
 * them on each bind. A tap on the enter icon first calls the optional block callback and then
 * opens one activity chosen by buttonTarget. A tap on the history icon opens the history list.
 * Every screen gets a TransBean under the "data" extra.
 */
package com.alnebex.app.epoxy.view.message

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayMessageBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.MasterSayHistoryListActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.WaveImageView

/**
 * Epoxy creates the view from this layout and passes it to Holder.bindView, so every id that
 * Holder looks up must exist in it.
 */
@EpoxyModelClass(layout = R.layout.epoxy_conversation_master_say_view)
abstract class ConversationMasterSayView : EpoxyModelWithHolder<ConversationMasterSayView.Holder>() {
    /**
     * Supplies all text, the picture, the enter icon's visibility and the navigation target, and
     * is lateinit, which is why bind checks it first.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayMessageBean

    /**
     * Optional tap callback; because the enter click checks isInitialized before invoking it,
     * leaving it unset only skips the callback and navigation still runs.
     */
    @EpoxyAttribute
    lateinit var block: ((MasterSayMessageBean) -> Unit)


    override fun bind(holder: Holder) {

        // Without a bean, bind returns before touching any view or setting any click listener.
        if (!::bean.isInitialized) return

        // Both animated icons load from local resources as GIFs; DiskCacheStrategy.ALL keeps the
        // decoded data on disk, so rebinding the row does not decode them again.
        Glide.with(holder.mIvBg.context).asGif().load(R.mipmap.icon_gif_2)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mIvBg)

        Glide.with(holder.mIvDssLogo.context).asGif().load(R.mipmap.icon_gif_4)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mIvDssLogo)

        //title
        holder.mTvDssTitle.text = bean.subject

        //name
        holder.mTvDssName.text = bean.title

        //num
        holder.mTvDssNum.text = bean.people

        //pic
        holder.mIvDssPic.loadRound(bean.picture?.fullImageUrl(), 5.dp)

        //enter
        holder.mIvDssEnter.visibility =
            if (TextUtils.equals("1", bean.isgo)) View.VISIBLE else View.GONE


        // Opens the history list with aValue "1", while the LIST branch below opens a different
        // list screen with "0".
        holder.mIvDssDy.singleClickListener {
            val intent = Intent(holder.mIvDssDy.context, MasterSayHistoryListActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = "1"
            })
            ActivityUtils.startActivity(intent)
        }

        holder.mIvDssEnter.singleClickListener {
            // The callback runs before the when block, so it always fires first, even when
            // buttonTarget matches no branch.
            if (this@ConversationMasterSayView::block.isInitialized) {
                block.invoke(bean)
            }

            // The when has no else branch, so any other buttonTarget value only triggers the
            // callback and opens nothing.
            when (bean.buttonTarget) {
                "CHAT" -> {
                    // For "CHAT", tid, tsid and groupID travel in aValue, cValue and eValue,
                    // leaving bValue and dValue unset.
                    val intent = Intent(holder.mIvDssEnter.context, LiveRoomActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = bean.tid
                        cValue = bean.tsid
                        eValue = bean.groupID
                    })
                    ActivityUtils.startActivity(intent)
                }
                "INFO" -> {
                    // For "INFO", aValue and bValue are explicitly empty and the id goes as text
                    // in cValue.
                    val intent = Intent(holder.mIvDssEnter.context, MasterSayDetailsActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = ""
                        bValue = ""
                        cValue = bean.tid.toString()
                    })
                    ActivityUtils.startActivity(intent)
                }
                "LIST" -> {
                    val intent = Intent(holder.mIvDssEnter.context, NewMasterSayListActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "0"
                    })
                    ActivityUtils.startActivity(intent)
                }
            }
        }

    }


    inner class Holder : EpoxyHolder() {
        lateinit var mTvDssName: MyTextView
        lateinit var mTvDssNum: MyTextView
        lateinit var mTvDssTitle: MyTextView
        lateinit var mIvDssPic: MyImageView
        lateinit var mIvDssEnter: MyImageView
        lateinit var mIvDssLogo: MyImageView
        lateinit var mIvBg: WaveImageView
        lateinit var mIvDssDy: MyImageView


        /**
         * Called once per created item view, so bind can use these fields without repeating the
         * lookups.
         */
        override fun bindView(itemView: View) {
            mTvDssName = itemView.findViewById(R.id.mTvDssName)
            mTvDssNum = itemView.findViewById(R.id.mTvDssNum)
            mTvDssTitle = itemView.findViewById(R.id.mTvDssTitle)
            mIvDssPic = itemView.findViewById(R.id.mIvDssPic)
            mIvDssEnter = itemView.findViewById(R.id.mIvDssEnter)
            mIvDssLogo = itemView.findViewById(R.id.mIvDssLogo)
            mIvBg = itemView.findViewById(R.id.mIvBg)
            mIvDssDy = itemView.findViewById(R.id.mIvDssDy)
        }
    }


}

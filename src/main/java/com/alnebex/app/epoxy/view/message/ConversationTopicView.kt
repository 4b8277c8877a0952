/*
 * An Epoxy list row that shows a list of ScrollQAItemBean entries in an auto-polling vertical
 * list, next to an ask button and a type label. The Holder finds its three views once in bindView.
 * bind then sets them up each time the model is bound. Nothing happens unless list has been set. A
 * tap runs the optional block first, then takes a path chosen by the IS_MASTER flag read through
 * the holder.
 */
package com.alnebex.app.epoxy.view.message

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ScrollQAItemBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.view.AutoPollAdapter
import com.alnebex.app.view.AutoPollRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

@EpoxyModelClass(layout = R.layout.view_conversation_list_qa)
abstract class ConversationTopicView : EpoxyModelWithHolder<ConversationTopicView.Holder>() {

    @EpoxyAttribute
    lateinit var list: List<ScrollQAItemBean>

    @EpoxyAttribute
    lateinit var block: () -> Unit


    override fun bind(holder: Holder) {
        // If list was never set, bind leaves the recycled views exactly as the previous binding
        // left them.
        if (this::list.isInitialized) {
            // The ask button is hidden only when the audit switch and IS_MASTER are both true;
            // otherwise it is shown again, so a recycled row never stays hidden by mistake.
            if (holder.isAuditSwitch() && holder.IS_MASTER) {
                holder.mTvAsk.gone()
            } else {
                holder.mTvAsk.visible()
            }
            holder.mTvAsk.singleClickListener {
                if (this::block.isInitialized) {
                    block()
                }
                // Master users get an EventMessageBean with status "19" posted on the default
                // EventBus and no screen is opened; other users open AskQuestionActivity with a
                // PlatePostBean under the "data" extra.
                if (holder.IS_MASTER) {
                    val msg = EventMessageBean()
                    msg.status = "19"
                    EventBus.getDefault().post(msg)
                } else {
                    val i = Intent(holder.mTvAsk.context, AskQuestionActivity::class.java)
                    val data = PlatePostBean()
                    data.fromHome = 0
                    i.putExtra("data", data)
                    ActivityUtils.startActivity(i)
                }
            }
            // The layout manager and adapter are replaced on every bind, so a recycled holder
            // always shows the current list rather than an earlier one.
            holder.mRv.layoutManager = LinearLayoutManager(holder.mRv.context, RecyclerView.VERTICAL, false)
            holder.mRv.adapter = AutoPollAdapter(holder.mRv.context, list)
            holder.mRv.start()
            // The label uses the same IS_MASTER check as the click handler, so the label text and
            // the tap action always match.
            holder.mTvType.text = if (holder.IS_MASTER) "抢答" else "提问"
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvType: MyTextView
        lateinit var mTvAsk: MyLinearLayout
        lateinit var mRv: AutoPollRecyclerView

        override fun bindView(itemView: View) {
            mRv = itemView.findViewById(R.id.mRv)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvAsk = itemView.findViewById(R.id.mTvAsk)
        }
    }
}

/*
 * An Epoxy model fills a header card from a TalkNow entity and wires its taps to screen launches.
 * The Holder finds its views once in bindView, and bind then writes text and an image into them
 * and sets click listeners. A tap on the main card opens one of three activities, chosen by
 * bean.buttonTarget, passing a TransBean under the "data" extra. The "more" row calls the
 * caller-supplied block. Nothing is bound while bean is unset.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.CaseListActivity
import com.alnebex.app.ui.activity.EBooksListActivity
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

@EpoxyModelClass(layout = R.layout.epoxy_dss_top_view)
abstract class DssTopView : EpoxyModelWithHolder<DssTopView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TalkNow

    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, a recycled holder keeps whatever a previous bind wrote into its views.
        if (this::bean.isInitialized) {
            // The card shows only when isShow equals exactly "1". Any other value, including null,
            // hides it, since TextUtils.equals is null-tolerant.
            holder.mConLayout.visibility = if (TextUtils.equals("1", bean.isShow)) View.VISIBLE else View.GONE
            holder.mTvAlNum.text = bean.caseNum
            holder.mTvBookNum.text = bean.ebookNum
            holder.mTvClassName.text = bean.subject
            // For example, people = 12 renders "12人次报名".
            holder.mTvBmNum.text = "${bean.people}人次报名"

            holder.mClassImg.loadNormal(bean.masterPhoto)
            // Any buttonTarget other than "CHAT", "INFO" or "LIST" makes a tap on the card do
            // nothing.
            holder.mConLayout.singleClickListener {
                when (bean.buttonTarget) {
                    "CHAT" -> {
                        // CHAT carries TID, TSID and groupID in AValue, CValue and EValue. Other
                        // TransBean fields are not set here.
                        val activityUtils = Intent(holder.mConLayout.context, LiveRoomActivity::class.java)
                        val bundle = TransBean()
                        bundle.AValue = bean.TID
                        bundle.CValue = bean.TSID
                        bundle.EValue = bean.groupID
                        // The cast selects the Serializable overload of putExtra, so the receiving
                        // screen reads the extra back under the same "data" key.
                        activityUtils.putExtra("data", bundle as Serializable)
                        ActivityUtils.startActivity(activityUtils)
                    }
                    "INFO" -> {
                        // INFO sends TID as a string in CValue and blanks AValue and BValue.
                        val activityUtils = Intent(holder.mConLayout.context, MasterSayDetailsActivity::class.java)
                        val bundle = TransBean()
                        bundle.AValue = ""
                        bundle.BValue = ""
                        bundle.CValue = bean.TID.toString()
                        activityUtils.putExtra("data", bundle as Serializable)
                        ActivityUtils.startActivity(activityUtils)
                    }
                    "LIST" -> {
                        // LIST sets only AValue, to "0".
                        val activityUtils = Intent(holder.mConLayout.context, NewMasterSayListActivity::class.java)
                        val bundle = TransBean()
                        bundle.AValue = "0"
                        activityUtils.putExtra("data", bundle as Serializable)
                        ActivityUtils.startActivity(activityUtils)
                    }
                }
            }
            // These two rows open their list screens with no extras, regardless of buttonTarget.
            holder.mConAlLayout.singleClickListener {
                ActivityUtils.startActivity(CaseListActivity::class.java)
            }
            holder.mConEbookLayout.singleClickListener {
                ActivityUtils.startActivity(EBooksListActivity::class.java)
            }
            holder.mLlMore.singleClickListener {
                // The check is needed because block is lateinit, and if no callback was set,
                // tapping "more" does nothing.
                if (this::block.isInitialized)
                    block()
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvAlNum: MyTextView
        lateinit var mTvBookNum: MyTextView
        lateinit var mTvClassName: MyTextView
        lateinit var mTvBmNum: MyTextView
        lateinit var mConLayout: ConstraintLayout
        lateinit var mClassImg: CircleImageView
        lateinit var mLlMore: MyLinearLayout
        lateinit var mConAlLayout: ConstraintLayout
        lateinit var mConEbookLayout: ConstraintLayout
        /**
         * Each view is looked up once per holder, so the layout must contain every one of these
         * ids, with the type each field declares.
         */
        override fun bindView(itemView: View) {
            mTvAlNum = itemView.findViewById(R.id.mTvAlNum)
            mTvBookNum = itemView.findViewById(R.id.mTvBookNum)
            mTvClassName = itemView.findViewById(R.id.mTvClassName)
            mTvBmNum = itemView.findViewById(R.id.mTvBmNum)
            mClassImg = itemView.findViewById(R.id.mClassImg)
            mLlMore = itemView.findViewById(R.id.mLlMore)
            mConLayout = itemView.findViewById(R.id.mConLayout)
            mConAlLayout = itemView.findViewById(R.id.mConAlLayout)
            mConEbookLayout = itemView.findViewById(R.id.mConEbookLayout)
        }
    }
}

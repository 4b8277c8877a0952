/*
 * Fills a summary card from a TalkNow bean: subject, title, sign-up count against the maximum,
 * start time, a progress bar from the bean's scale, and an optional alert row. Holder.bindView
 * must run before bind, because bind writes to the holder's lateinit views. Taps are routed by the
 * bean's buttonTarget to a live room, a list or a detail screen. Each screen is started with a
 * TransBean under the "data" extra. A second link picks its label and its destination from
 * IS_MASTER.
 */
package com.alnebex.app.epoxy.view.qa

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnebex.app.R
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.MasterSayHistoryListActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlin.math.roundToInt

@EpoxyModelClass(layout = R.layout.view_new_master_say_top)
abstract class NewMasterSayTopView : EpoxyModelWithHolder<NewMasterSayTopView.Holder>() {

    /**
     * Every field is lateinit and is set only in bindView, so bind must not run before bindView.
     */
    class Holder : EpoxyHolder() {
        lateinit var mLlContentLayout: MyLinearLayout
        lateinit var mTvTitle: MyTextView
        lateinit var mTvCourseName: MyTextView
        lateinit var mTvClassNum: MyTextView
        lateinit var mTvClassSum: MyTextView
        lateinit var mTvLastClass: MyTextView
        lateinit var mTvClass: MyTextView
        lateinit var mIvLogo: MyImageView
        lateinit var mLlTip: MyLinearLayout
        lateinit var mPbStudy: ProgressBar
        lateinit var mTvKkds: MyTextView
        lateinit var mTvDsList: MyTextView
        lateinit var mIvLogo2: MyImageView
        override fun bindView(itemView: View) {
            mLlTip = itemView.findViewById(R.id.mLlTip)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCourseName = itemView.findViewById(R.id.mTvCourseName)
            mTvClassNum = itemView.findViewById(R.id.mTvClassNum)
            mTvClassSum = itemView.findViewById(R.id.mTvClassSum)
            mTvLastClass = itemView.findViewById(R.id.mTvLastClass)
            mTvClass = itemView.findViewById(R.id.mTvClass)
            mIvLogo = itemView.findViewById(R.id.mIvLogo)
            mPbStudy = itemView.findViewById(R.id.mPbStudy)
            mTvKkds = itemView.findViewById(R.id.mTvKkds)
            mTvDsList = itemView.findViewById(R.id.mTvDsList)
            mIvLogo2 = itemView.findViewById(R.id.mIvLogo2)
            mLlContentLayout = itemView.findViewById(R.id.mLlContentLayout)
        }
    }

    /**
     * As an Epoxy attribute, bean takes part in the generated model's equality by default, so
     * Epoxy rebinds the card when the bean changes.
     */
    @EpoxyAttribute
    lateinit var bean: TalkNow

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind returns before touching any view, and a recycled holder
        // keeps showing what it last held.
        if (!this::bean.isInitialized) {
            return
        }
        holder.mTvClass.text = bean.subject
        holder.mTvCourseName.text = bean.title
        holder.mTvClassNum.text = bean.people
        holder.mTvLastClass.text = "开始时间：${bean.startTime}"
        // mTvClassNum and mTvClassSum read together, for example people "12" and maxPeople 50 show
        // "12" then "/50人报名".
        holder.mTvClassSum.text = "/${bean.maxPeople}人报名"
        try {
            // scale is treated as a fraction: "0.37" becomes 37F and rounds to progress 37, while
            // null or non-numeric text gives 0. "NaN" parses to NaN, so roundToInt throws; the
            // catch swallows that and leaves the previous progress in place.
            val f =
                (bean.scale?.toFloatOrNull() ?: 0F) * 100
            holder.mPbStudy.progress = f.roundToInt()
        } catch (e: Exception) {
        }

        // isEmpty treats null and "" alike, so both hide the tip row, and the title is set only
        // when the row is shown.
        if (TextUtils.isEmpty(bean.alert)) {
            holder.mLlTip.gone()
        } else {
            holder.mLlTip.visible()
            holder.mTvTitle.text = bean.alert
        }

        // The GIF is loaded on every bind whatever the bean holds, and DiskCacheStrategy.ALL
        // caches both the source and the decoded data.
        Glide.with(holder.mIvLogo2.context)
            .asGif()
            .load(R.mipmap.icon_gif_3)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.mIvLogo2)
        holder.mTvKkds.text = bean.buttonText
        // A tap on the whole content layout acts only for "CHAT"; any other target does nothing
        // here, unlike the button below.
        holder.mLlContentLayout.singleClickListener {
            when (bean.buttonTarget) {
                "CHAT" -> {
                    val intent =
                        Intent(holder.mTvKkds.context, LiveRoomActivity::class.java)
                    val transBean = TransBean()
                    // For the live room, aValue carries TID, cValue carries TSID and eValue
                    // carries groupID.
                    transBean.aValue = bean.TID
                    transBean.cValue = bean.TSID
                    transBean.eValue = bean.groupID
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }
        }
        // The button handles "CHAT", "LIST" and "INFO"; any other buttonTarget is ignored without
        // feedback.
        holder.mTvKkds.singleClickListener {
            when (bean.buttonTarget) {
                "CHAT" -> {
                    val intent =
                        Intent(holder.mTvKkds.context, LiveRoomActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.TID
                    transBean.cValue = bean.TSID
                    transBean.eValue = bean.groupID
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                "LIST" -> {
                    val intent =
                        Intent(holder.mTvKkds.context, NewMasterSayListActivity::class.java)
                    val transBean = TransBean()
                    // This path passes "0" to the list screen, while the IS_MASTER link below
                    // passes "1" to the same activity.
                    transBean.aValue = "0"
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                "INFO" -> {
                    val intent = Intent(
                        holder.mTvKkds.context, MasterSayDetailsActivity::class.java
                    )
                    val transBean = TransBean()
                    // The detail screen gets empty aValue and bValue and TID as a string in
                    // cValue, whereas CHAT puts TSID in cValue.
                    transBean.aValue = ""
                    transBean.bValue = ""
                    transBean.cValue = bean.TID.toString()
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }
        }
        // The label is set from IS_MASTER here, but the click reads IS_MASTER again when tapped,
        // so label and destination match only while the flag is unchanged between bind and click.
        holder.mTvDsList.text = if (holder.IS_MASTER) {
            "我的大师说"
        } else {
            "历史大师说"
        }
        holder.mTvDsList.singleClickListener {
            if (holder.IS_MASTER) {
                val intent = Intent(
                    holder.mTvDsList.context, NewMasterSayListActivity::class.java
                )
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            } else {
                val intent = Intent(
                    holder.mTvDsList.context, MasterSayHistoryListActivity::class.java
                )
                val transBean = TransBean()
                // The non-master path opens the history list with aValue "0".
                transBean.aValue = "0"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}

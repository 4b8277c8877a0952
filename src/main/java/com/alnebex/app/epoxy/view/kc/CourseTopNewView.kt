/*
 * Epoxy model that binds a course detail header. It fills the cover image, title, price, summary,
 * counts and collect icon from a CourseDetailsBean, and sends clicks back to the owner through the
 * blockCollect and blockPlay callbacks. A floating video panel appears only when a Bitmap has been
 * supplied. The panel's pause button rebuilds an EventDataMessage from SharedPreferences and posts
 * it on the default EventBus, and its close button hides the panel. The Holder looks up every view
 * once in bindView, and bind reads those references each time it runs.
 */
package com.alnebex.app.epoxy.view.kc

import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alibaba.fastjson.JSON
import com.alnebex.app.R
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getG_OPEN
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.kechengactivity.EventDataMessage
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

@EpoxyModelClass(layout = R.layout.view_course_top_new2)
abstract class CourseTopNewView : EpoxyModelWithHolder<CourseTopNewView.Holder>() {
    /**
     * Hashed attribute, so a changed bean makes Epoxy treat the model as changed and rebind it.
     */
    @EpoxyAttribute
    lateinit var bean: CourseDetailsBean

    /**
     * hash = false keeps the lambda out of equals/hashCode, so a new lambda instance alone does
     * not cause a rebind.
     */
    @EpoxyAttribute(hash = false)
    lateinit var blockCollect: (bean: CourseDetailsBean) -> Unit

    @EpoxyAttribute(hash = false)
    lateinit var blockPlay: () -> Unit

    /**
     * Also unhashed; when it is never set, bind leaves the video panel untouched.
     */
    @EpoxyAttribute(hash = false)
    lateinit var bitmap: Bitmap
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean nothing is bound, so the views keep whatever a recycled holder showed
        // before.
        if (!::bean.isInitialized) return
        if (isTablet()) {
            val layoutParams = holder.id_photo_bg.layoutParams
            layoutParams.height = 280.dp
        }
        // Reads the first image URL, so imagesUrl must hold at least one entry.
        loadNormal(holder.id_photo_bg, bean.imagesUrl[0])
        holder.mTvClassName.text = bean.title
        holder.mTvTopPrice.text = bean.price
        holder.mTvClassInfo.text = bean.summary
        holder.mTvClassNum.text = "已更新" + bean.courseNum + "期 | " + bean.buyNum + "人订阅"
        holder.mTvTemp1.text = "" + bean.collectNum + "人收藏"
        // An isCollect equal to "1" selects dt_sc2; any other value, including null, selects
        // dt_sc1. The icon changes only on a later bind with an updated bean.
        holder.mIvSend.setImageResource(if (TextUtils.equals("1", bean.isCollect)) com.alnebex.app.R.mipmap.dt_sc2 else com.alnebex.app.R.mipmap.dt_sc1)
        holder.mRlSend.singleClickListener {
            // Passes the bean captured at bind time, and does nothing if the owner set no
            // callback.
            if (::blockCollect.isInitialized) blockCollect.invoke(bean)
        }
        holder.id_photo_bg.singleClickListener {
            if (::blockPlay.isInitialized) blockPlay.invoke()
        }

        // Only the value "0" hides the price row; any other result shows it.
        when (getG_OPEN(this)) {
            "0" -> {
                holder.mLlPriceLayout.gone()
            }
            else -> {
                holder.mLlPriceLayout.visible()
            }
        }
        if (::bitmap.isInitialized) {
            holder.iv_video_bg.background = BitmapDrawable(
                holder.itemView.context.resources,
                bitmap
            )
            // Shown only here, so the panel's starting visibility comes from the layout until a
            // bitmap is bound.
            holder.fl_video.visibility = View.VISIBLE
        }

        // Re-posts the last stored video message so playback can resume
        holder.iv_pause.singleClickListener {
            val sp =
                holder.itemView.context.getSharedPreferences("videoMsgJson", MODE_PRIVATE)
            val json = sp.getString("videoMsgJson", "")
            // The stored string defaults to empty when nothing was saved; if parsing yields null,
            // the handler returns without posting.
            val dataMessage: EventDataMessage = JSON.parseObject(json.toString(), EventDataMessage::class.java)
                ?: return@singleClickListener
            EventBus.getDefault().post(dataMessage)
        }

        holder.iv_close_video.singleClickListener {
            // Hides only the panel. The bitmap stays set, so the next bind shows the panel again.
            holder.fl_video.visibility = View.GONE
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var id_photo_bg: MyImageView
        lateinit var mTvClassName: MyTextView
        lateinit var mTvTopPrice: MyTextView
        lateinit var mTvClassInfo: MyTextView
        lateinit var mTvClassNum: MyTextView
        lateinit var mRlSend: MyRelativeLayout
        lateinit var mIvSend: MyImageView
        lateinit var mTvTemp1: MyTextView
        lateinit var mLlPriceLayout: MyLinearLayout
        lateinit var iv_close_video: TextView
        lateinit var iv_pause: ImageView
        lateinit var iv_video_bg: ImageView
        lateinit var fl_video: FrameLayout
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            id_photo_bg = itemView.findViewById(R.id.id_photo_bg)

            mTvClassName = itemView.findViewById(R.id.mTvClassName)
            mTvTopPrice = itemView.findViewById(R.id.mTvTopPrice)
            mTvClassInfo = itemView.findViewById(R.id.mTvClassInfo)
            mTvClassNum = itemView.findViewById(R.id.mTvClassNum)
            mRlSend = itemView.findViewById(R.id.mRlSend)
            mIvSend = itemView.findViewById(R.id.mIvSend)
            mTvTemp1 = itemView.findViewById(R.id.mTvTemp1)
            mLlPriceLayout = itemView.findViewById(R.id.mLlPriceLayout)
            iv_close_video = itemView.findViewById(R.id.iv_close_video)
            iv_pause = itemView.findViewById(R.id.iv_pause)
            iv_video_bg = itemView.findViewById(R.id.iv_video_bg)
            fl_video = itemView.findViewById(R.id.fl_video)
            // Kept so bind can reach the Context for resources and SharedPreferences.
            this.itemView = itemView

        }
    }
}

/*
 * Epoxy model that draws the top block of a course details list from a CourseDetailsBean: cover,
 * title, price, summary, counts, collect icon and an optional video overlay. The parent sets the
 * bean, two callbacks and a bitmap as Epoxy attributes; bind copies them into views that the
 * Holder looked up once. Collect and cover taps go back through the callbacks, while the pause
 * button rebuilds a saved EventDataMessage and posts it on the default EventBus.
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
import com.alnebex.app.ext.G_OPEN
import com.alnebex.app.ext.getDp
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

@EpoxyModelClass(layout = R.layout.epoxy_course_top_view)
abstract class CourseTopView : EpoxyModelWithHolder<CourseTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseDetailsBean

    @EpoxyAttribute
    lateinit var blockCollect: (bean: CourseDetailsBean) -> Unit

    //封面播放块状态
    @EpoxyAttribute
    lateinit var blockPlay: () -> Unit
    /**
     * Optional; when it is set, bind uses it as the overlay background and shows the overlay.
     */
    @EpoxyAttribute
    lateinit var bitmap: Bitmap

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, bind returns before touching any view, so the holder keeps what it
        // showed before.
        if (!::bean.isInitialized) {
            return
        }
        // Only tablets get a fixed 280 dp cover height; on phones the layout height is kept.
        if (isTablet()) {
            holder.id_photo_bg.layoutParams.height = 280.getDp()
        }
        // bean.imagesUrl must hold at least one entry, since only the first is read.
        holder.id_photo_bg.loadNormal(bean.imagesUrl[0])
        holder.mTvClassName.text = bean.title
        holder.mTvTopPrice.text = bean.price
        holder.mTvClassInfo.text = bean.summary
        // For example, courseNum 12 and buyNum 300 give "已更新12期 | 300人订阅".
        holder.mTvClassNum.text = "已更新" + bean.courseNum + "期 | " + bean.buyNum + "人订阅"
        holder.mTvTemp1.text = bean.collectNum + "人收藏"
        // Only an isCollect of exactly "1" picks dt_sc2; any other value, null included, picks
        // dt_sc1.
        holder.mIvSend.setImageResource(if (TextUtils.equals("1", bean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
        // Listeners are set again on every bind so they capture the current bean; an unset
        // callback makes the tap do nothing.
        holder.mRlSend.singleClickListener {
            if (::blockCollect.isInitialized) {
                blockCollect(bean)
            }
        }
        holder.id_photo_bg.singleClickListener {
            if (::blockPlay.isInitialized) {
                blockPlay()
            }
        }
        // Both branches set visibility, so a reused holder never keeps the price row state of an
        // earlier bind.
        if (TextUtils.equals("0", G_OPEN)){
            holder.mLlPriceLayout.gone()
        }else{
            holder.mLlPriceLayout.visible()
        }
        // The overlay is only made visible here; it is hidden again through the close button
        // below.
        if (::bitmap.isInitialized) {
            holder.iv_video_bg.background = BitmapDrawable(holder.itemView.context.resources, bitmap)
            holder.fl_video.visibility = View.VISIBLE
        }
        holder.iv_pause.singleClickListener {
            // The message is stored as JSON under the key "videoMsgJson" in a preferences file of
            // the same name; a missing entry falls back to an empty string.
            val data = JSON.parseObject(
                    holder.itemView.context.getSharedPreferences("videoMsgJson", MODE_PRIVATE)
                            .getString("videoMsgJson", "")
                            .toString(), EventDataMessage::class.java)
            // Nothing is posted when parsing yields no object.
            if (data != null) {
                EventBus.getDefault().post(data)
            }
        }

        holder.iv_close_video.singleClickListener {
            holder.fl_video.visibility = View.GONE
        }
    }

    /**
     * Holds references looked up once in bindView, so bind does no view lookups.
     */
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
            // The root view is kept so bind can reach a Context for resources and shared
            // preferences.
            this.itemView = itemView
        }
    }
}

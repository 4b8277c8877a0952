/*
 * Binds one group-buy item into an Epoxy row. The row shows a title, prices, up to two avatars, an
 * action button and a live HH:MM:SS countdown. The button's label, background and click targets
 * depend on whether a group exists and whether it is the viewer's. Each bean's countdown end time
 * is kept in the file-level WeakHashMap as an elapsedRealtime value, so a rebind resumes the
 * countdown instead of restarting it. The running CountDownTimer lives in the countdown view's
 * tag, and both bind and unbind cancel it first, so a recycled holder never has two timers writing
 * to one view.
 */
package com.alnebex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PinTuanHomeItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.TimeUtils
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.WeakHashMap

/** 每个拼团 bean 倒计时的结束时刻（elapsedRealtime），重新绑定时按它接着走 */
private val deadlines = WeakHashMap<PinTuanHomeItemBean?, Long>()

@EpoxyModelClass(layout = R.layout.epoxy_course_pin_tuan_view)
abstract class CoursePinTuanView : EpoxyModelWithHolder<CoursePinTuanView.Holder>() {

    @EpoxyAttribute
    lateinit var onClickPinTuan: (PinTuanHomeItemBean) -> Unit
    @EpoxyAttribute
    var bean: PinTuanHomeItemBean? = null

    override fun bind(holder: Holder) {

        // Holders are recycled, so the old timer and listeners are cleared first. The is_my 1
        // branch attaches no listeners, and without this reset it would keep the previous item's
        // clicks.
        cancelCountDown(holder.mTvCountDown)
        holder.mTvGoStudy.setOnClickListener(null)
        holder.mIvAdd.setOnClickListener(null)
        holder.mIvAdd1.setOnClickListener(null)

        holder.tvTitle.text = bean?.content
        holder.tvPrice.text = bean?.amount
        holder.mTvOldPrice.text = bean?.originalPrice

        // Avatars load only for sizes 1 and 2. With 0 or 3+ pictures, neither image is loaded
        // here, so the views keep whatever they showed before.
        val size = bean?.userPicture?.size ?: 0
        if (size == 1) {
            holder.mIvAdd.loadNormal(bean?.userPicture?.get(0))

        } else if (size == 2) {
            holder.mIvAdd.loadNormal(bean?.userPicture?.get(0))
            holder.mIvAdd1.loadNormal(bean?.userPicture?.get(1))

        }

        // Any non-null list counts as an open group, even an empty one. An is_my value other than
        // 0 or 1 leaves the button text and background untouched.
        if (bean?.userPicture != null) {
            //已经有人开团
            when (bean?.is_my) {
                //是自己拼团的
                1 -> {
                    holder.mTvGoStudy.text = "拼团中"
                    holder.mTvGoStudy.setBackgroundResource(R.drawable.shape_btn_round25)
                    // A null durationTime falls back to "0"; TimeUtils.timeToSeconds turns the
                    // string into the seconds passed as endTime.
                    startCountDown(TimeUtils.timeToSeconds(bean?.durationTime ?: "0"), holder.mTvCountDown)

                }
                //不是自己拼团的
                0 -> {
                    holder.mTvGoStudy.text = "直接拼成"
                    holder.mTvGoStudy.setBackgroundResource(R.drawable.shape_f82522_gradient_round25)

                    startCountDown(TimeUtils.timeToSeconds(bean?.durationTime ?: "0"), holder.mTvCountDown)


                    holder.mTvGoStudy.singleClickListener {
                        bean?.run {
                            onClickPinTuan.invoke(this)
                        }
                    }

                    holder.mIvAdd1.singleClickListener {
                        bean?.run {
                            onClickPinTuan.invoke(this)
                        }
                    }
                }

            }
        } else {
            holder.mTvGoStudy.text = "发起拼团"
            holder.mTvGoStudy.setBackgroundResource(R.drawable.shape_f82522_gradient_round25)
            // With no group yet, the full duration is shown as static text with zeroed minutes and
            // seconds, and no timer runs.
            holder.mTvCountDown.text = "${bean?.duration}:00:00"

            holder.mTvGoStudy.singleClickListener {
                bean?.run {
                    onClickPinTuan.invoke(this)
                }
            }
            holder.mIvAdd.singleClickListener {
                bean?.run {
                    onClickPinTuan.invoke(this)
                }
            }
            holder.mIvAdd1.singleClickListener {
                bean?.run {
                    onClickPinTuan.invoke(this)
                }
            }
        }
    }


    private fun startCountDown(endTime: Int, textView: MyTextView) {
        // The first bind of a bean sets its end endTime seconds ahead (widened to Long so large
        // second counts don't overflow Int, e.g. 3600 gives 3,600,000 ms); a rebind counts on to
        // that end.
        val now = SystemClock.elapsedRealtime()
        // getOrPut writes only on the first sight of a bean, so endTime is ignored on later binds.
        // The map accepts a null key, so every row with a null bean shares one deadline.
        val time = deadlines.getOrPut(bean) { now + endTime.toLong() * 1000 } - now
        if (time > 0) {
            // Ticks come every 1000 ms. An already-expired deadline skips the timer and shows
            // zeros directly.
            val countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    textView.text = formatTime(millisUntilFinished)
                }

                override fun onFinish() {
                    textView.text = "00:00:00"

                }
            }
            // The timer is stored in the tag so cancelCountDown can find and stop it on the next
            // bind or unbind.
            textView.tag = countDownTimer
            countDownTimer.start()
        } else {
            textView.text = "00:00:00"
        }
    }

    // Cancelling here stops a timer from writing to a view that has left the screen. The deadline
    // stays in the map for the next bind.
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        cancelCountDown(holder.mTvCountDown)
    }

    private fun cancelCountDown(textView: MyTextView) {
        (textView.tag as? CountDownTimer)?.cancel()
        textView.tag = null
    }

    private fun formatTime(millis: Long): String {
        // Integer division truncates each part. For example, 3,725,000 ms gives 1 hour, 125,000 ms
        // left gives 2 minutes, and 5,000 ms gives 5 seconds, so the result is "01:02:05". Hours
        // are not capped, so 100 hours prints as "100:…".
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }


    // Looks up each child view once per inflated row, so bind never calls findViewById.
    class Holder : EpoxyHolder() {

        lateinit var rootView: View

        lateinit var tvTitle: MyTextView
        lateinit var tvPrice: MyTextView
        lateinit var mTvOldPrice: MyTextView

        lateinit var mIvAdd: CircleImageView
        lateinit var mIvAdd1: CircleImageView


        lateinit var mTvCountDown: MyTextView

        lateinit var mTvGoStudy: MyTextView


        override fun bindView(itemView: View) {
            rootView = itemView

            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            mTvOldPrice = itemView.findViewById(R.id.mTvOldPrice)

            mIvAdd = itemView.findViewById(R.id.mIvAdd)
            mIvAdd1 = itemView.findViewById(R.id.mIvAdd1)

            mTvCountDown = itemView.findViewById(R.id.mTvCountDown)

            mTvGoStudy = itemView.findViewById(R.id.mTvGoStudy)
        }
    }

}

/*
 * Binds group-buy home items and keeps a live countdown running on each row. convert fills in the
 * text and images and chooses the button text and background from is_my; taps only reach the
 * listener when is_my is not 1. The countdown state lives in two maps keyed by adapter position:
 * deadlines holds each end time on the elapsedRealtime clock, and countDownTimers holds the
 * running timer. convert cancels a position's old timer before startCountDown reuses or creates
 * its deadline. setNewInstance clears both maps so new data starts from its own durationTime,
 * while detaching cancels the timers but keeps the deadlines so a reattached list carries on
 * counting.
 */
package com.alnebex.app.adapter

import android.os.CountDownTimer
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PinTuanHomeItemBean
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRound
import com.alnebex.app.util.TimeUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

class PinTuanHomeAdapter :  BaseQuickAdapter<PinTuanHomeItemBean, BaseViewHolder>(R.layout.item_pintuan, null){


    interface OnAddAndPinTuanBtnClickListener{
        fun onGoPayClick(position: Int, item: PinTuanHomeItemBean)
    }
    var listener:OnAddAndPinTuanBtnClickListener? = null
    /**
     * One timer per adapter position. A finished timer removes its own entry.
     */
    private val countDownTimers = mutableMapOf<Int, CountDownTimer>()
    /** 每个位置倒计时的结束时刻（elapsedRealtime），重新绑定时按它接着走 */
    private val deadlines = mutableMapOf<Int, Long>()
    override fun convert(holder: BaseViewHolder, item: PinTuanHomeItemBean){
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.mTvContent, item.summary)
        holder.setText(R.id.mTvOldPrice,item.originalPrice)
        holder.setText(R.id.mTvNewPrice,item.amount)
        holder.getView<MyImageView>(R.id.mCivHead).loadRound(item.picture)            //课程图片
        val mCivHead1 = holder.getView<CircleImageView>(R.id.mCivHead1)
        // Only the first entry of userPicture is shown as the group member's avatar.
        mCivHead1.loadAvatar(item.userPicture?.get(0))       //拼团用户头像
        mCivHead1.setOnClickListener{
        }
        holder.getView<CircleImageView>(R.id.mIvAdd1).setOnClickListener{
            // A group the user already belongs to (is_my 1) ignores taps on the add icon.
            if(item.is_my != 1){
                listener?.onGoPayClick(getItemPosition(item), item)
            }
        }
        val mTvGoStudy = holder.getView<MyTextView>(R.id.mTvGoStudy)
       // is_my 1 gets the in-progress label on the plain round background. Every other value gets
       // the join label on the gradient background.
       if(item.is_my == 1){
           mTvGoStudy.text = "拼团中"
           mTvGoStudy.setBackgroundResource(R.drawable.shape_btn_round25)
       }else{
           mTvGoStudy.text = "直接拼成"
           mTvGoStudy.setBackgroundResource(R.drawable.shape_f82522_gradient_round25)
       }
        mTvGoStudy.setOnClickListener{
            if(item.is_my != 1){
                listener?.onGoPayClick(getItemPosition(item), item)
            }

        }
        val countdown = holder.getView<TextView>(R.id.mTvCountDown)
        // Cancelling first keeps a rebind of the same position from leaving two timers writing to
        // one view.
        countDownTimers[getItemPosition(item)]?.cancel()
        // A null durationTime starts no countdown for this row.
        item.durationTime?.let {
            // The result of TimeUtils.timeToSeconds is treated as seconds by startCountDown, which
            // multiplies it by 1000.
            startCountDown(TimeUtils.timeToSeconds(it), getItemPosition(item), countdown)
        }

    }



    /**
     * Returns the text before the first dot, so "12.50" gives "12", and returns the input
     * unchanged when there is no dot.
     */
    fun removeAfterDot(input: String): String {
        val dotIndex = input.indexOf('.')
        return if (dotIndex != -1) {
            input.substring(0, dotIndex)
        } else {
            input
        }
    }
    fun setOnAddAndPinTuanBtnClickListener(listener: OnAddAndPinTuanBtnClickListener){
        this.listener = listener
    }

    override fun getDefItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position and its timer's TextView.
        return position
    }

    override fun setNewInstance(list: MutableList<PinTuanHomeItemBean>?) {
        // 清理所有旧的倒计时器
        countDownTimers.forEach { it.value.cancel() }
        countDownTimers.clear()
        // Deadlines are cleared too, so the new list counts from each item's full durationTime
        // rather than from old end times.
        deadlines.clear()
        super.setNewInstance(list)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // 列表脱离时停止所有倒计时器,重新绑定时会再次启动
        countDownTimers.forEach { it.value.cancel() }
        // Deadlines are kept here, so a later bind resumes from the same end time instead of
        // starting the full duration again.
        countDownTimers.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun startCountDown(endTime: Int, position: Int, tvDaoJiShi: TextView) {
        // The first bind sets the end endTime seconds ahead, e.g. 90 gives 90000 ms; a rebind counts
        // on to that end. Nothing left shows 00:00:00 without starting a timer.
        val now = SystemClock.elapsedRealtime()
        val duration = deadlines.getOrPut(position) { now + endTime * 1000L } - now
        if (duration > 0) {
            // The timer ticks every 1000 ms, and onTick receives the remaining milliseconds, which
            // formatTime turns into text.
            val countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvDaoJiShi.text = formatTime(millisUntilFinished)
                }

                override fun onFinish() {
                    tvDaoJiShi.text = "00:00:00"
                    // 清理完成时的计时器
                    countDownTimers.remove(position)?.cancel()
                }
            }
            // The timer is stored before it starts, so the next convert or setNewInstance can
            // cancel it.
            countDownTimers[position] = countDownTimer
            countDownTimer.start()
        } else {
            tvDaoJiShi.text = "00:00:00"
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds without wrapping hours at 24. For
     * example, 3,725,000 ms gives "01:02:05" and 90,000,000 ms gives "25:00:00".
     */
    private fun formatTime(millis: Long): String {
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000
        val timeFormat = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        return timeFormat
    }
}

/*
 * Binds the user's group-buy orders. For an order still in progress (Status 0) it runs a countdown
 * keyed by item position, and keeps that countdown's end time in deadlines so a rebind continues
 * it. convert stops any timer tied to the recycled view or to the position before starting a new
 * one. setNewInstance drops all timers and end times, so a new list starts fresh.
 */
package com.alnebex.app.adapter

import android.os.CountDownTimer
import android.os.SystemClock
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.entity.MyPinTuanItemBean
import com.alnebex.app.util.TimeUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 我的拼团：课程、价格、拼团用户头像、状态（0 拼团中，1 拼团成功，其他拼团失败），拼团中的显示剩余时间倒计时。
 */
class MyPinTuanAdapter : BaseQuickAdapter<MyPinTuanItemBean, BaseViewHolder>(R.layout.item_pintuan, null) {

    /** 正在走的倒计时，按位置存放，重新绑定时先停掉旧的 */
    val countDownTimers = mutableMapOf<Int, CountDownTimer>()

    /** 每个位置倒计时的结束时刻（elapsedRealtime），重新绑定时按它接着走 */
    private val deadlines = mutableMapOf<Int, Long>()

    override fun convert(holder: BaseViewHolder, item: MyPinTuanItemBean) {
        holder.setText(R.id.tv_title, item.Title)
        holder.setText(R.id.mTvContent, item.Summary)
        holder.setText(R.id.mTvOldPrice, item.OriginalPrice)
        holder.setText(R.id.mTvNewPrice, item.Amount)
        Glide.with(context).load(item.Picture).into(holder.getView<MyImageView>(R.id.mCivHead))
        Glide.with(context).load(item.UserPicture.firstOrNull()).into(holder.getView<CircleImageView>(R.id.mCivHead1))
        holder.getView<MyTextView>(R.id.mTvGoStudy).text = when (item.Status) {
            0 -> "拼团中"
            1 -> "拼团成功"
            else -> "拼团失败"
        }
        val position = getItemPosition(item)
        val countdown = holder.getView<TextView>(R.id.mTvCountDown)
        (countdown.getTag(R.id.mTvCountDown) as? CountDownTimer)?.cancel()
        countdown.setTag(R.id.mTvCountDown, null)
        countDownTimers.remove(position)?.cancel()
        val now = SystemClock.elapsedRealtime()
        // The end time is fixed at the first bind. If timeToSeconds gives 90, the deadline is now
        // + 90000 ms, and a rebind 30 s later gets remaining 60000.
        val remaining = deadlines.getOrPut(position) {
            now + TimeUtils.timeToSeconds(item.durationTime ?: "") * 1000L
        } - now
        if (item.Status == 0 && remaining > 0) {
            val timer = MyPinTuanCountDownTimer(this, countdown, position, remaining, remaining, 1000)
            countDownTimers[position] = timer
            countdown.setTag(R.id.mTvCountDown, timer)
            timer.start()
        } else {
            countdown.text = "00:00:00"
        }
    }

    override fun setNewInstance(list: MutableList<MyPinTuanItemBean>?) {
        countDownTimers.values.forEach { it.cancel() }
        countDownTimers.clear()
        deadlines.clear()
        super.setNewInstance(list)
    }

    /**
     * Example: 3725000 ms gives 1 h, 2 min and 5 s, so the result is "01:02:05".
     */
    fun formatTime(millis: Long): String {
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}

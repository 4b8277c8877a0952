/*
 * An Epoxy model that fills a purchase card from bean.buyCard: title, description, an optional
 * original price, the price and tips. When timeLength is non-zero it works out a deadline from
 * updateTime and either shows the card as expired or runs a one-second CountDownTimer that updates
 * the holder's views. The timer lives in the Holder, so each bind first cancels it and unbind
 * cancels it again. Tapping the pay view calls block with the bean and 8.
 */
package com.alnebex.app.epoxy.view.chat

import android.os.CountDownTimer
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@EpoxyModelClass(layout = R.layout.item_ask_teacher_pay)
abstract class ChatAskTeacherPay : EpoxyModelWithHolder<ChatAskTeacherPay.Holder>() {

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    @EpoxyAttribute
    lateinit var block: (UserChatLists, Int) -> Unit

    override fun bind(holder: Holder) {
        // Holders are recycled, so a timer from an earlier bind must be stopped first; otherwise
        // its onTick or onFinish would keep writing another item's countdown into these views.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        // If bean was never set, nothing is rebound, and the views keep whatever an earlier bind
        // put there.
        if (this::bean.isInitialized) {
            holder.tvTile.text = bean.buyCard?.title
            holder.tvPayCount.text = bean.buyCard?.desc
            // A null or empty original price hides tvYJ with INVISIBLE rather than GONE, so the
            // view still holds its place in the layout.
            if (bean.buyCard?.originalPrice == null||bean.buyCard?.originalPrice?.isEmpty()==true) {
                holder.tvYJ.visibility = View.INVISIBLE
            } else {
                holder.tvYJ.text = "原价¥${bean.buyCard?.originalPrice}"
                holder.tvYJ.visible()
            }
            holder.tvPrice.text = "¥${bean.buyCard?.price}"
            if (bean.buyCard?.timeTips == null||bean.buyCard?.timeTips?.isEmpty()==true) {
                holder.tvTips.text = ""
            } else {
                holder.tvTips.text = bean.buyCard?.timeTips
            }

            // Only a timeLength of exactly 0 means no deadline: the time text is cleared and the
            // pay view stays enabled.
            if (bean.buyCard?.timeLength == 0L) {
                holder.tvTime.text = ""
                holder.tvPay.isEnabled = true
                holder.tvPay.setBackgroundResource(R.drawable.shape_btn_gradient_round5)
            } else {
                // The offer expires timeLength seconds after updateTime
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // updateTime is parsed in the device's default time zone. For example, with
                // updateTime parsed to T ms and timeLength 600, the deadline is T + 600000 ms.
                val futureDate =
                    Date(sdf.parse(bean.buyCard?.updateTime).time + bean.buyCard?.timeLength!! * 1_000)
                // Past the deadline, no timer starts and the pay view is disabled and greyed out
                // at once.
                if (System.currentTimeMillis() > futureDate.time) {
                    holder.tvTime.text = "已过期"
                    holder.tvPay.isEnabled = false
                    holder.tvPay.setBackgroundResource(R.drawable.shape_f3_round_5)
                } else {
                    holder.tvPay.isEnabled = true
                    holder.tvPay.setBackgroundResource(R.drawable.shape_btn_gradient_round5)

                    val countDownTimer =
                        object : CountDownTimer(futureDate.time - System.currentTimeMillis(), 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Hours are not wrapped: 3725000 ms gives 1 h, 62 % 60 = 2 min and
                                // 3725 % 60 = 5 s, shown as "01:02:05".
                                val hours = millisUntilFinished / (60 * 60 * 1000)
                                val minutes = (millisUntilFinished / (60 * 1000)) % 60
                                val seconds = (millisUntilFinished / 1000) % 60

                                holder.tvTime.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                            }

                            // This repeats the expired state so a card on screen switches over
                            // without being rebound.
                            override fun onFinish() {
                                holder.tvTime.text = "已过期"
                                holder.tvPay.isEnabled = false
                                holder.tvPay.setBackgroundResource(R.drawable.shape_f3_round_5)
                            }
                        }
                    // The timer is stored so the next bind or unbind can cancel it.
                    holder.countDownTimer = countDownTimer
                    countDownTimer.start()
                }
            }
            holder.tvPay.singleClickListener {
                block(bean, 8)
            }
        }
    }

    /**
     * Cancelling here stops ticks from reaching views that no longer show this model.
     */
    override fun unbind(holder: Holder) {
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
    }

    /**
     * The Holder caches the view lookups and owns the timer that is running for its current model.
     */
    inner class Holder : EpoxyHolder() {
        var countDownTimer: CountDownTimer? = null
        lateinit var itemViews: View
        lateinit var tvTile: MyTextView

        lateinit var tvTime: MyTextView
        lateinit var tvPayCount: MyTextView
        lateinit var tvPrice: MyTextView
        lateinit var tvYJ: MyTextView
        lateinit var tvPay: MyTextView
        lateinit var tvTips: MyTextView
        override fun bindView(itemView: View) {
            itemViews = itemView.apply {
                tvTile = findViewById(R.id.tvPayTitle)

                tvTime = findViewById(R.id.tvCountdownText2)
                tvPayCount = findViewById(R.id.tvPayCount)
                tvPrice = findViewById(R.id.tvPrice)
                tvYJ = findViewById(R.id.tvYJ)
                tvPay = findViewById(R.id.tvPay)
                tvTips = findViewById(R.id.tvTip)
            }
        }
    }
}

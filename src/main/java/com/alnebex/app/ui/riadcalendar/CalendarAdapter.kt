/*
 * Builds the day cells of a calendar grid from a list of Solar dates. Each cell shows the day
 * number or "今" for the device's current date, the lunar day or its first festival, the GanZhi
 * day, a holiday icon, an outline when the filters match the lunar day's Yi/Ji entries, and a mask
 * for days outside the shown month. selectedPosition is state shared by binding and clicks:
 * binding today's cell claims it while nothing is selected, and a tap moves it and refreshes both
 * cells before invoking onDateClick. updateFilterParams swaps the filters and rebinds every cell.
 */
package com.alnebex.app.ui.riadcalendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.nlf.calendar.Solar
import com.nlf.calendar.util.HolidayUtil
import me.grantland.widget.AutofitTextView
import java.util.Date

class CalendarAdapter(
    private var dates: List<Solar>?,
    private var suitable: String? = null,
    private var avoidable: String? = null,
    private var currentMounth: Int = 0,
    private val onDateClick: ((Solar) -> Unit)?  // 日期点击回调
) : RecyclerView.Adapter<CalendarAdapter.ViewHolder>() {
    /**
     * Index of the highlighted cell, with -1 meaning none yet; it is written both during binding
     * and on taps.
     */
    private var selectedPosition = -1
    // ViewHolder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val dayTop: TextView = itemView.findViewById(R.id.dayTop)
         val ffAll: FrameLayout = itemView.findViewById(R.id.ffALl)
         val llAll: LinearLayout = itemView.findViewById(R.id.llAll)
         val dayText: AutofitTextView = itemView.findViewById(R.id.dayText)
         val dayBottom: TextView = itemView.findViewById(R.id.dayBottom)
         val ivHoliday: ImageView = itemView.findViewById(R.id.iv_holiday)
         val view: View = itemView.findViewById(R.id.view_zhezhao)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null dates list leaves item null, so every item-based value below becomes null as
        // well.
        val item = dates?.get(position)

        val lunar = item?.getLunar()

        // Read again on every bind, so the "today" mark follows the device clock rather than a
        // fixed date.
        val solar: Solar = Solar.fromDate(Date())

        // With a null item each comparison is null against an Int, so sameDay is false.
        val sameDay = item?.year == solar.year && item?.month == solar.month && item?.day == solar.day
        if(sameDay) {

            holder.dayTop.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
            holder.dayTop.text = "今"
        } else {
            holder.dayTop.text = item?.day.toString()
            holder.dayTop.setTextColor(holder.itemView.context.resources.getColor(R.color.black333))
        }

        holder.dayText.setTextColor(holder.itemView.context.resources.getColor(R.color.color_62))
        holder.dayText.text =  lunar?.dayInChinese

        // A festival name replaces the lunar day text and its color; if there are several, only
        // the first is shown.
        val f = item?.festivals?.firstOrNull()
        f?.let {
            holder.dayText.setTextColor(holder.itemView.context.resources.getColor(R.color.colorH))
            holder.dayText.text = it
        }

        val today = HolidayUtil.getHoliday(item?.toYmd())
        // The icon appears only for named holiday entries that are not flagged isWork.
        val isToday = today?.name?.isNotEmpty() == true && !today.isWork
        if(isToday) {
            holder.ivHoliday.visibility = View.VISIBLE
        } else {
            holder.ivHoliday.visibility = View.GONE
        }

        // Cleared because holders are recycled and may still carry a fill from a previously
        // selected cell.
        holder.ffAll.background = null


        // Each check needs a non-empty filter and a lunar day whose Yi (or Ji) list contains it; a
        // match on either side draws the outline.
        val yes = ( suitable?.isNotEmpty() == true && lunar !== null ) && lunar!!.dayYi?.contains(suitable!!) == true
        val no =( avoidable?.isNotEmpty() == true && lunar !== null ) && lunar!!.dayJi?.contains(avoidable!!) == true
        if(yes || no) {
            holder.llAll.setBackgroundResource(R.drawable.zise_bg_round_d_line)

        } else {
            holder.llAll.background = null
        }

        // The selection fill goes on the outer frame, so it can show together with the inner
        // outline.
        if (position == selectedPosition) {
            holder.ffAll.setBackgroundColor(Color.parseColor("#F1EDFF"))
        } else {
            holder.ffAll.background = null
        }

        holder.dayBottom.text = lunar?.dayInGanZhi

        // currentMounth is counted from 0 while Solar months start at 1; for example,
        // currentMounth 4 unmasks only the May days.
        val current = currentMounth + 1
        if(current == item?.month) {

            holder.view.gone()
        } else {
            holder.view.visible()
        }

        // Runs only while nothing is selected, so today's cell claims the selection on its first
        // bind and later binds skip this block.
        if (sameDay && selectedPosition == -1) {
            holder.llAll.setBackgroundColor(Color.parseColor("#F1EDFF"));
            selectedPosition = holder.adapterPosition
        }

        // 点击事件
        holder.itemView.setOnClickListener {

            // Both the old and the new positions are refreshed, so only one cell stays
            // highlighted.
            val oldPos = selectedPosition
            selectedPosition = holder.adapterPosition
            notifyItemChanged(oldPos)
            notifyItemChanged(selectedPosition)

            // The callback gets the item at the position captured when the cell was bound.
            dates?.getOrNull(position)?.let { onDateClick?.invoke(it) }
        }
    }

    override fun getItemCount(): Int = dates?.size ?: 0

    // 用于更新筛选条件
    fun updateFilterParams(suitable: String?, avoidable: String?) {
        this.suitable = suitable
        this.avoidable = avoidable
        // 数据变化通知
        notifyDataSetChanged()
    }
}

/*
 * Binds each holiday entry to a row showing its name, weekday, Chinese date, length of leave and
 * signed distance from today. A null list counts as empty in getItemCount, so onBindViewHolder is
 * never called for it.
 */
package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.util.HolidayBeanItem

import kotlin.math.abs

class HolidayAdapter(private val dates: List<HolidayBeanItem>?) : RecyclerView.Adapter<HolidayAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_holidays, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = dates?.get(position)?.name

        holder.tvWeek.text = dates?.get(position)?.weekday
        // When days is zero the leave badge is hidden; otherwise it shows the count, so days = 3
        // reads "3天假".
        if (dates?.get(position)?.days == 0){
            holder.tvHoliday.inVisible()
        }else{
            holder.tvHoliday.visible()
            holder.tvHoliday.text = "${dates?.get(position)?.days}天假"
        }
        holder.tvDay.text = dates?.get(position)?.date_cn

        // until_today is a signed day count: 0 shows the on-holiday label, a negative value means
        // the date has passed and a positive value means it is still ahead.
        if (dates?.get(position)?.until_today == 0){
            holder.tvToday.text ="假期中"
        }else{
            val until_today = dates?.get(position)?.until_today!!
            if (until_today <0){
                // For until_today = -4, abs turns the count into 4, so the row says 4 days have
                // passed. trimIndent strips the raw string's indentation before fromHtml turns the
                // font tag into colored text.
                val text = """
                已过<font color='#333333'>${abs(until_today)}</font> 天
            """.trimIndent()
                holder.tvToday.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }else{
                // For until_today = 6, the row says 6 days remain, with the number in a different
                // color from the passed case.
                val text = """
                还有<font color='#7049F3'>${until_today}</font> 天
            """.trimIndent()
                holder.tvToday.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }

    }

    override fun getItemCount(): Int = dates?.size?:0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.dayName)
        val tvDay: TextView = itemView.findViewById(R.id.tvDay)
        val tvWeek: TextView = itemView.findViewById(R.id.tvWeek)
        val tvHoliday: TextView = itemView.findViewById(R.id.tvHoliday)
        val tvToday: TextView = itemView.findViewById(R.id.tvToday)
    }
}

package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.nlf.calendar.Lunar
import java.util.Date

/**
 * 节气横向列表：上面节气名，下面方位；当前所在的节气高亮。点击回传节气和位置。
 */
class SolarTermsAdapter(
    private val dates: List<SolarTermBean>,
    private val onDateClick: (SolarTermBean, Int) -> Unit
) : RecyclerView.Adapter<SolarTermsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv1: TextView = itemView.findViewById(R.id.tv1)
        val tv2: TextView = itemView.findViewById(R.id.tv2)
        val iv1: ImageView = itemView.findViewById(R.id.iv1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_solar_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dates[position]
        holder.tv1.text = item.name
        holder.tv2.text = item.gz
        holder.iv1.setImageResource(if (position % 2 == 0) R.mipmap.shixinyuan else R.mipmap.kongxinyuan)
        val color = if (Lunar.fromDate(Date()).prevJieQi.name == item.name) R.color.colorZi else R.color.black9f
        holder.tv1.setTextColor(holder.itemView.context.resources.getColor(color))
        holder.tv2.setTextColor(holder.itemView.context.resources.getColor(color))
        holder.itemView.setOnClickListener { onDateClick(item, position) }
    }

    override fun getItemCount(): Int = dates.size
}

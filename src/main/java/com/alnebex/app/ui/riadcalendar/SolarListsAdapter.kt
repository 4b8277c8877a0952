/*
 * Lists SolarDetialBean entries as rows whose two text lines are the first two elements of season,
 * and tracks one selected row. A tap moves the selection and rebinds the old and new rows so that
 * only the selected one uses colorZi. It then passes the tapped bean to onDateClick.
 * selectedPosition starts at -1 unless one is given, so by default no row is highlighted.
 */
package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R

/**
 * 创建适配器
 */
class SolarListsAdapter(private var dates: List<SolarDetialBean>?
                        ,private var selectedPosition: Int = -1,
                        private val onDateClick: ((SolarDetialBean) -> Unit)?):
    RecyclerView.Adapter<SolarListsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById(R.id.tv1)
        val dayBottom: TextView = itemView.findViewById(R.id.tv2)
        val ivHoliday:ImageView =itemView.findViewById(R.id.iv1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_solar_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // getOrNull gives an empty line when season has fewer than two elements. For example, a
        // one-element season leaves tv2 blank.
        holder.dayText.text = dates?.get(position)?.season?.getOrNull(0)?.toString() ?: ""
        holder.dayBottom.text = dates?.get(position)?.season?.getOrNull(1)?.toString() ?: ""

        // Icons alternate by position: even rows get shixinyuan and odd rows get kongxinyuan.
        if (position % 2 == 0) {
            holder.ivHoliday.setImageResource(R.mipmap.shixinyuan)
        } else {
            holder.ivHoliday.setImageResource(R.mipmap.kongxinyuan)
        }

        // 设置选中状态样式
        if (position == selectedPosition) {
            holder.dayText.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
            holder.dayBottom.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))

        } else {
            holder.dayText.setTextColor(holder.itemView.context.resources.getColor(R.color.black9f))
            holder.dayBottom.setTextColor(holder.itemView.context.resources.getColor(R.color.black9f))
        }
        holder.itemView.setOnClickListener {
            // The bean is looked up with the position captured at bind time, while the new
            // selection uses adapterPosition.
            dates?.getOrNull(position)?.let { date ->
                // 更新选中状态
                val previousSelected = selectedPosition
                selectedPosition = holder.adapterPosition
                // Both rows are rebound, so the old highlight clears and the new one appears
                // before the callback runs.
                notifyItemChanged(previousSelected)
                notifyItemChanged(selectedPosition)

                onDateClick?.invoke(date)
            }

        }
    }

    override fun getItemCount(): Int = dates?.size?:0

}

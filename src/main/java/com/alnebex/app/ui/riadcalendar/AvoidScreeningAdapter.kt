/*
 * Renders MemeberData entries as labeled grid cells styled by each item's isSelect flag, and
 * forwards taps with their position to onDateClick. The adapter never changes selection itself;
 * the caller flips isSelect and calls notifyItemChanged so the cell rebinds with the new style.
 */
package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R

class AvoidScreeningAdapter(
    private var dates: List<MemeberData>?,
    private val onDateClick: (position: Int, item: MemeberData) -> Unit
) : RecyclerView.Adapter<AvoidScreeningAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayBottom: TextView = itemView.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avoid_screening, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull makes a null list or stale position bind an empty label and the unselected
        // style instead of throwing.
        holder.dayBottom.text = dates?.getOrNull(position)?.show_name
        if (dates?.getOrNull(position)?.isSelect == true) {
            holder.dayBottom.setBackgroundResource(R.drawable.shape_avoid_s_c)
            holder.dayBottom.setTextColor(holder.itemView.context.resources.getColor(R.color.theme_text_color))
        } else {
            holder.dayBottom.setBackgroundResource(R.drawable.shape_avoid_s_n)
            holder.dayBottom.setTextColor(holder.itemView.context.resources.getColor(R.color.colorD7))
        }
        // The listener captures the position at bind time, so it relies on rebinding after list
        // changes to stay in step.
        holder.itemView.setOnClickListener {
            dates?.getOrNull(position)?.let { it1 -> onDateClick(position, it1) }
        }
    }

    override fun getItemCount() = dates?.size ?: 0
}

/*
 * Shows a nullable list of SolarDetialOneData rows in a RecyclerView, each inflated from
 * item_solar_detial with the title above and the info below.
 */
package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R

/**
 * 创建适配器
 */
class SolarDetialsAdapter(private var dates: List<SolarDetialOneData>?):
    RecyclerView.Adapter<SolarDetialsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayTop: TextView = itemView.findViewById(R.id.tv_name)
        val dayBottom: TextView = itemView.findViewById(R.id.tv_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_solar_detial, parent, false)
        return ViewHolder(view)
    }

    /**
     * The title goes to tv_name and the info to tv_count, and pid is never shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dayTop.text = dates?.get(position)?.title

        holder.dayBottom.text = dates?.get(position)?.info

    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is never reached and nothing is drawn.
     */
    override fun getItemCount(): Int = dates?.size?:0

}

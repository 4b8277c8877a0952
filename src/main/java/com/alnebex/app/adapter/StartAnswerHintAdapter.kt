package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R

/**
 * The hints shown before an exam starts, one line of text each.
 */
class StartAnswerHintAdapter : RecyclerView.Adapter<StartAnswerHintAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    /**
     * Assigning a list redraws all rows; null counts as empty.
     */
    var list: MutableList<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_connect_teacher_hint, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = list?.get(position)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}

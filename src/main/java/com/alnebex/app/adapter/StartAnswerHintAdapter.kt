package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R

/**
 * 开始答题前的提示，每行一条
 */
class StartAnswerHintAdapter : RecyclerView.Adapter<StartAnswerHintAdapter.ViewHolder>() {

    var list: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_start_answer_hint, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHint.text = list[position]
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val tvHint: TextView = view.findViewById(R.id.tv_hint)
    }
}

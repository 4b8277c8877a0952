/*
 * Shows search-history names as a horizontal list of chips that toggle on and off. Each
 * SearchHistory's click flag holds its selection. Binding copies the flag into the text view's
 * selected state. A tap flips the flag, writes it back to the item, rebinds all rows and reports
 * the position.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.SearchHistory

class HorizontalHistoryAdapter(
    private val context: Context,
    private val items: List<SearchHistory>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<HorizontalHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_horizontal_recycler_history_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].name
        holder.textView.isSelected = items[position].click


        holder.itemView.setOnClickListener {
            holder.textView.isSelected = !holder.textView.isSelected
            // Writing the flag back keeps the toggle when rows are rebound; without it the rebind
            // would restore the old value.
            items[position].click = holder.textView.isSelected
            notifyDataSetChanged()
            listener.onHistoryItemClick(position)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(cn.smssdk.gui.R.id.tv_name)

    }

    interface OnItemClickListener {
        fun onHistoryItemClick(position: Int)
    }

}

/*
 * Shows Tagnum names in a list where at most one item is highlighted. Tapping an item selects it,
 * and tapping the selected item clears the selection. After each tap the whole list is redrawn and
 * the listener receives the new selected position, or -1 when nothing is selected.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.entity.Tagnum
import java.util.ArrayList

class AnLiSelectAdapter(private val context: Context, private val items: ArrayList<Tagnum>,private val listener: OnItemClickListener) : RecyclerView.Adapter<AnLiSelectAdapter.ViewHolder>() {
    /**
     * Holds the index of the highlighted item, or -1 for none. It lives only in this adapter, so
     * replacing or reordering items does not reset it.
     */
    private var selectedPosition = -1

    interface OnItemClickListener{
        fun onSelectItemClick(position: Int)
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(com.alnebex.app.R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.alnebex.app.R.layout.item_anli_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].name

        // Set background color based on whether the item is selected
        if (position == selectedPosition) {
            holder.textView.setTextColor(ContextCompat.getColor(context, com.alnebex.app.R.color.theme_text_color))
            holder.textView.setBackgroundResource(com.alnebex.app.R.drawable.blue_bg_round_10)
            holder.textView.paint.isFakeBoldText = true
        } else {
            holder.textView.setBackgroundResource(com.alnebex.app.R.drawable.white_bg_round_d_line)
            holder.textView.setTextColor(ContextCompat.getColor(context, com.alnebex.app.R.color.black333))
            holder.textView.paint.isFakeBoldText = false
        }

        // Set click listener to handle item selection
        holder.itemView.setOnClickListener {
            // Example: with item 2 selected, tapping row 2 sets and reports -1, while tapping row
            // 5 sets and reports 5.
            if(selectedPosition == position){
                selectedPosition = -1
            }else{
                selectedPosition = position
            }

            // A full refresh rebinds both the previously selected row and the newly selected row,
            // so each gets its correct styling.
            notifyDataSetChanged()
            listener.onSelectItemClick(selectedPosition)
        }
    }

    override fun getItemCount(): Int = items.size
}

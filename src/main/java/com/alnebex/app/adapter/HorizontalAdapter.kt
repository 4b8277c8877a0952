/*
 * Shows a horizontal row of TitleBean names with one selected entry, marked by an indicator image
 * and the theme text colour. selectedPosition, starting at 0, is the only selection state. Binding
 * compares each position with it. A tap moves it, rebinds every row and then passes the tapped
 * position to the OnItemClickListener.
 */
package com.alnebex.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.TitleBean

class HorizontalAdapter(private val context: Context, private var items: List<TitleBean>,private val listener: OnItemClickListener)
    : RecyclerView.Adapter<HorizontalAdapter.ViewHolder>() {
    /**
     * Index of the highlighted item; at 0 the first item shows as selected before any tap, and
     * setData does not adjust it.
     */
    private var selectedPosition = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_horizontal_recycler_view, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].name

        // Both branches set visibility and colour because a recycled holder may still show the
        // other state.
        if (position == selectedPosition) {
            holder.imageView.setImageResource(R.mipmap.sy_pp_xz) // 选中状态
            holder.imageView.visibility  = View.VISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color)) // 选中状态
        } else {
            holder.imageView.visibility  = View.INVISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.mine_plate_small)) // 未选中状态
            holder.textView.paint.isFakeBoldText = false
        }
        holder.itemView.setOnClickListener {
            // Rebinding the whole list redraws both the old and the new selection; the listener is
            // called after selectedPosition has been updated.
            selectedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the list reference without notifying; selectedPosition keeps its old index.
     */
    fun setData(its: List<TitleBean>) {
        items = its
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * tv_name is looked up through cn.smssdk.gui.R, not the app's own R.
         */
        val textView: TextView = itemView.findViewById(cn.smssdk.gui.R.id.tv_name)
        val imageView: ImageView = itemView.findViewById(R.id.iv_heng)
    }
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


}

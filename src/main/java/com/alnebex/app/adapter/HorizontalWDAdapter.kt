/*
 * Shows a horizontal list of Kind names in which one position is highlighted with an indicator
 * image and the theme text color. selectedPosition starts at 0. A tap stores the tapped position,
 * rebinds every row so the highlight moves, and then passes the position to the listener.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.wd.Kind

class HorizontalWDAdapter(private val context: Context, private var items: List<Kind>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<HorizontalWDAdapter.ViewHolder>() {
    /**
     * Index into items of the highlighted row. It starts at 0, so the first entry is highlighted
     * before any tap, and it is never checked against items.size.
     */
    private var selectedPosition = 0

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_recycler_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text= items[position].name
        if (position == selectedPosition) {
            holder.imageView.setImageResource(R.mipmap.sy_pp_xz)
            holder.imageView.visibility = View.VISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color))
        } else {
            holder.imageView.visibility = View.INVISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.mine_plate_small))
            // The unselected branch clears fake bold on the TextView's own paint, so a recycled
            // holder shows normal weight.
            val paint: TextPaint = holder.textView.paint
            paint.isFakeBoldText = false
        }
        // The lambda keeps the bind-time position. For example, with row 0 selected, tapping row 3
        // sets selectedPosition to 3, and notifyDataSetChanged rebinds all rows, so row 0 hides
        // its image and row 3 shows it before onItemClick(3) runs.
        holder.itemView.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Only the list reference is replaced. No notify call happens here, and selectedPosition keeps
     * its old index.
     */
    fun setData(its: List<Kind>) {
        items=its
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView
        val imageView: ImageView

        init {
            textView = itemView.findViewById<TextView>(cn.smssdk.gui.R.id.tv_name)
            imageView = itemView.findViewById(R.id.iv_heng)
        }
    }
}

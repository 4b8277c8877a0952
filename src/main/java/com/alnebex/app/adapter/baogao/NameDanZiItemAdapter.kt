/*
 * Shows a nullable list of DataXDanZi entries as rows inflated from item_name_danzi_jd. Each row
 * writes the name twice, kx_bihua as text, the wuxing value and zimian_yuyi into five TextViews.
 * The wuxing value also sets the text color of tvTop3. setList replaces the list and redraws every
 * row, and getItemCount reports 0 while no list is set.
 */
package com.alnebex.app.adapter.baogao

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.bean.baogao.DataXDanZi

class NameDanZiItemAdapter : RecyclerView.Adapter<NameDanZiItemAdapter.ViewHolder>() {
    private var list: List<DataXDanZi>? = null
    /**
     * Replaces the whole list by reference and redraws all rows, so passing null empties the view.
     */
    fun setList(list: List<DataXDanZi>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun getList(): List<DataXDanZi>? = list

    var myBlock: ((DataXDanZi) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_name_danzi_jd, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // While no list is set, no row is bound, and getItemCount already returns 0 in that case.
        val items = list ?: return
        val danziJD = items[position] ?: return
        holder.tvName.text = danziJD.name
        holder.tvTop1.text = danziJD.name
        // kx_bihua is shown through toString(), so a value of 12 appears as "12".
        holder.tvTop2.text = danziJD.kx_bihua.toString()
        val wuxing = danziJD.wuxing
        // A null or empty wuxing falls back to the text "水", so such rows look the same as rows
        // whose real value is "水".
        if (wuxing.isNullOrEmpty()) {
            holder.tvTop3.text = "水"
        }else{
            holder.tvTop3.text = danziJD.wuxing
        }

        holder.tvCount.text = danziJD.zimian_yuyi

        if (!wuxing.isNullOrEmpty()) {
            // Maps each of the five wuxing strings to its own hex color, and any other non-empty
            // value, such as "风", gets the gray in the else branch.
            val color =
                when (wuxing) {
                    "金" -> "#FFA500" // 橙色
                    "木" -> "#008000" // 绿色
                    "水" -> "#0000FF" // 蓝色
                    "火" -> "#FF0000" // 红色
                    "土" -> "#8B4513" // 褐色
                    else -> "#808080" // 灰色
                }

            holder.tvTop3.setTextColor(Color.parseColor(color))

        } else {
            // Blue keeps the fallback "水" text in the same color that a real "水" value gets above.
            holder.tvTop3.setTextColor(Color.parseColor("#0000FF"))
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val tvTop1 = itemView.findViewById<TextView>(R.id.tvTop1)
        val tvTop2 = itemView.findViewById<TextView>(R.id.tvTop2)
        val tvTop3 = itemView.findViewById<TextView>(R.id.tvTop3)

        val tvCount = itemView.findViewById<TextView>(R.id.tvCount)


    }
}

/*
 * Shows rows of three pentad names in a RecyclerView, taken from a nullable list. Whichever name
 * equals the current lunar pentad name is marked. Row clicks go back to the caller through
 * onDateClick. Today's date is read again on every bind, so the highlight moves with the clock
 * only when rows are bound again.
 */
package com.alnebex.app.ui.riadcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.nlf.calendar.Lunar
import java.util.Date

class PhenologyAdapter(private var dates: List<PhenologyBean>?, private val onDateClick: (PhenologyBean, Int) -> Unit) :
    RecyclerView.Adapter<PhenologyAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tv1: TextView = itemView.findViewById(R.id.tv1)
        val tv2: TextView = itemView.findViewById(R.id.tv2)
        val tv3: TextView = itemView.findViewById(R.id.tv3)
        val iv1: ImageView = itemView.findViewById(R.id.iv1)
        val iv2: ImageView = itemView.findViewById(R.id.iv2)
        val iv3: ImageView = itemView.findViewById(R.id.iv3)
        val ivdian: ImageView = itemView.findViewById(R.id.iv_dian)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_date_phenology,  parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 when dates is null, so binding only happens with a non-null list;
        // the safe calls just satisfy the nullable type.
        val item = dates?.get(position)
        holder.tv1.text = item?.name1
        holder.tv2.text = item?.name2
        holder.tv3.text = item?.name3
        // Highlight the pentad that matches today's lunar date
        val lunar = Lunar.fromDate(Date())
        // Each slot sets its colour and icon in both branches because recycled holders keep the
        // last row's state; a holder that was highlighted and is rebound to a row with no match
        // would otherwise still show its icon.
        if(lunar.wuHou == item?.name1){
            holder.tv1.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
            holder.iv1.visible()
        }else{
            holder.iv1.inVisible()
            holder.tv1.setTextColor(holder.itemView.context.resources.getColor(R.color.black9f))
        }
        if(lunar.wuHou == item?.name2){
            holder.tv2.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
            holder.iv2.visible()
        }else{
            holder.iv2.inVisible()
            holder.tv2.setTextColor(holder.itemView.context.resources.getColor(R.color.black9f))
        }
        if(lunar.wuHou == item?.name3){
            holder.tv3.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
            holder.iv3.visible()
        }else{
            holder.tv3.setTextColor(holder.itemView.context.resources.getColor(R.color.black9f))
            holder.iv3.inVisible()
        }
        // Alternates the dot image by parity: positions 0, 2, 4 get one drawable and 1, 3, 5 get
        // the other.
        if (position % 2 == 0) {

            holder.ivdian.setImageResource(R.mipmap.group2745)
        } else {
            holder.ivdian.setImageResource(R.mipmap.group2746)
        }

        // The listener keeps the position from bind time; getOrNull returns null instead of
        // throwing if that position is now past the end of the list.
        holder.itemView.setOnClickListener {
            dates?.getOrNull(position)?.let {
                onDateClick(it, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return dates?.size ?: 0
    }


}

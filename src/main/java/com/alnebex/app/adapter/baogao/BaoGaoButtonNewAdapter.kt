/*
 * Binds a tab-like row of report names in a selected or unselected style. Selection lives in each
 * item's check flag, and taps are only passed on to myBlock. The caller must update check and call
 * setList for the style to change.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.singleClickListener

class BaoGaoButtonNewAdapter : RecyclerView.Adapter<BaoGaoButtonNewAdapter.ViewHolder>() {
    internal var list: List<ReportName>? = null
    var myBlock: ((ReportName) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_baogao_button_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msgBean = list?.get(position) ?: return
        msgBean.let {
            holder.tvName.text = it.full_name
            // Each branch sets colour, underline view, size and weight together, so a recycled
            // holder never keeps part of the other state.
            if (it.check) {
                holder.tvName.setTextColor(Color.parseColor("#000000"))
                holder.viewLine.visibility = View.VISIBLE
                // setTextSize(float) takes scaled pixels, so selected names show at 15sp and
                // unselected ones at 13sp.
                holder.tvName.textSize = 15f
                holder.tvName.setTypeface(null, Typeface.BOLD)
            } else {
                holder.tvName.setTextColor(Color.parseColor("#FF5D5D5D"))
                holder.viewLine.visibility = View.GONE
                holder.tvName.textSize = 13f
                holder.tvName.setTypeface(null, Typeface.NORMAL)
            }
            // Reassigned on each bind, so a tap reports the item currently shown in this row.
            holder.itemView.singleClickListener {
                myBlock?.invoke(msgBean)
            }
        }
    }

    override fun getItemCount(): Int {
        // Gives zero rows while no list has been set.
        return list?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<ReportName>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun getList(): List<ReportName>? {
        return list
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val viewLine = itemView.findViewById<View>(R.id.viewLine)
    }
}

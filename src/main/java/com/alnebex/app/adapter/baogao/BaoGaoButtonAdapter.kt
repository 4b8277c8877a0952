/*
 * Binds a row of report-type buttons, each showing a type name, a purchased marker and a selected
 * or unselected look. Selection comes from each ReportName's check flag, and the adapter never
 * changes that flag. The caller must flip check in response to myBlock and then call setList to
 * redraw.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.singleClickListener

class BaoGaoButtonAdapter : RecyclerView.Adapter<BaoGaoButtonAdapter.ViewHolder>() {
    internal var list: List<ReportName>? = null
    /**
     * Called with the tapped item from the click listener set in onBindViewHolder. While it is
     * null, taps do nothing.
     */
    var myBlock: ((ReportName) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_baogao_button, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msgBean = list?.get(position) ?: return
        msgBean.let {
            // Compares as a string, so only exactly "1" shows the marker. Any other value,
            // including null, hides it.
            if (it.is_buy == "1") {
                holder.ivIsBuy.visibility = View.VISIBLE
            } else {
                holder.ivIsBuy.visibility = View.GONE
            }
            holder.tvJC.text = it.type_name
            if (it.check) {
                // The selected first button uses a different background from a selected button at
                // any other position.
                if (position == 0) {
                    holder.tvJC.setBackgroundResource(R.mipmap.img09011036)
                } else {
                    holder.tvJC.setBackgroundResource(R.mipmap.img09011037)
                }
                holder.tvJC.setTextColor(Color.parseColor("#ff7d59f7"))
            } else {
                holder.tvJC.setBackgroundResource(R.mipmap.img09011035)
                holder.tvJC.setTextColor(Color.parseColor("#ffa6a6a6"))
            }
            // Set on every bind so that the listener captures this binding's item, replacing the
            // one left by a recycled row.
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
        val tvJC = itemView.findViewById<TextView>(R.id.tvJC)
        val ivIsBuy = itemView.findViewById<ImageView>(R.id.ivIsBuy)
    }
}

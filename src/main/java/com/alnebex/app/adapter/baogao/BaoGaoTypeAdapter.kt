/*
 * Shows report types as selectable tags and reports the tapped type through myBlock. The adapter
 * never changes isSelect itself. The caller updates the flags and reassigns list so that every tag
 * redraws with the new highlight.
 */
package com.alnebex.app.adapter.baogao

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.BaoGaoTypeData
import com.alnebex.app.ext.singleClickListener

/*
 * 报告选择类型
 */
class BaoGaoTypeAdapter: RecyclerView.Adapter<BaoGaoTypeAdapter.ViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so reassigning the list is how a selection change
     * becomes visible.
     */
    var list:List<BaoGaoTypeData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Receives the tapped BaoGaoTypeData; the tap only triggers this callback.
     */
    var myBlock:((BaoGaoTypeData)->Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_baogao_type, parent, false))
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val bean = mList[position] ?: return
        holder.tvTypeName.text = bean.type_name
        // Both branches set the background and the text colour, so a recycled tag never keeps the
        // other state's look.
        if(bean.isSelect) {
            holder.tvTypeName.setBackgroundResource(R.drawable.black_bg_round5)
            holder.tvTypeName.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.tvTypeName.setBackgroundResource(R.drawable.shape_white_round_5)
            holder.tvTypeName.setTextColor(Color.parseColor("#ffa6a6a6"))
        }
        // The listener is rebound on each bind, so it reports the bean currently in this row.
        holder.itemView.singleClickListener {
            myBlock?.invoke(bean)
        }
    }
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvTypeName: TextView = itemView.findViewById(R.id.tvTypeName)
    }
}

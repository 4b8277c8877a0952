/*
 * Shows a nullable list of Comprehensive entries as rows inflated from item_name_fenxi_peizhi,
 * copying seven fields into seven TextViews. Some fields are shown as they are, and others are
 * joined with fixed Chinese labels. setList swaps the list and redraws all rows, and getItemCount
 * returns 0 until a list is set.
 */
package com.alnebex.app.adapter.baogao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.bean.baogao.Comprehensive

class NameFenxiItemAdapter : RecyclerView.Adapter<NameFenxiItemAdapter.ViewHolder>() {
    private var list: List<Comprehensive>? = null
    /**
     * Replaces the list by reference and refreshes every row, so passing null clears the view.
     */
    fun setList(list: List<Comprehensive>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun getList(): List<Comprehensive>? = list

    var myBlock: ((Comprehensive) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_name_fenxi_peizhi, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a null list no row is bound, which matches the count of 0 from getItemCount.
        val items = list ?: return
        val danziJD = items[position] ?: return
        holder.tvTitle1.text = danziJD.title1
        holder.tvTitle2.text = danziJD.baseScore
        holder.tvTitle3.text = danziJD.title2
        holder.tvCount.text = danziJD.des
        // title3 and day are joined with no separator, so "A" and "5" give "A5". If either value
        // is null, Kotlin's string template writes "null" in its place.
        holder.tvTitle4.text = "${danziJD.title3}${danziJD.day}"
        // Fixed labels go in front of root here and relation on the next line, and the same
        // template rule prints "null" after the label for a null value.
        holder.tvTitle5.text = "人格五行:${danziJD.root}"
        holder.tvTitle6.text = "两格关系:${danziJD.relation}"

    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle1 = itemView.findViewById<TextView>(R.id.tvTitle1)
        val tvTitle2 = itemView.findViewById<TextView>(R.id.tvTitle2)
        val tvTitle3 = itemView.findViewById<TextView>(R.id.tvTitle3)
        val tvTitle4 = itemView.findViewById<TextView>(R.id.tvTitle4)
        val tvTitle5 = itemView.findViewById<TextView>(R.id.tvTitle5)
        val tvTitle6 = itemView.findViewById<TextView>(R.id.tvTitle6)


        val tvCount = itemView.findViewById<TextView>(R.id.tvCount)


    }
}

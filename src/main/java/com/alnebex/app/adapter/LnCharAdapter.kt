/*
 * Fills the axis cells of the 流年 chart from FortuneLnItemBean items. updateCharList sets both the
 * items and whether the cells show age or year, then redraws all cells.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.entity.FortuneLnItemBean
import com.alnebex.app.view.MyTextView

/**
 * 流年图的横轴，每项一格：type 0 显示岁数 (age)，其余显示年份 (year)。
 */
class LnCharAdapter(
    private val context: Context,
) : RecyclerView.Adapter<LnCharAdapter.LnCharItemViewHolder>() {

    private val charList = ArrayList<FortuneLnItemBean>()
    /**
     * Stays 0, so cells show age, until updateCharList passes another type.
     */
    private var type = 0

    inner class LnCharItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTvLnItem: MyTextView? = view.findViewById(R.id.mTvLnItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LnCharItemViewHolder {
        return LnCharItemViewHolder(View.inflate(context, R.layout.item_ln_item, null))
    }

    override fun onBindViewHolder(holder: LnCharItemViewHolder, position: Int) {
        val bean = charList[position]
        holder.mTvLnItem?.text = if (type == 0) bean.age else bean.year
    }

    /**
     * The items are copied into charList. Later changes to the caller's list reach the adapter
     * only on the next call.
     */
    fun updateCharList(list: List<FortuneLnItemBean>, type: Int) {
        this.type = type
        this.charList.clear()
        this.charList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return charList.size
    }
}

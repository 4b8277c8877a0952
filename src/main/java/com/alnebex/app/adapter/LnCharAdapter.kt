package com.alnebex.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.FortuneLnItemBean
import com.alnebex.app.view.MyTextView

/**
 * 流年图下方的刻度：type 0 显示岁数，1 显示年份
 */
class LnCharAdapter(
    private val context: Context,
) : RecyclerView.Adapter<LnCharAdapter.LnCharItemViewHolder>() {

    private val charList = ArrayList<FortuneLnItemBean>()
    private var type = 0

    inner class LnCharItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTvX: MyTextView? = view.findViewById(R.id.mTvX)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LnCharItemViewHolder {
        return LnCharItemViewHolder(View.inflate(context, R.layout.layout_ln_char_item, null))
    }

    override fun onBindViewHolder(holder: LnCharItemViewHolder, position: Int) {
        holder.mTvX?.text = if (type == 0) charList[position].age else charList[position].year
    }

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

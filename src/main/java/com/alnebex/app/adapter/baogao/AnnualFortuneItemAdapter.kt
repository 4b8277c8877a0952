/*
 * Renders report sections, each with an optional title and a variable number of name and content
 * rows. setList replaces the list and redraws every section. onBindViewHolder rebuilds a section's
 * rows from scratch on every bind by inflating one child layout per content entry into the
 * holder's LinearLayout.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.NewsData

class AnnualFortuneItemAdapter : RecyclerView.Adapter<AnnualFortuneItemAdapter.ViewHolder>() {
    private var list: List<NewsData>? = null
    var myBlock: ((NewsData) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_annual_fortune, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding when the list is null or the entry at this position is null.
        val msgBean = list?.get(position) ?: return
        msgBean.let {
            if(it.title.isNullOrEmpty()) {
                holder.tvTitle1.visibility = View.GONE
                // The text is cleared as well as hidden, so a recycled holder shows no stale
                // title.
                holder.tvTitle1.text = ""
            } else {
                holder.tvTitle1.visibility = View.VISIBLE
                holder.tvTitle1.text = it.title
            }
            // A recycled holder still holds the rows of its previous section. Without this clear,
            // rows would pile up on every bind.
            holder.llCount.removeAllViews()
            it.content.forEach { v->
                val view1 = View.inflate(holder.itemView.context, R.layout.item_baogao_liu_nian, null)
                view1.findViewById<TextView>(R.id.tv_annual_fortune_title).apply {
                    // A null entry hides both its name and content views but still adds an empty
                    // row.
                    if(v?.name.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = v?.name
                    }
                }
                view1.findViewById<TextView>(R.id.tv_annual_fortune_content).apply {
                    if(v?.content.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = v?.content
                    }
                }
                holder.llCount.addView(view1)
            }
        }
    }

    override fun getItemCount(): Int {
        // Gives zero rows until a non-null list is set.
        return if (list != null) list!!.size else 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<NewsData>?) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Returns the same list reference that was passed to setList.
     */
    fun getList(): List<NewsData>? {
        return list
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle1 = itemView.findViewById<TextView>(R.id.tvTitle1)
        val llCount = itemView.findViewById<LinearLayout>(R.id.ll_count)
    }
}

/*
 * Plain RecyclerView adapter for a list of term price options. Assigning list refreshes all rows,
 * the highlight comes from each bean's isSelect, and a tap hands the bean to the block set through
 * setMyBlock. The adapter never changes isSelect, so a new highlight needs the caller to update
 * the beans and reassign or refresh the list.
 */
package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.user.TermPriceData

class ChooseQuestionMemberItemAdapter : RecyclerView.Adapter<ChooseQuestionMemberItemAdapter.ViewHolder>() {

    /**
     * A null list counts as empty, giving zero rows.
     */
    var list: List<TermPriceData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var block: ((TermPriceData) -> Unit)? = null

    fun setMyBlock(myBlock: ((TermPriceData) -> Unit)?) {
        block = myBlock
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_question_member_item, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding when no list is set.
        val bean = list?.get(position) ?: return
        holder.tvTitle.text = bean.name
        holder.tvPrice.text = bean.price.toString()
        // Both branches set a background, so recycled rows never keep the previous row's
        // highlight.
        if (bean.isSelect) {
            holder.llN.setBackgroundResource(R.drawable.shape_qu_member_c)
        } else {
            holder.llN.setBackgroundResource(R.drawable.shape_qu_member_n)
        }

        holder.itemView.setOnClickListener {
            // With no block set, taps do nothing.
            block?.invoke(bean!!)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.mTvTitle)
        val tvPrice = itemView.findViewById<TextView>(R.id.mTvPrice)
        val llN = itemView.findViewById<LinearLayout>(R.id.llN)
    }
}

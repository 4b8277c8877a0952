/*
 * Shows Lianaitaohua entries as rows with a title, an optional second title and optional content,
 * and hides any view whose text is empty. Where msg goes depends on lineBreak: a value of 1 puts
 * it in the content view, and any other value puts it in the second title. Assigning list
 * refreshes every row.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.Lianaitaohua

class HunlianTaoHuaItemAdapter :
    RecyclerView.Adapter<HunlianTaoHuaItemAdapter.ViewHolder>() {

    /**
     * A null list yields zero rows, and each assignment redraws the whole list.
     */
    var list: List<Lianaitaohua>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var block: ((Lianaitaohua) -> Unit)? = null
    fun setMyBlock(block: (Lianaitaohua) -> Unit) {
        this.block = block
    }

    fun getMyBlock(): ((Lianaitaohua) -> Unit)? = block

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle1 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title)
        val tvTitle2 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title2)
        val tvCount = itemView.findViewById<TextView>(R.id.tv_future_fortune_content)
        val vLine = itemView.findViewById<View>(R.id.vLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_hunlian_taohua, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val item = mList[position] ?: return
        holder.apply {
            tvTitle1.text = item.title
            // Both branches set visibility because holders are recycled. Without the VISIBLE call,
            // a view hidden for an earlier item without ext would stay hidden.
            if (item.ext.isNullOrEmpty()) {
                tvCount.visibility = View.GONE
            } else {
                tvCount.visibility = View.VISIBLE
                tvCount.text = item.ext
            }

            // When msg is empty, the content view keeps whatever the ext check above left in it.
            if (item.msg.isNullOrEmpty()) {
                tvTitle2.visibility = View.GONE
            } else {
                // With a line break the message goes into the content view instead of the second title
                if (item.lineBreak == 1) {
                    tvCount.visibility = View.VISIBLE
                    tvCount.text = item.msg
                    tvTitle2.visibility = View.GONE
                } else {
                    tvTitle2.visibility = View.VISIBLE
                    tvTitle2.text = item.msg
                }
            }

        }
    }

}

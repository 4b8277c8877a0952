/*
 * Binds Shengxiao items into RecyclerView rows, each showing the item's title and an image that
 * the loadNormal extension loads from item.img. Assigning list refreshes every row.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.Shengxiao
import com.alnebex.app.ext.loadNormal

class HunlianShengXiaoItemAdapter :
    RecyclerView.Adapter<HunlianShengXiaoItemAdapter.ViewHolder>() {

    /**
     * A null list yields zero rows. Replacing the list triggers one full refresh rather than
     * per-item change notices.
     */
    var list: List<Shengxiao>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var block: ((Shengxiao) -> Unit)? = null
    fun setMyBlock(block: (Shengxiao) -> Unit) {
        this.block = block
    }

    fun getMyBlock(): ((Shengxiao) -> Unit)? = block

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShengXiao = itemView.findViewById<TextView>(R.id.tvShengXiao)
        val ivShengXiao = itemView.findViewById<ImageView>(R.id.ivShengXiao)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_hunlian_shengxiao, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Each bind rewrites both the title and the image, so a recycled holder shows nothing from the
     * item it held before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val item = mList[position] ?: return
        holder.apply {
            tvShengXiao.text = item.title

            ivShengXiao.loadNormal(item.img)
        }
    }

}

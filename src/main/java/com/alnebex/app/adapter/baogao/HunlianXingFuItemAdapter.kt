/*
 * Binds QyData entries into rows with three titles (taohua_name, date_str, taohua_title), a
 * message body, and a background image chosen by row position. Every bind rewrites all four text
 * views and the image, so recycled rows carry nothing over. Assigning list refreshes the whole
 * list.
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
import com.alnebex.app.bean.baogao.QyData

class HunlianXingFuItemAdapter :
    RecyclerView.Adapter<HunlianXingFuItemAdapter.ViewHolder>() {

    /**
     * A null list yields zero rows, and each assignment redraws every row.
     */
    var list: List<QyData>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var block: ((QyData) -> Unit)? = null
    fun setMyBlock(block: (QyData) -> Unit) {
        this.block = block
    }

    fun getMyBlock(): ((QyData) -> Unit)? = block

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle1 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title)
        val tvTitle2 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title2)
        val tvTitle3 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title3)
        val tvCount = itemView.findViewById<TextView>(R.id.tv_future_fortune_content)
        val ivBg = itemView.findViewById<ImageView>(R.id.ivBg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_hunlian_xingfu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val item = mList[position] ?: return
        holder.apply {
            tvTitle1.text = item.taohua_name
            tvTitle2.text = item.date_str
            tvTitle3.text = item.taohua_title
            tvCount.text = item.taohua_msg
            // The list is rebuilt on every bind. Its four entries must match the modulus used for
            // the index, or the lookup would fall outside it.
            val bgArray = listOf(
                R.mipmap.imgtaohua1,
                R.mipmap.imgtaohua2,
                R.mipmap.imgtaohua3,
                R.mipmap.imgtaohua4,
            )
            // Backgrounds cycle through the four images by position
            val index = position % 4
            // Row 5 gives index 1, which is imgtaohua2. Because position % 4 stays within 0..3,
            // the lookup never runs past the four entries.
            ivBg.setImageResource(bgArray[index])
        }
    }

}

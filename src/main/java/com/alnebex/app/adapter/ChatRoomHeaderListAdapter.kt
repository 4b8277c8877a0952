/*
 * Shows avatar images from a list of strings in a RecyclerView, one inflated head-image item per
 * entry, with each string passed to loadAvatar. The count is capped at five, and every item except
 * the last gets a negative bottom margin so the avatars overlap. setData must run before the first
 * layout, because getItemCount dereferences the list with !!.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.view.MyImageView

class ChatRoomHeaderListAdapter(context: Context) :
    RecyclerView.Adapter<ChatRoomHeaderListAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.imageView)
    }

    private val inf = LayoutInflater.from(context)
    private var list: List<String>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // 创建 ViewHolder，加载每个列表项的布局
        val view = inf.inflate(R.layout.item_head_img, parent, false)
        return MyViewHolder(view)
    }

    fun setData(list: List<String>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // 最多显示 5 个头像
        return if (list!!.size <= 5) list!!.size else 5
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 绑定数据
        holder.imageView.loadAvatar(list?.get(position))
        val lp = holder.imageView.layoutParams as ViewGroup.MarginLayoutParams
        // The last visible item keeps zero margin; the others are pulled up by 16 dp so each
        // overlaps the next.
        if (position == itemCount - 1) {
            lp.bottomMargin = 0
        } else {
            lp.bottomMargin = -getDp(16)
        }

        holder.imageView.layoutParams = lp
    }
}

/*
 * Shows each Tools entry as a cell with an icon and an optional badge, and reports taps through a
 * single lambda. setData replaces the list reference and redraws every cell. Until setData is
 * called, the adapter shows no items.
 */
package com.alnebex.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.Tools
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView

@SuppressLint("NotifyDataSetChanged")
class ChatRoomToolAdapter(context: Context) : RecyclerView.Adapter<ChatRoomToolAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.imageView)
        val tvNew: TextView = itemView.findViewById(R.id.tvNew)
    }

    private val inf = LayoutInflater.from(context)

    /**
     * Stored by reference rather than copied; while it is null, getItemCount reports zero.
     */
    private var list:List<Tools>?=null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inf.inflate(R.layout.item_chat_room_tool, parent, false)
        return MyViewHolder(view)
    }

    fun setData(list:List<Tools>){
        this.list=list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // A null pic falls back to an empty string before loading.
        holder.imageView.loadNormal(list?.get(position)?.pic?:"")

        // Only true shows the badge. False or null hides it with GONE, which also frees its space.
        if(list?.get(position)?.isShowHot==true){
            holder.tvNew.visibility=View.VISIBLE
        }else{
            holder.tvNew.visibility=View.GONE
        }
        holder.itemView.setOnClickListener {
            // Taps made before a listener is registered are ignored, since block is still null.
            block?.invoke(list?.get(position)!!)
        }

    }

    private var block: ((Tools) -> Unit)? = null

    fun setOnItemClickListener(block: (Tools) -> Unit) {
        this.block = block
    }
}

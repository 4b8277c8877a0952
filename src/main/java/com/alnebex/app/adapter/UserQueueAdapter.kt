/*
 * Shows a short stack of audience avatars, one image per row, capped at five. setData swaps in the
 * whole list and redraws every row. onBindViewHolder loads each avatar, or a fixed fallback URL,
 * and sets a negative bottom margin so that the rows overlap.
 */
package com.alnebex.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.Audience
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.view.MyImageView

class UserQueueAdapter(context: Context) :
    RecyclerView.Adapter<UserQueueAdapter.MyViewHolder>() {
    private var inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setData is first called. getItemCount dereferences it with !!, so setData
     * must run before the RecyclerView asks for the count.
     */
    private var list: List<Audience>? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inf.inflate(R.layout.item_head_img, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Audience>) {
        this.list = list
        notifyDataSetChanged()
    }

    // Show at most five avatars
    override fun getItemCount(): Int {
        // For example, eight audience entries give five rows and three entries give three.
        return if (list!!.size > 5) 5 else list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val avatarUrl = list?.get(position)?.avatar
        // A null list, a null entry, a null avatar and an empty string all fall back to the
        // default image.
        if(avatarUrl.isNullOrEmpty()) {
            holder.imageView.loadAvatar("https://cdn.example/Data/ybk/default.png")
        } else {
            holder.imageView.loadAvatar(avatarUrl)
        }
        // Avatars overlap each other except for the last one
        val layoutParams = holder.imageView.layoutParams as ViewGroup.MarginLayoutParams
        // Both branches assign the margin because holders are recycled. With five rows, positions
        // 0 to 3 get the negative margin and position 4 gets zero.
        if (position == itemCount - 1) {
            layoutParams.bottomMargin = 0
        } else {
            layoutParams.bottomMargin = -getDp(16)
        }
        holder.imageView.layoutParams = layoutParams
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val imageView: MyImageView

        init {
            imageView = itemView.findViewById(R.id.imageView)
        }
    }
}

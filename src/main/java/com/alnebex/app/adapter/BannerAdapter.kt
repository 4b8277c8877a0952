/*
 * Feeds banner images into a RecyclerView. setData stores the list, each bound row loads its image
 * path with 5dp rounded corners, and a tap reports the position and item to the callback
 * registered through setOnBannerItemClickListener.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.view.MyImageView
import java.util.ArrayList

class BannerAdapter(context: Context) : RecyclerView.Adapter<BannerAdapter.MyViewHolder>() {
    private val inf = LayoutInflater.from(context)
    /**
     * Until setData is called, the list is null and getItemCount reports zero. setData calls no
     * notify method, so a list set after the adapter is attached appears only once the adapter is
     * refreshed.
     */
    private var list: ArrayList<BannerItemBean>? = null
    private var block:((Int,BannerItemBean?) -> Unit) ?= null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val itemView = inf.inflate(
            com.alnebex.app.R.layout.item_banner,
            parent,
            false
        )
        return MyViewHolder(itemView)
    }

    class MyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }

    fun setData(list: ArrayList<BannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        holder.imageView.loadRound(list?.get(position)?.path, getDp(5))
        holder.imageView.setOnClickListener {
            // The click lambda captures the bound position but looks up the item again when
            // clicked, so the item reported comes from the list as it stands at that moment.
            block?.invoke(position,list?.get(position))
        }
    }

    fun setOnBannerItemClickListener(block : (Int,BannerItemBean?) -> Unit){
        this.block = block
    }
}

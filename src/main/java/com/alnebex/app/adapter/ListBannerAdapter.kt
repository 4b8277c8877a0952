/*
 * Binds banner images with rounded corners into a RecyclerView and reports taps through an
 * optional lambda. The list stays null until setData, so the count is 0 until then. The scale type
 * is stored on the adapter and applied on each bind.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyImageView

class ListBannerAdapter(context: Context) : RecyclerView.Adapter<ListBannerAdapter.MyViewHolder>() {
    private val mContext: Context? = context
    private var inf: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Null until setData runs; getItemCount returns 0 for null, so binding never happens before
     * data arrives.
     */
    private var list: java.util.ArrayList<BannerItemBean>? = null

    private var scaleType:ImageView.ScaleType = ImageView.ScaleType.FIT_XY

    /**
     * Receives the tapped position and the item at that position, or null if the list is null.
     */
    private var block:((position:Int,item:BannerItemBean?)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inf!!.inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(v)
    }

    /**
     * Keeps the caller's list instance without copying or notifying, so later edits to that list
     * show up on the next rebind.
     */
    fun setData(list: java.util.ArrayList<BannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.imageView.scaleType = scaleType
        if (mContext != null) {
            // Loads the item's img with a corner radius computed by getDp from 10. This is skipped
            // only when mContext is null, which the non-null constructor argument rules out.
            holder.imageView.loadRoundLi(list?.get(position)?.img,10.getDp())
        }

        holder.imageView.setOnClickListener {
            block?.invoke(position , list?.get(position))
        }
    }

    /**
     * Affects only rows bound after this call, because onBindViewHolder reads the field each time.
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    public fun setOnBannerItemClickListener(block:(position:Int ,item:BannerItemBean?)->Unit){
        this.block = block
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: MyImageView = view.findViewById(R.id.item_banner_image)

    }

}

/*
 * Feeds a banner carousel from its own copy of Banner items, drawing each picture with rounded
 * corners and reporting taps with position and banner. The inflater is built once from the
 * constructor's context and reused for every row.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.kecbean.Banner
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyImageView

class CourseImgBannerAdapter(context: Context) :
    RecyclerView.Adapter<CourseImgBannerAdapter.MyViewHolder>() {
    /**
     * A private copy, so later changes to the caller's list do not affect the adapter.
     */
    private var list: ArrayList<Banner> = arrayListOf()
    /**
     * Stays FIT_XY because nothing here reassigns it; it is applied on every bind.
     */
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    private var block: ((Int, Banner) -> Unit)? = null
    private var inf: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = inf.inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Replaces all contents: clear first, then copy; an empty input leaves the adapter with no
     * items.
     */
    fun setData(list: List<Banner>) {
        this.list.clear()
        if (list.isNotEmpty()) {
            this.list.addAll(list)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.imageView.scaleType = scaleType
        val url = list[position].pic
        // The corner radius is 10 dp, converted to pixels by getDp.
        holder.imageView.loadRoundLi(url, 10.getDp())
        holder.imageView.setOnClickListener {
            // Both position and item are taken from the position captured when this row was bound.
            block?.invoke(position, list[position])
        }
    }

    fun setOnBannerItemClickListener(block: (Int, Banner) -> Unit) {
        this.block = block
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }
}

/*
 * Shows a list of image URL strings as banner pages, loading one MyImageView per string through
 * loadNormal. setData stores the list by reference without refreshing the view, and data returns
 * that same list. A tap on a page passes its position and URL to the lambda set through
 * setOnBannerItemClickListener.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView

class BannerImgAdapter(context: Context) : RecyclerView.Adapter<BannerImgAdapter.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)
    private var list: List<String>? = null
    private var block: ((position: Int, url: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val myLayout: View =
            inf.inflate(R.layout.item_banners, parent, false)
        return MyViewHolder(myLayout)
    }

    fun setData(list: List<String>) {
        this.list = list
    }

    val data: List<String>?
        get() = list

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView

        //创建一个ViewHolder的子类，减少了findViewByid的次数，使用这个类做更新UI的操作
        init {
            imageView = itemView.findViewById(R.id.item_banner_image)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // When the list is null this passes null to loadNormal. getItemCount is 0 in that case, so
        // binding is not normally reached without a list.
        holder.imageView.loadNormal(list?.get(position))
        holder.imageView.setOnClickListener {
            // position is the value captured at bind time. With a null list, the URL argument is
            // the string "null".
            block?.invoke(position, list?.get(position).toString())
        }
    }

    fun setOnBannerItemClickListener(block: (position: Int, url: String) -> Unit) {
        this.block = block
    }


}

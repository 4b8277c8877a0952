/*
 * A plain RecyclerView adapter for banner images. setData keeps the given list by reference and
 * does not notify the adapter, so rows change only when the caller refreshes it. Binding applies
 * the current scaleType, loads the item's img with 10 dp rounded corners, and hooks taps to the
 * block from setOnBannerItemClickListener.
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

class MineBannerAdapter(context: Context) :
    RecyclerView.Adapter<MineBannerAdapter.MyViewHolder>() {

    private var mContext: Context? = context
    private val inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * The list is null until setData is called, and then getItemCount returns 0.
     */
    private var list: ArrayList<BannerItemBean>? = null

    // 图片填充模式
    private var scaleType = ImageView.ScaleType.FIT_XY
    private var block: ((Int, BannerItemBean?) -> Unit)? = null

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }

    // 对外提供 设置数据的 方法
    fun setData(list: ArrayList<BannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // 获取布局文件
        val view = inf.inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(view)
    }

    // 绑定数据方法
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // scaleType is applied at bind time, so calling setScaleType later affects only rows bound
        // after the call.
        holder.imageView.scaleType = scaleType
        // 加载圆角图片
        mContext?.apply {
            val myImageView: ImageView = holder.imageView
            myImageView.loadRoundLi(list?.get(position)?.img, getDp(10))
        }

        holder.imageView.setOnClickListener {
            // The bind-time position is captured and the item is looked up in the list at tap
            // time. If no block has been set, the tap does nothing.
            block?.invoke(position, list?.get(position))
        }
    }


    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    fun setOnBannerItemClickListener(block: (Int, BannerItemBean?) -> Unit) {
        this.block = block
    }


}

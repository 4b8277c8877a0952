/*
 * A plain RecyclerView adapter for a banner of rounded images, each loaded from a BannerItemBean's
 * img with a 10dp radius. setData stores the list by reference and does not notify the adapter, so
 * the caller must trigger a refresh after setting or changing data. A tap passes the bound
 * position and the item to the lambda given to setOnBannerItemClickListener.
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
import com.github.chrisbanes.photoview.PhotoView
import java.util.ArrayList

class TaoTiBannerAdapter(private val mContext: Context) : RecyclerView.Adapter<TaoTiBannerAdapter.MyViewHolder>() {

    private var block: ((Int, BannerItemBean?) -> Unit)? = null

    fun setOnBannerItemClickListener(block: (Int, BannerItemBean?) -> Unit) {
        this.block = block
    }

    /**
     * Null until setData is called. While it is null, getItemCount returns 0 and nothing is bound.
     */
    private var list: ArrayList<BannerItemBean>? = null

    private val inf: LayoutInflater = LayoutInflater.from(mContext)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = inf.inflate(R.layout.item_tao_ti_banner, parent, false)
        return MyViewHolder(view)
    }

    fun setData(list: ArrayList<BannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        //当需要对图片做个性化操作的时候可以加以修改
        holder.imageView.scaleType = scaleType
        //这里加载图片的逻辑按照实际情况修改
        if (mContext != null) {
            // loadRoundLi is a project extension. 10.getDp() converts a 10dp corner radius to
            // pixels for the current display.
            holder.imageView.loadRoundLi(list?.get(position)?.img, 10.getDp())
        }

        holder.imageView.setOnClickListener {
            // The position is the one captured at bind time, but the item is read from the current
            // list when the tap happens.
            block?.invoke(position, list?.get(position))
        }
    }

    /**
     * 获取轮播图片的ImageView类型,默认为FIT_XY类型,用户可以根据自己需求进行更改
     */
    private var scaleType = ImageView.ScaleType.FIT_XY

    /**
     * 通过设置该方法来改变轮播图片的ImageView类型
     *
     * @param scaleType 要在你的轮播图片中将要使用的ImageView类型
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        // Scale type is applied during onBindViewHolder, so rows already on screen keep the old
        // value until they are bound again.
        this.scaleType = scaleType
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout must contain a PhotoView with id item_banner_image. The non-null
         * property fails as soon as the holder is created if it is missing.
         */
        val imageView: PhotoView = itemView.findViewById(R.id.item_banner_image)
    }

}

/*
 * Shows PictureItemBean images, each as wide as the screen less getDp(30) and as tall as its own
 * height/width ratio gives. setData stores the caller's list and triggers no refresh. Tapping any
 * image gathers every non-empty url in the list, expanded by fullImageUrl. It then opens
 * LookImageActivity with a TransBean under the "data" extra, carrying the tapped url and that
 * gallery.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PictureItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyImageView

class EBookImgAdapter(context: Context) : RecyclerView.Adapter<EBookImgAdapter.MyViewHolder>() {
    /**
     * Null until setData is called; getItemCount reports 0 in that state.
     */
    private var list: List<PictureItemBean?>? = null
    private val inf: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = inf.inflate(R.layout.item_banners, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Keeps the list itself, not a copy, and calls no notify method, so rows change only when
     * something else refreshes the adapter.
     */
    fun setData(list: List<PictureItemBean?>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return if (list == null) 0 else list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list?.get(position)
        holder.imageView.loadNormal(data?.url?.fullImageUrl())

        val layoutParams = holder.imageView.layoutParams
        // The height ratio below is multiplied by this same width.
        val dp2px = getScreenWidth(this) - getDp(30)
        layoutParams.width = dp2px

        // Height follows the image's height/width ratio. Width 600 and height 400 give 0.667, so a
        // 990 px wide view is 660 px tall. A missing or non-numeric size counts as 1, and a zero
        // width keeps the ratio at 1.
        var f = 1f
        try {
            val w = data?.width?.toIntOrNull() ?: 1
            val h = data?.height?.toIntOrNull() ?: 1
            f = (h * 1f / w).takeIf { it.isFinite() } ?: 1f
        } catch (e: Exception) {

        }
        layoutParams.height = (dp2px * f).toInt()

        holder.imageView.layoutParams = layoutParams
        holder.imageView.setOnClickListener {

            // Entries with an empty or null url are left out, so the gallery can be shorter than
            // the list. The tapped image is therefore passed by url in aValue, not by index.
            val data = ArrayList<String>()
            list?.forEach {
                if (!TextUtils.isEmpty(it?.url)) {
                    data.add(it?.url!!.fullImageUrl())
                }
            }

            val intent = Intent(holder.imageView.context, LookImageActivity::class.java)
            val bean = TransBean()
            bean.aValue = list?.get(position)?.url?.fullImageUrl()
            bean.qValue = data
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)

        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView

        init {
            imageView = itemView.findViewById(R.id.item_banner_image)
        }
    }
}

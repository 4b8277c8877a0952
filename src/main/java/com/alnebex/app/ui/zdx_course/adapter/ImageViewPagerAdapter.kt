/*
 * Backs a RecyclerView-based pager with one page per image URL: each page inflates item_image_view
 * and loads the URL at its position into a PhotoView, so the page count always equals the list
 * size.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.loadNormalNoStyle
import com.github.chrisbanes.photoview.PhotoView

class ImageViewPagerAdapter(private val imageUrls: List<String>) :
    RecyclerView.Adapter<ImageViewPagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_view, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The view is looked up again on every bind because the holder keeps no field for it.
        val photoView = holder.itemView.findViewById<PhotoView>(R.id.image_view)
        photoView.loadNormalNoStyle(imageUrls[position])
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

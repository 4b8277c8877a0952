/*
 * Shows a list of drawable resource ids, one image per row, in a RecyclerView. Each row inflates
 * item_fullscreen_image and sets its image from the resource id at that position. A tap is
 * reported to onItemClick with the row position and the row's ImageView.
 */
package com.alnebex.app.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R

class FullScreenImageAdapter(private val images: List<Int>, private val onItemClick: (Int, View) -> Unit) :
    RecyclerView.Adapter<FullScreenImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fullscreen_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.setImageResource(images[position])
        // The listener sits on the view with id view, but the callback gets the ImageView, not the
        // view that was tapped.
        holder.view.setOnClickListener {
            // position is captured when the row is bound, so the callback reports the index the
            // row had at that bind.
            onItemClick(position, holder.imageView)
        }
    }

    override fun getItemCount(): Int = images.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val view: View = view.findViewById(R.id.view)
    }
}

/*
 * Shows a list of image URL strings, loading each into one large image view with loadNormal.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal

class DYSTopImgAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dy_top_img) {
    override fun convert(holder: BaseViewHolder, url: String) {
        val imgBig: ImageView = holder.getView<ImageView>(R.id.imgBig)
        imgBig.loadNormal(url)
    }
}

/*
 * This model fills a grid cell with a wallpaper image whose width is half the screen minus a 20dp
 * margin. It takes the cell height from the bean's imgSize string ("width|height"), or uses a
 * fixed 1.78 ratio when the size cannot be read. It then loads the image URL with rounded corners
 * and passes the bean to block on a single click.
 */
package com.alnebex.app.epoxy.view

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.bean.Wallpaper
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.string2Int
import com.alnebex.app.view.MyImageView

/**
 *
 * 潮流图
 */
@SuppressLint("CheckResult")
@EpoxyModelClass(layout = R.layout.item_empty_view)
abstract class ImageCommonView : EpoxyModelWithHolder<ImageCommonView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: Wallpaper

    @EpoxyAttribute
    lateinit var block: (Wallpaper) -> Unit


    /**
     * With integer math, for example a 1080px screen and 20.dp of 60px gives (1080 - 60) / 2 =
     * 510.
     */
    private val mWidth = (ScreenUtils.getScreenWidth() - 20.dp) / 2

    /**
     * bind 方法 在我们的 item 被滚动到屏幕中的时候 才会执行
     */
    override fun bind(holder: Holder) {
        // When bean was never set, bind leaves the recycled view exactly as it was.
        if (::bean.isInitialized) {
            val params = holder.empty_content.layoutParams
            val imgSize = bean.imgSize
            if (!imgSize.isNullOrEmpty()){
                val regex = Regex("\\|")
                val list = regex.split(imgSize)
                // Trailing empty parts are dropped, so "720|" leaves one entry and takes the 1.78
                // fallback.
                val ss: Array<String> = list.dropLastWhile { it.isEmpty() }.toTypedArray()
                if (ss.size > 1) {
                    val wStr = ss[0] //根据后台数据做相应的修改
                    val w: Int  = wStr.string2Int()
                    val hStr = ss[1]
                    val h: Int = hStr.string2Int()
                    // For example, "720|1280" with mWidth 510 gives 510 * 1280 / 720 = 906.
                    params.height = ((mWidth * h * 1.0f / w).toInt())
                } else {
                    params.height = (mWidth * 1.78).toInt()
                }
            }else{
                params.height = (mWidth * 1.78).toInt()
            }
            // The params are assigned back so that the view is laid out again with the new height.
            holder.empty_content.layoutParams = params
            holder.empty_content.loadRoundLi(bean.imageURL)
            // The listener is set again on every bind, so it captures the bean of the model now
            // bound.
            holder.empty_content.singleClickListener {
                block(bean)
            }
        }
    }


    class Holder : EpoxyHolder() {

        lateinit var empty_content: MyImageView
        lateinit var itemViews :View

        override fun bindView(itemView: View) {
            empty_content = itemView.findViewById(R.id.iv_image)
            itemViews = itemView
        }

    }
}

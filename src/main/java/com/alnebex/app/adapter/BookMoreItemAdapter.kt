/*
 * Binds book cards in a two-column grid. Each card loads the cover, title, term name and favour
 * count, shows a credit badge and a video marker depending on the item's fields, and sizes the
 * cover frame from the image's own width-to-height ratio. Taps go to the single callback stored by
 * setOnItemClickListener.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.string2Int
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class BookMoreItemAdapter :
    BaseQuickAdapter<BookItemsBean, BaseViewHolder>(R.layout.item_item_more_book, null) {
    /**
     * Set through setOnItemClickListener; while it is null, taps on a card do nothing.
     */
    private var block: ((BookItemsBean) -> Unit)? = null

    /**
     * Column width in pixels is the screen width minus getDp(30), halved. For example, a 1080
     * screen with getDp(30) giving 90 yields 495. It is computed once, when the adapter is
     * constructed.
     */
    private val mWidth = (ScreenUtils.getScreenWidth() - getDp(30)) / 2

    override fun convert(holder: BaseViewHolder, itemBean: BookItemsBean) {
        itemBean ?: return

        with(holder.itemView) {
            val mIvPic: MyImageView = findViewById(R.id.mIvPic)
            val mIvZan: MyImageView = findViewById(R.id.mIvZan)
            val mTvContent: MyTextView = findViewById(R.id.mTvContent)
            val mTvName: MyTextView = findViewById(R.id.mTvName)
            val mTvZanNum: MyTextView = findViewById(R.id.mTvZanNum)
            val mFlTop: MyFrameLayout = findViewById(R.id.mFlTop)

            //视屏课程
            val mTvVideoType: MyImageView = findViewById(R.id.mTvVideoType)

            val llYz: LinearLayout = findViewById(R.id.llYz)
            val tvYz: TextView = findViewById(R.id.tv_yz)


            mIvPic.loadNormal(itemBean.imageURL)
            mTvContent.text = itemBean.title
            mTvName.text = itemBean.termName
            mTvZanNum.text = itemBean.favourNum
            // A status of "1" shows cbd_xh; any other value, including null, shows cbd_xh_select.
            mIvZan.setImageResource(
                if (TextUtils.equals("1", itemBean.status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select
            )
            // The badge shows only for a non-null, non-empty credit other than "0". Invisible
            // keeps its space, so card heights stay consistent.
            if (itemBean.needCredit != null && itemBean.needCredit!!.isNotEmpty() && itemBean.needCredit != "0") {
                llYz.visible()
                tvYz.text = itemBean.needCredit
            } else {
                llYz.inVisible()
            }
            // Only type "2" shows the video marker; GONE removes it from the layout entirely.
            mTvVideoType.visibility =
                if (TextUtils.equals("2", itemBean.type)) View.VISIBLE else View.GONE

            //按图片宽高比设置高度
            val widthNum = itemBean.imageWidth?.string2Int() ?: 0
            val heightNum = itemBean.imageHeight?.string2Int() ?: 0
            // Copies the current params and replaces only the height. With mWidth 495 and a
            // 600x800 image, the height is 495*800/600 = 660. The 1F forces floating-point
            // division before truncation. A missing or non-positive size falls back to a square of
            // mWidth.
            mFlTop.layoutParams = LinearLayout.LayoutParams(mFlTop.layoutParams).apply {
                if (widthNum > 0 && heightNum > 0) {
                    height = ((mWidth * heightNum * 1F) / widthNum).toInt()
                } else {
                    height = mWidth
                }
            }

            // Registered on every bind, so a recycled row's listener always carries the item it
            // currently shows.
            singleClickListener {
                block?.invoke(itemBean)
            }
        }
    }

    fun setOnItemClickListener(block: ((BookItemsBean) -> Unit)) {
        this.block = block
    }
}

/*
 * Epoxy model that renders one card in a two-column grid from a BookItemsBean, with the views
 * found once by Holder.bindView and then filled in by bind. The bind method sets the texts, sizes
 * the image frame to keep the image's aspect ratio, and shows a credit badge only when needCredit
 * is positive. It also rebuilds up to six coloured tag labels inside a FlowLayout and sends card
 * clicks to the block callback.
 */
package com.alnebex.app.epoxy.view.master

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.string2Int
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout

import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_view_video)
abstract class EVideoItemView : EpoxyModelWithHolder<EVideoItemView.Holder>() {
    /**
     * Column width in pixels, worked out once per model instance; on a 1080 px screen where 20.dp
     * is 60 px it is (1080 - 60) / 2 = 510.
     */
    private val mWidth = (ScreenUtils.getScreenWidth() - 20.dp) / 2
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    @EpoxyAttribute
    lateinit var block: (book: BookItemsBean) -> Unit

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        // With no bean set the method returns at once, so a recycled holder keeps whatever the
        // previous model showed.
        if(!::bean.isInitialized){
            return
        }
        holder.run {
            mTvJingle.text = bean.summary
            mTvRead.text = bean.readCount
            mTvSc.text = bean.favourNum
            // The block is checked when the click happens, not at bind time, so a card whose block
            // was never set ignores clicks.
            itemViews.singleClickListener {
                if (::block.isInitialized)
                    block(bean)
            }

            // A null width or height becomes 0, which makes the code below take the square
            // fallback.
            val width = if(bean.imageWidth!=null) bean.imageWidth!!.string2Int() else 0
            val height = if(bean.imageHeight!=null) bean.imageHeight!!.string2Int() else 0
            // New params are built from the current ones so the frame's width carries over and
            // only the height changes.
            val llLayoutParams = FrameLayout.LayoutParams(llFather.layoutParams)
            if(width>0 && height>0){
                // Multiplying by 1.0f before dividing avoids integer truncation; with mWidth 510
                // and an image of 600 by 800 the height becomes 510 * 800 / 600 = 680.
                llLayoutParams.height = (mWidth*height *1.0f/width).toInt()
            }else{
                // Without usable dimensions the frame is a square mWidth on each side.
                llLayoutParams.height = mWidth
            }

            llFather.layoutParams = llLayoutParams

            // A null needCredit counts as zero, so the badge shows only for a strictly positive
            // value.
            if ((bean.needCredit?.toDouble() ?: 0.0) > 0) {
                llyz.visibility = View.VISIBLE
                tvyz.text = bean.needCredit.toString()
            } else {
                llyz.visibility = View.GONE
            }

            // Both arrays have six entries, and the same tag index picks a matching background and
            // text colour.
            val mListBgColor =  arrayOf("#fffcf2e6","#ffe6f5e0","#E0ECF5","#FFF6F0","#fffcf2e6","#ffe6f5e0")
            val mListTextColor =  arrayOf("#FFEE7F31","#FF35B608","#0072B1","#B14000","#FFEE7F31","#FF35B608")
            //加载图片
            mIvImg.loadRoundLi(bean.imageURL, 5.dp)
            // Clearing first is required because holders are recycled; without it, labels from
            // earlier beans would pile up.
            llBq.removeAllViews()
            bean.tagName?.let {
                if(!bean.tagName!!.isEmpty()){
                    llBq.visibility = View.VISIBLE
                    it.forEachIndexed { index, str ->
                        if(index < 6){
                            var tvlab = TextView(itemViews.context)
                            var colorStr = mListTextColor[index]
                            var colorStrBg = mListBgColor[index]
                            var bgDr =  GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE//设置矩形
                                //设置4个角的弧度
                                cornerRadius = 2.dp.toFloat()
                                setColor(Color.parseColor(colorStrBg))
                            }
                            tvlab.text = str
                            tvlab.setTextColor(Color.parseColor(colorStr))
                            tvlab?.background = bgDr
                            tvlab?.setLines(1)
                            tvlab?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                            // Padding and margins here are raw pixels, not dp, unlike the corner
                            // radius.
                            tvlab?.setPadding(10, 2, 10, 2)
                            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMargins(5,10,5,0)
                            tvlab?.setLayoutParams(layoutParams)
                            llBq.addView(tvlab)
                        }
                    }
                }else{
                    llBq.visibility = View.GONE
                }
            }?:let {
                llBq.visibility = View.GONE
            }
            mTvHeader.loadRound(bean.photoURL)
            mTvTName.text = bean.byName
            mTvXx.text = bean.likeNum
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvImg: MyImageView
        lateinit var mTvHeader: CircleImageView
        lateinit var mTvTName: MyTextView
        lateinit var mTvXx: MyTextView
        lateinit var mTvRead: MyTextView
        lateinit var mTvSc: MyTextView
        lateinit var mIvSC: ImageView
        lateinit var llBq: FlowLayout
        lateinit var mTvJingle: MyTextView
        lateinit var llFather: MyFrameLayout
        lateinit var llyz:LinearLayout
        lateinit var tvyz:TextView

        /**
         * Each view is looked up once per inflated layout; the root is kept in itemViews so bind
         * can attach the click listener and take a Context for the new labels.
         */
        override fun bindView(holder: View) {
            mIvImg = holder.findViewById(R.id.mIvImg)
            mTvRead = holder.findViewById(R.id.mTvRead)
            mTvSc = holder.findViewById(R.id.mTvSc)
            mTvJingle = holder.findViewById(R.id.mTvJingle)
            llFather = holder.findViewById(R.id.ll_image_father)
            llBq = holder.findViewById(R.id.ll_biaoqian)
            mIvSC = holder.findViewById(R.id.iv_shoucang)
            mTvTName = holder.findViewById(R.id.mtv_name)
            mTvXx = holder.findViewById(R.id.mtv_xx)
            mTvHeader = holder.findViewById(R.id.mIvUser1)
            llyz = holder.findViewById(R.id.ll_yz)
            tvyz = holder.findViewById(R.id.tv_yz)
            itemViews = holder
        }
    }

}

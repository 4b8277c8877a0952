/*
 * Binds a term header row in an Epoxy list from a TermInfoBean, showing the name, the collect and
 * view counts, the spell text, a collect icon, an optional picture sized to the bean's aspect
 * ratio and an optional video/download strip. Holder.bindView looks up the views, and bind then
 * fills them each time the model is bound, so bindView must have run first. Taps are handed back
 * to the caller through the block and dBlock callbacks, each of which receives the bound bean.
 */
package com.alnebex.app.epoxy.view.term

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_new_term_top_view)
abstract class NewTermTopView : EpoxyModelWithHolder<NewTermTopView.Holder>() {
    /**
     * This must be set before binding for anything to show, because bind skips all its work when
     * it is not.
     */
    @EpoxyAttribute
    lateinit var bean: TermInfoBean

    /**
     * This is called with the bean when the attention area is tapped; it is optional, and a tap
     * does nothing if it is unset.
     */
    @EpoxyAttribute
    lateinit var block: ((TermInfoBean) -> Unit)

    /**
     * This is called with the bean when the video strip is tapped, and it is optional in the same
     * way.
     */
    @EpoxyAttribute
    lateinit var dBlock: ((TermInfoBean) -> Unit)


    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean no view is touched, so a recycled holder keeps whatever it last showed.
        if (::bean.isInitialized) {
            holder.mTvName.text = bean.name
            holder.mTvAttention.text = bean.collectNum
            holder.mTvScan.text = bean.viewNum
            holder.mTvContent.text = bean.spell

            // TextUtils.equals returns false for a null isCollect, so only the exact string "1"
            // picks the collected icon.
            holder.mIvCollect.setImageResource(if (TextUtils.equals("1", bean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
            holder.mLlAttention.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            if (TextUtils.isEmpty(bean.imageURL)) {
                holder.mFlPic.visibility = View.GONE
            } else {
                holder.mFlPic.visibility = View.VISIBLE
            }
            // imgSize is "width|height"; any parse failure keeps a 1:1 ratio
            var ratio = 1f
            try {
                // A value with no "|" gives a one-element list, so get(1) throws and the catch
                // leaves the ratio at 1, while "300|600" gives a ratio of 2.
                val arr = bean.imgSize?.split("|")
                val w = arr?.get(0)?.toIntOrNull() ?: 1
                val h = arr?.get(1)?.toIntOrNull() ?: 1
                ratio = h * 1f / w
            } catch (e: Exception) {

            }

            // The picture width is the screen width minus 12.dp on each side and a further 34.dp,
            // so with a ratio of 2 a 900 px width gives an 1800 px tall picture.
            val maxWidth = 12.dp * 2 + 34.dp
            val screenWidth = screenWidth - maxWidth
            val width = screenWidth.toFloat()
            val height = width * ratio

            // The height is fixed from the computed width while the width stays MATCH_PARENT, so
            // the ratio holds only when the parent is exactly that computed width.
            val params = (holder.mIvPic.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                this.height = height.toInt()
            }

            holder.mIvPic.layoutParams = params

            holder.mIvPic.loadNormal(bean.imageURL)
            holder.mTvDownText.text = bean.buttonText
            if (TextUtils.isEmpty(bean.videoURL)) {
                holder.mLlPic.visibility = View.GONE

            } else {
                holder.mLlPic.visibility = View.VISIBLE
            }
            // An isDownload of "1" leaves the strip transparent, and any other value, null
            // included, draws a translucent black overlay.
            holder.mLlPic.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", bean.isDownload)) "#00000000" else "#B3000000"))
            holder.mLlPic.singleClickListener {
                if (::dBlock.isInitialized) {
                    dBlock.invoke(bean)
                }
            }

        }
    }

    /**
     * Epoxy calls bindView when the holder's view is created, before bind reads these lateinit
     * fields.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvName: MyTextView
        lateinit var mTvAttention: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvCollect: MyImageView
        lateinit var mLlAttention: MyLinearLayout

        lateinit var mFlPic: ConstraintLayout
        lateinit var mIvPic: MyImageView
        lateinit var mLlPic: MyLinearLayout
        lateinit var mTvDownText: MyTextView
        override fun bindView(itemView: View) {
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvAttention = itemView.findViewById(R.id.mTvAttention)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mIvCollect = itemView.findViewById(R.id.mIvCollect)
            mLlAttention = itemView.findViewById(R.id.mLlAttention)
            mFlPic = itemView.findViewById(R.id.mFlPic)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mLlPic = itemView.findViewById(R.id.mLlPic)
            mTvDownText = itemView.findViewById(R.id.mTvDownText)
            this.itemView = itemView
        }
    }
}

/*
 * An Epoxy model that binds one term's header from a TermInfoBean: its name, counts, spell text,
 * collect icon, a picture sized from imgSize and the download and llhuiyuan entries. bind fills
 * the Holder's views only when bean has been set, and wires each click to a callback or to the
 * image viewer. The attention, mLlPic and llhuiyuan clicks pass bean to block, dBlock and
 * dBHYlock. A click on the picture starts LookImageActivity with a TransBean. Holder looks up
 * every view once in bindView, before bind can use them.
 */
package com.alnebex.app.epoxy.view.term

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

/**
 * 名词解释
 */
@EpoxyModelClass(layout = R.layout.item_term_top_view)
abstract class TermTopView : EpoxyModelWithHolder<TermTopView.Holder>() {
    /**
     * Every view is filled from this bean; if it was never set, bind changes nothing, so a reused
     * view keeps what an earlier model put there.
     */
    @EpoxyAttribute
    lateinit var bean: TermInfoBean

    /**
     * Called with bean when mLlAttention is clicked; if it is unset, the click does nothing.
     */
    @EpoxyAttribute
    lateinit var block: (TermInfoBean) -> Unit

    @EpoxyAttribute
    lateinit var dBlock: (TermInfoBean) -> Unit

    /**
     * Called with bean from the llhuiyuan click, which is only reachable while bean.isDownload is
     * not "1".
     */
    @EpoxyAttribute
    lateinit var dBHYlock: (TermInfoBean) -> Unit

    /**
     * Nullable, and only true counts: null acts like false in the visibility checks below.
     */
    @EpoxyAttribute
    var bol: Boolean? = false
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.mTvName.text = bean.name
            holder.mTvAttention.text = bean.collectNum
            holder.mTvScan.text = bean.viewNum
            holder.mTvContent.text = bean.spell
            //是否关注（0-否，1-是）
            holder.mIvCollect.setImageResource(
                if (TextUtils.equals(
                        "1",
                        bean.isCollect
                    )
                ) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
            )
            //关注
            holder.mLlAttention.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }
            }
            //图片高度按 imgSize（宽|高）的比例计算
            holder.mFlPic.visibility =
                if (TextUtils.isEmpty(bean.imageURL)) View.GONE else View.VISIBLE
            // Stays 1 (as high as wide) when the parse below throws, e.g. imgSize "300" with no
            // second part makes get(1) throw and the catch keeps r = 1.
            var r = 1f
            try {
                val list = bean.imgSize?.split("|")
                // A part that is not a number becomes 1, and a null imgSize makes both w and h 1.
                val w = list?.get(0)?.toIntOrNull() ?: 1
                val h = list?.get(1)?.toIntOrNull() ?: 1
                // Multiplying by 1f forces float division: "300|600" gives 600f / 300 = 2.0, where
                // integer division of 300 by 600 would give 0.
                r = h * 1f / w
            } catch (e: Exception) {
            }
            val padding = 20.dp * 2
            // The picture spans the screen minus two 20 dp margins; e.g. if those came to 120 px
            // on a 1080 px screen, r = 2.0 gives (1080 - 120) * 2 = 1920 px.
            val height = (screenWidth - padding) * r
            // The cast holds only while mIvPic sits directly in a ConstraintLayout in the layout;
            // otherwise it throws.
            val lp = holder.mIvPic.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = height.toInt()
            // Setting the params back makes the view take the new height.
            holder.mIvPic.layoutParams = lp
            holder.mIvPic.loadNormal(bean.imageURL?.fullImageUrl().toString())
            //下载按钮文字
            holder.mTvDownText.text = bean.buttonText
            // Hidden when videoURL is empty; the bol check below may hide them too.
            holder.mLlPic.visibility =
                if (TextUtils.isEmpty(bean.videoURL)) View.GONE else View.VISIBLE
            holder.allOverLayout.visibility =
                if (TextUtils.isEmpty(bean.videoURL)) View.GONE else View.VISIBLE
            // The download bar is transparent once bean.isDownload is "1", and dark (#B3000000)
            // otherwise.
            holder.mLlPic.setBackgroundColor(if (TextUtils.equals("1", bean.isDownload)) Color.parseColor("#00000000") else Color.parseColor("#B3000000"))
            //查看大图
            holder.mIvPic.singleClickListener {
                val intent = Intent(holder.mIvPic.context, LookImageActivity::class.java)
                // LookImageActivity gets a one-item list holding the same URL that goes into
                // aValue.
                val qValue: MutableList<String> = mutableListOf()
                // The high-resolution videoURL, or the shown image when a term has none.
                val url = if (TextUtils.isEmpty(bean.videoURL)) bean.imageURL else bean.videoURL
                qValue.add(url?.fullImageUrl().toString())
                val data = TransBean()
                data.aValue = url?.fullImageUrl().toString()
                data.qValue = qValue
                // The viewer reads the TransBean under the "data" key.
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
            // When bol is true both views are hidden whatever videoURL holds. With null or false
            // they show only when there is a videoURL, as above.
            holder.mLlPic.visibility = if (bol == true || TextUtils.isEmpty(bean.videoURL)) View.GONE else View.VISIBLE
            holder.allOverLayout.visibility = if (bol == true || TextUtils.isEmpty(bean.videoURL)) View.GONE else View.VISIBLE

            //下载
            holder.mLlPic.singleClickListener {
                if (this::dBlock.isInitialized) {
                    dBlock(bean)
                }
            }
            //已下载时隐藏会员入口
            if (TextUtils.equals("1", bean.isDownload)) {
                // isDownload "1" hides the llhuiyuan entry; any other value, null included, shows
                // it.
                holder.llhuiyuan.visibility = View.GONE
            } else {
                holder.llhuiyuan.visibility = View.VISIBLE
            }
            holder.llhuiyuan.singleClickListener {
                if (this::dBHYlock.isInitialized) {
                    dBHYlock(bean)
                }
            }
        }
    }

    /**
     * Holds the item's views; bindView must run before bind touches any of these lateinit fields.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvName: MyTextView
        lateinit var mTvAttention: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvCollect: MyImageView
        lateinit var mLlAttention: MyLinearLayout
        lateinit var mFlPic: ConstraintLayout
        lateinit var mIvPic: MyImageView
        lateinit var mTvDownText: MyTextView
        lateinit var mLlPic: MyLinearLayout
        lateinit var allOverLayout: ShapeBlurView
        lateinit var llhuiyuan: MyLinearLayout
        lateinit var itemView: View
        /**
         * Each id must exist in item_term_top_view, because the lateinit fields are assigned from
         * findViewById here.
         */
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
            llhuiyuan = itemView.findViewById(R.id.llhuiyuan)
            allOverLayout = itemView.findViewById(R.id.allOverLayout)
            mTvDownText = itemView.findViewById(R.id.mTvDownText)
            // Keeps the root view next to its children.
            this.itemView=itemView
        }

    }
}

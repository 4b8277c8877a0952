/*
 * Epoxy model that draws one left-aligned entry with an avatar, a nickname, up to three
 * thumbnails, a time and a status line, and reports thumbnail taps. Epoxy builds a Holder and
 * calls bindView once to look up its child views. After that, bind fills those views from bean
 * each time the model is bound. The number of thumbnails decides which image views show and how
 * big they are, and taps send the bean plus a 1-based slot number to block.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.smssdk.ui.companent.CircleImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.kechengactivity.utils.DensityUtil

@EpoxyModelClass(layout = R.layout.epoxy_dys_left_data_view)
abstract class DYSLeftDataView : EpoxyModelWithHolder<DYSLeftDataView.Holder>() {

    /**
     * Optional. When it is not set, bind leaves the avatar, name, images and texts as a recycled
     * holder last had them.
     */
    @EpoxyAttribute
    lateinit var bean: DYSDetailsItemBean

    /**
     * Called with the bean and 1, 2 or 3 for the tapped thumbnail slot.
     */
    @EpoxyAttribute
    lateinit var block: (DYSDetailsItemBean,Int) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            holder.iv_left_avatar.loadAvatar(bean.photoURL)
            holder.tv_left_name.text = bean.nickName
            // Fewer images get larger squares. Each side is dpToPx's result truncated to Int, then
            // divided with integer division. For example, if dpToPx gives 240.0 for 120f, one
            // image is 240 px; if it gives 200.0 for 100f, two images are 100 px each; if it gives
            // 160.0 for 80f, three images are 160/3 = 53 px each.
            when (bean.thumbnail.size) {
                1 -> {
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.GONE
                    holder.iv_content3.visibility = View.GONE

                    // Writing the params back makes the view lay out again. The size has to be set
                    // on every bind, because a recycled holder may still carry the size from
                    // another count.
                    var layoutParams1 = holder.iv_content.layoutParams
                    layoutParams1.height = DensityUtil.dpToPx(holder.itemView.context, 120f).toInt()
                    layoutParams1.width = DensityUtil.dpToPx(holder.itemView.context, 120f).toInt()
                    holder.iv_content.layoutParams = layoutParams1

                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                }
                2 -> {
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.VISIBLE
                    holder.iv_content3.visibility = View.GONE

                    var layoutParams1 = holder.iv_content.layoutParams
                    layoutParams1.height = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() / 2
                    layoutParams1.width = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() / 2
                    holder.iv_content.layoutParams = layoutParams1

                    var layoutParams2 = holder.iv_content2.layoutParams
                    layoutParams2.height = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() / 2
                    layoutParams2.width = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() / 2
                    holder.iv_content2.layoutParams = layoutParams2

                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                    holder.iv_content2.loadRoundLi(bean.thumbnail[1])
                }
                3 -> {
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.VISIBLE
                    holder.iv_content3.visibility = View.VISIBLE

                    var layoutParams1 = holder.iv_content.layoutParams
                    layoutParams1.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    layoutParams1.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    holder.iv_content.layoutParams = layoutParams1

                    var layoutParams2 = holder.iv_content2.layoutParams
                    layoutParams2.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    layoutParams2.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    holder.iv_content2.layoutParams = layoutParams2

                    var layoutParams3 = holder.iv_content3.layoutParams
                    layoutParams3.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    layoutParams3.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() / 3
                    holder.iv_content3.layoutParams = layoutParams3

                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                    holder.iv_content2.loadRoundLi(bean.thumbnail[1])
                    holder.iv_content3.loadRoundLi(bean.thumbnail[2])
                }
                else -> {
                    holder.iv_content.visibility = View.GONE
                    holder.iv_content2.visibility = View.GONE
                    holder.iv_content3.visibility = View.GONE
                }
            }
            // Set for every count, after the image branch.
            holder.tv_time.text = bean.createTime
            holder.tvNoBack.text = bean.statusWords
        }
        // Listeners are replaced on every bind. The lambda reads bean when the tap happens, so it
        // reports the bean of the model that was bound last. Slots set to GONE get no taps.
        holder.iv_content.singleClickListener {
            if (::block.isInitialized) {
                block(bean, 1)
            }
        }
        holder.iv_content2.singleClickListener {
            if (::block.isInitialized) {
                block(bean, 2)
            }
        }
        holder.iv_content3.singleClickListener {
            if (::block.isInitialized) {
                block(bean, 3)
            }
        }
    }

    /**
     * Caches the child views so bind does not look them up again.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var iv_content: ImageView
        lateinit var iv_content2: ImageView
        lateinit var iv_content3: ImageView
        lateinit var tv_left_name: TextView
        lateinit var tv_time: TextView
        lateinit var tvNoBack: TextView
        lateinit var iv_left_avatar: CircleImageView
        /**
         * Runs once per inflated view. itemView is kept so bind can reach its context for the size
         * conversion.
         */
        override fun bindView(itemView: View) {
            iv_content = itemView.findViewById(R.id.iv_content1)
            iv_content2 = itemView.findViewById(R.id.iv_content2)
            iv_content3 = itemView.findViewById(R.id.iv_content3)
            tv_left_name = itemView.findViewById(R.id.tv_left_name)
            tv_time = itemView.findViewById(R.id.tv_time)
            tvNoBack = itemView.findViewById(R.id.tv_no_back)
            iv_left_avatar = itemView.findViewById(R.id.iv_left_avatar)
            this.itemView = itemView
        }
    }

}

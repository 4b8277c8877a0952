/*
 * Renders one Epoxy list row from a DYSDetailsItemBean: an avatar, a name, a count text, a time, a
 * status text and up to three thumbnail images. Epoxy calls Holder.bindView to look up the child
 * views, then calls bind each time the row is shown to fill them. bind picks each image's
 * visibility and pixel size from the thumbnail count. It also routes each image's click to the
 * block callback along with that image's 1-based position.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.smssdk.ui.companent.CircleImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.kechengactivity.utils.DensityUtil

@EpoxyModelClass(layout = R.layout.epoxy_my_dys_left_data_view)
abstract class MyDYSLeftDataView : EpoxyModelWithHolder<MyDYSLeftDataView.Holder>() {

    /**
     * Row data; bind fills the texts and images only once this has been set.
     */
    @EpoxyAttribute
    lateinit var bean: DYSDetailsItemBean

    /**
     * Click callback that receives the bean and the clicked image's position, 1 to 3. While it is
     * unset, taps on the images do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (DYSDetailsItemBean,Int) -> Unit?
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without this guard, reading bean before Epoxy sets it would throw.
        if(this::bean.isInitialized){
            holder.iv_left_avatar.loadAvatar(bean.photoURL)
            holder.tv_left_name.text =  bean.nickName
            holder.tvCount.text =  bean.material
            // The thumbnail count decides how many of the three image views are shown. It also
            // decides the size given to each visible view.
            when(bean.thumbnail.size){
                1->{
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.GONE
                    holder.iv_content3.visibility = View.GONE
                    // The params are changed in place and then set back so the view is measured
                    // again. Every case sets sizes afresh because a recycled holder may still
                    // carry the sizes from a row with a different count.
                    var params = holder.iv_content.layoutParams
                    params.height = DensityUtil.dpToPx(holder.itemView.context, 120f).toInt()
                    params.width = DensityUtil.dpToPx(holder.itemView.context, 120f).toInt()
                    holder.iv_content.setLayoutParams(params)
                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                }
                2->{
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.VISIBLE
                    holder.iv_content3.visibility = View.GONE
                    var params = holder.iv_content.layoutParams
                    // The dp value is converted, truncated to Int, then integer-divided. For
                    // example, if 100dp converts to 300px, each of the two images becomes 150px
                    // square.
                    params.height = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() /2
                    params.width = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() /2
                    holder.iv_content.setLayoutParams(params)

                    var params2 = holder.iv_content2.layoutParams
                    params2.height = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() /2
                    params2.width = DensityUtil.dpToPx(holder.itemView.context, 100f).toInt() /2
                    holder.iv_content2.setLayoutParams(params2)
                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                    holder.iv_content2.loadRoundLi(bean.thumbnail[1])
                }
                3->{
                    holder.iv_content.visibility = View.VISIBLE
                    holder.iv_content2.visibility = View.VISIBLE
                    holder.iv_content3.visibility = View.VISIBLE
                    var params = holder.iv_content.layoutParams
                    // With three images, 80dp converting to 240px gives 240 / 3 = 80px per side,
                    // and the remainder is truncated.
                    params.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    params.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    holder.iv_content.setLayoutParams(params)

                    var params2 = holder.iv_content2.layoutParams
                    params2.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    params2.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    holder.iv_content2.setLayoutParams(params2)

                    var params3 = holder.iv_content3.layoutParams
                    params3.height = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    params3.width = DensityUtil.dpToPx(holder.itemView.context, 80f).toInt() /3
                    holder.iv_content3.setLayoutParams(params3)
                    holder.iv_content.loadRoundLi(bean.thumbnail[0])
                    holder.iv_content2.loadRoundLi(bean.thumbnail[1])
                    holder.iv_content3.loadRoundLi(bean.thumbnail[2])
                }
                else->{
                    // Zero thumbnails, or more than three, hides all image views. Their old sizes
                    // are left untouched.
                    holder.iv_content.visibility = View.GONE
                    holder.iv_content2.visibility = View.GONE
                    holder.iv_content3.visibility = View.GONE

                }
            }


            // The time and status texts are set for every bean, whatever its thumbnail count.
            holder.tv_time.text =  bean.createTime
            holder.tvNoBack.text =  bean.statusWords
        }
        // Listeners are attached on every bind, even to hidden views, so each click reports the
        // bean of the current binding.
        holder.iv_content.singleClickListener {
            if(::block.isInitialized){
                // Position 1 corresponds to thumbnail[0], so callers must subtract one to index
                // the list.
                block(bean, 1)
            }
        }
        holder.iv_content2.singleClickListener {
            if(::block.isInitialized){
                block(bean, 2)
            }
        }
        holder.iv_content3.singleClickListener {
            if(::block.isInitialized){
                block(bean, 3)
            }
        }
    }
    /**
     * Caches the row's child views so that bind can skip repeated lookups.
     */
    class Holder : EpoxyHolder() {
        lateinit var iv_content: ImageView
        lateinit var iv_content2: ImageView
        lateinit var iv_content3: ImageView
        lateinit var iv_left_avatar: CircleImageView
        lateinit var tv_left_name: TextView
        lateinit var tv_time: TextView
        /**
         * Kept so that bind can reach a Context for the dp-to-pixel conversion.
         */
        lateinit var itemView: View
        lateinit var tvNoBack: TextView
        lateinit var tvCount: TextView
        override fun bindView(itemView: View) {
            // The layout id iv_content1 is bound to the field iv_content. The other two images
            // keep matching numbers.
            iv_content = itemView.findViewById(R.id.iv_content1)
            iv_content2 = itemView.findViewById(R.id.iv_content2)
            iv_content3 = itemView.findViewById(R.id.iv_content3)
            tv_left_name = itemView.findViewById(R.id.tv_left_name)
            tv_time = itemView.findViewById(R.id.tv_time)
            tvNoBack = itemView.findViewById(R.id.tv_no_back)
            iv_left_avatar = itemView.findViewById(R.id.iv_left_avatar)
            tvCount = itemView.findViewById(R.id.tv_left_count)
            this.itemView = itemView
        }

    }
}

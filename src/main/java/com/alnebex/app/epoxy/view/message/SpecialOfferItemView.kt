/*
 * Binds one special-offer card for an Epoxy list. Holder.bindView looks up the child views once,
 * then bind copies the fields of bean into them and sets a click that passes bean to block. Both
 * attributes are lateinit, so bind checks each one before use. When bean is unset, bind writes
 * nothing, and a reused holder keeps what it showed before.
 */
package com.alnebex.app.epoxy.view.message

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy's annotation processor generates a concrete subclass of this abstract model that uses this
 * layout and sets the attributes.
 */
@EpoxyModelClass(layout = R.layout.epoxy_special_offer_item_view)
abstract class SpecialOfferItemView : EpoxyModelWithHolder<SpecialOfferItemView.Holder>() {

    /**
     * This is the data shown on the card, and it must be set before binding, because bind does
     * nothing while it is uninitialized.
     */
    @EpoxyAttribute
    lateinit var bean: SpecialOfferBean

    /**
     * This is the click callback, and when it is never set, taps on the item are ignored.
     */
    @EpoxyAttribute
    lateinit var block: (bean: SpecialOfferBean) -> Unit


    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            bean.apply {
                //加载图片
                holder.img.loadNormal(photoUrl)
                //报名结束图标显示、隐藏
                if (TextUtils.equals("1", isEnd)) {//报名结束
                    // Only the exact string "1" shows the ended overlay. TextUtils.equals accepts
                    // null, so a null or any other isEnd hides it.
                    holder.finish_layout.visible()
                } else {
                    holder.finish_layout.gone()
                }
                holder.title.text = title//标题
                holder.content.text = describe //描述
                // For example, startTime "10:00" and endTime "12:00" give "10:00-12:00". A null
                // field is rendered as the text "null".
                holder.tv_time.text = "$startTime-$endTime"//时间
                holder.tv_describe.text = summary //摘要
                // When people is null, the safe call yields null and the template prints "null"
                // before the suffix.
                holder.tv_num.text = "${people?.Number}人报名" //#报名人数几个人报名
                holder.tv_can_jia.text = buttonName//参与按钮名称
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws on
                // anything it cannot parse, so bind fails for such a buttonColor.
                holder.tv_can_jia.setBackgroundColor(Color.parseColor(buttonColor))//参与按钮背景色
                //暂时只写了4个头像
                //如果得到其他个数图像，我当作0个处理，隐藏所有头像
                holder.mIvUser1.visible()
                holder.mIvUser2.visible()
                holder.mIvUser3.visible()
                holder.mIvUser4.visible()
                // The four avatars were made visible just above because the holder is reused, and
                // each branch hides the slots it doesn't fill. A size of 2 loads slots 1 and 2 and
                // hides 3 and 4. A size of 0, more than 4, or null people or header_img takes else
                // and hides all of them.
                when (people?.header_img?.size) {
                    1 -> {
                        holder.mIvUser1.loadNormal(people?.header_img?.get(0))
                        holder.mIvUser2.gone()
                        holder.mIvUser3.gone()
                        holder.mIvUser4.gone()
                    }

                    2 -> {
                        holder.mIvUser1.loadNormal(people?.header_img?.get(0))
                        holder.mIvUser2.loadNormal(people?.header_img?.get(1))
                        holder.mIvUser3.gone()
                        holder.mIvUser4.gone()
                    }

                    3 -> {
                        holder.mIvUser1.loadNormal(people?.header_img?.get(0))
                        holder.mIvUser2.loadNormal(people?.header_img?.get(1))
                        holder.mIvUser3.loadNormal(people?.header_img?.get(2))
                        holder.mIvUser4.gone()
                    }

                    4 -> {
                        holder.mIvUser1.loadNormal(people?.header_img?.get(0))
                        holder.mIvUser2.loadNormal(people?.header_img?.get(1))
                        holder.mIvUser3.loadNormal(people?.header_img?.get(2))
                        holder.mIvUser4.loadNormal(people?.header_img?.get(3))
                    }

                    else -> {
                        holder.mIvUser1.gone()
                        holder.mIvUser2.gone()
                        holder.mIvUser3.gone()
                        holder.mIvUser4.gone()
                    }
                }
                // The listener is set again on every bind, so a reused item view reports this
                // model's bean and not the previous one.
                holder.viewItem.singleClickListener {
                    if (this@SpecialOfferItemView::block.isInitialized) {
                        block.invoke(this@SpecialOfferItemView.bean)
                    }
                }
            }
        }

    }


    /**
     * Caches the view references so that bind does not repeat the findViewById lookups.
     */
    inner class Holder : EpoxyHolder() {

        lateinit var viewItem: View
        lateinit var img: ImageView //顶部图片
        lateinit var finish_layout: MyFrameLayout //报名结束布局文件

        lateinit var title: MyTextView //标题
        lateinit var content: MyTextView //描述

        lateinit var tv_time: MyTextView //时间
        lateinit var tv_describe: MyTextView //描述

        lateinit var mIvUser1: CircleImageView  //头像1
        lateinit var mIvUser2: CircleImageView  //头像2
        lateinit var mIvUser3: CircleImageView  //头像3
        lateinit var mIvUser4: CircleImageView  //头像4

        lateinit var tv_num: MyTextView //#报名人数几个人报名
        lateinit var tv_can_jia: MyTextView//参与按钮

        /**
         * Each id must exist in the layout with a compatible view type. A missing id returns null,
         * and assigning that null to these non-null fields fails.
         */
        override fun bindView(itemView: View) {
            viewItem = itemView
            img = itemView.findViewById(R.id.img)
            finish_layout = itemView.findViewById(R.id.finish_layout)
            title = itemView.findViewById(R.id.title)
            content = itemView.findViewById(R.id.content)
            tv_time = itemView.findViewById(R.id.tv_time)
            tv_describe = itemView.findViewById(R.id.tv_describe)
            mIvUser1 = itemView.findViewById(R.id.mIvUser1)
            mIvUser2 = itemView.findViewById(R.id.mIvUser2)
            mIvUser3 = itemView.findViewById(R.id.mIvUser3)
            mIvUser4 = itemView.findViewById(R.id.mIvUser4)
            tv_num = itemView.findViewById(R.id.tv_num)
            tv_can_jia = itemView.findViewById(R.id.tv_can_jia)

        }
    }
}

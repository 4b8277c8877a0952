/*
 * Epoxy model that shows one evaluation entry inside a recycled row. The Holder looks up every
 * child view once in bindView. Each bind call then fills those views from bean, rebuilds the tag
 * chips, shows up to three images and attaches the click callbacks. The attributes bean, block and
 * mClickHeader are set on the model before bind runs. bind returns early if bean is unset, while
 * block and mClickHeader are read only when a click happens.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ContentEntity
import com.alnebex.app.ext.dp2
import com.alnebex.app.ext.dp5
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_master_evaluate_view)
abstract class MasterEvaluateView :
    EpoxyModelWithHolder<MasterEvaluateView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ContentEntity
    @EpoxyAttribute
    lateinit var block: ((ContentEntity) -> Unit)
    @EpoxyAttribute
    lateinit var mClickHeader: ((ContentEntity) -> Unit)
    override fun bind(holder: Holder) {
        // Reading an unset lateinit bean would throw UninitializedPropertyAccessException, so bind
        // leaves the views untouched in that case.
        if (!this::bean.isInitialized) return
        holder.avatar.loadRound(bean.teacherInfo?.teacherPhotoURL)
        holder.nickname.text = bean.teacherInfo?.teacherNickName
        holder.mTvDetails.text = bean.content
        // level is a string parsed to a float: "4.5" gives 4.5 stars, and null or unparsable text
        // gives 5 stars.
        holder.rating.rating = bean.level?.toFloatOrNull() ?: 5f
        holder.score.text = "${bean.level}分"
        holder.time.text = bean.createTime
        if (bean.tagArr.isNullOrEmpty()) {
            holder.tagLayout.gone()
        } else {
            holder.tagLayout.visible()
            val tag = bean.tagArr!!
            // Holders are reused across rows, so chips left from an earlier bind are removed
            // before new ones are added; otherwise tags from different entries would pile up.
            if (holder.tagLayout.childCount > 0) {
                holder.tagLayout.removeAllViews()
            }
            tag.forEach {
                // Blank tag strings are skipped so no empty chips are drawn.
                if (!TextUtils.isEmpty(it)) {
                    createTv(holder.tagLayout, it)
                }
            }
        }
        holder.mIvUserHeader.loadAvatar(bean.userInfo?.userPhotoURL)
        holder.mTvName.text = bean.userInfo?.userNickName
        // Listeners are replaced on every bind so each one captures the bean now shown, not one
        // from an earlier use of the recycled view.
        holder.itemView.setOnClickListener {
            block.invoke(bean)
        }
        holder.avatar.setOnClickListener {
            mClickHeader.invoke(bean)
        }

        val list = bean.shareImg
        if (list.isNullOrEmpty()) {
            holder.mllImages.gone()
        } else {
            holder.mllImages.visible()
            // Unused slots are made INVISIBLE rather than GONE, so they keep their space and the
            // shown images keep the same size and position. For example, two URLs fill iv1 and iv2
            // and leave iv3 blank but still in place.
            if (list.size == 1) {
                holder.iv1.visibility = View.VISIBLE
                holder.iv2.visibility = View.INVISIBLE
                holder.iv3.visibility = View.INVISIBLE
                holder.iv1.loadNormal(list[0])
            } else if (list.size == 2) {
                holder.iv1.visibility = View.VISIBLE
                holder.iv2.visibility = View.VISIBLE
                holder.iv3.visibility = View.INVISIBLE
                holder.iv1.loadNormal(list[0])
                holder.iv2.loadNormal(list[1])
            } else if (list.size == 3) {
                holder.iv1.visibility = View.VISIBLE
                holder.iv2.visibility = View.VISIBLE
                holder.iv3.visibility = View.VISIBLE
                holder.iv1.loadNormal(list[0])
                holder.iv2.loadNormal(list[1])
                holder.iv3.loadNormal(list[2])
            } else {
                // more than three images: only the first three are shown
                holder.iv1.visibility = View.VISIBLE
                holder.iv2.visibility = View.VISIBLE
                holder.iv3.visibility = View.VISIBLE
                holder.iv1.loadNormal(list[0])
                holder.iv2.loadNormal(list[1])
                holder.iv3.loadNormal(list[2])
            }
        }
    }

    /**
     * Builds one small grey rounded tag chip and appends it to the flex layout. The view is added
     * first and styled afterwards, so the later setters act on the view already attached.
     */
    private fun createTv(tagLayout: FlexboxLayout, tag: String) {
        val mTv = MyTextView(tagLayout.context)
        mTv.text = tag
        tagLayout.addView(mTv)
        mTv.setBackgroundResource(R.drawable.shape_f5_round10)
        mTv.gravity = Gravity.CENTER
        mTv.setPadding(dp5, dp2, dp5, dp2)
        mTv.textSize = 9f
        mTv.setTextColor(0xFF999999.toInt())

    }

    /**
     * Caches the row's view references so bind does not repeat findViewById on every rebind. Epoxy
     * calls bindView once per inflated view, before any bind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var mTvDetails: MyTextView
        lateinit var time: MyTextView
        lateinit var mTvName: MyTextView
        lateinit var score: MyTextView
        lateinit var mIvUserHeader: CircleImageView
        lateinit var tagLayout: FlexboxLayout
        lateinit var mllImages: MyLinearLayout
        lateinit var iv1: ImageView
        lateinit var iv2: ImageView
        lateinit var iv3: ImageView
        override fun bindView(itemView: View) {
            this.avatar = itemView.findViewById(R.id.mIvHead)
            this.nickname = itemView.findViewById(R.id.mTvNick)
            this.rating = itemView.findViewById(R.id.rating)
            this.mTvDetails = itemView.findViewById(R.id.mTvDetails)
            this.time = itemView.findViewById(R.id.mTvTime)
            this.mTvName = itemView.findViewById(R.id.mTvName)
            this.tagLayout = itemView.findViewById(R.id.tag_layout)
            this.score = itemView.findViewById(R.id.score)
            this.mIvUserHeader = itemView.findViewById(R.id.mIvUserHeader)
            this.mllImages = itemView.findViewById(R.id.mllImages)
            iv1 = itemView.findViewById(R.id.iv1)
            iv2 = itemView.findViewById(R.id.iv2)
            iv3 = itemView.findViewById(R.id.iv3)
            // The root view is kept so bind can attach the whole-row click listener to it.
            this.itemView = itemView
        }
    }
}

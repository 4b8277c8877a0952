/*
 * Renders one review-question row as an Epoxy model inside a swipeable layout. Epoxy calls
 * MyHolder.bindView once per holder to cache child views, then calls bind each time the row is
 * shown to fill those views from bean and wire the row and delete clicks to block and deleteBlock.
 * Holders are reused across rows, so bind sets the tip's visibility, text colour and background on
 * every pass.
 */
package com.alnebex.app.epoxy.view.master

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import com.willy.ratingbar.BaseRatingBar

@EpoxyModelClass(layout = R.layout.epoxy_swipe_question_item_view)
abstract class SwipeQuestionItemView : EpoxyModelWithHolder<SwipeQuestionItemView.MyHolder>() {
    @EpoxyAttribute
    lateinit var block: (bean: ReviewItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (bean: ReviewItemBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: ReviewItemBean

    @SuppressLint("SetTextI18n")
    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // When bean is unset, bind returns before touching any view or listener, so the holder
        // keeps whatever it last displayed.
        if(!::bean.isInitialized){
            return
        }
        holder.mTvQue.text = bean.content
        holder.mTvType.text = "${bean.levelName}"
        holder.mTvNum.text = "复习"
        // Parses level as a float: null or non-numeric text such as "x" gives 0 stars, while "3"
        // gives 3.
        holder.rating.setRating(bean.level?.toFloatOrNull() ?: 0F)
        // Each listener captures this bind's bean, and the callback is checked only at click time,
        // so an unset block makes the click do nothing.
        holder.mMyQuestion.singleClickListener {
            if (!::block.isInitialized) return@singleClickListener
            block(bean)
        }
        holder.mTvQIndex.text = "${bean.qIndex}"

        // A null or empty tip hides the tip view. Otherwise the tip is shown, with type "1"
        // choosing one text and background colour pair and any other type choosing the other.
        if (bean.tip.isNullOrEmpty()) {
            gone(holder.mTvTip)
        } else {
            visible(holder.mTvTip)
            holder.mTvTip.text = bean.tip
            if (bean.type == "1") {
                holder.mTvTip.setTextColor(0xFF7049F3.toInt())
                // Each bind builds its own drawable, so no two rows share one background instance.
                val drawable = GradientDrawable()
                    .apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(0xFFDCE1FF.toInt())
                        cornerRadius = 2.dp.toFloat()
                    }
                holder.mTvTip.background = drawable
            } else {
                holder.mTvTip.setTextColor(0xFFDF9320.toInt())
                val drawable = GradientDrawable()
                    .apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(0xFFFFFBD1.toInt())
                        cornerRadius = 2.dp.toFloat()
                    }
                holder.mTvTip.background = drawable

            }
        }

        holder.mIvDelete.singleClickListener {
            // Closes the swipe menu before the callback check, so the row closes even when
            // deleteBlock is unset.
            holder.mSwipeLayout.smoothClose()
            if (!::deleteBlock.isInitialized) return@singleClickListener
            deleteBlock(bean)
        }
    }


    class MyHolder : EpoxyHolder() {
        lateinit var mTvQue: MyTextView
        lateinit var mTvType: MyTextView
        lateinit var mTvNum: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var mIvDelete: MyImageView
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mMyQuestion: ConstraintLayout
        lateinit var mTvQIndex: MyTextView
        lateinit var mTvTip: MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            with(itemView) {
                mTvQue = findViewById(R.id.mTvQue)
                mTvType = findViewById(R.id.mTvType)
                mTvNum = findViewById(R.id.mTvNum)
                rating = findViewById(R.id.rating)
                mIvDelete = findViewById(R.id.mIvDelete)
                mSwipeLayout = findViewById(R.id.mSwipeLayout)
                mMyQuestion = findViewById(R.id.mMyQuestion)
                mTvQIndex = findViewById(R.id.mTvQIndex)
                // The holder field mTvTip is bound to the view id mTvTips.
                mTvTip = findViewById(R.id.mTvTips)
            }
            // Keeps the root view, since the with block assigns only child views.
            this.itemView = itemView
        }
    }
}

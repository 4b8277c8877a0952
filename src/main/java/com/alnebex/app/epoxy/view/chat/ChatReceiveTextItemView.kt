/*
 * Epoxy model that draws a received chat message. Each bind empties the holder's container,
 * inflates a fresh reply layout, fills its title, text and image row from the bean's question,
 * then adds it and shows an underlined link if the bean has one. The Holder looks up its views
 * once in bindView, which Epoxy runs before bind. Taps go back through block with an action code,
 * the bean and a string.
 */
package com.alnebex.app.epoxy.view.chat

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.Chat
import com.alnebex.app.bean.ai.NewQuestionData1
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_chat_receive_text_item_view)
abstract class ChatReceiveTextItemView : EpoxyModelWithHolder<ChatReceiveTextItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: Chat
    @EpoxyAttribute
    lateinit var block: (Int, Chat, String) -> Unit

    override fun bind(holder: Holder) {
        // When bean was never set, bind leaves the views alone, so a recycled holder keeps its old
        // content and listeners.
        if (!::bean.isInitialized) {
            return
        }
        val context = holder.itemViews.context
        // action 0: the whole item was tapped
        holder.itemViews.singleClickListener {
            block.invoke(0, bean, "")
        }

        // The holder is reused across items, so without this clear each rebind would stack another
        // copy of the message under the old one.
        holder.mLlCount.removeAllViews()
        val answer: NewQuestionData1 = bean.question
        val inflater = LayoutInflater.from(holder.itemViews.context)
        // Passing false gives the view the container's layout params without attaching it, so it
        // is filled first and added below.
        val mView: View =
            inflater.inflate(R.layout.layout_ai_item_receive, holder.mLlCount, false)
        val mTitle: MyTextView = mView.findViewById<MyTextView>(R.id.tv_title)
        val mContent = mView.findViewById<MyTextView>(R.id.tv_words)
        val mllImg = mView.findViewById<LinearLayout>(R.id.ll_images)

        if (answer.title.isNullOrEmpty()) {
            mTitle.gone()
        } else {
            mTitle.visible()
            mTitle.text = answer.title
        }
        if (answer.words.isNullOrEmpty()) {
            mContent.gone()
        } else {
            mContent.visible()
            mContent.text = answer.words
            // This cast holds only while tv_words sits directly inside a LinearLayout in
            // layout_ai_item_receive; otherwise it throws ClassCastException.
            val layoutParams = mContent.layoutParams as LinearLayout.LayoutParams
            layoutParams.rightMargin = 0
            mContent.layoutParams = layoutParams
        }
        if(answer.img.isNullOrEmpty()){
            mllImg.gone()
        }else{
            mllImg.visible()
            // Each url gets its own inflated aiimage view, and its click lambda captures that url,
            // so with two urls each view reports its own url.
            answer.img!!.forEach {
                val mAiImage =
                    LayoutInflater.from(holder.itemViews.context)
                        .inflate(R.layout.aiimage, mllImg, false)
                val itv_witch = mAiImage.findViewById<MyImageView>(R.id.mIvAi)
                // The width is capped at the aiImageWitch dimension, converted to pixels for the
                // current density.
                itv_witch.maxWidth =
                    context.resources.getDimensionPixelSize(R.dimen.aiImageWitch)
                // action 4: an image was tapped, passes its url
                itv_witch.singleClickListener { _ ->
                    block.invoke(4, bean, it)
                }
                itv_witch.loadRoundLi(it)
                mllImg.addView(mAiImage)
            }
        }
        holder.mLlCount.addView(mView)
        // OR-ing in the underline flag keeps the TextView's other paint flags.
        if (bean.link.isNullOrEmpty()) {
            holder.mtvLink.gone()
        } else {
            holder.mtvLink.visible()
            holder.mtvLink.text = bean.link.toString()
            holder.mtvLink.paintFlags = holder.mtvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }


    /**
     * bindView runs once per holder, so later binds reuse these references instead of searching
     * the tree again.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemViews:View
        lateinit var mIvHead: MyImageView
        lateinit var mLlCount: LinearLayout
        lateinit var mtvLink: TextView

        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.iv_head)
            mLlCount = itemView.findViewById(R.id.ll_count)
            mtvLink = itemView.findViewById(R.id.tv_link)
        }
    }
}

/*
 * Epoxy model that renders one received chat entry, building one inflated row per answer in the
 * holder's container. All answers but the last are filled at once; the last is typed out character
 * by character in a coroutine on the main dispatcher, after which its images are added. The Holder
 * caches the looked-up views and the running typing Job, so bind cancels any earlier job before
 * rebuilding and unbind cancels it too. Events go out through block with an integer code: 0 for a
 * link tap, 2 when typing ends, 3 after each character and 4 for an image tap.
 */
package com.alnebex.app.epoxy.view.chat

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.Chat
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.resetMarginLeftAndRight
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class ChatReceiveAnswerItemView :
    EpoxyModelWithHolder<ChatReceiveAnswerItemView.Holder>() {

    lateinit var bean: Chat
    lateinit var block: (Int, Chat, String) -> Unit

    override fun bind(holder: Holder) {

        // When bean was never set, bind leaves the holder's views untouched; block must also be
        // set before bind, since reading an unset lateinit property throws.
        if (this::bean.isInitialized) {
            val context = holder.itemViews.context

            // A new scope is made on every bind; only the Job stored in the holder is tracked, so
            // that is the handle used for cancelling.
            val scope = CoroutineScope(Dispatchers.Main)
            // Cancels typing from an earlier bind so it stops appending to views that are about to
            // be reused.
            holder.job?.cancel()

            // The holder may be recycled, so rows from the previous bind are cleared before new
            // ones are added.
            holder.mLlCount.removeAllViews()

            val answers = bean.answers
            // answers must be non-null and non-empty. With three answers, two static rows are
            // built here and the third is typed below; with one answer this block is skipped.
            if (answers?.size!! > 1) {
                answers.dropLast(1).forEach { answer ->

                    var views = LayoutInflater.from(holder.itemViews.context).inflate(
                        R.layout.layout_ai_item_receive, holder.mLlCount,
                        false
                    )

                    val tv_title: MyTextView = views.findViewById(R.id.tv_title)
                    val words: MyTextView = views.findViewById(R.id.words)
                    val ll_images: LinearLayout = views.findViewById(R.id.ll_images)
                    if (answer.title.isNullOrEmpty()) {
                        tv_title.gone()

                    } else {
                        tv_title.visible()
                        tv_title.text = answer.title
                    }

                    // Each image string gets its own inflated view, capped at the aiImageWitch
                    // width with side margins of 10, and a tap reports code 4 with that string.
                    if (answer.img.isNullOrEmpty()) {
                        ll_images.gone()
                    } else {

                        ll_images.visible()
                        for (img in answer.img) {

                            val imgsLayout =
                                LayoutInflater.from(holder.itemViews.context).inflate(
                                    R.layout.aiimage, ll_images,
                                    false
                                )
                            val img_Ai: MyImageView = imgsLayout.findViewById(R.id.mIvAi)
                            img_Ai.maxWidth =
                                context.resources.getDimensionPixelSize(R.dimen.aiImageWitch)
                            img_Ai.resetMarginLeftAndRight(10)
                            img_Ai.loadRoundLi(img)
                            img_Ai.singleClickListener { block(4, bean, img) }
                            ll_images.addView(imgsLayout)

                        }
                    }
                    // Earlier answers show their full text immediately, with no typing effect.
                    words.text = answer.words
                    holder.mLlCount.addView(views)
                }
            }


            // The last answer always gets its own row, built whether or not the loop above ran.
            val answer = answers.last()
            var views = LayoutInflater.from(holder.itemViews.context).inflate(
                R.layout.layout_ai_item_receive, holder.mLlCount,
                false
            )
            val tv_title: MyTextView = views.findViewById(R.id.tv_title)
            val words: MyTextView = views.findViewById(R.id.words)
            val ll_images: LinearLayout = views.findViewById(R.id.ll_images)
            if (answer.title.isNullOrEmpty()) {
                tv_title.gone()
            } else {
                tv_title.visible()
                tv_title.text = answer.title
            }

            // The last answer is typed out first; its images appear once typing is done
            holder.job = scope.launch {
                // At 50 ms per character, a 100-character answer takes about five seconds before
                // its images appear.
                typeText(words, answer.words, 50)
                if (answer.img.isNullOrEmpty()) {
                    ll_images.gone()
                } else {
                    ll_images.visible()
                    for (img in answer.img) {
                        val imgsLayout =
                            LayoutInflater.from(holder.itemViews.context).inflate(
                                R.layout.aiimage, ll_images,
                                false
                            )
                        val img_Ai: MyImageView = imgsLayout.findViewById(R.id.mIvAi)
                        img_Ai.maxWidth =
                            context.resources.getDimensionPixelSize(R.dimen.aiImageWitch)
                        img_Ai.resetMarginLeftAndRight(10)
                        img_Ai.loadRoundLi(img)
                        img_Ai.singleClickListener { block(4, bean, img) }
                        ll_images.addView(imgsLayout)
                    }

                }
                // Code 2 is only sent if the job runs to the end; a cancelled job never reaches
                // this line.
                block(2, bean, "")
            }

            // The coroutine is dispatched to the main thread rather than run inline, so this row
            // is already in the container when typing starts.
            holder.mLlCount.addView(views)

            // The OR keeps the existing paint flags and adds underlining; a tap reports code 0.
            if (!bean.link.isNullOrEmpty()) {
                holder.mtvLink.visible()
                holder.mtvLink.text = bean.link
                holder.mtvLink.paintFlags =
                    holder.mtvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                holder.mtvLink.singleClickListener {
                    block(0, bean, "")
                }
            } else {
                holder.mtvLink.gone()
            }

        }

    }

    /**
     * Clearing the job after cancelling it means a recycled holder carries no stale handle into
     * its next bind.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.job?.cancel()
        holder.job = null
    }

    inner class Holder : EpoxyHolder() {

        /**
         * The job lives on the holder, not the model, so whichever model binds this holder next
         * can cancel it.
         */
        var job: Job? = null
        lateinit var itemViews: View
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

    // Appends the text one character at a time, notifying block after each character
    suspend fun typeText(textView: TextView, text: String, delayMillis: Long) {
        // delay is a cancellation point, so a cancelled job stops between characters; five
        // characters give five appends, five code-3 calls and five waits.
        text.forEachIndexed { index, _ ->

            val c = text[index]
            textView.append(c.toString())
            block(3, bean, "")
            delay(delayMillis)
        }
    }

}

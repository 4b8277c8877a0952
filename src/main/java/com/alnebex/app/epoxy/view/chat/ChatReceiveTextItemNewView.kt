/*
 * Renders one received chat message as an Epoxy row and routes its clicks to the caller through
 * `block`. Each bind clears the content container. For an answer, it adds one inflated sub-row per
 * entry in `bean.result.result` and shows `bean.result.link`. Otherwise it builds a single sub-row
 * from `bean.question` and shows `bean.link`. `Holder` looks up the views once per inflated row,
 * and `bind` reuses them on every rebind.
 */
package com.alnebex.app.epoxy.view.chat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.ChatItem
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.layout_item_receive_text)
abstract class ChatReceiveTextItemNewView : EpoxyModelWithHolder<ChatReceiveTextItemNewView.Holder>() {
    @EpoxyAttribute
    lateinit var bean : ChatItem

    // action codes: 0 = item click, 1 = link click, 4 = image click (image url as third argument)
    @EpoxyAttribute
    lateinit var block: (Int,ChatItem,String) -> Unit

    override fun bind(holder: Holder) {
        // The early return happens before `removeAllViews`, so an unset bean leaves the previous
        // sub-rows visible and attaches no click listeners.
        if (!::bean.isInitialized)return
        holder.itemViews.singleClickListener {
            block.invoke(0,bean,"")
        }
        val context = holder.itemViews.context
        // Epoxy reuses holders across items, so without this clear the sub-rows from every earlier
        // bind would pile up. The image containers need no clearing because each sub-row is
        // freshly inflated.
        holder.mLlCount.removeAllViews()
        if(bean.isAnswer){
            // Each result entry becomes exactly one sub-row, so an empty list leaves the container
            // with no content.
            bean.result.result.forEach {
                val view = LayoutInflater.from(holder.itemViews.context).inflate(R.layout.layout_ai_item_receive, holder.mLlCount, false)
                val tv_title = view.findViewById<MyTextView>(R.id.tv_title)
                val tv_words = view.findViewById<MyTextView>(R.id.tv_words)
                val llImages = view.findViewById<LinearLayout>(R.id.ll_images)
                if (it.title.isNullOrEmpty()){
                    gone(tv_title)
                }else{
                    visible(tv_title)
                    tv_title.text= it.title
                }
                if (it.img.isNullOrEmpty()){
                    gone(llImages)
                }else{
                    visible(llImages)
                    // Inside this loop `it` is the image URL string, and that string is passed as
                    // the third argument of action 4.
                    it.img.forEach {
                        val bind = LayoutInflater.from(holder.itemViews.context).inflate(R.layout.aiimage, llImages, false)
                        val mIvAi = bind.findViewById<MyImageView>(R.id.mIvAi)
                        mIvAi.loadRoundLi(it)
                        // The same dimension is read on every iteration, so all images in a
                        // sub-row share one maximum width.
                        mIvAi.maxWidth = context.resources.getDimensionPixelSize(R.dimen.aiImageWitch)
                        mIvAi.singleClickListener { view ->
                            block.invoke(4,bean,it)
                        }
                        llImages.addView(bind)
                    }
                }
                // In answer mode the words are always assigned and never hidden, unlike the
                // question branch, which hides `tv_words` when they are empty.
                tv_words.text= it.words
                holder.mLlCount.addView(view)
            }
            // Both branches must set the link's visibility explicitly, since a recycled row may
            // still show the previous item's link. A listener is only attached when a link exists.
            if(bean.result.link.isNullOrEmpty()){
                gone(holder.mtvLink)
            }else{
                holder.mtvLink.text = bean.result.link
                visible(holder.mtvLink)
                holder.mtvLink.singleClickListener {
                    block.invoke(1,bean,"")
                }
            }
        }else{
            // `question` may be null. In that case the safe calls hide the title, words and
            // images, and an empty sub-row is still added to the container.
            val question = bean.question
            val view = LayoutInflater.from(holder.itemViews.context).inflate(R.layout.layout_ai_item_receive, holder.mLlCount, false)
            val tv_title = view.findViewById<MyTextView>(R.id.tv_title)
            val tv_words = view.findViewById<MyTextView>(R.id.tv_words)
            val llImages = view.findViewById<LinearLayout>(R.id.ll_images)
            if (question?.title.isNullOrEmpty()){
                gone(tv_title)
            }else{
                visible(tv_title)
                tv_title.text= question?.title
            }
            if (question?.words.isNullOrEmpty()){
                gone(tv_words)
            }else{
                visible(tv_words)
                tv_words.text= question?.words
            }
            if (question?.img.isNullOrEmpty()){
                gone(llImages)
            }else{
                visible(llImages)
                question?.img?.forEach {
                    val bind = LayoutInflater.from(holder.itemViews.context).inflate(R.layout.aiimage, llImages, false)
                    val mIvAi = bind.findViewById<MyImageView>(R.id.mIvAi)
                    mIvAi.loadRoundLi(it)
                    val maxWidthPx = context.resources.getDimensionPixelSize(R.dimen.aiImageWitch)
                    mIvAi.maxWidth = maxWidthPx
                    mIvAi.singleClickListener { view ->
                        block.invoke(4,bean,it)
                    }
                    llImages.addView(bind)
                }
            }
            holder.mLlCount.addView(view)
            if(bean.link.isNullOrEmpty()){
                gone(holder.mtvLink)
            }else{
                holder.mtvLink.text = bean.link
                visible(holder.mtvLink)
                holder.mtvLink.singleClickListener {
                    block.invoke(1,bean,"")
                }
            }
        }
    }
    /**
     * `bindView` fills these `lateinit` fields once per inflated layout, and it runs before `bind`
     * reads them. It throws if any of the view IDs is missing from the layout.
     */
    inner class Holder : EpoxyHolder() {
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
}

/*
 * Binds one BookItemsBean into a list row for an Epoxy RecyclerView: the generated model sets bean
 * and block, bind fills the Holder's views, and a tap hands the bean to block. The Holder looks up
 * its views once in bindView, and bind relies on that having run. The summary and review lines
 * hide when their text is empty and are otherwise built as colored HTML.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_item_note)
abstract class NoteItemView : EpoxyModelWithHolder<NoteItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    @EpoxyAttribute
    lateinit var block: (BookItemsBean) -> Unit

    override fun bind(holder: Holder) {
        // When bean was never set the views are left as they are, so a recycled holder keeps
        // showing the previous row.
        if (!this@NoteItemView::bean.isInitialized) {
            return
        }
        holder.mTvType.text = "[${bean.termName}]"
        holder.mTvDate.text = bean.createTime
        holder.mTvContent.text = "${bean.byName} - ${bean.title}"
        // Only the exact string "1" picks the public icon; null or any other value picks the
        // private one.
        holder.mIvType.setImageResource(if (TextUtils.equals("1", bean.isOpen)) R.mipmap.ic_note_public else R.mipmap.ic_note_private)

        holder.mTvSummary.visibility=if (TextUtils.isEmpty(bean.summary)) View.GONE else View.VISIBLE
        // mViewTemp follows the summary's visibility, so the two show and hide together.
        holder.mViewTemp.visibility=if (TextUtils.isEmpty(bean.summary)) View.GONE else View.VISIBLE
        val summary="<font color='#008000'>推荐语：</font><font color='#000000'>${bean.summary}</font>"
        holder.mTvSummary.text =Html.fromHtml(summary)

        // The listener is set again on every bind, so a tap passes this model's bean; with block
        // unset the tap does nothing.
        holder.itemViews.singleClickListener {
            if (this::block.isInitialized) {
                block.invoke(bean)
            }
        }

        if(TextUtils.isEmpty(bean.shenhe)){
            holder.mTvShenHe.gone()
        }else{
            holder.mTvShenHe.visible()
            var color="#FF0000"
            var text=bean.shenhe
            // Review state may be given as "text|color"
            if(!bean.shenhe.isNullOrEmpty()){
                // A value such as "Passed|#00AA00" gives the text "Passed" in color "#00AA00";
                // without "|" the whole value is shown in red.
                if(bean.shenhe!!.contains("|")){
                    val shenHe=bean.shenhe?.split("|")
                    color=shenHe?.get(1).toString()
                    text=shenHe?.get(0).toString()
                }
            }
            // The review text is followed by shenheTips in grey parentheses.
            val shenHeHtml="<font color='$color'>${text}</font><font color='#888888'>(${bean.shenheTips})</font>"
            holder.mTvShenHe.text=Html.fromHtml(shenHeHtml)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvType: MyTextView
        lateinit var mTvDate: MyTextView
        lateinit var mIvType: MyImageView
        lateinit var mTvContent: MyTextView
        lateinit var mTvSummary: MyTextView
        lateinit var mViewTemp:View
        lateinit var mTvShenHe:MyTextView

        override fun bindView(itemView: View) {
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvDate = itemView.findViewById(R.id.mTvDate)
            mIvType = itemView.findViewById(R.id.mIvType)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvSummary = itemView.findViewById(R.id.mTvSummary)
            mViewTemp = itemView.findViewById(R.id.mViewTemp)
            mTvShenHe = itemView.findViewById(R.id.mTvShenHe)

            itemViews = itemView
        }
    }
}

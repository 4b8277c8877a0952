/*
 * Epoxy model for an empty-list message row, showing the bean's content text in a single text
 * view. MyHolder finds that view once when the layout is inflated, and bind then copies the text
 * into it.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.EmptyViewBean
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_empty_message)
abstract class EmptyEvaluateView : EpoxyModelWithHolder<EmptyEvaluateView.MyHolder>() {
 @EpoxyAttribute
 lateinit var bean:EmptyViewBean

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // With no bean set, the text already in the recycled view is left unchanged.
        if(!::bean.isInitialized)return
        holder.run {
            mTvContent.text = bean.content
        }
    }
    class MyHolder: EpoxyHolder() {
        lateinit var mTvContent:MyTextView
        lateinit var itemView:View
        override fun bindView(holder: View) {
            mTvContent = holder.findViewById(R.id.mTvContent)
            itemView = holder
        }

    }
}

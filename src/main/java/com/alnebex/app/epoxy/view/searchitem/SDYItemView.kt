/*
 * Binds one SearchItem into an Epoxy list row that shows only its title. The Holder finds the
 * title view once per inflated layout, and bind fills it on each bind. A click passes the bean to
 * the block callback. When a non-empty keyword is set, highlightText is run on the title view
 * after the title text is in place.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import cn.smssdk.gui.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.UiUtils

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = com.alnebex.app.R.layout.epoxy_sdy_item_view)
abstract class SDYItemView : EpoxyModelWithHolder<SDYItemView.Holder>(){



    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View

        lateinit var mTvTitle: TextView
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvTitle = itemView.findViewById(R.id.tv_title)
        }
    }

    @EpoxyAttribute
    lateinit var bean: SearchItem
    @EpoxyAttribute
    lateinit var keyWord: String

    @EpoxyAttribute
    lateinit var block: (item: SearchItem) -> Unit

    override fun bind(holder: Holder) {
        if(::bean.isInitialized){
            singleClickListener(holder.itemViews){
                if(::block.isInitialized){
                    block(bean)
                }
            }
            holder.mTvTitle.text = bean!!.title
            // highlightText receives the TextView itself, so it runs after the title is set and
            // works on that text.
            if(keyWord.isNotEmpty()){
               val uiUtils = UiUtils()
               uiUtils.highlightText(holder.mTvTitle,keyWord!!)
            }else{
                holder.mTvTitle.text = bean!!.title
            }
        }

    }
}

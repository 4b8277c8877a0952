/*
 * Draws a category list in which the checked item gets a highlight background, a highlight title
 * colour and a visible check icon. The other items get the plain colours and an icon hidden with
 * inVisible. Tapping an unchecked row passes its bean.index to the SeriesCateClickListener. The
 * adapter does not flip isCheck, so the listener's owner must update the beans and refresh.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

open class SeriesCateListAdapter : BaseQuickAdapter<SeriesCateItemBean, BaseViewHolder>(R.layout.item_series_cate_list) {
    var listener: SeriesCateClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: SeriesCateItemBean) {


        bean ?: return

        val view = holder.itemView

        val mIvCheckIcon = view.findViewById<View>(R.id.mIvCheckIcon)
        val mTvName = view.findViewById<MyTextView>(R.id.mTvTitle)
        val mLlLayout = view.findViewById<MyLinearLayout>(R.id.mLlLayout)

        mTvName.text = bean.name

        // Both branches set the background, the text colour and the icon, so a recycled row never
        // keeps the previous item's look.
        if(bean.isCheck){
            mLlLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            mTvName.setTextColor(Color.parseColor("#DAB161"))
            mIvCheckIcon.visible()
        }else{
            mLlLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            mTvName.setTextColor(Color.parseColor("#3F3F3F"))
            mIvCheckIcon.inVisible()
        }

        mLlLayout.singleClickListener {
            // Taps on the row that is already checked are ignored, so the listener only hears
            // about a change of category.
            if(!bean.isCheck){
                // The bean's own index is reported rather than the adapter position, so the
                // listener maps it back to its data by that value.
                listener?.clickCateItem(bean.index)
            }
        }
    }

    fun setSeriesCateClickListener(listener: SeriesCateClickListener) {
        this.listener = listener
    }

    interface SeriesCateClickListener {
        fun clickCateItem(index: Int)
    }
}

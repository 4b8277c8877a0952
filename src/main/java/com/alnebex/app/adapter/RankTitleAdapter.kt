/*
 * Draws rank titles whose look follows isCheck. A checked title shows its icon and 15sp text in
 * #FAB989; the others hide the icon and use 14sp #ABAAAA. A tap on an unchecked title goes to the
 * listener. The adapter never changes isCheck itself, so the caller must update the data and
 * refresh for the look to change.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.view.View
import androidx.annotation.Dimension
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.RankTitleBean
import com.alnebex.app.ext.otherWise
import com.alnebex.app.ext.yes
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class RankTitleAdapter : BaseQuickAdapter<RankTitleBean, BaseViewHolder>(R.layout.layout_item_rank_title) {
     /**
      * Public, so callers can assign it directly or through the setter.
      */
     var listener: RankTitleItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: RankTitleBean) {
        item ?: return
        holder.itemView.apply {
            val mIvTitle = this.findViewById<MyImageView>(R.id.mIvTitle)
            val mTvTitle = this.findViewById<MyTextView>(R.id.mTvTitle)
            // INVISIBLE keeps the icon's space, so the title does not shift when the check changes.
            mIvTitle.visibility = item.isCheck.yes { View.VISIBLE } otherWise View.INVISIBLE
            mTvTitle.text = item.content

            // 设置大小,和颜色
            mTvTitle.setTextSize(Dimension.SP, item.isCheck.yes { 15f } otherWise 14f)
            mTvTitle.setTextColor(Color.parseColor(item.isCheck.yes { "#FAB989" } otherWise "#ABAAAA"))

            this.setOnClickListener {
                // Tapping the title that is already checked does nothing, so the listener is
                // called only when the choice would change.
                if (item.isCheck) return@setOnClickListener
                listener?.clickRankTitle(item)
            }
        }
    }

    open fun setRankTitleItemClickListener(listener: RankTitleItemClickListener) {
        this.listener = listener
    }

    interface RankTitleItemClickListener {
        fun clickRankTitle(item: RankTitleBean)
    }

}

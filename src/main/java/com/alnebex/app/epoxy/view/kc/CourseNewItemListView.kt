/*
 * Renders one chapter as an Epoxy list row. The model receives a Chapter and an optional click
 * callback as attributes. Epoxy runs the Holder's bindView on the inflated view before bind, so
 * every view field is set when bind copies the chapter's title, progress, thumbnail, rating,
 * price, studied flag and up to two tags. Clicks anywhere on the row pass the bound chapter to the
 * callback.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.Chapter
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.willy.ratingbar.BaseRatingBar

@EpoxyModelClass(layout = R.layout.item_course_new_item_list)
abstract class CourseNewItemListView : EpoxyModelWithHolder<CourseNewItemListView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: Chapter

    @EpoxyAttribute
    lateinit var block: (Chapter) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.mTvName.text = bean.title
        // Progress is shown as a percentage, so a studyRate of 40 reads "40%".
        holder.mTvJinDu.text = "${bean.studyRate}%"
        holder.mIvPage.loadNormal(bean.thumbnail)

        // A null star count shows zero stars.
        holder.mraBar.rating = bean.starNum?.toFloat() ?: 0f
        holder.mll.singleClickListener {
            // The callback is lateinit, so a click before it is assigned does nothing.
            if (this::block.isInitialized) {
                block.invoke(bean)
            }
        }
        // Only a chapter that is neither free nor bought shows its amount as a price.
        if (bean.isFree == 1) {
            holder.mTvPrice?.text = "免费"
        } else {
            if (bean.isBuy == 1) {
                holder.mTvPrice?.text = "免费"
            } else {
                holder.mTvPrice?.text = "￥${bean.amount}"
            }
        }
        if (bean.isStudy == 1) holder.mIvStudy.visibility = View.VISIBLE
        else holder.mIvStudy.visibility = View.INVISIBLE
        // Rows are reused, so the tag views are hidden first; otherwise tags from a previous
        // chapter would stay visible.
        holder.mTvLiLun.visibility = View.GONE
        holder.mTvYuXi.visibility = View.GONE
        holder.mTvLine.visibility = View.GONE
        bean.tags?.let {
            if (it.isNotEmpty()) {
                // Only the first two tags are shown. With three tags, the first fills mTvLiLun and
                // shows the divider, the second fills mTvYuXi, and the third is ignored.
                for (i in 0..it.size - 1) {
                    if (i == 0) {
                        holder.mTvLiLun.text = it[i].name
                        holder.mTvLiLun.visibility = View.VISIBLE
                        holder.mTvLine.visibility = View.VISIBLE
                    } else if (i == 1) {
                        holder.mTvYuXi.text = it[i].name
                        holder.mTvYuXi.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var mTvName: TextView
        lateinit var mTvPrice: TextView
        lateinit var mTvJinDu: TextView
        lateinit var mIvPage: ImageView
        lateinit var mIvStudy: ImageView//已学习
        lateinit var mTvLiLun: TextView//理论课
        lateinit var mTvYuXi: TextView//预习课
        lateinit var mraBar: BaseRatingBar//评分
        lateinit var mTvLine: TextView
        lateinit var mll: View//item整体（小节）

        override fun bindView(itemView: View) {
            mIvPage = itemView.findViewById(R.id.iv_page)
            mTvName = itemView.findViewById(R.id.tv_name)
            mTvPrice = itemView.findViewById(R.id.tv_price)
            mTvJinDu = itemView.findViewById(R.id.tv_jindu)
            mIvStudy = itemView.findViewById(R.id.iv_study)
            mTvLiLun = itemView.findViewById(R.id.tv_lilun)
            mTvYuXi = itemView.findViewById(R.id.tv_yuxi)
            mTvLine = itemView.findViewById(R.id.tv_line)
            mraBar = itemView.findViewById(R.id.rating)
            // The whole item view is the click target.
            mll = itemView
        }
    }
}

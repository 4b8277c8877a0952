/*
 * Binds match targets that show either an image or text, and draws both views from a three-entry
 * background list: index 0 before grading, 1 for a right option and 2 for a wrong one.
 * setBgResList swaps that list without rebinding, so the change shows on the next bind.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormalNoStyle
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.zdx_course.entity.Option

class TargetAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_target) {
    private var isCheck = false
    /**
     * Must hold at least three entries whenever a row binds, since indices 0 to 2 are read
     * directly.
     */
    private var bgResList = mutableListOf(R.drawable.shadow_background, R.drawable.shadow_a3f0_round10, R.drawable.shadow_red_fb7b7b_round10)

    override fun convert(holder: BaseViewHolder, item: Option) {
        val parentView = holder.getView<TextView>(R.id.targetTextView)
        val childView = holder.getView<ImageView>(R.id.targetImageView)
        if (TextUtils.equals(item.mainType, "2")) {
            parentView.gone()
            childView.visible()
            if (!TextUtils.isEmpty(item.mainTitle)) {
                childView.loadNormalNoStyle(item.mainTitle)
            } else {
                // Resource 0 clears any image left in this recycled view by an earlier item.
                childView.setImageResource(0)
            }

        } else {
            parentView.text = item.mainTitle
            childView.gone()
            parentView.visible()
        }
        if (isCheck) {

            // Grading here ignores isSelect: every target is green or red by isRight alone, with
            // null counted as wrong.
            if (item.isRight == true) {
                //绿色
                parentView.setBackgroundResource(bgResList[1])
                childView.setBackgroundResource(bgResList[1])
            } else {
                parentView.setBackgroundResource(bgResList[2])
                childView.setBackgroundResource(bgResList[2])
            }
        } else {
            //原色
            parentView.setBackgroundResource(bgResList[0])
            childView.setBackgroundResource(bgResList[0])
        }

    }

    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        notifyDataSetChanged()
    }

    fun setBgResList(list: MutableList<Int>? = null) {
        bgResList.clear()
        // A null or empty list restores the dashed-stroke set instead of leaving the list empty.
        if (list != null && list.isNotEmpty()) {
            bgResList.addAll(list)
            return
        }
        bgResList.add(R.drawable.shape_stroke_dash_e4)
        bgResList.add(R.drawable.shape_stroke_dash_green)
        bgResList.add(R.drawable.shape_stroke_dash_red)
    }

}

/*
 * Binds plain-text answer options and, once setCheck(true) runs, recolours both text and
 * background to show whether each selected option was right.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ui.zdx_course.entity.Option

class SplashSelectAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_splash_select) {
    private var isCheck = false
    var selectPosition = -1
    override fun convert(holder: BaseViewHolder, item: Option) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = item.mainTitle
        // A null or zero mainFontSize keeps the layout size; "16" makes the text 16sp, and a value
        // that is not a number throws in toFloat.
        item.mainFontSize?.let {
            if (item.mainFontSize?.toFloat() == 0f) null else item.mainFontSize
        }?.let {
            tvContent.textSize = it.toFloat()//设置主内容的字号大小
        }
        if (isCheck) {
            // Only selected options get green or red; unselected ones return to #333333 text even
            // when they are right.
            if (item.isSelect == true && item.isRight == true) {
                //绿色
                tvContent.setTextColor(Color.parseColor("#5AA700"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_round10)

            } else if (item.isSelect == true && item.isRight == false) {
                //红色
                tvContent.setTextColor(Color.parseColor("#EB1A1A"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)

            } else {
                //原色
                tvContent.setTextColor(Color.parseColor("#333333"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            //蓝色和原色
            holder.itemView.setBackgroundResource(if (item.isSelect == true) R.drawable.shadow_blue_background else R.drawable.shadow_background)
            tvContent.setTextColor(if (item.isSelect == true) Color.parseColor("#49ABDE") else Color.parseColor(
                "#333333"))
        }

    }

    /**
     * Rebinds all rows so text and backgrounds switch mode together.
     */
    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        notifyDataSetChanged()
    }

}

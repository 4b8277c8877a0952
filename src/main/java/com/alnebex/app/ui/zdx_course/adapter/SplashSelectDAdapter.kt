/*
 * Binds answer options as circles, with an optional size and colour for the text, and switches
 * from selection colours to correctness colours when setCheck(true) is called.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ui.zdx_course.entity.Option

class SplashSelectDAdapter :
    BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_splash_select_d) {
    private var isCheck = false
    var selectPosition = -1
    override fun convert(holder: BaseViewHolder, item: Option) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = item.mainTitle
        item.mainFontSize?.let {
            // Zero is tested with toIntOrNull: "0" keeps the layout size, but "0.0" is not an
            // integer, so it passes through and sets size 0; "16.5" becomes 16.5, and a non-number
            // throws at toFloat below.
            if (item.mainFontSize?.toIntOrNull() == 0) null else item.mainFontSize
        }?.let {
            tvContent.textSize = it.toFloat()//设置主内容的字号大小
        }
        // An empty colour keeps the current text colour; an unparsable one makes parseColor throw.
        if (!TextUtils.isEmpty(item.mainColor)) {
            tvContent.setTextColor(Color.parseColor(item.mainColor))
        }
        // Grading uses circle shapes: green for a selected right option, red for a selected wrong
        // one, plain for the rest.
        if (isCheck) {
            if (item.isSelect == true && item.isRight == true) {
                //绿色
                holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_circle)

            } else if (item.isSelect == true && item.isRight == false) {
                //红色
                holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_circle)

            } else {

                //原色
                holder.itemView.setBackgroundResource(R.drawable.shadow_circle_background)

            }
        } else {
            //蓝色和原色
            holder.itemView.setBackgroundResource(if (item.isSelect == true) R.drawable.shadow_blue_circle_background else R.drawable.shadow_circle_background)
        }

    }

    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        notifyDataSetChanged()
    }

}

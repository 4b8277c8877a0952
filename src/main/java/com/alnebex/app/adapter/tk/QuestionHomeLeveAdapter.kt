/*
 * Binds LevelData rows as cards whose background is a rounded top-to-bottom gradient chosen by
 * level, with the name, the content and an icon loaded from new_icon. A tap anywhere on the row
 * goes to the ItemClickListener, which is set through the public field or through
 * setItemClickListener.
 */
package com.alnebex.app.adapter.tk

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.tk.LevelData
import com.alnebex.app.ext.loadNormal

open class QuestionHomeLeveAdapter :
    BaseQuickAdapter<LevelData, BaseViewHolder>(R.layout.item_question_home_leve) {

    var listener: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: LevelData) {
        if (bean == null) return
        val itemView = holder.itemView
        val cl = itemView.findViewById<ConstraintLayout>(R.id.cl)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvCount = itemView.findViewById<TextView>(R.id.tvCount)
        val ivArrow = itemView.findViewById<ImageView>(R.id.ivArrow)
        // A new drawable is built on each bind, so recycled rows never share or keep the
        // background of an earlier level. The corners use the dp_10 dimension converted to pixels.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = context.resources.getDimension(R.dimen.dp_10)
        // Levels 0 to 5 each have their own end color over the same start color. Any other level,
        // such as 7 or -1, reuses the pair for level 0.
        val colors: IntArray = when (bean.level) {
            0 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFE8E8FF.toInt())
            1 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFF6E9FF.toInt())
            2 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFEAE0.toInt())
            3 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFDEEEEF.toInt())
            4 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFE3E2EE.toInt())
            5 ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFFBF1DB.toInt())
            else ->  intArrayOf(0xFFFFFFFF.toInt(), 0xFFE8E8FF.toInt())
        }
        gradientDrawable.colors = colors
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        cl.background = gradientDrawable
        tvTitle.text = bean.name
        tvCount.text = bean.content
        ivArrow.loadNormal(bean.new_icon)


        // If no listener has been set, the click does nothing.
        itemView.setOnClickListener {
            listener?.clickCateItem(bean)
        }
    }


    interface ItemClickListener {
        fun clickCateItem(bean: LevelData)
    }

    open fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

}

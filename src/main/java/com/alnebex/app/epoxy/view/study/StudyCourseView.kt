/*
 * Epoxy row model for one course card, filled from a CourseData bean plus a showFree flag and a
 * click callback that are set through the generated model. Holder looks up the child views once in
 * bindView, and bind then writes the image, title, chapter/time line, teacher, price and a
 * gradient label into those cached views.
 */
package com.alnebex.app.epoxy.view.study

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.study.CourseData
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRoundLi

//课程item
@SuppressLint("SetTextI18n")
@EpoxyModelClass(layout = R.layout.item_study_course)
abstract class StudyCourseView : EpoxyModelWithHolder<StudyCourseView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseData

    /**
     * Selects the label style in bind: only exactly 0 picks the second style, and every other
     * value, including null and this default of 1, picks the first.
     */
    @EpoxyAttribute
    var showFree: Int? = 1

    @EpoxyAttribute
    lateinit var block:(bean:CourseData) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, bind stops here and leaves a recycled holder showing the previous
        // row's content.
        if (!this::bean.isInitialized) {
            return
        }
        try {
            holder.ivTop.loadRoundLi(bean.imagesUrl)
            holder.tvTitle.text = bean.title
            // An AVTime of "0" shows only the chapter count, so 12 chapters gives "共12节"; any
            // other AVTime string is appended after a space.
            if (bean.AVTime == "0") {
                holder.tvTime.text = "共${bean.chapterCount}节"
            } else {
                holder.tvTime.text = "共${bean.chapterCount}节 ${bean.AVTime}"
            }
            holder.tvTeacher.text = "老师：${bean.byName}"
            holder.tvPrice.text = "￥${bean.price}"
            // Both branches build a fresh left-to-right gradient with a 3dp corner radius, and
            // they differ only in the two colours and the label text.
            if (showFree == null || showFree != 0) {
                val drawable = GradientDrawable()
                drawable.cornerRadius = getDp(3).toFloat()
                drawable.colors = intArrayOf(-0x16fcd, -0x344ac)
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                holder.tvFree.setBackground(drawable)
                holder.tvFree.text = "学习会员免费"
            } else {
                val drawable = GradientDrawable()
                drawable.cornerRadius = getDp(3).toFloat()
                drawable.colors = intArrayOf(-0xbfc0, -0x898f)
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                holder.tvFree.setBackground(drawable)
                holder.tvFree.text = "限时免费"
            }

            // The listener is set again on every bind, so a recycled view passes the bean of its
            // current row to block.
            holder.itemView.setOnClickListener {
                block(bean)
            }

        } catch (e: Exception) {

        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var ivTop: ImageView
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var tvTeacher:TextView
        lateinit var tvFree:TextView
        lateinit var tvPrice:TextView

        /**
         * Runs once per inflated view, so the lookups are not repeated on each later bind.
         */
        override fun bindView(itemView: View) {
            ivTop = itemView.findViewById(R.id.ivTop)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvTime = itemView.findViewById(R.id.tvTime)
            tvTeacher = itemView.findViewById(R.id.tvTeacher)
            tvFree = itemView.findViewById(R.id.tvFree)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            this.itemView = itemView
        }
    }
}

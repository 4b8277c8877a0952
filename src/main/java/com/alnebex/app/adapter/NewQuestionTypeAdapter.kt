/*
 * Binds term items as coloured tag labels: each bind draws a white rounded rectangle whose stroke
 * and text share one colour, and a tap goes to the listener set through
 * setOnTermItemClickListener.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.OnTermItemClickListener

class NewQuestionTypeAdapter: BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_new_item_question_type) {

    private val colorList = arrayOf("#4F90EA","#FF6060","#FCA000","#7C7C7E","#BA79FF","#639A71")
    override fun convert(holder: BaseViewHolder, item: TermItemBean) {

        if (item == null) return

        val mTvType = holder.itemView.findViewById<AppCompatTextView>(R.id.mTvType)

        mTvType.text = item.name
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE)
        // The colour is picked at random on every bind, so a recycled or rebound row can change
        // colour. Stroke and text use the same pick.
        val color = colorList[(0..5).random()]
        shape.setStroke(0.5.getDp(), Color.parseColor(color))
        shape.cornerRadius = 2.getDp().toFloat()
        mTvType.background = shape
        mTvType.setTextColor(Color.parseColor(color))




        // The listener field is read when the tap happens, so a listener set after binding is
        // still called.
        holder.itemView.singleClickListener {
            listener?.jumpTermDetails(item)
        }
    }

    private var listener: OnTermItemClickListener? = null

    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }
}

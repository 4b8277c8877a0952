/*
 * Shows a list of LevelData as cards. Each card gets a rounded top-to-bottom gradient whose second
 * colour depends on level, and shows the name, content, level_number and an icon loaded with
 * loadNormal. setList replaces the whole list and redraws every row. A tap on a row passes its
 * LevelData to the optional ItemClickListener.
 */
package com.alnebex.app.adapter.tk

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.tk.LevelData
import com.alnebex.app.ext.loadNormal

class QuestionHomeLeveAdapterNew: RecyclerView.Adapter<QuestionHomeLeveAdapterNew.ViewHolder>() {

    /**
     * While this is null, getItemCount returns 0 and nothing is bound.
     */
    private var mList: List<LevelData>? = null

    /**
     * If it is null, taps on rows do nothing.
     */
    var listener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cl = itemView.findViewById<ConstraintLayout>(R.id.clTK)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvCount = itemView.findViewById<TextView>(R.id.tvCount)
        val tvCYu = itemView.findViewById<TextView>(R.id.tvCYu)
        val ivArrow = itemView.findViewById<ImageView>(R.id.ivArrow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_home_leve, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList == null) return
        val bean: LevelData? = mList!![position]
        // Each bind builds a new drawable, so recycled rows never share one background.
        val drawable = GradientDrawable()
        // The corner radius is read from the dp_10 dimension, so it follows the screen density.
        drawable.cornerRadius = holder.itemView.resources.getDimension(R.dimen.dp_10)
        // Gradient background colour depends on the level
        when (bean?.level) {
            1 -> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFF6E9FF.toInt())
            }
            2 -> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFEAE0.toInt())
            }
            3 -> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFDEEEEF.toInt())
            }
            4 -> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFE3E2EE.toInt())
            }
            5 -> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFBF1DB.toInt())
            }
            else-> {
                drawable.colors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFE8E8FF.toInt())
            }
        }
        // The gradient runs from white at the top to the level colour at the bottom.
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        holder.cl.background = drawable
        holder.tvTitle.text = bean?.name
        holder.tvCount.text = bean?.content
        try {
            // If this assignment throws, the exception is dropped and a recycled row keeps its old
            // text.
            holder.tvCYu.text = bean?.level_number
        } catch (e: Exception) {}

        holder.ivArrow.loadNormal(bean?.new_icon)

        holder.itemView.setOnClickListener {
            listener?.clickCateItem(bean!!)
        }
    }

    fun setList(list: List<LevelData>?) {
        mList = list
        // Every row is rebound, with no check for which items changed.
        notifyDataSetChanged()
    }

    /**
     * The callback for a row tap; it is given that row's LevelData.
     */
    interface ItemClickListener {
        fun clickCateItem(bean: LevelData)
    }
}

/*
 * Shows a horizontal row of MemeberData names in which at most one item is selected, tracked by
 * selectedPosition with -1 meaning none. A tap toggles the selection, redraws every row through
 * notifyDataSetChanged, and then reports the new position (or -1 on deselect) with the tapped item
 * through onDateClick. setSelectedPosition and setData let the owner clear the selection or
 * replace the list.
 */
package com.alnebex.app.ui.riadcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R

class  HorizontalCalendarYJSearchAdapter(
    private val context: Context,
    private var items: List<MemeberData>, // var 以便后续更新数据
    private val onDateClick: (position:Int,MemeberData) -> Unit // 使用标准高阶函数
) : RecyclerView.Adapter<HorizontalCalendarYJSearchAdapter.ViewHolder>() {

    /**
     * This is an index into items and setData does not reset it, so after the list is swapped the
     * same index stays highlighted if it still exists.
     */
    private var selectedPosition: Int = -1 // 存储选中的位置，初始化为-1
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_name)
        val imageView: ImageView = itemView.findViewById(R.id.iv_heng)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_horizontal_recycler_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].show_name

        // 设置选中和未选中状态的样式
        if (position == selectedPosition) {
            holder.imageView.setImageResource(R.mipmap.sy_pp_xz) // 选中状态的图片
            holder.imageView.visibility = View.VISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color)) // 更改字体颜色
        } else {
            holder.imageView.visibility = View.INVISIBLE
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.mine_plate_small)) // 重置字体颜色
            holder.textView.paint.isFakeBoldText = false
        }

        // 点击事件
        holder.itemView.setOnClickListener {
            // 如果当前位置与选中位置相同，则取消选中
            if (position == selectedPosition) {
                selectedPosition = -1
                notifyDataSetChanged() // 更新视图
                onDateClick(-1,items[position]) // 调用点击事件，位置传 -1
            } else {
                // 更新选中位置
                selectedPosition = position
                notifyDataSetChanged() // 更新视图
                onDateClick(position,items[position]) // 调用点击事件
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 清除选中状态，参数未使用
    fun setSelectedPosition(position: Int) {
        // This clears the selection without calling onDateClick, so the owner gets no notice of
        // this deselection.
        selectedPosition = -1
        notifyDataSetChanged()
    }
    // 更新数据
    fun setData(data: List<MemeberData>) {
        this.items = data
        notifyDataSetChanged()
    }
}

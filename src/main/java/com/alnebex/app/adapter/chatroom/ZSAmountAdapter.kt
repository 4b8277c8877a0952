/*
 * Shows strings as tappable rows where only the row at selectPosition gets the highlighted
 * background, and -1 means no row. A tap reports the row's index and text to the callback, then
 * selects that row and redraws all rows. setData swaps the strings but keeps selectPosition, so an
 * old index stays highlighted if the new list is long enough.
 */
package com.alnebex.app.adapter.chatroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R

class ZSAmountAdapter : RecyclerView.Adapter<ZSAmountAdapter.MyViewHolder>() {
    private var dataList: List<String>? = null
    private var callback: ((position: Int, string: String) ->Unit)? = null
    private var selectPosition: Int = -1
    fun setMyCallback(callback: ((position: Int, string: String) -> Unit)?) {
        this.callback = callback
    }

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chatroom_amount, parent, false))
    }

    override fun getItemCount(): Int {
       return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        holder.textView.text = dataList?.get(pos)
        if (pos == selectPosition) {
            holder.llAmount.setBackgroundResource(R.drawable.shape_zhibo_pay_click_bg)
        } else {
            holder.llAmount.setBackgroundResource(R.drawable.shape_zhibo_pay_normal_bg)
        }
        holder.itemView.setOnClickListener {
            // The position is read again at tap time, so the index reported is the row's current
            // one.
            val pos2 = holder.bindingAdapterPosition
            if (pos2 == RecyclerView.NO_POSITION) return@setOnClickListener
            // The callback runs before selectPosition changes, so setSelectPosition called inside
            // it is overwritten; tapping row 2 of ["10","50","100"] calls callback(2, "100"), then
            // highlights row 2.
            callback?.invoke(pos2, dataList?.get(pos2) ?: "")
            selectPosition = pos2
            notifyDataSetChanged()
        }
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var textView: TextView = view.findViewById(R.id.tv_amount)
        var llAmount: LinearLayout = view.findViewById(R.id.ll_amount)
    }

    fun setData(dataList: List<String>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

}

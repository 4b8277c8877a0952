/*
 * Shows OneToOneAmount price options as rows, each filled from one bean with price, duration,
 * saving, discount and expiry text, and passes a tapped row's bean to myBlock. The highlight comes
 * only from each bean's isSelect, which the adapter reads but never changes, so whoever owns the
 * list must update isSelect and then set or refresh the list to move it.
 */
package com.alnebex.app.adapter.chatroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.OneToOneAmount

class ShopChatTimeAdapter : RecyclerView.Adapter<ShopChatTimeAdapter.MyViewHolder>() {

    /**
     * Setting replaces the list reference and redraws every row; null shows no rows.
     */
    var list: List<OneToOneAmount>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read when a row is tapped, not when it is bound, so setting it later still applies to rows
     * already shown; null makes taps do nothing.
     */
    var myBlock: ((OneToOneAmount) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chatroom_time, parent, false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rows are only bound below getItemCount, which is 0 for a null list; the local copy lets
        // the rest of the method use a non-null list.
        val list = this.list ?: return
        // Elements may be null when the list comes from Java code
        val bean: OneToOneAmount? = list[position]
        holder.tvPrice.text = bean?.price
        holder.tvOldPrice.text = "原价${bean?.originalPrice}元"
        holder.tvTime.text = "${bean?.duration}分钟"
        holder.tvSave.text = "节省${bean?.discount_amount}元"
        holder.tvZheKou.text = "${bean?.discount}折"
        holder.tvEndTime.text = "有效期${bean?.end_time}"
        // Both branches set the background, tick image and label selection, so a recycled holder
        // never keeps the previous row's look; a null bean counts as unselected.
        if (bean != null && bean.isSelect) {
            holder.clBg.setBackgroundResource(R.mipmap.chat_time_select)
            holder.ivSelect.setImageResource(R.mipmap.room_price_xz)
            holder.tvZheKou.isSelected = true
        } else {
            holder.clBg.setBackgroundResource(R.mipmap.chat_time_unselect)
            holder.ivSelect.setImageResource(R.mipmap.room_price_wxz)
            holder.tvZheKou.isSelected = false
        }
        // Discount must be exactly the string "0" to hide the discount label, saving, original
        // price and line; any other text, or a null bean, shows them again.
        if (bean?.discount == "0") {
            holder.tvZheKou.visibility = View.GONE
            holder.tvSave.visibility = View.GONE
            holder.tvOldPrice.visibility = View.GONE
            holder.lineView.visibility = View.GONE
        } else {
            holder.tvZheKou.visibility = View.VISIBLE
            holder.tvSave.visibility = View.VISIBLE
            holder.tvOldPrice.visibility = View.VISIBLE
            holder.lineView.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            myBlock?.invoke(bean!!)
        }
    }

    inner class MyViewHolder(view : View): RecyclerView.ViewHolder(view) {
        val clBg: ConstraintLayout = view.findViewById(R.id.cl_time)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val tvOldPrice: TextView = view.findViewById(R.id.tv_old_price)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvSave: TextView = view.findViewById(R.id.tv_save)
        val tvEndTime: TextView = view.findViewById(R.id.tv_time_tip)
        val tvZheKou: TextView = view.findViewById(R.id.tv_zhe)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
        val lineView: View = view.findViewById(R.id.lineView)
    }
}

/*
 * Lists microphone queue entries, one item_chatroom_mx row per MicQueue, showing each entry's
 * place number, avatar and nickname. setData stores the list and rebinds all rows. Every row gets
 * the same waiting text and colour with the ivMai icon hidden, and rows have no click handling.
 */
package com.alnebex.app.adapter.chatroom

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.MicQueue
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import de.hdodenhof.circleimageview.CircleImageView

class MaiXuAdapter : RecyclerView.Adapter<MaiXuAdapter.MyViewHolder>() {
    /**
     * Stays null before setData, so getItemCount returns 0 and nothing is bound.
     */
    private var dataList: List<MicQueue>? = null

    fun setData(dataList: List<MicQueue>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_chatroom_mx, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Queue numbers count from 1, so the first entry reads "1" and the third reads "3".
        holder.tvMaiUp.text = (position + 1).toString()
        // Every row hides the icon and sets identical status text and colour, so a recycled view
        // carries no earlier state. Color.parseColor reads the string as ARGB.
        holder.ivMai.gone()
        holder.tvDesc.text = "排麦中..."
        holder.tvDesc.setTextColor(Color.parseColor("#FFF67E28"))
        holder.ivUserHead.loadAvatar(dataList?.get(position)?.photoURL)
        holder.tvUserName.text = dataList?.get(position)?.nickName

    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMaiUp = itemView.findViewById<TextView>(R.id.tvMaiUp)
        val ivUserHead = itemView.findViewById<CircleImageView>(R.id.ivUserHead)
        val tvUserName = itemView.findViewById<TextView>(R.id.tvUserName)
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        val ivMai = itemView.findViewById<ImageView>(R.id.ivMai)
    }
}

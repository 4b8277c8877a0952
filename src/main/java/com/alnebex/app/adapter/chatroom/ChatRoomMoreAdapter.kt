/*
 * Shows a list of RoomListItemBean entries as cards, one item_chatroom_more row each, and passes
 * taps to an optional callback. setData and setMyBlock store the list and the handler in fields,
 * and onBindViewHolder reads both each time a row is bound. Binding fills room, teacher and seat
 * views from roomInfo, teacherInfo and onMikeData, then picks one of two colour schemes from the
 * category text.
 */
package com.alnebex.app.adapter.chatroom

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.RoomListItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.setGradientBackground
import com.alnebex.app.ext.setSolidBackground
import com.alnebex.app.ext.visible
import de.hdodenhof.circleimageview.CircleImageView

class ChatRoomMoreAdapter : RecyclerView.Adapter<ChatRoomMoreAdapter.MyViewHolder>() {
    /**
     * Stays null until setData runs, and getItemCount reports 0 until then.
     */
    private var dataList: List<RoomListItemBean>? = null
    /**
     * While this is null, tapping a row does nothing because the safe call skips invoke.
     */
    private var block: ((RoomListItemBean) -> Unit)? = null

    fun setMyBlock(block: ((RoomListItemBean) -> Unit)?) {
        this.block = block
    }

    /**
     * Replaces the stored list and rebinds every row, since no per-item difference is worked out.
     */
    fun setData(dataList: List<RoomListItemBean>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_chatroom_more, parent, false
            )
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_room_name.text = dataList?.get(position)?.roomInfo?.name
        holder.tvTerm.text = dataList?.get(position)?.roomInfo?.category
        holder.tvMasterName.text = dataList?.get(position)?.teacherInfo?.byName
        holder.tvMasterLevel.text = dataList?.get(position)?.teacherInfo?.rankName
        holder.tvOrderCount.text = dataList?.get(position)?.teacherInfo?.torder
        // A null or empty photo URL shows the add-picture placeholder. Both branches set an image,
        // so a recycled row never keeps an earlier teacher's avatar.
        if (TextUtils.isEmpty(dataList?.get(position)?.teacherInfo?.photoURL)) {
            holder.ivMasterHead.setImageResource(R.mipmap.chat_room_add_pic)
        } else {
            holder.ivMasterHead.loadAvatar(dataList?.get(position)?.teacherInfo?.photoURL)
        }

        if (TextUtils.isEmpty(dataList?.get(position)?.onMikeData?.userInfo?.photoURL)) {
            holder.ivUserHead.setImageResource(R.mipmap.chat_room_add_pic)
        } else {
            holder.ivUserHead.loadAvatar(dataList?.get(position)?.onMikeData?.userInfo?.photoURL)
        }

        // The prompt follows whether userInfo exists, not its photo. A seated user with an empty
        // photo URL gets the placeholder avatar with the prompt hidden.
        if (dataList?.get(position)?.onMikeData?.userInfo == null) {
            holder.tvSeat.visible()
            holder.tvSeat.text = "请上座"
        } else {
            holder.tvSeat.gone()
        }



        // A category containing the fixed marker gets the first gradient and tag colour. A null
        // category or any other text gets the second. Both branches restyle both views for
        // recycled rows.
        if (dataList?.get(position)?.roomInfo?.category?.contains("紫微") == true) {
            holder.clRoom.setGradientBackground("#FFDFD5FF","#FFFFFFFF","#FF7049F3",0.0f,false)
            holder.tvTerm.setSolidBackground("#FFA183FD",10.dp)
        } else {
            holder.clRoom.setGradientBackground("#FFFFE6CC","#FFFFFFFF","#FFFFB03A",0.0f,false)
            holder.tvTerm.setSolidBackground("#FFFFB03A",10.dp)
        }

        // The lambda keeps this bind's position and reads the item from dataList only when tapped.
        holder.itemView.setOnClickListener {
            block?.invoke(dataList!![position])
        }

    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_room_name = itemView.findViewById<TextView>(R.id.tv_room_name)
        val tvTerm = itemView.findViewById<TextView>(R.id.tvTerm)
        val tvOrderCount = itemView.findViewById<TextView>(R.id.tvOrderCount)
        val ivMasterHead = itemView.findViewById<CircleImageView>(R.id.ivMasterHead)
        val ivUserHead = itemView.findViewById<CircleImageView>(R.id.ivUserHead)
        val tvMasterName = itemView.findViewById<TextView>(R.id.tvMasterName)
        val tvSeat = itemView.findViewById<TextView>(R.id.tvSeat)
        val tvMasterLevel = itemView.findViewById<TextView>(R.id.tvMasterLevel)
        val tvLmState = itemView.findViewById<TextView>(R.id.tvLmState)
        val clRoom = itemView.findViewById<ConstraintLayout>(R.id.clRoom)
    }
}

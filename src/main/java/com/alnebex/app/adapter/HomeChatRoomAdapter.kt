/*
 * Binds a nullable list of chat-room entries into a RecyclerView that mixes two card layouts,
 * choosing one per row from the entry's type. setData replaces the whole list and redraws every
 * row. getItemViewType sends type 0 to the full room card, and any other type or a missing entry
 * to the image-only card; onCreateViewHolder and onBindViewHolder follow that choice through the
 * two holder classes. Both card kinds forward taps to the one callback stored by
 * setOnItemClickListener, which is read at tap time, so it can be set before or after data
 * arrives.
 */
package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.RoomListItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.setGradientBackground
import com.alnebex.app.ext.setSolidBackground
import com.willy.ratingbar.BaseRatingBar
import de.hdodenhof.circleimageview.CircleImageView

class HomeChatRoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called; every read goes through safe calls, so an unset list shows
     * zero rows.
     */
    private var list: List<RoomListItemBean>? = null
    /**
     * Read only inside the click lambdas, so a callback set later still reaches rows that are
     * already bound.
     */
    private var block: ((RoomListItemBean) -> Unit)? = null
    /**
     * Keeps the given reference rather than a copy, and redraws all rows because no per-item
     * difference is computed.
     */
    fun setData(list: List<RoomListItemBean>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_TYPE_1 maps to the one-to-one image layout; every other value, which
        // getItemViewType only returns as VIEW_TYPE_0, gets the full room card.
        return if (viewType != VIEW_TYPE_1) {
            MyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_chatroom, parent, false
                )
            )
        } else {
            MyViewHolder2(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_chatroom_one_to_one, parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list?.get(position)
        if (holder is MyViewHolder) {
            with(bean?.roomInfo) {
                val category = this?.category
                // Substring match on the category: any category containing this text gets the
                // first colour pair on both the card and the tag, and all others get the second
                // pair. Both branches set every colour, so a recycled holder never keeps the
                // previous row's scheme.
                if (category?.contains("紫微") == true) {
                    holder.itemView.setGradientBackground(
                        "#FFDFD5FF", "#FFFFFFFF", "#FF7049F3", 13f
                    )
                    holder.tvTerm.setSolidBackground("#FFA183FD", 10.dp)
                } else {
                    holder.itemView.setGradientBackground(
                        "#FFFFE5CA", "#FFFFFFFF", "#FFFFB03A", 13f
                    )
                    holder.tvTerm.setSolidBackground("#FFFFB03A", 10.dp)
                }
                holder.tvDesc.text = this?.name
            }
            with(bean?.teacherInfo) {
                holder.ivMasterHead.loadNormal(this?.photoURL)
                holder.tvMasterName.text = this?.byName
                holder.tvMasterLevel.text = this?.rankName
                holder.tvMasterYearNum.text = this?.hiredate
                // Example: a score of 4 shows "4分" and fills four stars; a missing score blanks
                // the text and empties the bar.
                holder.tvMasterScoreNum.text = this?.mScore?.let { "${it}分" } ?: ""
                holder.ratingBar.rating = this?.mScore?.toFloat() ?: 0F
                holder.tvRecentlyNum.text = this?.nearNo

            }
            with(bean?.roomInfo) {
                // The tag shows the raw category, the same value that chose its colours above.
                holder.tvTerm.text = this?.category
            }
            with(bean?.onMikeData) {
                with(this?.userInfo) {
                    val uid = this?.UID
                    // An empty or missing UID means no user holds the mic seat, so the row shows
                    // the add placeholder and the name label; otherwise it loads that user's photo
                    // and hides the label. Each branch sets all four views, so recycled rows are
                    // fully reset.
                    if (uid.isNullOrEmpty()) {
                        holder.ivUserHead.setImageResource(R.mipmap.chat_room_add_pic)
                        holder.tvUserName.isVisible = true
                        holder.tvOnMic.text = "可连麦"
                        holder.ivLmState.setImageResource(R.mipmap.chat_room_can_lm)
                    } else {
                        holder.ivUserHead.loadNormal(bean?.onMikeData?.userInfo?.photoURL)
                        holder.tvUserName.isVisible = false
                        holder.tvOnMic.text = "连麦中"
                        holder.ivLmState.setImageResource(R.mipmap.chat_room_can_not_lm)
                    }
                }
            }


            // The lambda captures the bean bound at this position, and a later rebind replaces the
            // listener with one for the new bean.
            holder.itemView.setOnClickListener {
                block?.invoke(
                    bean!!
                )
            }
        } else if (holder is MyViewHolder2) {
            holder.ivImg.loadNormal(bean?.image)
            holder.itemView.setOnClickListener {
                block?.invoke(
                    bean!!
                )
            }
        }
    }

    /**
     * Only a type of exactly 0 gives VIEW_TYPE_0; any other value, including a null type or a null
     * entry, gives VIEW_TYPE_1.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = list?.get(position)
        return if (bean?.type != 0) {
            VIEW_TYPE_1
        } else {
            VIEW_TYPE_0
        }
    }

    /**
     * Looks up each view once when the holder is created, so binding does not repeat the
     * findViewById calls.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTerm = itemView.findViewById<TextView>(R.id.tvTerm)
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        val tvMasterName = itemView.findViewById<TextView>(R.id.tvMasterName)
        val tvMasterLevel = itemView.findViewById<TextView>(R.id.tvMasterLevel)
        val tvMasterYearNum = itemView.findViewById<TextView>(R.id.tvMasterYearNum)
        val ivMasterHead = itemView.findViewById<CircleImageView>(R.id.ivMasterHead)
        val tvMasterScoreNum = itemView.findViewById<TextView>(R.id.tvMasterScoreNum)
        val ratingBar = itemView.findViewById<BaseRatingBar>(R.id.ratingBar)
        val tvRecentlyNum = itemView.findViewById<TextView>(R.id.tvRecentlyNum)
        val ivUserHead = itemView.findViewById<CircleImageView>(R.id.ivUserHead)
        val tvUserName = itemView.findViewById<TextView>(R.id.tvUserName)
        val tvOnMic = itemView.findViewById<TextView>(R.id.tvOnMic)
        val ivLmState = itemView.findViewById<ImageView>(R.id.ivLmState)
    }

    class MyViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg = itemView.findViewById<ImageView>(R.id.iv_chat_room_1v1)
    }

    /**
     * Holds a single callback, and a second call replaces the first.
     */
    fun setOnItemClickListener(block: (RoomListItemBean) -> Unit) {
        this.block = block
    }

    companion object {
        private const val VIEW_TYPE_0 = 0
        private const val VIEW_TYPE_1 = 1
    }
}

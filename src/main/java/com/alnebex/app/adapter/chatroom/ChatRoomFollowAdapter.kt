package com.alnebex.app.adapter.chatroom

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.RoomListItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.setGradientBackground
import com.alnebex.app.ext.setSolidBackground
import com.willy.ratingbar.BaseRatingBar

/**
 * Clicking a row passes its item to the callback set through setMyBlock. With no callback set, the
 * click does nothing.
 */
class ChatRoomFollowAdapter :
    BaseQuickAdapter<RoomListItemBean, BaseViewHolder>(R.layout.item_chatroom_follow) {
    private var block: ((RoomListItemBean) -> Unit)? = null
    fun setMyBlock(block: ((RoomListItemBean) -> Unit)?) {
        this.block = block
    }

    /** The same callback as setMyBlock sets, as the room list pages assign it. */
    var myBlock: ((RoomListItemBean) -> Unit)?
        get() = block
        @JvmName("assignMyBlock") set(value) {
            block = value
        }

    /**
     * Each binding overwrites its holder's entry here, and recycling removes it, so each
     * holder holds at most one animation.
     */
    private val animations = mutableMapOf<Int, ScaleAnimation>() // 存储每个 holder 的动画
    override fun convert(holder: BaseViewHolder, item: RoomListItemBean) {
        holder.setText(R.id.tvTerm, item.roomInfo?.category)
        holder.setText(R.id.tvDesc, item.roomInfo?.name)
        holder.setText(R.id.tvMasterName, item.teacherInfo?.byName)
        holder.getView<ImageView>(R.id.ivMasterHead).loadAvatar(item.teacherInfo?.photoURL)
        holder.setText(R.id.tvMasterType, item.teacherInfo?.rankName)
        // If the teacher info or score is missing, the bar shows zero stars.
        holder.getView<BaseRatingBar>(R.id.ratingBar).rating = item.teacherInfo?.mScore?.toFloat() ?: 0f
        holder.setText(R.id.tvMasterScoreNum, item.teacherInfo?.mScore)
        holder.setText(R.id.tvMasterYearNum, "${item.teacherInfo?.hiredate}")
        holder.setText(R.id.tvRecentlyNum, item.teacherInfo?.nearNo)
        // An empty or missing on-mic photo means the mic is free. The row then shows the
        // placeholder and tvTxt, otherwise the user's avatar with tvTxt hidden.
        if (item.onMikeData?.userInfo?.photoURL.isNullOrEmpty()) {
            holder.setText(R.id.tvOnMic, "可连麦")
            holder.getView<ImageView>(R.id.ivLmState).setImageResource(R.mipmap.chat_room_can_lm)
            holder.getView<ImageView>(R.id.ivUserHead).loadNormal(R.mipmap.chat_room_add_pic)
            holder.setGone(R.id.tvTxt, false)
        } else {
            holder.getView<ImageView>(R.id.ivUserHead)
                .loadAvatar(item.onMikeData?.userInfo?.photoURL)
            holder.setText(R.id.tvOnMic, "连麦中")
            holder.getView<ImageView>(R.id.ivLmState).setImageResource(R.mipmap.chat_room_can_not_lm)
            holder.setGone(R.id.tvTxt, true)
        }

        // A category containing "紫微" gets the purple palette. Any other category, or none, gets
        // orange.
        if (item.roomInfo?.category?.contains("紫微") == true) {
            holder.getView<View>(R.id.item_root)
                .setGradientBackground(
                    "#FFDFD5FF",
                    "#FFFFFFFF", "#FF7049F3", 13f
                )
            holder.getView<View>(R.id.tvTerm).setSolidBackground("#FFA183FD", 10.getDp())
        } else {
            holder.getView<View>(R.id.item_root)
                .setGradientBackground(
                    "#FFFFE6CC",
                    "#FFFFFFFF", "#FFFFB03A", 13f
                )
            holder.getView<View>(R.id.tvTerm).setSolidBackground("#FFFFB03A", 10.getDp())
        }


        // Every bind starts a fresh animation, keyed by the holder rather than by the item's
        // index in the data.
        startVoiceAnimation(holder.getView(R.id.ivMasterXinhao), System.identityHashCode(holder))

        holder.itemView.setOnClickListener { block?.invoke(item) }
    }

    private fun startVoiceAnimation(imageView: ImageView, position: Int) {
        // 创建呼吸灯缩放动画
        val scaleAnimation = ScaleAnimation(
            0.8f, 1.2f, // 开始和结束时X轴的缩放比例
            0.8f, 1.2f, // 开始和结束时Y轴的缩放比例
            Animation.RELATIVE_TO_SELF, 0.5f, // 缩放的中心点X坐标（相对于自身宽度的比例）
            Animation.RELATIVE_TO_SELF, 0.5f  // 缩放的中心点Y坐标（相对于自身高度的比例）
        )
        // This is 600 ms in each direction, so with REVERSE one full pulse 0.8→1.2→0.8 takes 1200
        // ms.
        scaleAnimation.duration = 600 // 设置动画持续时间
        scaleAnimation.repeatCount = Animation.INFINITE // 设置动画重复次数为无限次
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.fillAfter = true // 设置动画结束后保持最后的状态
        imageView.startAnimation(scaleAnimation) // 开始动画
        animations[position] = scaleAnimation // 将动画存储在 animations 中
    }

    private fun stopVoiceAnimation(position: Int) {
        val animation = animations[position]
        animation?.cancel() // 取消动画
        animations.remove(position) // 从 animations 中移除动画
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // This cancels the animation stored for this holder so a reused view stops pulsing. If
        // the key isn't found, nothing is cancelled.
        stopVoiceAnimation(System.identityHashCode(holder)) // 停止动画
    }
}

/*
 * Holder shared by chat history rows. It finds the time, avatar and bubble views, any of which may
 * be missing from a row's layout, and it sizes image views for picture messages.
 */
package com.alnebex.app.epoxy.view.message.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.alnebex.app.R

/**
 * 聊天记录各行共用的 Holder：时间、头像、气泡（行布局里没有的为 null）
 */
open class EaseHolder : EpoxyHolder() {
    var timestamp: TextView? = null
    var iv_userhead: ImageView? = null
    var bubble: View? = null

    override fun bindView(itemView: View) {
        timestamp = itemView.findViewById(R.id.timestamp)
        iv_userhead = itemView.findViewById(R.id.iv_userhead)
        bubble = itemView.findViewById(R.id.bubble)
    }

    /**
     * 按消息里带的图片宽高（content 里的前两个数字）等比缩放，最宽 MAX_SIZE dp；没有宽高时用正方形。
     */
    fun handleImageSize(image: ImageView, content: String) {
        val density = image.resources.displayMetrics.density
        val max = (MAX_SIZE * density).toInt()
        // Only the first two runs of digits count; a run too long for Int becomes 0, which falls
        // back to the square.
        val numbers = Regex("\\d+").findAll(content).map { it.value.toIntOrNull() ?: 0 }.take(2).toList()
        val w = numbers.getOrNull(0) ?: 0
        val h = numbers.getOrNull(1) ?: 0
        // Without layout params nothing changes.
        val lp = image.layoutParams ?: return
        if (w > 0 && h > 0) {
            // With density 2, max is 300 px; 800x600 scales by 0.375 to 300x225, while 100x50
            // keeps scale 1.
            val scale = minOf(1f, max.toFloat() / maxOf(w, h))
            lp.width = (w * scale).toInt()
            lp.height = (h * scale).toInt()
        } else {
            lp.width = max
            lp.height = max
        }
        image.layoutParams = lp
    }

    companion object {
        private const val MAX_SIZE = 150
    }
}

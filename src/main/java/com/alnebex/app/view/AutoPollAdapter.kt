/*
 * Builds each row in code: a 20 dp avatar and a single-line, ellipsized question in a 30 dp row.
 * It reports a near-endless item count, so the list can keep scrolling while binding wraps
 * positions back onto the real data.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.entity.ScrollQAItemBean
import com.bumptech.glide.Glide

/**
 * AutoPollRecyclerView 的数据：一行是头像加问题，数据首尾相接无限循环。
 */
class AutoPollAdapter(private val context: Context, private val list: List<ScrollQAItemBean>) :
    RecyclerView.Adapter<AutoPollAdapter.Holder>() {

    class Holder(val layout: LinearLayout, val avatar: MyImageView, val content: MyTextView) :
        RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = context.resources.displayMetrics.density
        val size = (20 * density).toInt()
        val avatar = MyImageView(context)
        val content = MyTextView(context).apply {
            textSize = 13f
            setTextColor(Color.parseColor("#333333"))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setPadding((6 * density).toInt(), 0, 0, 0)
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (30 * density).toInt())
            addView(avatar, LinearLayout.LayoutParams(size, size))
            addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return Holder(layout, avatar, content)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions wrap around the data: with 5 items, position 12 shows item 2.
        val bean = list[position % list.size]
        // The avatar is loaded with a circle crop into the row's image view.
        Glide.with(holder.avatar).load(bean.PhotoURL).circleCrop().into(holder.avatar)
        holder.content.text = bean.Content
    }

    /**
     * An empty list reports 0, so binding never divides by a zero size; otherwise Int.MAX_VALUE
     * makes the wrap-around look endless.
     */
    override fun getItemCount() = if (list.isEmpty()) 0 else Int.MAX_VALUE
}

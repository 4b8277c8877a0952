/*
 * Shows a list of pattern entries in a RecyclerView with three row kinds: a placeholder when
 * bean.list is null or empty, one expandable row per list entry, and a closing row that shows
 * bean.alert. getItemViewType and getItemCount must agree, so that the last position always falls
 * to the closing row. Each list entry is a map whose last key names the row. The value under that
 * key is a list of score, verdict code and detail text, in that order. Tapping an entry row shows
 * or hides its detail text and swaps its background.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.ZWGeJuBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class ZWGJAdapter (private val context: Context, private val bean: ZWGeJuBean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With three entries the count is 4, so positions 0–2 give 1001 and position 3 gives 1002.
     * With an empty list the count is 2, so position 0 gives 1000 and position 1 gives 1002.
     */
    override fun getItemViewType(position: Int): Int {
        // 列表为空时首项显示空布局，否则先显示格局项，最后一项为底部说明
        return if ((bean.list.isNullOrEmpty() && (position == 0))) {
            1000
        } else if (!bean.list.isNullOrEmpty() && (position < bean.list.size)) {
            1001
        } else {
            1002
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type has its own layout and holder class, and any type other than 1000 or 1001
        // gets the closing-row layout.
        return when (viewType) {
            1000 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.empty_zw_gj_top, parent, false)
                // onBindViewHolder does not bind this holder, so the placeholder shows its layout
                // as inflated.
                ZWTopEmptyViewHolder(view)
            }
            1001 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_zw_gj_top, parent, false)
                ZWTopItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_zw_gj_bottom, parent, false)
                ZWGJBottomViewHolder(view)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 顶部item
        if (holder is ZWTopItemViewHolder) {
            val map = bean.list?.get(position)
            // The detail text is collapsed again on every bind, so a recycled holder that was
            // expanded starts closed, with the matching collapsed background.
            holder.mTvGJText13.gone()
            holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_item_bg)
            // 取出map的key
            var keyTitle = ""
            // The entry map must not be null here, or the !! throws. Only the last key in
            // iteration order is kept, so a map with several keys shows just one of them.
            for (key in map?.keys!!) {
                keyTitle = key
            }
            holder.mTvGJText11?.text = "本命·$keyTitle"
            val listValue = map?.get(keyTitle)
            // 如果list有值，将list的值显示在控件上
            if (listValue.isNullOrEmpty()) {
                // An empty value list clears the score, icon, detail and click handler that the
                // recycled holder may still hold.
                holder.mTvGJText12?.text = ""
                holder.mIvGJ1?.setImageDrawable(null)
                holder.mTvGJText13?.text = ""
                holder.itemView.setOnClickListener(null)
                return
            }
            // 设置吉凶的图片
            val resId = when (listValue[1]) {
                "1" -> {
                    R.mipmap.icon_zw_gj_ji
                }
                "0" -> {
                    R.mipmap.icon_zw_gj_ping
                }
                "-1" -> {
                    R.mipmap.icon_zw_gj_xiong
                }
                else -> R.mipmap.icon_zw_gj_ping
            }
            // Index 1 holds the verdict code: "1", "0" and "-1" each pick their own icon, and any
            // other value falls back to the "0" icon. A non-empty value list needs at least three
            // elements, or the index reads throw.
            holder.mIvGJ1?.setImageResource(resId)
            // Index 0 is the score with 分 appended, so "85" shows as "85分".
            holder.mTvGJText12?.text = listValue[0] + "分"
            // Turns the two-character sequence backslash-n in the data into a real line break.
            holder.mTvGJText13?.text = listValue[2].replace("\\n", "\n")
            // If the detail is GONE the click shows it with the expanded background, and otherwise
            // hides it again. Because each bind collapses the row, a rebind also closes an open
            // row.
            holder.itemView.setOnClickListener {
                if (holder.mTvGJText13 != null && (holder.mTvGJText13?.visibility == View.GONE)) {
                    holder.mTvGJText13?.visible()
                    holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_zk_bg_1)
                } else {
                    holder.mTvGJText13.gone()
                    holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_item_bg)
                }
            }
        } else if (holder is ZWGJBottomViewHolder){
            // 底部的alert内容
            holder.mTvGJLayoutList?.text = bean.alert.toString().replace("\\n", "\n")
        }
    }

    override fun getItemCount(): Int {
        // Adds one row for the closing text. When the list is empty, the placeholder takes the
        // first row.
        return if (bean.list.isNullOrEmpty()) 2 else bean.list.size + 1
    }

    /** 无格局ViewHolder */
    class ZWTopEmptyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var mLlNoGJLayout: MyTextView? = view.findViewById(R.id.mLlNoGJLayout)
    }

    /** 顶部格局ViewHolder */
    class ZWTopItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var mViewItemBg1: View? = view.findViewById(R.id.mViewItemBg1)
        var mTvGJText11: MyTextView? = view.findViewById(R.id.mTvGJText11)
        var mTvGJText12: MyTextView? = view.findViewById(R.id.mTvGJText12)
        var mTvGJText13: MyTextView? = view.findViewById(R.id.mTvGJText13)

        var mIvGJ1: MyImageView? = view.findViewById(R.id.mIvGJ1)
    }

    /** 底部说明ViewHolder */
    class ZWGJBottomViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var mTvGJLayoutList: MyTextView? = view.findViewById(R.id.mTvGJLayoutList)
    }
}

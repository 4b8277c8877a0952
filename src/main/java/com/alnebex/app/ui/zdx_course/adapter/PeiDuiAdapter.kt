/*
 * Shows matching-game options as rows whose background and opacity follow each Option's isEnable,
 * isMatched and isSelect flags, and reports taps and wrong matches to a listener set through
 * setMyOnItemClickListener. A wrong match (isMatched 1) flashes red for one second, then resets
 * the background and calls onErrorClick. A disabled row flashes the a3f0 background once, then
 * fades to 0.3 alpha. unEnableList records the positions whose fade has run, so later binds skip
 * the flash.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ui.zdx_course.entity.Option
import java.lang.ref.WeakReference

class PeiDuiAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_pei_dui) {
    private var selectPosition = -1
    private var onItemClickListener: MyOnItemClickListener? = null
    /**
     * Filled by the delayed disable action, so a position appears here only after its one-second
     * flash has finished; a rebind within that second flashes the row again.
     */
    private var unEnableList = mutableListOf<Int>()

    override fun convert(holder: BaseViewHolder, item: Option) {
        holder.setText(R.id.tv_item, item.mainTitle)
        // Position is read at bind time and captured by the click and delayed callbacks below.
        val position = getItemPosition(item)
        val itemView = holder.itemView


        if (item.isEnable == true) {
            itemView.alpha = 1f
            if (item.isMatched == 1) {
                itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
                postDelayedWithWeakReference(itemView, 1000L) {
                    itemView.setBackgroundResource(R.drawable.shadow_background)
                    onItemClickListener?.onErrorClick(position, item)
                }
            } else {
                itemView.setBackgroundResource(if (item.isSelect == true) R.drawable.shadow_blue_background else R.drawable.shadow_background)
            }
            itemView.setOnClickListener {
                // isEnable is read again at tap time, so a flag cleared on the same Option after
                // binding blocks the callback.
                if (item.isEnable == true) {
                    onItemClickListener?.onItemClick(position, item)
                }
            }
        } else {
            if (!unEnableList.contains(position)) {
                itemView.setBackgroundResource(R.drawable.shadow_a3f0_round10)
                postDelayedWithWeakReference(itemView, 1000L) {
                    itemView.setBackgroundResource(R.drawable.shadow_background)
                    itemView.alpha = 0.3f
                    unEnableList.add(position)
                }
            } else {
                itemView.setBackgroundResource(R.drawable.shadow_background)
                itemView.alpha = 0.3f
            }
        }

    }

    // Runs the action on the main thread after the delay, only if the view is still referenced
    private fun postDelayedWithWeakReference(view: View, delayMillis: Long, action: () -> Unit) {
        val weakView = WeakReference(view)
        Handler(Looper.getMainLooper()).postDelayed(WeakViewRunnable(weakView, action), delayMillis)
    }

    interface MyOnItemClickListener {
        fun onItemClick(position: Int, item: Option)
        fun onErrorClick(position: Int, item: Option)
    }

    fun setMyOnItemClickListener(listener: MyOnItemClickListener) {
        onItemClickListener = listener
    }

}

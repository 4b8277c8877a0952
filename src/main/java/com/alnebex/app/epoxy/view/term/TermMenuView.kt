/*
 * Epoxy model for the four-item menu of a term detail. bind labels each view from TITLES, enlarges
 * and colours the item whose 1-based index equals selectIndex, and lets only the other items call
 * block with their index.
 */
package com.alnebex.app.epoxy.view.term

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 词条详情的菜单：1 问答，2 题目，3 书籍，4 相关词条；点击未选中的项时通过 block 回调对应的 index
 */
@EpoxyModelClass(layout = R.layout.epoxy_term_menu_view)
abstract class TermMenuView : EpoxyModelWithHolder<TermMenuView.Holder>() {
    /**
     * The default 2 selects the second title, 题目.
     */
    @EpoxyAttribute
    var selectIndex: Int = 2

    @EpoxyAttribute
    lateinit var block: (Int) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // menus and TITLES both hold four entries, in the same order. i is 0-based while the index
        // passed to block is 1-based, so the third view reports 3.
        holder.menus.forEachIndexed { i, tv ->
            val index = i + 1
            tv.text = TITLES[i]
            val selected = index == selectIndex
            tv.textSize = if (selected) 17f else 15f
            tv.setTextColor(Color.parseColor(if (selected) "#FAC095" else "#666666"))
            tv.setOnClickListener {
                // selected is fixed at bind time, so tapping the highlighted item does nothing.
                // Moving the highlight needs a rebuilt model with the new selectIndex.
                if (!selected && this::block.isInitialized) block(index)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var menus: List<MyTextView>
        override fun bindView(itemView: View) {
            menus = listOf(
                itemView.findViewById(R.id.mTvMenu1),
                itemView.findViewById(R.id.mTvMenu2),
                itemView.findViewById(R.id.mTvMenu3),
                itemView.findViewById(R.id.mTvMenu4)
            )
        }
    }

    companion object {
        private val TITLES = arrayOf("问答", "题目", "书籍", "相关词条")
    }
}

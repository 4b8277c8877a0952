/*
 * Adapter callback that marks the tapped title as selected and every other item as unselected. It
 * then shows the tapped item's content and list data and redraws the title list.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.view.MyTextView

//初始化onItem 点击事件
class NewJKJPlateMagicItemClickListener(
    private val list: List<MagicGongItemBean>,
    private val outer: NewJKJPlateUiObserver
) : MagicTitleItemAdapter.OnClickMagicItemListener {
    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        list.forEach {
            // Selection is matched by title, so items sharing a title all become selected.
            // TextUtils.equals also treats two null titles as equal.
            it.isSelect = TextUtils.equals(it.title, bean.title)
        }
        outer.activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        outer.activity.showListData(bean)
        // The refresh runs after the flags change, so the adapter redraws the new selection.
        outer.activity.titleAdapter.notifyDataSetChanged()
    }
}

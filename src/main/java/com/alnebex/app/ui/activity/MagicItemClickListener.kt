/*
 * Handles a click on a title item. It marks matching items as selected, shows the item's content
 * in the title view, loads its list data and then refreshes the title adapter.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.view.MyTextView

class MagicItemClickListener(private val list: List<*>, private val observer: NewJKJPlateUiObserver) : MagicTitleItemAdapter.OnClickMagicItemListener {
    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        list.forEachIndexed { index, item ->
            val magicItem = item as MagicGongItemBean
            // Every item sharing the clicked title is selected, and TextUtils.equals treats two
            // null titles as equal.
            magicItem.isSelect = TextUtils.equals(magicItem.title, bean.title)
        }
        observer.activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        observer.activity.showListData(bean)
        observer.activity.titleAdapter.notifyDataSetChanged()
    }
}

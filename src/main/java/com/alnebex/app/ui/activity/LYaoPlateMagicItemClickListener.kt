/*
 * Handles a tap on a magic title item. It marks every list item whose title equals the tapped one
 * as selected, shows the item's content in mTvTitleContent, passes it to showListData, and
 * refreshes titleAdapter so the selection redraws.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.view.MyTextView

class LYaoPlateMagicItemClickListener internal constructor(
    private val list: List<MagicGongItemBean>,
    private val observer: LYaoPlateUiObserver,
) : MagicTitleItemAdapter.OnClickMagicItemListener {
    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        for ((index, bb) in list.withIndex()) {
            // TextUtils.equals treats two null titles as equal, so items with no title are
            // selected together.
            bb.isSelect = TextUtils.equals(bb.title, bean.title)
        }
        observer.activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        observer.activity.showListData(bean)
        observer.activity.titleAdapter.notifyDataSetChanged()
    }

}

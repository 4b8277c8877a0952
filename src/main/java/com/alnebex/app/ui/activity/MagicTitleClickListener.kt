/*
 * Handles a tap on one title item. It marks as selected every item whose title equals the tapped
 * one and clears the rest, puts the tapped item's content into mTvTitleContent, shows its list
 * data, and then refreshes the title adapter.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.view.MyTextView

internal class MagicTitleClickListener(private val list: MutableList<MagicGongItemBean>, private val owner: NewMagicPlateModelObserver)
    : MagicTitleItemAdapter.OnClickMagicItemListener {

    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        for (x in list) {
            x.isSelect = TextUtils.equals(x.title, bean.title)
        }
        owner.activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        owner.activity.showListData(bean)
        // This refresh comes after the loop so that the adapter redraws with the isSelect flags
        // already updated.
        owner.activity.titleAdapter.notifyDataSetChanged()
    }

}

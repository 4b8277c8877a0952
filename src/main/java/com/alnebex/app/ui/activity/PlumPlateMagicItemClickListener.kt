/*
 * Handles a tap on a magic title item by marking it selected, showing its content and list data,
 * then refreshing the title adapter so the new selection is drawn.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.view.MyTextView

class PlumPlateMagicItemClickListener( private val list:List<MagicGongItemBean>, private val activity: PlumPlateActivity):
    MagicTitleItemAdapter.OnClickMagicItemListener {

    override fun setOnClickMagicItemListener(item: MagicGongItemBean) {
        list.forEach {
            // Items are matched by title, so every item sharing the tapped title is selected.
            it.select = TextUtils.equals(it.title, item.title)
        }
        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = item.content
        activity.showListData(item)
        activity.titleAdapter.notifyDataSetChanged()
    }
}

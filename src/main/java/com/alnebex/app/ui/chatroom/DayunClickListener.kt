/*
 * Handles a tap on one item, identified by index, on the eight-char fragment. It raises the
 * fragment's isClickDaYun flag, switches the gua-yun tab to 3, and passes the item's views and
 * list to setDaYun.
 */
package com.alnebex.app.ui.chatroom

import android.view.View

import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyTextView

internal class DayunClickListener constructor(
    private val index: Int,
    private val dyView: View,
    private val mTvXy1: MyTextView,
    private val mTvXy2: MyTextView,
    private val fragment: ChatEightCharItemFragment,
    private val dyDataList: MutableList<DaYanItemBean>,
    private val ln2DataList: MutableList<LNListBean>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Setting isClickDaYun first means later bzGuaYunBean updates switch to tab 3 instead of
        // tab 1.
        fragment.isClickDaYun = true
        fragment.switchGuaYunIndex(3)
        // ln2DataList is cast to ArrayList, so the list passed in must be an ArrayList at runtime,
        // or the click throws ClassCastException.
        fragment.setDaYun(
            index,
            dyView,
            mTvXy1,
            mTvXy2,
            ln2DataList as ArrayList<LNListBean>
        )
    }
}

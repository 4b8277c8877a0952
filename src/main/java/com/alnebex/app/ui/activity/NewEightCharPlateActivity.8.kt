package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_new_eight_char_plate.*

// This file shows part of the class NewEightCharPlateActivity. This part switches the
// layout tabs and their colors, builds the tip request, and gives access to the adapters.
// Members used here and declared in other parts of the class:
//   private fun getEightCharXys()
//   private fun getGBook(index: String)
class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var canClick = false

    private var needUpdateGBook = false

    // Both adapters are built on first access, not when the activity is created.
    private val gbbookAdapter by lazy {
        BZGBookListAdapter()
    }

    private val plateTipAdapter by lazy {
        PlateTipListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_eight_char_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    // Index 0 to 3 selects one panel; any other value hides all four panels and greys every tab.
    private fun switchCgLayout(index: Int) {
        // The divider next to the selected tab is hidden, and every other divider stays visible.
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE
        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE

        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))

        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor(
            "#EFEFEF"))

        // Tabs 1 and 2 refetch on every switch, tab 3 refetches only while needUpdateGBook is set,
        // and tab 0 fetches nothing.
        when (index) {
            1, 2 -> {
                getEightCharXys()
            }
            3 -> {
                if (needUpdateGBook) {
                    getGBook("")
                }
            }
        }

    }

    fun showTipLayout(
        str: String,
        andString: String = "",
        sizhu: String = "",
    ) {
        // Until canClick is set, tip requests are dropped rather than queued, and a null vm also
        // sends nothing.
        if (canClick) {
            val map = HashMap<String, String>()
            map["name"] = str
            map["termid"] = "BZ"
            // Empty szgz and sizhu keys are left out of the request entirely, while name and
            // termid are always sent.
            if (!TextUtils.isEmpty(andString)) {
                map["szgz"] = andString
            }
            if (!TextUtils.isEmpty(sizhu)) {
                map["sizhu"] = sizhu
            }
            vm?.getTagContent(map)
        }
    }
}

package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_eight_char_plate.*
import java.util.HashMap

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * 是否可以点击
     */
    private var canClick: Boolean = false
    private val plateTipAdapter: PlateTipListAdapter by lazy { PlateTipListAdapter() }

    /**
     * type picks the tab: 0, 1 or 2. Any other value hides all three layouts, shows every divider
     * and highlights no tab.
     */
    private fun switchCgLayout(type: Int) {
        //切换选中view
        mViewLineDivider3.visibility = if (type == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (type == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (type == 2) View.GONE else View.VISIBLE

        mLlCgLayout.visibility = if (type == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (type == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (type == 2) View.VISIBLE else View.GONE

        //切换selector
        mTvFindThing.setTextColor(Color.parseColor(if (type == 0) "#C41D21" else "#3A3A3A"))      //寻人寻事
        mTvEmotion.setTextColor(Color.parseColor(if (type == 1) "#C41D21" else "#3A3A3A"))        //情感
        mTvWork.setTextColor(Color.parseColor(if (type == 2) "#C41D21" else "#3A3A3A"))           //事业

        //切换selector
        mTvFindThing.setBackgroundColor(if (type == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))      //寻人寻事
        mTvEmotion.setBackgroundColor(if (type == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))        //情感
        mTvWork.setBackgroundColor(if (type == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))

        // Only types 1 and 2 request data on each switch. Type 0 never triggers a request here.
        if (type > 0) {
            getEightCharXys()
        }
    }

    /**
     * 显示提示框
     * @param text 名称
     * @param andString 为空则不传
     * @param sizhu 为空则不传
     */
    fun showTipLayout(
        text: String,
        andString: String = "",
        sizhu: String = ""
    ) {
        // When canClick is false the request is dropped without any feedback.
        if (canClick) {
            val params: MutableMap<String, String> = HashMap()
            params["name"] = text
            params["termid"] = "BZ"
            // Empty values are left out of the request entirely, not sent as empty keys.
            if (!TextUtils.isEmpty(andString)) {
                params["szgz"] = andString
            }
            if (!TextUtils.isEmpty(sizhu)) {
                params["sizhu"] = sizhu
            }
            // A null vm skips the request silently.
            vm?.let { mVm ->
                mVm.getTagContent(params)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }
}

package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.fragment_eight_char.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    // Until this is true, showTipLayout returns without sending a request.
    private var canClick = false
    var mEightPlateBean: EightCharPlateBean? = null

    val gbbookAdapter by lazy { BZGBookListAdapter() }
    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    // Starts on tab 3, matching the layout switchCgLayout shows for index 3.
    private var currentCGIndex = 3

    var mBZGuaYunBean: BZGuaYunBean? = null
    var sizhuStr = ""

    var needUpdateGBook = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_eight_char
    }
    override fun fetchData() {
    }

    private fun setCangGanScroll() {}

    fun showTipLayout(str: String, andString: String = "", sizhu: String = "") {
        if (!canClick) return

        val map = mutableMapOf<String, String>()
        map["name"]    = str
        map["termid"]  = "BZ"
        // Optional keys are sent only when non-empty, so an empty argument leaves the key out
        // rather than sending "".
        if (!TextUtils.isEmpty(andString)) map["szgz"]   = andString
        if (!TextUtils.isEmpty(sizhu))     map["sizhu"]  = sizhu
        getVm()?.getTagContent(map)

    }

    // Tabs are indexed 0 to 3. Any other index hides all four content layouts and sends no
    // request.
    private fun switchCgLayout(index: Int) {
        currentCGIndex = index

        // 状态指示线
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE

        // 内容区域可见性
        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE

        // 文字颜色与背景
        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))

        // 根据当前 Tab 触发对应后端请求
        when (index) {
            // Runs on every switch to tab 1, with no cache check.
            1 -> getEightCharXys()
            // Fetched only while mBZGuaYunBean is null, so a set result is reused on later visits
            // to this tab.
            2 -> if (mBZGuaYunBean == null) getBzGuaYun()
            3 -> if (needUpdateGBook) getGBook("")
        }
    }

    private fun getBzGuaYun() {
        Log.e("ZYS", "当前sizhuStr：$sizhuStr")
        val map = mutableMapOf<String, String>()
        map["sizhu"] = sizhuStr
        // When mEightPlateBean is null, toString() on the null result sends the literal text
        // "null" rather than omitting the field.
        map["gl_birthday"] = mEightPlateBean?.glstr.toString()
        map["usex"] = mEightPlateBean?.sex.toString()
        getVm()?.getXianhouGua(map)
    }

    fun sharePan() {

    }

    companion object {
        fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
            val fragment = EightCharItemFragment()
            val bundle = Bundle()
            // Arguments are stored under "data", so any reader must use the same key.
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onShow(show: Boolean) {
    }
}

package com.alnebex.app.ui.chatroom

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
import com.alnebex.app.interfaces.FragmentRefreshListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.StatisticsViewModel
import kotlinx.android.synthetic.main.fragment_chat_eight_char.*
import java.util.HashMap

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    // Selected tab: 0 find thing, 1 emotion, 2 work, 3 gbook
    private var currentCGIndex = 3
    /**
     * Starts true so the first visit to the gbook tab fetches it.
     */
    private var needUpdateGBook = true
    private val statisticsViewModel by lazy { StatisticsViewModel() }
    private fun switchCgLayout(index: Int) {
        currentCGIndex = index
        // The divider next to the selected tab is hidden and all the others are shown, so exactly
        // one of the four is gone for an index in 0..3.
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
        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        // Only the selected tab loads data. Emotion refetches on every switch, work fetches once
        // until mBZGuaYunBean is set, gbook fetches while needUpdateGBook is true, and find thing
        // fetches nothing.
        if (index == 1) {
            getEightCharXys()
        } else if (index == 2) {
            if (mBZGuaYunBean == null) getBzGuaYun()
        } else if (index == 3) {
            if (needUpdateGBook) {
                getGBook("")
            }
        }
    }

    private var sizhuStr = ""

    private var mBZGuaYunBean: BZGuaYunBean?  = null
    private fun getBzGuaYun() {
        Log.e("ZYS", "当前sizhuStr：$sizhuStr")
        val map: MutableMap<String, String> = HashMap()
        map["sizhu"] = sizhuStr
        // When no plate is loaded, the safe call yields null and toString() sends the literal text
        // "null" for gl_birthday, and likewise for usex.
        map["gl_birthday"] = mEightPlateBean?.glstr.toString()
        map["usex"] = mEightPlateBean?.sex.toString()
        vm?.getXianhouGua(map)
    }

    private val gbbookAdapter by lazy { BZGBookListAdapter() }
    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    private var canClick = false

    private fun setCangGanScroll() {
    }

    internal fun showTipLayout(name: String, andString: String = "", sizhu: String = "") {
        // Taps are ignored until canClick is set, so nothing is requested before then.
        if (!canClick) return
        val map: MutableMap<String, String> = HashMap()
        map["name"] = name
        map["termid"] = "BZ"
        // Empty strings are left out of the request rather than sent as empty values.
        if (!TextUtils.isEmpty(andString)) map["szgz"] = andString
        if (!TextUtils.isEmpty(sizhu)) map["sizhu"] = sizhu
        vm?.getTagContent(map)
    }

    companion object {
        fun createInstance(platePostBean: PlatePostBean): ChatEightCharItemFragment {
            val fragment = ChatEightCharItemFragment()
            val args = Bundle()
            // The bean travels under the key "data", so PlatePostBean must stay Serializable.
            args.putSerializable("data", platePostBean)
            fragment.arguments = args
            return fragment
        }
    }

    private var mEightPlateBean: EightCharPlateBean? = null

    override fun onShow(show: Boolean) {

    }
    private var refreshListener: FragmentRefreshListener? = null
    fun setFragmentData(fragmentRefreshListener: FragmentRefreshListener) {
        refreshListener = fragmentRefreshListener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_eight_char
    }

    fun sharePan() {
    }

    override fun fetchData() {
    }
}

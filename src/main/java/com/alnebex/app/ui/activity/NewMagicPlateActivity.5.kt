package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var changeHour: Int = 0
    private var mIsNextGong: Boolean = false
    private var mIsLastGong: Boolean = false
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var gl_birthday: String = ""
    private var mPlatePostBean: PlatePostBean? = null

    var lymhOptionsItems: MutableList<String> = ArrayList()

    private fun showPlateNote() {

        findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).visibility = View.VISIBLE
        findViewById<MyEditText>(R.id.mEtContent).requestFocus()
        findViewById<MyEditText>(R.id.mEtContent).text =
            Editable.Factory.getInstance().newEditable(findViewById<TextView>(R.id.mTvNote).text ?: "")
    }

    private fun getTimeStr(date: String, start: String, end: String): String {

        // Returns the text between the first start and the next end marker, padded to two digits:
        // "2020年3月5日" with "年" and "月" gives "03". The +1 assumes start is one character; if start
        // is absent the slice begins at 0, and a missing end makes substring throw.
        val startIndex = date.indexOf(start) + 1

        val endIndex =  date.indexOf(end)

        val s = date.substring(startIndex,endIndex)
        return if (s.length == 1) {
            "0$s"
        } else {
            s
        }
    }

    private fun updateDayPlate() {

        // The sign of changeHour picks the highlighted direction; zero highlights neither button
        // nor mTvChangeGong.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0
        mTvNextGong?.setTextColor(if (!mIsNextGong) Color.parseColor("#6C6C6B") else Color.parseColor("#2F2F2F"))
        mTvLastGong?.setTextColor(if (!mIsLastGong) Color.parseColor("#6C6C6B") else Color.parseColor("#2F2F2F"))

        mTvNextGong?.setBackgroundResource(
            if (!mIsNextGong) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        mTvLastGong?.setBackgroundResource(
            if (!mIsLastGong) R.drawable.shape_zw_plate_bottom_set_21_bg else R.drawable.shape_zw_plate_bottom_set_31_bg
        )

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))

        // changeHour counts steps of two hours in milliseconds, so 1 gives 7,200,000 and -1 gives
        // -7,200,000.
        val temp: Long = changeHour.times(2).times(60).times(60).times(1000).toLong()
        // The offset is always added to gl_birthday, which is never changed here, so repeated
        // shifts replace each other rather than add up.
        val newTime: Long = temp + TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(newTime, "yyyy-MM-dd HH:mm")
        createMagicPlate(false)

    }

    /**
     * 排盘
     */
    private fun createMagicPlate(bol: Boolean) {
        val map: MutableMap<String, String> = HashMap()
        // A null bean or field is sent as the string "null", since toString on null yields it.
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["qjumode"] = mPlatePostBean?.qjumode.toString()
        // fpsn is sent only when panmode is 0.
        if (mPlatePostBean?.panmode == 0) {
            map["fpsn"] = mPlatePostBean?.fpsn.toString()
        }
        map["panmode"] = mPlatePostBean?.panmode.toString()
        map["question"] = mPlatePostBean?.question.toString()
        // plid is added only when bol is true, and bol is also passed on to startQMPlate.
        if (bol) {
            map["plid"] = mPlatePostBean?.plid.toString()
        }
        getVm()?.startQMPlate(map, bol)

    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, PlateUiObserver(this))
    }


    private fun clearNoteDialog() {
        // The trimmed draft becomes the note, and the hint shows only while it is empty.
        findViewById<TextView>(R.id.mTvNote).text = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mTvNote).text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }
    }

    private fun showListData(bean: MagicGongItemBean) {

        // Old rows are cleared first so rebuilding does not stack duplicates.
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val childView = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            childView.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>")

            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(childView)
        }
    }


}

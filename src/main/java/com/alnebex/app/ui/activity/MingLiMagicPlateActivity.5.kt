package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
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

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    var mPlatePostBean: PlatePostBean? = null
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mTvCiShi: MyTextView? = null
    private var mTvHuoShi: MyTextView? = null

    private var mIsNextGong = false
    private var mIsLastGong = false

    var lymhOptionsItems: MutableList<String> = ArrayList()
    private var gl_birthday = ""
    private var changeHour = 0

    /**
     * 输入铭盘备注
     */
    fun showPlateNote() {
        findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).visibility = View.VISIBLE
        findViewById<MyEditText>(R.id.mEtContent).requestFocus()
        findViewById<MyEditText>(R.id.mEtContent)
            .setText(Editable.Factory.getInstance().newEditable(findViewById<TextView>(R.id.mTvNote).text ?: ""))
    }

    private fun jumpPlateActivity(tcdm: String) {
        // Only identity and birth fields are carried over; save is 0 and pid, sid and cid are
        // blanked.
        val mInitPlateBean = PlatePostBean()
        mInitPlateBean.apply {
            name = mPlatePostBean?.name ?: ""
            usex = mPlatePostBean?.usex ?: 1
            gl_birthday = mPlatePostBean?.gl_birthday ?: ""
            zty = mPlatePostBean?.zty ?: 0
            save = 0
            pid = ""
            sid = ""
            cid = ""
            plid = mPlatePostBean?.plid ?: ""
            kindid = mPlatePostBean?.kindid ?: 0
        }

        // Only "BZ" opens the double-plate screen; any other code opens ZWPlateActivity.
        val intent: Intent = if (TextUtils.equals("BZ", tcdm)) {
            Intent(this@MingLiMagicPlateActivity, EightChatDoublePlateActivity::class.java)
        } else {
            Intent(this@MingLiMagicPlateActivity, ZWPlateActivity::class.java)
        }

        intent.putExtra("data", mInitPlateBean)
        ActivityUtils.startActivity(intent)
    }

    private fun getTimeStr(gl_birthday: String, start: String, end: String): String {
        // The start marker is taken as one character. If it is absent, the substring begins at
        // index 0. If end is absent, indexOf returns -1 and substring throws. A single digit is
        // padded, so "3" becomes "03".
        val result = gl_birthday.substring(gl_birthday.indexOf(start) + 1, gl_birthday.indexOf(end))
        return if (result.length == 1) "0$result" else result
    }

    // 日盘排盘更新
    private fun updateDayPlate() {

        // A positive changeHour marks the next-gong button, a negative one the last-gong button,
        // and zero marks neither.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0

        mTvCiShi?.isSelected = false
        mTvHuoShi?.isSelected = false
        mTvNextGong?.isSelected = mIsNextGong
        mTvLastGong?.isSelected = mIsLastGong

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
        val time =
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeHour * 2 * 60 * 60 * 1000
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(time, "yyyy-MM-dd HH:mm")
        createMagicPlate(false)
    }

    //生成魔法排盘
    private fun createMagicPlate(changePage: Boolean) {
        val postParams: MutableMap<String, String> = HashMap()
        postParams["usex"] = mPlatePostBean?.usex.toString()
        // If mPlatePostBean is null, toString() sends the text "null" for each field.
        postParams["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        postParams["datetype"] = mPlatePostBean?.datetype.toString()
        postParams["zty"] = mPlatePostBean?.zty.toString()
        postParams["pid"] = mPlatePostBean?.pid.toString()
        postParams["sid"] = mPlatePostBean?.sid.toString()
        postParams["cid"] = mPlatePostBean?.cid.toString()
        postParams["qjumode"] = mPlatePostBean?.qjumode.toString()
        postParams["question"] = mPlatePostBean?.question.toString()
        // plid is sent only on a page change, so a day-plate update never carries it.
        if (changePage) {
            postParams["plid"] = mPlatePostBean?.plid.toString()
        }

        postParams["yinpanmode"] = "2"
        postParams["defaultType"] = "1"
        vm?.startYQMPlate(postParams, changePage)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, PlateUiObserver(this))
    }

    /**
     * 铭盘备注dialog输入
     */
    fun clearNoteDialog() {
        findViewById<TextView>(R.id.mTvNote).text =
            findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
        // The hint shows only when the trimmed note is empty.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mTvNote).text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }
    }

    /**
     * 列表最新数据展示
     */
    @SuppressLint("SetTextI18n")
    fun showListData(bean: MagicGongItemBean) {
        // Old rows are removed first, so only the latest bean's items show; a null list leaves the
        // area empty.
        if (findViewById<MyLinearLayout>(R.id.mLlListContent)?.childCount ?: 0 > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_new_data_item,
                    null,
                    false)
            view.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>" + it.name + "：</font>" + "<font color='#222222'>" + it.spell + "</font>")
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(view)

        }
    }
}

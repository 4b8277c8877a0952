/*
 * Runs a bottom-anchored dialog that collects a date type, a year, month, day and time, and a
 * toggle flag. It never picks values itself. Tapping a row only calls the matching listener
 * method, and the host pushes its choice back through setYearStr, setMonthStr, setDayStr or
 * setTimeStr. A value of 0 means unset. Confirming requires all four values to be nonzero, then
 * reports them through sureCheck, clears them and dismisses.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.alnebex.app.R
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class InputBirthdayDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    companion object {
        /**
         * The constructor is private, so this is the only way to build the dialog, and each call
         * returns a new instance with the custom_dialog3 theme.
         */
        fun getInstance(context: Context): InputBirthdayDialog {
            return InputBirthdayDialog(context, R.style.custom_dialog3)
        }
    }

    //类型  0、阳历  1、阴历
    var dateType = 0
        private set
    var year = 0
        private set
    var month = 0
        private set
    private var day = 0
    private var time = 0

    /**
     * isRun flips between 0 and 1 when mLlCheckRun is tapped. Its row is visible only for type 1,
     * but switchDateType does not reset it. If it is set to 1 under type 1 and the user switches
     * back to type 0, sureCheck still receives 1.
     */
    private var isRun = 0
    private var yangli: MyTextView? = null
    private var yinli: MyTextView? = null

    private var mCoCheckYear: ConstraintLayout? = null
    private var mTvCheckYear: MyTextView? = null
    private var mCoCheckMonth: ConstraintLayout? = null
    private var mTvCheckMonth: MyTextView? = null
    private var mCoCheckDay: ConstraintLayout? = null
    private var mTvCheckDay: MyTextView? = null
    private var mCoCheckTime: ConstraintLayout? = null
    private var mTvCheckTime: MyTextView? = null

    private var mLlCheckRun: MyLinearLayout? = null
    private var mIvRun: MyImageView? = null

    private var mTvSure: MyTextView? = null
    private var mIvClose: MyImageView? = null

    private var listener: OnInputBirthDialogClickListener? = null

    fun setOnInputBirthDialogClickListener(listener: OnInputBirthDialogClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_birthday)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)

        // apply edits the window's attribute object, and run assigns it back so the window applies
        // the new width.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.run {
            window?.attributes = this
        }

        initView()

        initListener()
    }

    private fun initView() {
        yangli = findViewById(R.id.yangli)
        yinli = findViewById(R.id.yinli)
        mCoCheckYear = findViewById(R.id.mCoCheckYear)
        mTvCheckYear = findViewById(R.id.mTvCheckYear)
        mCoCheckMonth = findViewById(R.id.mCoCheckMonth)
        mTvCheckMonth = findViewById(R.id.mTvCheckMonth)
        mCoCheckDay = findViewById(R.id.mCoCheckDay)
        mTvCheckDay = findViewById(R.id.mTvCheckDay)
        mCoCheckTime = findViewById(R.id.mCoCheckTime)
        mTvCheckTime = findViewById(R.id.mTvCheckTime)
        mTvSure = findViewById(R.id.mTvSure)
        mLlCheckRun = findViewById(R.id.mLlCheckRun)
        mIvRun = findViewById(R.id.mIvRun)
        mIvClose = findViewById(R.id.mIvClose)

        // initView runs on the first show. Its switchDateType(0) resets month, day and time, so
        // values set through the setters before that first show are lost; only year is kept.
        switchDateType(0)
        switchRun()
    }

    private fun initListener() {
        yangli?.setOnClickListener {
            switchDateType(0)
        }

        yinli?.setOnClickListener {
            switchDateType(1)
        }

        // Only this button and a successful confirm call clearDate. Dismissing by an outside tap
        // or the back key keeps the current values for the next show.
        mIvClose?.singleClickListener {
            clearDate()
            dismiss()
        }

        mCoCheckYear?.singleClickListener {
            listener?.checkYear()
        }

        mCoCheckMonth?.singleClickListener {
            listener?.checkMonth()
        }

        mCoCheckDay?.singleClickListener {
            listener?.checkDay()
        }

        mCoCheckTime?.singleClickListener {
            listener?.checkTime()
        }

        mLlCheckRun?.setOnClickListener {
            isRun = if (isRun == 0) {
                1
            } else {
                0
            }
            switchRun()
        }

        mTvSure?.singleClickListener {
            if (year == 0) {
                showShortMsg("请选择年份")
                return@singleClickListener
            }
            if (month == 0) {
                showShortMsg("请选择月份")
                return@singleClickListener
            }
            if (day == 0) {
                showShortMsg("请选择日期")
                return@singleClickListener
            }
            if (time == 0) {
                showShortMsg("请选择时辰")
                return@singleClickListener
            }
            // sureCheck runs before clearDate, so the listener gets the chosen values rather than
            // zeros.
            listener?.sureCheck(dateType, year, month, day, time, isRun)
            clearDate()
            dismiss()
        }
    }

    private fun switchRun() {
        mIvRun?.setImageResource(
            if (isRun == 0) {
                R.mipmap.ds_fw_yx
            } else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    /**
     * Every call resets month, day and time, even when the type does not change. For example,
     * tapping yangli while type 0 is already selected still clears them, while year stays as set.
     */
    private fun switchDateType(type: Int) {
        dateType = type
        yangli?.setTextColor(if (type == 0) Color.WHITE else Color.parseColor("#ff7049f3"))
        yangli?.setBackgroundColor(if (type == 0) Color.parseColor("#ff7049f3") else Color.WHITE)
        yinli?.setTextColor(if (type == 1) Color.WHITE else Color.parseColor("#ff7049f3"))
        yinli?.setBackgroundColor(if (type == 1) Color.parseColor("#ff7049f3") else Color.WHITE)
        mLlCheckRun?.visibility = if (type == 1) View.VISIBLE else View.GONE

        mTvCheckMonth?.text = "选月份"
        month = 0
        day = 0
        mTvCheckDay?.text = "选日期"
        time = 0
        mTvCheckTime?.text = "选时辰"
    }

    fun setYearStr(str: String) {
        // toInt throws NumberFormatException for text that is not a whole number, so callers must
        // pass digits only.
        year = str.toInt()
        mTvCheckYear?.text = str
    }

    /**
     * The index field is stored as the value and the name field is shown, so an index of 0 reads
     * as unset and will fail the confirm check.
     */
    fun setMonthStr(bean: MonthBean) {
        month = bean.index
        mTvCheckMonth?.text = bean.name
    }

    fun setDayStr(bean: MonthBean) {
        day = bean.index
        mTvCheckDay?.text = bean.name
    }

    fun setTimeStr(bean: MonthBean) {
        time = bean.index
        mTvCheckTime?.text = bean.name
    }

    /**
     * clearDate calls switchDateType(0), which repeats the month, day and time resets. It also
     * returns the type to 0 and hides the isRun row.
     */
    fun clearDate() {
        year = 0
        month = 0
        day = 0
        time = 0
        isRun = 0

        mTvCheckYear?.text = "选年份"
        mTvCheckMonth?.text = "选月份"
        mTvCheckDay?.text = "选日期"
        mTvCheckTime?.text = "选时辰"

        switchDateType(0)
        switchRun()
    }

    interface OnInputBirthDialogClickListener {
        fun checkYear()
        fun checkMonth()
        fun checkDay()
        fun checkTime()
        fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int)
    }

}

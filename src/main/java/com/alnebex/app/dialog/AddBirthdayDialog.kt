/*
 * Shows a bottom-anchored form for entering a nickname, picking a sex and choosing a birth date,
 * then submits them through LoginViewModel.changeBir. The date picker is built on first tap and
 * reused, and its selection is stored in gl_birthday while a lunar or solar label is shown. The
 * confirm button checks the name, birthday and sex in order, sends a map with fixed extra fields,
 * reports success through callBack and dismisses. Callers obtain it with getInstance, may set a
 * callback, then call show.
 */
package com.alnebex.app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.Calendar
import java.util.HashMap

/**
 * The primary constructor is private, so instances come only from the BaseActivity constructor,
 * which fixes the theme and sets mActivity.
 */
class AddBirthdayDialog private constructor(context: Activity, themeResId: Int) :
    Dialog(context, themeResId) {

    private val loginViewModel: LoginViewModel by lazy {
        LoginViewModel()
    }
    private lateinit var mActivity: BaseActivity

    companion object {

        /**
         * Builds a new dialog on each call; nothing is cached between calls.
         */
        fun getInstance(context: BaseActivity): AddBirthdayDialog {

            return AddBirthdayDialog(context)
        }
    }

    private constructor(context: BaseActivity) : this(context, R.style.custom_dialog3) {
        mActivity = context
    }


    /**
     * Receives true only after a successful submit; no shown path invokes it with false.
     */
    private var callBack: ((Boolean) -> Unit)? = null
    fun setCallBack(block: ((Boolean) -> Unit)? = null) {
        this.callBack = block
    }

    /**
     * Starts at 1, so the first option counts as chosen before any tap; switchSex keeps it at 1 or
     * 2.
     */
    private var checkSex = 1

    /**
     * Holds the picker's submitCalendarString; null until a date is picked, unless setGl_birthday
     * is called first.
     */
    private var gl_birthday: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_birthday)
        // Clearing the background and padding together with full width and bottom gravity lets the
        // layout span the screen width at the bottom edge.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)

        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(false)
        // The dialog can only close through a successful or failed submit, because outside taps
        // and back presses are ignored.
        setCancelable(false)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private var pvTime: TimePickerView? = null

    fun getGl_birthday(): String? = gl_birthday

    fun setGl_birthday(gl_birthday: String?) {
        this.gl_birthday = gl_birthday
    }

    fun initView() {

        findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener {
            switchSex(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener {
            switchSex(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlBirthLayout).singleClickListener {
            // Hides the soft keyboard opened by the name field so it does not cover the picker.
            KeyboardUtils.hideSoftInput(window)

            // Later taps reuse the existing picker, which keeps the date last shown instead of
            // resetting to today.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(
                mActivity,
                OnTimeSelectListener { date, _, v ->//选中事件回调
                    val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())

                    // The stored value is the submit format, whichever calendar the picker
                    // displays; only the visible text depends on the mode.
                    setGl_birthday(bean.submitCalendarString)
                    if (pvTime?.isLunarCalendar == true) {
                        findViewById<MyTextView>(R.id.mTvBirth).text =
                            "农历 ${bean.normalLunarCalendarString}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 ${bean.solarCalendarString}"
                    }
                    findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                }
            )
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }//选中变化回调
                .setTimeRunSelectChangeListener {
                }
                .setRangYear().isDialog(true).showGravity(Gravity.BOTTOM).build()
            // Only the first opening starts at the current date, since this runs just when the
            // picker is created.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.showEightLayout(false)
            pvTime?.showInputLayout(false)

            pvTime?.show()
        }
        findViewById<MyTextView>(R.id.enterBtn).singleClickListener {
            if (findViewById<MyEditText>(R.id.mEtName).text.toString().isEmpty()) {
                ToastUtils.showShort("请输入昵称")
                return@singleClickListener
            }
            // Null and empty both fail here: for null, null?.isEmpty() yields null, and null !=
            // false is true, so the toast shows.
            if (getGl_birthday()?.isEmpty() != false) {
                ToastUtils.showShort("请选择出生日期")
                return@singleClickListener
            }
            if (checkSex == 0) {
                ToastUtils.showShort("请选择性别")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            // The elvis fallback is not reached after the check above, so the birthday is always
            // non-empty here.
            map["gl_birthday"] = getGl_birthday() ?: ""
            map["usex"] = checkSex.toString()
            map["name"] = findViewById<MyEditText>(R.id.mEtName).text.toString()
            map["ifrun"] = "0"
            map["datetype"] = "0"
            map["zty"] = "0"
            // The dialog closes whether the request succeeds or fails, and the callback runs only
            // when it succeeds.
            loginViewModel.changeBir(map) {
                if (it) {
                    callBack?.invoke(true)
                }
                dismiss()
            }
        }
    }

    private fun switchSex(sex: Int) {
        // Tapping the option that is already selected changes nothing; otherwise both icons are
        // refreshed so exactly one shows as selected.
        if (checkSex != sex) {
            checkSex = sex
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(
                if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan
            )
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(
                if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv
            )
        }
    }

}

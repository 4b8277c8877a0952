/*
 * Drives a bottom-anchored dialog that shows one of three input layouts, validates the user's
 * entries on submit, and hands every other action back to the host through callbacks. The host
 * picks the layout and which year rows appear with setLayoutUiType, then pushes values in through
 * setters such as setDialogBirthdayData, setMyBirthday and setIsSelectImg. Submitting checks
 * fields in a fixed order, dismisses, then fires commitCallback, after which the host reads
 * results through getShuZi, getMeYear and getHisYear. Views are looked up by id on every call
 * rather than cached, and the layout is only set in onCreate.
 */
package com.alnebex.app.dialog.yiwenyida

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.util.DrawableUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * The uiType and needYear fields below decide which checks the submit button runs, so they must
 * agree with what setLayoutUiType made visible.
 */
class YWYDTWDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    /**
     * Gets the birthday-row taps and the three image-slot taps.
     */
    internal var diaLogCallback: DiaLogCallback? = null

    /**
     * Fired by a tap on either the add-plate icon or its text, so both open the same picker.
     */
    internal var ppCallback: (() -> Unit)? = null

    /**
     * Fired only after every submit check passes, and only after the dialog has been dismissed.
     */
    internal var commitCallback: (() -> Unit)? = null


    /**
     * Called with the new checked state each time the sw_click switch changes.
     */
    internal var isOpenCallback: ((isSelect: Boolean) -> Unit)? = null

    companion object {
        const val BIRTHDAY_TYPE = "1"

        const val IMG_TYPE = "2"

        const val SHU_ZI = "3"

        /**
         * Builds a new dialog on each call, passing theme id 0.
         */
        fun getInstance(context: Context): YWYDTWDialog {
            return YWYDTWDialog(context, 0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_yiwenyida_tw)
        // The transparent background, zero padding, bottom gravity and MATCH_PARENT width let the
        // layout span the screen's width at the bottom.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        // Clearing these two flags lets the window take focus and show the input method, which the
        // number EditTexts need.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Touching outside does not close the dialog; only iv_close or a successful submit
        // dismisses it.
        setCanceledOnTouchOutside(false)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    /**
     * "-1" matches no branch in either when, so no year row is toggled and no year check runs
     * until setLayoutUiType sets a real value.
     */
    private var needYear: String = "-1"
    private var uiType: String = "-1"

    /**
     * Example: type "3" with needYear "1" shows mLyShuZiday, puts hint in tv_hint, shows the
     * own-year row and hides the other one. A null or unknown type is still stored, as "-1" or as
     * given, but leaves every section's visibility unchanged.
     */
    fun setLayoutUiType(type: String?, needYear: String?, hint: String?) {
        uiType = type ?: "-1"
        this.needYear = needYear ?: "-1"
        when (type) {
            BIRTHDAY_TYPE -> {
                findViewById<MyLinearLayout>(R.id.mLlBirthday)?.visible()
                findViewById<MyLinearLayout>(R.id.mLyImg)?.gone()
                findViewById<MyLinearLayout>(R.id.mLyShuZiday)?.gone()
                findViewById<MyTextView>(R.id.tvBirthdayHint)?.text = hint
            }

            IMG_TYPE -> {
                findViewById<MyLinearLayout>(R.id.mLlBirthday)?.gone()
                findViewById<MyLinearLayout>(R.id.mLyImg)?.visible()
                findViewById<MyLinearLayout>(R.id.mLyShuZiday)?.gone()
                findViewById<MyTextView>(R.id.mTvImgTip)?.text = hint
            }

            SHU_ZI -> {
                findViewById<MyLinearLayout>(R.id.mLlBirthday)?.gone()
                findViewById<MyLinearLayout>(R.id.mLyImg)?.gone()
                findViewById<MyLinearLayout>(R.id.mLyShuZiday)?.visible()
                findViewById<MyTextView>(R.id.tv_hint)?.text = hint
            }
        }
        // Switches on the parameter, not the field. Null or any value outside "0" to "3" leaves
        // both year rows as they were.
        when (needYear) {
            "0" -> {
                findViewById<LinearLayout>(R.id.llMyBirthday)?.gone()
                findViewById<LinearLayout>(R.id.llHisBirthday)?.gone()
            }

            "1" -> {
                findViewById<LinearLayout>(R.id.llMyBirthday)?.visible()
                findViewById<LinearLayout>(R.id.llHisBirthday)?.gone()
            }

            "2" -> {
                findViewById<LinearLayout>(R.id.llMyBirthday)?.gone()
                findViewById<LinearLayout>(R.id.llHisBirthday)?.visible()
            }

            "3" -> {
                findViewById<LinearLayout>(R.id.llMyBirthday)?.visible()
                findViewById<LinearLayout>(R.id.llHisBirthday)?.visible()
            }
        }
    }

    private fun initView() {
        findViewById<MyImageView>(R.id.iv_close)?.singleClickListener {
            dismiss()
        }
        findViewById<MyImageView>(R.id.mIvAddPlate)?.singleClickListener {
            ppCallback?.invoke()
        }
        findViewById<MyTextView>(R.id.mTvAddPlateText)?.singleClickListener {
            ppCallback?.invoke()
        }
        // Checks run in this order and stop at the first failure: both number fields (SHU_ZI
        // only), year rows by needYear, the image flag (IMG_TYPE only), then the plate text
        // (BIRTHDAY_TYPE only). A failure shows a toast and keeps the dialog open.
        findViewById<MyTextView>(R.id.tv_pay_yizhu)?.singleClickListener {
            if (uiType == SHU_ZI) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etShuZi1)?.text)) {
                    ToastUtils.showShort("请输入两数")
                    return@singleClickListener
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etShuZi2)?.text)) {
                    ToastUtils.showShort("请输入两数")
                    return@singleClickListener
                }
            }
            // A row counts as unchosen while its TextView still shows the placeholder text. "0"
            // and "-1" skip this block, and "3" checks the own row before the other.
            when (needYear) {
                "1" -> {
                    if (TextUtils.equals(
                            "农历年份",
                            findViewById<TextView>(R.id.tvMyBirthday)?.text?.toString()
                        )
                    ) {
                        ToastUtils.showShort("请选择自己的农历年份")
                        return@singleClickListener
                    }
                }

                "2" -> {
                    if (TextUtils.equals(
                            "农历年份",
                            findViewById<TextView>(R.id.tvHisBirthday)?.text?.toString()
                        )
                    ) {
                        ToastUtils.showShort("请选择对方的农历年份")
                        return@singleClickListener
                    }
                }

                "3" -> {
                    if (TextUtils.equals(
                            "农历年份",
                            findViewById<TextView>(R.id.tvMyBirthday)?.text?.toString()
                        )
                    ) {
                        ToastUtils.showShort("请选择自己的农历年份")
                        return@singleClickListener
                    }
                    if (TextUtils.equals(
                            "农历年份",
                            findViewById<TextView>(R.id.tvHisBirthday)?.text?.toString()
                        )
                    ) {
                        ToastUtils.showShort("请选择对方的农历年份")
                        return@singleClickListener
                    }
                }
            }
            if (uiType == IMG_TYPE) {
                // Only setIsSelectImg and reset change this flag, so the host must set it after an
                // image is picked.
                if (!isSelectImg) {
                    ToastUtils.showShort("请选择图片")
                    return@singleClickListener
                }
            }
            if (uiType == BIRTHDAY_TYPE) {
                // The text is filled only by setDialogBirthdayData, so an empty value means no
                // plate has been supplied.
                if (TextUtils.isEmpty(findViewById<MyTextView>(R.id.mTvAddPlateText)?.text)) {
                    ToastUtils.showShort("请选择排盘")
                    return@singleClickListener
                }
            }
            // Dismisses first, so the dialog is already closing when the host's commit code runs.
            dismiss()
            commitCallback?.invoke()
        }
        findViewById<Switch>(R.id.sw_click)?.setOnCheckedChangeListener { _, isChecked ->
            isOpenCallback?.invoke(isChecked)
        }
        // true marks the own-year row and false the other row. The host is expected to write its
        // choice back through setMyBirthday or setHisBirthday.
        findViewById<TextView>(R.id.tvMyBirthday)?.singleClickListener {
            diaLogCallback?.onMyBirthday(true)
        }
        findViewById<TextView>(R.id.tvHisBirthday)?.singleClickListener {
            diaLogCallback?.onMyBirthday(false)
        }
        // Passes the tapped ImageView and its slot index (0, 1 or 2), so the host can load the
        // picked image straight into it.
        findViewById<ImageView>(R.id.mImg1)?.singleClickListener {
            findViewById<ImageView>(R.id.mImg1)?.let { it1 -> diaLogCallback?.imgClick(it1, 0) }
        }
        findViewById<ImageView>(R.id.mImg2)?.singleClickListener {
            findViewById<ImageView>(R.id.mImg2)?.let { it1 -> diaLogCallback?.imgClick(it1, 1) }
        }
        findViewById<ImageView>(R.id.mImg3)?.singleClickListener {
            findViewById<ImageView>(R.id.mImg3)?.let { it1 -> diaLogCallback?.imgClick(it1, 2) }
        }
    }

    fun setTvPrice(price: String) {
        findViewById<TextView>(R.id.tv_price)?.text = price
    }

    /**
     * Joins the two fields with a comma. For example, "12" and "7" give "12,7", and an empty
     * second field gives "12,".
     */
    fun getShuZi(): String {
        return "${findViewById<EditText>(R.id.etShuZi1)?.text?.toString()},${
            findViewById<EditText>(
                R.id.etShuZi2
            )?.text?.toString()
        }"
    }

    /**
     * Returns "" while the placeholder is shown or the view is absent, and otherwise the row's
     * text as is.
     */
    fun getMeYear(): String {
        return if (TextUtils.equals(
                "农历年份",
                findViewById<TextView>(R.id.tvMyBirthday)?.text?.toString()
            )
        ) {
            ""
        } else findViewById<TextView>(R.id.tvMyBirthday)?.text?.toString() ?: ""
    }

    fun getHisYear(): String {
        return if (TextUtils.equals(
                "农历年份",
                findViewById<TextView>(R.id.tvHisBirthday)?.text?.toString()
            )
        ) {
            ""
        } else findViewById<TextView>(R.id.tvHisBirthday)?.text?.toString() ?: ""
    }

    /**
     * With a null bean, the title is null, the tips are "", the gender falls to the else branch
     * and the characters block is hidden.
     */
    fun setDialogBirthdayData(plateCacheBean: PlateCacheBean?) {
        findViewById<MyTextView>(R.id.mTvAddPlateText)?.visible()
        findViewById<MyTextView>(R.id.mTvAddPlateText)?.text = plateCacheBean?.title
        findViewById<MyTextView>(R.id.mTvTemp)?.text = plateCacheBean?.sizhu?.tips?.toString() ?: ""
        // Only sex "1" gets the first label in blue. Any other value, null included, gets the
        // second label in red.
        if (TextUtils.equals(plateCacheBean?.sizhu?.sex, "1")) {
            findViewById<MyTextView>(R.id.mTvRi)?.text = "元男"
            findViewById<MyTextView>(R.id.mTvRi)?.setTextColor(Color.parseColor("#FF0000FF"))
        } else {
            findViewById<MyTextView>(R.id.mTvRi)?.text = "元女"
            findViewById<MyTextView>(R.id.mTvRi)?.setTextColor(Color.parseColor("#FFFF0000"))
        }
        val bazi = plateCacheBean?.sizhu?.bazi
        // Both null and an empty list hide the characters block.
        if (bazi != null && bazi.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mLlPaiPanChild)?.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.mLlPaiPanChild)?.visibility = View.GONE
        }
        // Eight characters in order: year, month, day, hour (stem then branch each)
        bazi?.forEachIndexed { index, s ->
            when (index) {
                // Each cell also gets a background chosen by DrawableUtils for its character.
                // Indices past 7 match nothing, and a list shorter than eight leaves the later
                // cells showing whatever they held before.
                0 -> {
                    findViewById<MyTextView>(R.id.mTvNian1)?.text = s
                    findViewById<MyTextView>(R.id.mTvNian1)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                1 -> {
                    findViewById<MyTextView>(R.id.mTvNian2)?.text = s
                    findViewById<MyTextView>(R.id.mTvNian2)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                2 -> {
                    findViewById<MyTextView>(R.id.mTvYue1)?.text = s
                    findViewById<MyTextView>(R.id.mTvYue1)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                3 -> {
                    findViewById<MyTextView>(R.id.mTvYue2)?.text = s
                    findViewById<MyTextView>(R.id.mTvYue2)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                4 -> {
                    findViewById<MyTextView>(R.id.mTvRi1)?.text = s
                    findViewById<MyTextView>(R.id.mTvRi1)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                5 -> {
                    findViewById<MyTextView>(R.id.mTvRi2)?.text = s
                    findViewById<MyTextView>(R.id.mTvRi2)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                6 -> {
                    findViewById<MyTextView>(R.id.mTvShi1)?.text = s
                    findViewById<MyTextView>(R.id.mTvShi1)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }

                7 -> {
                    findViewById<MyTextView>(R.id.mTvShi2)?.text = s
                    findViewById<MyTextView>(R.id.mTvShi2)?.setBackgroundResource(DrawableUtils().getDrawable(s))
                }
            }
        }
        // After a plate is set, only the text stays tappable to call ppCallback again.
        findViewById<MyImageView>(R.id.mIvAddPlate)?.gone()
    }

    /**
     * Clears only the three image slots and the image flag. Year rows, number fields and plate
     * data keep their values.
     */
    fun reset() {
        findViewById<ImageView>(R.id.mImg1)?.setImageResource(R.mipmap.input_img_hint)
        findViewById<ImageView>(R.id.mImg2)?.setImageResource(R.mipmap.input_img_hint)
        findViewById<ImageView>(R.id.mImg3)?.setImageResource(R.mipmap.input_img_hint)
        isSelectImg = false
    }

    /**
     * Read by the IMG_TYPE submit check.
     */
    internal var isSelectImg = false

    fun setIsSelectImg(isSelect: Boolean) {
        this.isSelectImg = isSelect
    }

    fun setPpCallback(callback: () -> Unit) {
        ppCallback = callback
    }

    fun setCommitCallback(callback: () -> Unit) {
        commitCallback = callback
    }

    fun setIsOpenCallback(callback: (isSelect: Boolean) -> Unit) {
        isOpenCallback = callback
    }

    /**
     * Any text other than the placeholder makes the submit check pass and is what getMeYear
     * returns.
     */
    fun setMyBirthday(birthday: String) {
        findViewById<TextView>(R.id.tvMyBirthday)?.text = birthday
    }

    /**
     * Same role for the other row, read by getHisYear and the "2" and "3" year checks.
     */
    fun setHisBirthday(birthday: String) {
        findViewById<TextView>(R.id.tvHisBirthday)?.text = birthday
    }

    fun setDiaLogCallback(callback: DiaLogCallback) {
        this.diaLogCallback = callback
    }

    /**
     * Implemented by the host to handle year-row taps and image-slot taps.
     */
    interface DiaLogCallback {
        fun onMyBirthday(isMeOrHis: Boolean)
        fun imgClick(img: ImageView, position: Int)
    }
}

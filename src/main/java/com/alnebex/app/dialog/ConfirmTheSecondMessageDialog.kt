/*
 * Shows a full-screen confirmation dialog that lists one person's details from a PlateItemBean and
 * runs a caller-supplied action when the confirm button is pressed. The layout and the
 * transparent, centered, full-screen window are set up in init, so setData can fill the views
 * before the dialog is shown. The button listeners are bound later, in onCreate. Cancel only
 * dismisses, while confirm invokes the callback, if one is set, and then dismisses.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alnebex.app.R
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToRes
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ConfirmTheSecondMessageDialog(context: Context) : Dialog(context) {

    var mContext: Context? = null
    private var callback: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.dialog_confirm_the_second_message, null)
        mContext = context
        setContentView(view)
        val win = window
        if (win != null) {
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = win.decorView
            dm?.setPadding(0, 0, 0, 0)
            win.setGravity(Gravity.CENTER)
            win.setWindowAnimations(R.style.itemAnim)
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val menuSet = win.attributes
            menuSet.width = WindowManager.LayoutParams.MATCH_PARENT
            menuSet.height = WindowManager.LayoutParams.MATCH_PARENT
            win.attributes = menuSet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.btn_cancel).singleClickListener { this.dismiss() }
        findViewById<TextView>(R.id.btn_sure).singleClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    /**
     * Fills each field from the bean inside one try, so any exception silently leaves the
     * remaining views as they were. It can be called again to refresh, because the badge row is
     * cleared first.
     */
    @SuppressLint("SetTextI18n")
    fun setData(plateItemBean: PlateItemBean) {
        try {

            findViewById<MyTextView>(R.id.mTvName).text = plateItemBean.trueName
            var birth = "公历："
            try {
                // Keeps the part before the first space, e.g. "1990-05-01 12:30" shows
                // "公历：1990-05-01". A birthday without a space is shown whole; a null one shows
                // only the bare prefix.
                if (plateItemBean.birthday != null)
                    birth = "公历：${plateItemBean.birthday?.split(" ")?.get(0)}"
            } catch (_: Exception) {
                birth = "公历： --"
            }
            findViewById<MyTextView>(R.id.mTvBirth).text = birth
            findViewById<MyTextView>(R.id.mTvAge).text = "${plateItemBean.age}岁"
            findViewById<MyTextView>(R.id.mTvTG).text = plateItemBean.tianGan
            findViewById<MyTextView>(R.id.mTvDZ).text = plateItemBean.diZhi
            // Only the exact string "1" gives 男; null or any other value gives 女.
            val sex = if (TextUtils.equals("1", plateItemBean.sex)) "男" else "女"
            findViewById<MyTextView>(R.id.mTvSex).text = sex
            findViewById<MyTextView>(R.id.mTvXz).text = plateItemBean.xingZuo
            // For a null list the safe call yields null, and null != false is true, so both a null
            // and an empty shenSha hide the badge row.
            if (plateItemBean.shenSha?.isNullOrEmpty() != false) {
                findViewById<MyLinearLayout>(R.id.mLlTypeList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlTypeList).visible()
                // Removes badges left by an earlier setData, so repeated calls don't stack
                // duplicates.
                if (findViewById<MyLinearLayout>(R.id.mLlTypeList).childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.mLlTypeList).removeAllViews()
                }
                plateItemBean.shenSha?.forEach {
                    val iv = ImageView(findViewById<MyLinearLayout>(R.id.mLlTypeList).context)
                    iv.setImageResource(it.transToRes())
                    findViewById<MyLinearLayout>(R.id.mLlTypeList).addView(iv)
                    // The ImageView is added before its layoutParams are read: addView gives it
                    // default LinearLayout params, so the cast has something to work on, while
                    // reading them before addView would give null.
                    val layoutParams = iv.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The "JK" badge gets width 40.getDp() and every other badge 31.getDp(), each
                    // with a 5.getDp() right margin; for example [JK, X] gives widths 40 and 31.
                    if (TextUtils.equals("JK", it)) {
                        layoutParams.width = 40.getDp()
                    } else {
                        layoutParams.width = 31.getDp()
                    }
                    layoutParams.rightMargin = 5.getDp()
                    iv.layoutParams = layoutParams
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Passing null, or no argument, clears the action, so confirm then only dismisses.
     */
    fun setCallback(block: (() -> Unit)? = null) {
        callback = block
    }
}

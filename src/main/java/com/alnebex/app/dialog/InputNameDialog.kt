/*
 * Collects a surname and a given name in a full-screen bottom dialog and hands both to a callback
 * once neither is blank. onCreate applies the layout and window settings and then calls initView.
 * initView attaches input filters to the two fields and click handlers to the close and confirm
 * controls. The callback is read only when confirm is tapped, so setPayCallback may be called
 * before or after the dialog is shown.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout

class InputNameDialog(context: Context) : Dialog(context) {

    private var payCallback: ((String, String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_name)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = this
        }

        initView()

    }


    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).singleClickListener {
            dismiss()
        }
        // Keeps an edit only when its inserted text is empty or is one CJK ideograph in
        // U+4E00–U+9FA5. Returning null keeps the edit, and returning an empty string drops it.
        // Deletions have an empty source, so they always pass. A two-character paste is dropped
        // whole.
        val chineseFilterXing = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // 使用正则表达式检查输入是否为中文
                val inputText = source.toString()
                val chineseRegex = Regex("[\\u4e00-\\u9fa5]{0,1}")
                return if (chineseRegex.matches(inputText)) null else ""
            }
        }
        val chineseFilterMing = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // 使用正则表达式检查输入是否为中文
                val inputText = source.toString()
                // Same check, allowing up to two ideographs per edit.
                val chineseRegex = Regex("[\\u4e00-\\u9fa5]{0,2}")
                return if (chineseRegex.matches(inputText)) null else ""
            }
        }

        // The filters run in array order, and the length filter then caps the whole field. So if
        // "王" is already present, a second ideograph passes the first filter but is still cut off.
        findViewById<MyEditText>(R.id.editXing).filters = arrayOf(chineseFilterXing,InputFilter.LengthFilter(1))
        findViewById<MyEditText>(R.id.editMing).filters = arrayOf(chineseFilterMing,InputFilter.LengthFilter(2))
        findViewById<LinearLayout>(R.id.llSure).singleClickListener {
            // Trimming makes whitespace-only input count as empty, so it shows the prompt toast
            // instead of calling back.
            val xing = findViewById<MyEditText>(R.id.editXing).text?.trim()
            val ming = findViewById<MyEditText>(R.id.editMing).text?.trim()
            if (xing.isNullOrEmpty() || ming.isNullOrEmpty()) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            // The dialog stays open after the callback, so closing it is left to the caller or the
            // close control.
            payCallback?.invoke(xing.toString(), ming.toString())
        }
    }

    fun setPayCallback(callback: (String, String) -> Unit) {
        this.payCallback = callback
    }


}

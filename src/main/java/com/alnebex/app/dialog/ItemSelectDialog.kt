/*
 * A bottom-sheet list of text rows built at runtime from ItemBean entries, with a thin divider
 * between each pair of rows. Tapping a row closes the dialog and then reports the row's index and
 * bean to the block given to setItems. The private constructor means instances come only from
 * getInstance, which fixes the theme. The row container is found in onCreate, so setItems adds
 * rows only after the dialog has been shown. show, dismiss and hide silently swallow any
 * exception, so callers get no sign of a failure.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.entity.ItemBean
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.requestHeight
import com.alnebex.app.ext.requestWh
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

open class ItemSelectDialog private constructor(
    context: Context,
    themeResId: Int,
) :
    AlertDialog(context, themeResId) {

    companion object {
        fun getInstance(context: Context) = ItemSelectDialog(context,R.style.custom_dialog3)
    }

    /**
     * Set by initView during onCreate and null before it runs.
     */
    private var rootView: MyFrameLayout? = null
    private var itemsLinearLayout: MyLinearLayout? = null

    private val inf by lazy {
        LayoutInflater.from(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_select)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        //设置窗体从屏幕底部弹出
        window?.setGravity(Gravity.BOTTOM)
        //窗体弹出动画
        window?.setWindowAnimations(R.style.itemAnim)
        //点击空白区域窗体消失
        setCanceledOnTouchOutside(true)
        //窗体的显示大小
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        initView()
    }

    private fun initView() {
        rootView = findViewById<MyFrameLayout>(R.id.root_view)
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        // A tap on the root area outside the rows closes the dialog.
        rootView?.setOnClickListener { dismiss() }

        itemsLinearLayout = findViewById<MyLinearLayout>(R.id.items_linearLayout)
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * A null list returns early and leaves the current rows unchanged. Otherwise every existing
     * row is removed and the list is rebuilt. For example, three items produce five children: row
     * 0, divider, row 1, divider, row 2.
     */
    fun setItems(items: List<ItemBean>? = null, block: ((position: Int, bean: ItemBean) -> Unit)? = null) {
        if (items == null) {
            return
        }
        if ((itemsLinearLayout?.childCount ?: 0) > 0) {
            itemsLinearLayout?.removeAllViews()
        }
        for (i in 0 until items.size) {
            createTv(itemsLinearLayout, items[i], i,block)

            //非最后一个 创建一个线头
            if (i != items.size - 1) {
                createLine(itemsLinearLayout)
            }
        }
    }


    /**
     * 获取 items 线性根布局
     */
    fun getRootLayoutView(): MyLinearLayout? {
        return itemsLinearLayout
    }

    /**
     * 创建线头
     */
    private fun createLine(root: ViewGroup?) {
        val lineIv = View(context)
        lineIv.setBackgroundColor(0xFFF0F0F0.toInt())
        root?.addView(lineIv)
        // The divider is as wide as the screen and 0.3 dp tall, and it is sized after being added
        // to the container.
        lineIv.requestWh(getScreenWidth(this), getDp(0.3))
    }

    private fun createTv(root: ViewGroup?, bean: ItemBean?, position: Int, block: ((position: Int, bean: ItemBean) -> Unit)? = null) {
        // A null bean is skipped without a row, but its index still counts and the divider after
        // it is still added. For example, with [a, null, b], b reports position 2 and two dividers
        // appear in a row.
        bean ?: return
        //设置显示的tv
        val tv = inf.inflate(R.layout.item_select_dialog_tv, null) as MyTextView
        if (bean.colorText.isNullOrEmpty()) {
            tv.text = bean.text ?: ""
        } else {
            val ssb = SpannableStringBuilder(bean.text + "    ")
            // The colour span starts after the text plus four spaces. For example, text "Delete"
            // makes start 10, so only colorText is tinted.
            val start = ssb.length
            ssb.append(bean.colorText.toString())
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, bean.color)),
                start,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.text = ssb
        }
        root?.addView(tv)

        tv.requestHeight(getDp(49))

        //item点击事件监听
        tv.setOnClickListener {
            dismiss()
            block?.invoke(position, bean)
        }
    }

    /**
     * Applies the same text and coloured-suffix format as createTv, for text views that callers
     * manage themselves.
     */
    fun setColorText(tv: MyTextView, it: ItemBean) {
        if (it.colorText.isNullOrEmpty()) {
            tv.text = it.text ?: ""
        } else {
            val ssb = SpannableStringBuilder(it.text + "    ")
            val start = ssb.length
            ssb.append(it.colorText.toString())
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, it.color)),
                start,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.text = ssb
        }
    }





    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {

        }
    }

    /**
     * Only calls super and adds no behaviour.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {

        }
    }
}

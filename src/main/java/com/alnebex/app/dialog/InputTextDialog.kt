/*
 * A dialog that slides up from the bottom and lets the user pick one service from a two-column
 * grid and enter a price. Tapping a grid cell stores that service, copies its price into the edit
 * field and marks only that cell as selected. The confirm button checks the selection and the
 * price, then passes the price, name and id to the callback from setPayCallback. setData and
 * setFou look up views from the layout set in onCreate, so call them only after the dialog has
 * been shown.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.InputServiceListInDialogAdapter
import com.alnebex.app.entity.MasterZdyService
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import android.view.inputmethod.InputMethodManager

class InputTextDialog @JvmOverloads constructor(context: Context) : Dialog(context) {

    /**
     * One adapter instance is reused across setData calls, and the selection is kept on each
     * item's isSelect flag.
     */
    private val adapter by lazy {
        InputServiceListInDialogAdapter()
    }

    /**
     * Stays null until setPayCallback is called, so until then a valid confirm tap does nothing.
     */
    private var payCallback: ((price: String?, name: String?,id:String?) -> Unit)? = null
    /**
     * Null until a grid cell is tapped, and confirm is refused while it is null.
     */
    private var chooseService: MasterZdyService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_text)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        //设置窗体从屏幕底部弹出
        window?.setGravity(Gravity.BOTTOM)
        //窗体弹出动画
        window?.setWindowAnimations(R.style.itemAnim)
        //点击空白区域窗体消失
        setCanceledOnTouchOutside(true)
        //窗体的显示大小
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The attributes object is written back so that the width change made above takes effect.
        window?.attributes = lp

        initView()
    }

    private fun initView() {
        val tv_cancel = findViewById<TextView>(R.id.tvCancel)
        tv_cancel.singleClickListener {
            dismiss()
        }


        val tv_pay = findViewById<TextView>(R.id.tvSure)
        tv_pay.singleClickListener {
            if (chooseService == null) {
                ToastUtils.showShort("请选择服务")
                return@singleClickListener
            }
            // The field is read when confirm is tapped, so any edit made after picking a service
            // is what gets checked.
            val edit = findViewById<MyEditText>(R.id.edit)
            var price = edit.text?.trim()
            // The checks run in order: empty or not a number, below 1, then below the chosen lowPrice. Only text
            // that passes all three reaches the callback. With lowPrice "50", "0.5" fails the
            // first bound, "30" the second, and "60" is passed on.
            if (price.isNullOrEmpty() || price.toString().toFloatOrNull() == null) {
                ToastUtils.showShort("请输入价格")
            } else if (price.toString().toFloat() < 1) {
                ToastUtils.showShort("价格不能小于1")
            } else if (price.toString().toFloat() < chooseService!!.lowPrice!!.toFloat()) {
                ToastUtils.showShort("价格不能小于${chooseService!!.lowPrice}")
            } else {
                // The dialog stays open after this call, so the caller decides when to dismiss it.
                payCallback?.invoke(price.toString(),chooseService?.name,chooseService?.id)
            }

        }
    }

    fun setPayCallback(callback: (price: String?, name: String?,id: String?) -> Unit) {
        this.payCallback = callback
    }

    fun setData(list: List<MasterZdyService>) {
        val rv = findViewById<MyEpoxyRecyclerView>(R.id.rv)
        // A new two-column GridLayoutManager is installed on each call.
        rv.layoutManager= GridLayoutManager(context,2)
        adapter.setList(list)
        adapter.setInputServiceItemClickListener(object : InputServiceListInDialogAdapter.InputServiceItemClickListener {
            override fun clickCateItem(bean: MasterZdyService) {
                chooseService = bean
                val edit = findViewById<MyEditText>(R.id.edit)
                // This replaces anything the user already typed with the service's own price.
                edit.setText(bean.price)
                // Cells are marked by id, not by position, so two items that share the tapped id
                // would both be marked as selected.
                adapter.data.forEach { item ->
                    item?.isSelect = TextUtils.equals(item?.id,bean.id)
                }
                // A full refresh is used so that the cell that lost its selection is also redrawn.
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<MyEpoxyRecyclerView>(R.id.rv).adapter = adapter
    }

    /**
     * This focuses the price field and asks the input method to show the keyboard. SHOW_IMPLICIT
     * is only a request, and the system may not open the keyboard.
     */
    fun setFou() {
        val edit = findViewById<MyEditText>(R.id.edit)
        edit.requestFocus()
        val service = ContextCompat.getSystemService(
            edit.context,
            InputMethodManager::class.java
        )
        service?.showSoftInput(findViewById(R.id.edit), InputMethodManager.SHOW_IMPLICIT)
    }

}

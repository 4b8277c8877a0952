/*
 * Bottom-anchored, full-width sheet that lists DYSDetailsItemBean entries in a recycler view
 * driven by a controller. The controller is created lazily on first use, so setData may be called
 * before or after the dialog is shown. onCreate attaches that same controller instance to the
 * list. Tapping outside or on the close icon dismisses the sheet.
 */
package com.alnebex.app.dialog.yiwenyida

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.epoxy.controller.MyDingYongShenController
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView

class DYSDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    /**
     * One controller per dialog, shared by the list view and setData.
     */
    private val controller: MyDingYongShenController by lazy {
        MyDingYongShenController()
    }
    private var ppCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dingyongshen_tw)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        //设置window背景
// 去除dialog默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0);
        window?.setGravity(Gravity.BOTTOM);
        window?.setWindowAnimations(R.style.itemAnim);
        setCanceledOnTouchOutside(true)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = attributes
        initView()
    }

    private fun initView() {
        findViewById<MyImageView>(R.id.iv_close)
            .singleClickListener {
                dismiss()
            }
        val mRecyclerView = findViewById<MyEpoxyRecyclerView>(R.id.mRecyclerView)
        mRecyclerView.setControllerAndBuildModels(controller)
    }

    /**
     * Passes the list to the controller unchanged. It touches no views, so it does not depend on
     * onCreate having run.
     */
    fun setData(list: List<DYSDetailsItemBean>) {
        controller.setData(list)
    }


    companion object {
        fun getInstance(context: Context): DYSDialog {
            // Always applies the custom_dialog3 theme and returns a new instance on each call.
            return DYSDialog(context, R.style.custom_dialog3)
        }
    }


    fun setPpCallback(callback: (() -> Unit)) {
        this.ppCallback = callback
    }

}

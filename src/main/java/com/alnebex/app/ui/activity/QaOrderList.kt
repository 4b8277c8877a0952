/*
 * Runs an order-list screen with two overlays. One button shows or hides a search panel. Tapping
 * the selection row opens a floating layer with a copy of that row placed at the row's vertical
 * position. Tapping the copy closes the layer.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.absLocationY
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout

//订单信息列表
class QaOrderList : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_order_list
    }

    override fun onCreateV(savedInstanceState: Bundle?)	 {
        findViewById<MyImageView>(R.id.ssBtn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Visibility is the only state, so any state other than VISIBLE counts as hidden
                // and the next tap shows the panel.
                if (findViewById<ConstraintLayout>(R.id.realSSLayout).visibility == View.VISIBLE) {
                    findViewById<ConstraintLayout>(R.id.realSSLayout)?.gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.realSSLayout)?.visible()
                }
            }

        })
        findViewById<MyLinearLayout>(R.id.select_tv_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<ConstraintLayout>(R.id.select_float_layout)?.visible()
                // The tapped row's absLocationY value becomes the floating copy's top margin.
                val y = p0!!.absLocationY()
                val layoutParams = findViewById<MyLinearLayout>(R.id.select_tv_layout_float).layoutParams
                // This cast holds only while the floating row's parent is a ConstraintLayout; any
                // other parent throws ClassCastException here.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = y
                // Assigning the params back makes the view lay out again, so the new margin takes
                // effect.
                findViewById<MyLinearLayout>(R.id.select_tv_layout_float).layoutParams = params
            }

        })
        findViewById<MyLinearLayout>(R.id.select_tv_layout_float)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.select_float_layout)?.gone()
        }

    }
}

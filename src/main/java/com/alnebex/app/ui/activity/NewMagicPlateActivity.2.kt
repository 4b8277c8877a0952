package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    //副盘显示设置
    lateinit var mShowSettingWindow: PopupWindow
    private lateinit var mSwitchGongWindow: PopupWindow
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mIsNextGong:Boolean = false
    private var mIsLastGong:Boolean = false
    private var changeHour = 0
    var nsBirthDialog: EightCharBirthdayDialog? = null
    var showCs = true
    var showWs = true
    var showGj = true

    private fun initView() {
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).apply {
            layoutManager = LinearLayoutManager(
                this@NewMagicPlateActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = titleAdapter
        }

        initListener()

        // Only updates that carry an eightBirthdayBean reach the dialog. A null update, or a null
        // nsBirthDialog, is ignored.
        mHomeViewModel.getLiveData().observe(this, Observer {
            it?.let { data ->
                data.eightBirthdayBean?.let {
                    nsBirthDialog?.showResultList(it.maytime)
                }
            }
        })


        val flShowBottom = findViewById<MyFrameLayout>(R.id.mFlShowBottom)
        val layoutParams = flShowBottom.layoutParams
        // Copies the current width and height into LinearLayout params. Both are then overwritten
        // below.
        val parseLayout = LinearLayout.LayoutParams(layoutParams)
        // Width is the screen width less getDp(100), and height is that width × 3 / 3.75, i.e.
        // four fifths of it. If the width comes to 750, the height is 750 × 3 / 3.75 = 600.
        // toInt() drops any fraction.
        parseLayout.width = getScreenWidth(this@NewMagicPlateActivity) - getDp(100)
        parseLayout.height =
            (((getScreenWidth(this@NewMagicPlateActivity) - getDp(100)) * 3) / 3.75).toInt()
        flShowBottom.layoutParams = parseLayout

        val view = View.inflate(this, R.layout.layout_qm_show_setting_pop, null)
        // The popup is created focusable.
        mShowSettingWindow = PopupWindow(view, getDp(67), getDp(97.5), true)
        val mTvChangSheng = view.findViewById<MyTextView>(R.id.mTvChangSheng)
        val mTvWangshuai = view.findViewById<MyTextView>(R.id.mTvWangshuai)
        val mTvGongJu = view.findViewById<MyTextView>(R.id.mTvGeJu)
        mTvGongJu.text = "格局"
        // A missing key reads as true, so all three options start on. These keys are the same ones
        // the click handlers below write to.
        showCs = SPUtils.getInstance().getBoolean("show_cs", true)
        showWs = SPUtils.getInstance().getBoolean("show_ws", true)
        showGj = SPUtils.getInstance().getBoolean("show_gj", true)

        // The initial style must match the stored flags before the popup is first shown. The same
        // colour and background pairs are repeated in each handler below.
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
        mTvGongJu.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
        mTvGongJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)

        // The settings button is highlighted while any of the options is on
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))

        // Each toggle saves to SPUtils first, then restyles the item, then rebuilds the plate. The
        // settings button is refreshed last, after the flag has changed.
        mTvChangSheng.singleClickListener {
            showCs = !showCs
            SPUtils.getInstance().put("show_cs", showCs)
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            updatePlateLayout()
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))
        }

        mTvWangshuai.singleClickListener {
            showWs = !showWs
            SPUtils.getInstance().put("show_ws", showWs)
            mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
            mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
            updatePlateLayout()
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))
        }
        mTvGongJu.singleClickListener {
            showGj = !showGj
            SPUtils.getInstance().put("show_gj", showGj)
            mTvGongJu.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
            mTvGongJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            updatePlateLayout()
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))
        }

        // showCs, showWs and showGj are public and can change outside this popup. The three items
        // are restyled on every open so they match the current values.
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener {
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
                mTvGongJu.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
                mTvGongJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
                mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
                mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
                mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
                mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            }
            // This runs on both open and close, so the button highlight always follows the stored
            // flags.
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))
        }


        val view2 = View.inflate(this, R.layout.layout_switch_gong_pop, null)
        // The next and previous items both start in the unselected colour and background.
        mSwitchGongWindow = PopupWindow(view2, getDp(60), getDp(65), true)
        mTvNextGong = view2.findViewById(R.id.mTvNextGong)
        mTvLastGong = view2.findViewById(R.id.mTvLastGong)
        mTvNextGong?.text = "下一局"
        mTvLastGong?.text = "上一局"
        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)

        mTvNextGong?.singleClickListener {
            // changeHour is the offset that updateDayPlate is called with. Each tap moves it by
            // one and it has no bound, so it can go negative.
            changeHour++
            updateDayPlate()
        }
        mTvLastGong?.singleClickListener {
            changeHour--
            updateDayPlate()
        }

        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
            if (mSwitchGongWindow.isShowing) {
                mSwitchGongWindow.dismiss()
            } else {
                mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
            }
            findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
        }

        // TextUtils.equals also accepts null. Only the exact value "1" shows the expanded state;
        // null or any other value shows the collapsed one.
        if (TextUtils.equals(
                "1",
                getG_JP_IS_EXPAND(this)
            )
        ) {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).visible()
        }

    }
}

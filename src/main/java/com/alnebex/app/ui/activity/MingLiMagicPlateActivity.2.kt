package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private lateinit var textViews: MutableList<TextView>
    internal var mMagicPlateBean: YinMagicPlateBean? = null
    private lateinit var mShowSettingWindow: PopupWindow
    private var mTvChangSheng: MyTextView? = null
    private var mTvWangshuai: MyTextView? = null
    private var mTvGeJu: MyTextView? = null
    private var showCs = false
    private var showWs = false
    private var showGj = false
    internal var showCanKao = false//是否显示参考
    private var checkZpIndex = -1
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    private var mIsNextGong = false
    private var mIsLastGong = false

    private fun initView() {
        // Twelve views in order; index 0 is tvTMDH1 and index 11 is tvTMDH12.
        textViews = mutableListOf<TextView>(
            findViewById(R.id.tvTMDH1),
            findViewById(R.id.tvTMDH2),
            findViewById(R.id.tvTMDH3),
            findViewById(R.id.tvTMDH4),
            findViewById(R.id.tvTMDH5),
            findViewById(R.id.tvTMDH6),
            findViewById(R.id.tvTMDH7),
            findViewById(R.id.tvTMDH8),
            findViewById(R.id.tvTMDH9),
            findViewById(R.id.tvTMDH10),
            findViewById(R.id.tvTMDH11),
            findViewById(R.id.tvTMDH12)
        )
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = getTitleAdapter()

        initListener()
        getMHomeViewModel().liveData.observe(this, object : Observer<HomeViewModel.HomeUiModel?> {
            override fun onChanged(model: HomeViewModel.HomeUiModel?) {
                val bean: EightBirthdayResultBean? = model?.eightBirthdayBean
                if (bean != null) {
                    // Results are dropped when no dialog exists or the model carries no bean.
                    nsBirthDialog?.showResultList(bean.maytime)
                }
            }
        })
        // 宽度为屏幕宽度减 100dp，高度按 3 : 3.75 的比例
        val layoutParams2: ViewGroup.LayoutParams = findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams
        // Only width and height are carried over into the new params, and both are then
        // overwritten. With a 1080px screen at density 3, the width is 1080 - 300 = 780px and the
        // height is 780 * 3 / 3.75 = 624px.
        val layoutParams = LinearLayout.LayoutParams(layoutParams2);
        layoutParams.width = getScreenWidth(this) - getDp(100);
        layoutParams.height = ((getScreenWidth(this) - getDp(100)) * 3 / 3.75).toInt();
        findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams = layoutParams
        val popupView: View = View.inflate(this, R.layout.layout_qm_show_setting_pop, null)
        // Focusable, so the popup takes key events such as Back while shown.
        mShowSettingWindow = PopupWindow(popupView, getDp(67), getDp(97.5), true)
        mTvChangSheng = popupView.findViewById(R.id.mTvChangSheng)
        mTvWangshuai = popupView.findViewById(R.id.mTvWangshuai)
        mTvGeJu = popupView.findViewById(R.id.mTvGeJu)
        // This toggle is labelled 六亲, but its flag is still showWs.
        mTvWangshuai?.text = "六亲"
        // Paints the menu items for the initial state, where all three flags are false.
        switchShowSetting()
        resetGeJu()
        mTvChangSheng?.singleClickListener {
            // Changsheng and the 六亲 toggle exclude each other: turning one on always clears the
            // other, so at most one of showCs and showWs is true.
            showWs = false
            showCs = !showCs
            // Colours are refreshed from the new flags before the plate is redrawn with them.
            switchShowSetting()
            updatePlateLayout()
            hideGongMsg()
        }
        mTvWangshuai?.singleClickListener {
            showCs = false
            showWs = !showWs
            hideGongMsg()
            switchShowSetting()
            updatePlateLayout()
        }
        mTvGeJu?.singleClickListener {
            // Ge Ju toggles on its own and leaves showCs and showWs as they are.
            showGj = !showGj
            if (showGj) {
                // showCanKao is cleared before setCanKao() runs, so the reference view is turned
                // off while Ge Ju is shown.
                showCanKao = false
                gone(findViewById<MyLinearLayout>(R.id.mLlZpBottom))
                setCanKao()
                // Scrolls down by the height of the top message block.
                findViewById<MyScrollView>(R.id.mScrollView).smoothScrollTo(0, findViewById<MyLinearLayout>(R.id.mLLTopMsg).height)
                initYiXingHuanDouTiTle()
                switchYsLayout()
                showYiXingHuanDou(1)
            } else {
                gone(findViewById<ConstraintLayout>(R.id.mLayoutYXHD))
                showJiePanBiJi()
            }
            // Only the Ge Ju tap closes the menu; the other two toggles leave it open.
            mShowSettingWindow.dismiss()
            resetGeJu()
            setTvShowSetText()
        }
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mShowSettingWindow.isShowing) {//菜单是否显示
                    mShowSettingWindow.dismiss()
                } else {
                    mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
                }
                // The button stays highlighted while any of the three toggles is on, whether the
                // menu opens or closes.
                findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            }
        })

        // This reflects the two flags as they stand when initView runs.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpPlateActivity("BZ")
            }
        })
        // Only the exact string "1" expands; "0", any other value or null takes the collapsed
        // branch.
        if (TextUtils.equals("1", getG_JP_IS_EXPAND(this))) {//1开启  0 关闭
            visible(findViewById<MyImageView>(R.id.mIvOnlineJp3))
            visible(findViewById<MyImageView>(R.id.mIvOnlineJp2))
            gone(findViewById<HandScrollLinearLayout>(R.id.hs_qm_close))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvOnlineJp3))
            gone(findViewById<MyImageView>(R.id.mIvOnlineJp2))
            visible(findViewById<HandScrollLinearLayout>(R.id.hs_qm_close))
        }
    }

    /**
     * Text and background follow the same rule: highlighted when any toggle is on.
     */
    private fun setTvShowSetText() {
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
    }

    //切换排盘抽屉配置
    private fun switchShowSetting() {
        if (mTvWangshuai != null) mTvWangshuai?.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        if (mTvWangshuai != null) mTvWangshuai?.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
        if (mTvChangSheng != null) mTvChangSheng?.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        if (mTvChangSheng != null) mTvChangSheng?.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        setTvShowSetText()
    }

    private fun resetGeJu() {
        if (mTvGeJu != null) mTvGeJu?.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
        if (mTvGeJu != null) mTvGeJu?.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
    }

    private fun getPlateList(keywords: String) {
        val datas: MutableMap<String, String> = HashMap()
        // The request type is always "1"; only the keywords vary.
        datas["type"] = "1"
        datas["keywords"] = keywords
        vm?.getPlateList(datas, false)
    }

    private fun initSettingLayout() {
        val menus: MutableList<PlateSettingBean> = ArrayList()
        val settingBean1 = PlateSettingBean()
        settingBean1.param = "1"
        settingBean1.name = "问事记录"
        menus.add(settingBean1)
        // Entries from the bean go between 问事记录 and 解盘笔记; when the menu is null or empty, only the
        // three fixed rows are built.
        if (mMagicPlateBean?.menu?.isNotEmpty() == true) {
            menus.addAll(mMagicPlateBean?.menu!!)
        }
        val settingBean2 = PlateSettingBean()
        settingBean2.param = "10"
        settingBean2.name = "解盘笔记"
        menus.add(settingBean2)
        // Old rows are removed first so repeated calls do not stack duplicate entries.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        val settingBean5 = PlateSettingBean()
        settingBean5.param = "11"
        settingBean5.name = "分享"
        menus.add(settingBean5)
        for (i in menus.indices) {
            val bean = menus[i]
            val item: View = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem: MyTextView = item.findViewById(R.id.mTvItem)
            val mViewItem: View = item.findViewById<View>(R.id.mViewItem)
            // The last row, always 分享, gets no divider.
            if (i == menus.size - 1) {
                gone(mViewItem)
            } else {
                visible(mViewItem)
            }
            mTvItem.text = bean.name
            // Only the "10" entry has an action; the other rows ignore taps.
            item.singleClickListener {
                when (bean.param) {
                    "10" -> showJiePanBiJi()
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(item)
        }
    }

    //切换 命理推演 需要重置起盘信息
    private fun switchYsLayout() {
        // -1 means no plate cell is selected.
        checkZpIndex = -1
        resetPlateBg()
        setCanKao()
        gone(findViewById<MyLinearLayout>(R.id.mLlZpBottom))
        switchBottomLayout(0)
    }
}

/*
 * Shows a Qi Men chart screen: it reads a PlatePostBean from the intent, asks PlateViewModel for
 * the chart, and redraws the nine cells whenever the chart data, a display toggle or the hour
 * offset changes. fetchData picks the request: fromHome 0 sends the individual plate fields
 * through createMagicPlate, and any other value posts the stored canshu through
 * createMagicPlatePost. Replies arrive on the view model's liveData, which
 * NewMagicPlateModelObserver watches; the internal methods such as showPlate, showListData,
 * showBigPanLayout and postGongItemClick can be called from the observer and listener classes
 * registered here. The shared state is mMagicPlateBean for the chart data and mPlatePostBean for
 * the request, plus the showCs/showWs/showGj flags stored in SPUtils and the signed changeHour
 * offset. initView must run before any popup or gong button is touched, because it creates the
 * lateinit popup windows.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.graphics.Color
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.view.MyLinearLayout
import android.text.Editable
import android.text.TextWatcher
import android.widget.Switch
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.view.MyEditText
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import kotlinx.android.synthetic.main.activity_new_magic_plate.*
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.setTextAndColorView
import com.alnebex.app.ext.setTextAndViewAndBol
import android.util.TypedValue
import kotlin.jvm.internal.Ref
import androidx.core.view.children
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.ext.lastString

/**
 * The magic-plate screen: reads the incoming plate data, then either builds the plate
 * locally or posts the plate parameters, and sets up the title and bottom text.
 */
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>(){
    /**
     * Flipped by the mTvYSCanKao button; switchYsLayout reads it to show or hide mConBottom and
     * mRcv_title together and to set that button's selected style.
     */
    var showCanKao = false

    /**
     * Created on first use; initListener sets its block so that a reference item chosen in it is
     * written to the bottom text by switchBottomLayout.
     */
    internal val yongShenController by lazy { YongShenCanKaoTitleController() }

    /**
     * Copy of the request's birthday string, taken once in fetchData before any shift.
     * updateDayPlate always adds the hour offset to this copy instead of to
     * mPlatePostBean.gl_birthday, which it overwrites, so repeated steps do not pile up on each
     * other.
     */
    private var gl_birthday: String = ""

    /**
     * Request parameters from the "data" intent extra; fetchData ends the activity when it is
     * null, and updateDayPlate rewrites its gl_birthday on every hour step.
     */
    var mPlatePostBean : PlatePostBean? = null

    /**
     * Popup holding the previous/next step buttons; it is assigned in initView, so a read before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mSwitchGongWindow: PopupWindow

    /**
     * Created in initView with the three display toggles (长生, 旺衰, 格局) inside; its mTvShowSet
     * button opens and closes it.
     */
    lateinit var mShowSettingWindow : PopupWindow //选择设置页
    /**
     * Popup buttons that updateDayPlate restyles after each step, according to the sign of
     * changeHour.
     */
    private lateinit var mTvLastGong : MyTextView
    private lateinit var mTvNextGong : MyTextView

    /**
     * Derived in updateDayPlate as changeHour < 0 and changeHour > 0; both start false, so the
     * mTvChangeGong button is drawn unselected until the first step.
     */
    private var mIsLastGong: Boolean = false
    private var mIsNextGong: Boolean = false

    /**
     * Time picker reference held by the activity; nothing in this class assigns it.
     */
    var pvTime: TimePickerView? = null

    /**
     * Signed count of steps away from the original time; each step is two hours. Example: -3 gives
     * -3 × 2 × 60 × 60 × 1000 = -21,600,000 ms, so the chart is requested six hours earlier than
     * gl_birthday.
     */
    private var changeHour: Int = 0

    /**
     * Set from mEtInputTitle when the save dialog is confirmed; the note commit builds its title
     * as name + "-" + noteTitle, so before any save it is empty and the title ends in "-".
     */
    private var noteTitle = ""

    /**
     * Adapter of the horizontal mRvTitleList, attached in initView.
     */
    internal val titleAdapter by lazy { MagicTitleItemAdapter() }

    /**
     * Birthday chosen for a new related person; the save dialog refuses to send (toast 请选择生辰)
     * while it is null on that path, and sends its submitCalendarString as gl_birthday.
     */
    var nsBean : MyTimeUtils.NSStringBean? = null
    /**
     * When set, it receives the maytime list that mHomeViewModel publishes; the observer uses ?.
     * and skips the call while it is null.
     */
    var nsBirthDialog: EightCharBirthdayDialog? = null
    var scIsNong = 0
    var scIsRun = 0

    /**
     * Loaded reference list; while it is null or empty, each tap on mTvYSCanKao asks the view
     * model for it again.
     */
    var mJKJYongshen: MutableList<YongShenBean>? = null

    /**
     * Second view model, built directly rather than through createVm; initView observes its
     * liveData only for the birthday lookup result.
     */
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * All three flags start true and are replaced in initView by the values stored under show_gj,
     * show_cs and show_ws.
     */
    var showGj = true //显示干神王相
    var showCs = true //显示长生十二
    var showWs = true //显示五事八门九星

    /**
     * Existing person picked in the save dialog; set back to null by a search or by mLlAddUser.
     * When non-null the save sends only its PLID instead of name, sex and birthday.
     */
    var checkUser: PlateItemBean? = null
    /**
     * Sent as the usex field when the save dialog creates a new person.
     */
    private var checkSex = 1 //1 男，2 女

    /**
     * Chooses between the full cell data (qmpan, full cell layout, coloured titles) and the simple
     * data (simpleQiMen, its own cell layout, larger text in cell 8) in updatePlateLayout.
     */
    var isFuzhu: Boolean = true

    /**
     * Set by the mLlDaCheck1/mLlDaCheck2 choices; true makes the save request name a person (new
     * or existing), false sends isme=1.
     */
    private var isGlDa = false
    /**
     * Mirrors the sw_click switch; when true the note commit requires a summary and sends open=1
     * with it.
     */
    private var isPublic = false
    /**
     * Reset to -1 by switchYsLayout; postGongItemClick maps it to a gong number and any value
     * outside 1..8, including -1, becomes 1.
     */
    var checkZpIndex = -1 //选中占盘index
    val userList = ArrayList<PlateItemBean>()
    val checkUserList = ArrayList<PlateItemBean>()
    /**
     * Chart returned by the server; every read uses ?., and string templates such as "日空-${...}"
     * print null for a field that is missing.
     */
    var mMagicPlateBean : MagicPlateBean? = null
    lateinit var lymhOptions : OptionsPickerView<String>

    var lymhOptionsItems: MutableList<String> = ArrayList()

    /**
     * Called by the base class to obtain the view model; each call builds a new PlateViewModel.
     */
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }
    /**
     * Puts the load-state overlay on mLlMainLayout before the request, so the page shows its
     * loading state until a reply comes back.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))
        // A missing extra gives null through the nullable cast; an extra of another type would
        // throw ClassCastException here.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean==null){
            ToastUtils.showShort("数据异常")
            // finish() alone does not stop this method, so the return keeps the rest from running
            // with a null request.
            finish()
            return
        }

        // toString() turns a null birthday into the text "null", which updateDayPlate would then
        // fail to parse with the yyyy-MM-dd HH:mm pattern.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        // Local plates: the save button is shown and enabled only when the request has no plid
        // yet; createMagicPlate(true) also sends that plid.
        if (mPlatePostBean?.fromHome == 0){
            if (TextUtils.isEmpty(mPlatePostBean?.plid)){
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            }else{
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }
            createMagicPlate(true)
        }else{
            // Plates opened from elsewhere cannot be saved here and are rebuilt from their stored
            // parameters.
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createMagicPlatePost()
        }
    }

    /**
     * Sends the stored canshu string and the pzlid of an existing record; the reply comes back
     * through the same liveData as createMagicPlate.
     */
    private fun createMagicPlatePost() {

        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.qmCanshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startQMPlatePost(map as Map<String, Any>)
    }

    /**
     * Sets the toolbar title, hides its divider, shows the top-right menu button, then wires the
     * views. The scrolling movement method lets long reference text in mTvBottomContent scroll
     * inside its fixed-height frame.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("奇门排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        initView()
        findViewById<MyTextView>(R.id.mTvBottomContent).movementMethod = ScrollingMovementMethod()

    }

    /**
     * Builds both popups and all listeners and sizes the bottom frame; it must run before the
     * first chart arrives, because updatePlateLayout and updateDayPlate touch views and fields set
     * up here.
     */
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

        // Only the birthday-lookup part of the home view model's data is used: its maytime list is
        // passed to the birthday dialog when that dialog exists.
        mHomeViewModel.liveData.observe(this, Observer {
            it?.let { data ->
                data.eightBirthdayBean?.let {
                    nsBirthDialog?.showResultList(it.maytime)
                }
            }
        })


        // The bottom frame is 100dp narrower than the screen and its height is 3/3.75 of that
        // width. Example: a 1080px screen at 3× density gives 1080 - 300 = 780px wide and 780 × 3
        // / 3.75 = 624px high.
        val flShowBottom = findViewById<MyFrameLayout>(R.id.mFlShowBottom)
        val layoutParams = flShowBottom.layoutParams
        val parseLayout = LinearLayout.LayoutParams(layoutParams)
        parseLayout.width = getScreenWidth(this@NewMagicPlateActivity) - getDp(100)
        parseLayout.height =
            (((getScreenWidth(this@NewMagicPlateActivity) - getDp(100)) * 3) / 3.75).toInt()
        flShowBottom.layoutParams = parseLayout

        // Focusable popup of 67 × 97.5dp; focusable means a touch outside it closes it.
        val view = View.inflate(this, R.layout.layout_qm_show_setting_pop, null)
        mShowSettingWindow = PopupWindow(view, getDp(67), getDp(97.5), true)
        val mTvChangSheng = view.findViewById<MyTextView>(R.id.mTvChangSheng)
        val mTvWangshuai = view.findViewById<MyTextView>(R.id.mTvWangshuai)
        val mTvGongJu = view.findViewById<MyTextView>(R.id.mTvGeJu)
        mTvGongJu.text = "格局"
        // The stored flags must be read before the toggles below are styled; a missing key
        // defaults to true.
        showCs = SPUtils.getInstance().getBoolean("show_cs", true)
        showWs = SPUtils.getInstance().getBoolean("show_ws", true)
        showGj = SPUtils.getInstance().getBoolean("show_gj", true)

        // Selected toggles get #7049f3 text and the "3" drawables (or a lilac fill for 旺衰);
        // unselected ones get grey text and the "2" drawables.
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
        mTvGongJu.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
        mTvGongJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)

        // The settings button is highlighted while any of the options is on
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))

        // Each toggle flips its flag, stores it at once, restyles itself, redraws the cells with
        // the new flag, and then updates mTvShowSet, which looks selected while at least one flag
        // is on.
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

        // Opening the popup restyles all three toggles, because the bottom tabs mTvTab1–mTvTab3
        // flip the same flags without touching the popup's views.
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
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#333333"))
        }


        // Popup of 60 × 65dp for stepping the chart time; both buttons start grey because
        // changeHour starts at 0.
        val view2 = View.inflate(this, R.layout.layout_switch_gong_pop, null)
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

        // Each tap moves one step (two hours) and requests a new chart through updateDayPlate;
        // mTvTab4 and mTvTab5 do the same.
        mTvNextGong?.singleClickListener {
            changeHour++
            updateDayPlate()
        }
        mTvLastGong?.singleClickListener {
            changeHour--
            updateDayPlate()
        }

        // Opening or closing the popup does not change the offset; it only restyles mTvChangeGong
        // from the current step direction.
        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
            if (mSwitchGongWindow.isShowing) {
                mSwitchGongWindow.dismiss()
            } else {
                mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
            }
            findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
        }

        // The expanded or collapsed state of the online-reading buttons is stored; "1" shows the
        // two images and hides the collapsed handle, any other value shows the handle. The taps in
        // initListener swap the state and store it again.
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

    /**
     * 排盘
     */
    private fun getPlateList(liuyao: String) {
        // Looks up saved people whose name matches the typed text; the list comes back through the
        // view model's liveData.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = liuyao

        getVm()?.getPlateList(map, false)
    }

    // 右侧列表的展示和选择逻辑
    private fun initSettingLayout() {
        // Row order is fixed: 问事记录 first, then the server's menu items, then 解盘笔记 and 分享 last.
        // Example: a menu of three gives six rows, with the note at 4 and share at 5.
        val mSettingDatas = mutableListOf<PlateSettingBean>()
        val item0 = PlateSettingBean()
        item0.name = "问事记录"
        item0.param = "1"
        mSettingDatas.add(item0)
        // 添加排盘右侧列表数据
        if (!mMagicPlateBean?.menu.isNullOrEmpty()) {
            mSettingDatas.addAll(mMagicPlateBean?.menu!!)
        }
        val item = PlateSettingBean()
        item.name = "解盘笔记"
        item.param = "10"
        mSettingDatas.add(item)
        // showPlate calls this after every chart reply, so old rows are removed first to avoid a
        // second set being appended.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        val item2 = PlateSettingBean()
        item2.name = "分享"
        item2.param = "11"
        mSettingDatas.add(item2)
        // Each row is inflated on its own; only the last row hides its divider.
        mSettingDatas.forEachIndexed { index, model ->
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = itemView.findViewById<View>(R.id.mViewItem)
            // 最后一项不显示分隔线
            if (index == mSettingDatas.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = model.name
            itemView.singleClickListener {
                // Rows are dispatched by position as a string. The note and share positions depend
                // on the menu size: with an empty menu the size is 3 and the keys are "0", "1",
                // "2".
                when (mSettingDatas.indexOf(model).toString()) {
                    // 问事记录
                    "0" -> {}
                    // 解盘笔记
                    "${mSettingDatas.size - 2}" -> {}
                    // 分享
                    "${mSettingDatas.size - 1}" -> {
                    }

                    else -> {
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(itemView)
        }
    }

    /**
     * Clears the selected cell index and the cell highlights, then applies showCanKao to the
     * reference button and panels; mLlZpBottom is hidden in either case.
     */
    private fun switchYsLayout() {
        checkZpIndex = -1
        resetGongMsg()

        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)

        // 底部参考栏和标题列表随参考开关显示
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
        findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).visibility =
            if (showCanKao) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        // 读取中气地支的显示设置
        try {
            val isShowZq = mMagicPlateBean?.show_center_lain
            val isShow =
                isShowZq?.toIntOrNull()
        } catch (e: Exception) {
        }
    }

    /**
     * Joins the spell of every list entry after the content, with no separator. Example: content
     * "A" with spells "B" and "C" shows "ABC"; a null or empty list shows the content alone.
     */
    private fun switchBottomLayout(yon: YongShenBean) {
        val isYsSpell = yon.list.isNullOrEmpty()
        var yongDiZhi = ""
        if (!isYsSpell) {
            for (yongshen in yon.list!!) {
                yongDiZhi += yongshen.spell
            }
        }
        findViewById<MyTextView>(R.id.mTvBottomContent).text = "${yon.content}${yongDiZhi}"
    }

    /**
     * Needs a chat master with a non-empty muid. It closes the reading overlay and passes muid,
     * dpid, the chart's canshu as JSON, and "QM" in the TransBean fields a, b, f and g, with c
     * empty.
     */
    private fun startCreateChatOrder() {
        if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = mMagicPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
            transBean.gValue = "QM"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        } else {
            showShortMsg("暂无大师信息")
        }
    }

    // 按 isGlDa 切换勾选图标及相关栏的显示
    private fun switchGlLayout() {
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)

        if (isGlDa) {
            findViewById<MyLinearLayout>(R.id.mLlSaveName).visible()
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
        }

    }

    /**
     * initListener3 builds, for a given activity, the same note-button behaviour that mTvContent
     * gets in initListener.
     */
    companion object {
        //点击处理方法
        private fun initListener3(activity: NewMagicPlateActivity) = View.OnClickListener {
            // A plate without pzlid is not saved yet, so the save dialog opens first with the
            // title field focused; when the chart already carries a PZLID the person rows are
            // hidden. A saved plate opens the note editor instead. The keyboard is shown in both
            // cases.
            if (TextUtils.isEmpty(activity.mPlatePostBean?.pzlid)) {
                activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)
                    .visible()
                if (!TextUtils.isEmpty(activity.mMagicPlateBean?.data?.PZLID)) {
                    activity.findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
                activity.findViewById<MyEditText>(R.id.mEtInputTitle)
                    .requestFocus()
            } else {
                activity.showPlateNote()
            }
            KeyboardUtils.showSoftInput(activity)
        }
    }
    //页面点击监听
    private fun initListener() {
        // Runs once first so that the icons match the initial isGlDa value of false before any
        // tap.
        switchGlLayout()
        findViewById<MyLinearLayout>(R.id.mLlDaCheck1)
            .setOnClickListener {
                isGlDa = true
                switchGlLayout()
            }
        findViewById<MyLinearLayout>(R.id.mLlDaCheck2)
            .setOnClickListener {
                isGlDa = false
                switchGlLayout()
            }
        findViewById<MyTextView>(R.id.mTvJpNote)
            .setOnClickListener(initListener3(this))
        // Same steps as initListener3 gives mTvJpNote: save dialog for an unsaved plate, note
        // editor otherwise.
        findViewById<MyTextView>(R.id.mTvContent)
            .setOnClickListener {
                if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)
                        .visible()
                    if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                        findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    }
                    findViewById<MyEditText>(R.id.mEtInputTitle)
                        .requestFocus()
                } else {
                    showPlateNote()
                }
                KeyboardUtils.showSoftInput(this)
            }
        // Closes the editor without copying its text into mTvNote; clearNoteDialog is the method
        // that does that copy.
        findViewById<MyTextView>(R.id.mTvNoteDialogCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
            KeyboardUtils.hideSoftInput(this)
        }

        // The summary field is shown only while the note is public, matching the commit check that
        // requires it.
        findViewById<Switch>(R.id.sw_click).setOnCheckedChangeListener { _, isChecked ->
            isPublic = isChecked
            findViewById<MyEditText>(R.id.mEtJianJie).visibility =
                if (isPublic) View.VISIBLE else View.GONE
        }
        // Commit stays disabled while the trimmed text is empty, so text made only of spaces
        // cannot be sent.
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val s = findViewById<MyEditText>(R.id.mEtContent).text.toString()
                        .trim()
                    findViewById<MyTextView>(R.id.mTvNoteDialogCommit).isEnabled =
                        s.isNotEmpty()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
        // Checks the summary first (only when public), then the content, before building the
        // request. The note is tied to the plate record by logid = pzlid and carries the chart's
        // canshu as ppinfo. Example title: name "A" and noteTitle "B" give "A-B".
        findViewById<MyTextView>(R.id.mTvNoteDialogCommit).singleClickListener {
            val summary = findViewById<MyEditText>(R.id.mEtJianJie).text.toString()
            if (isPublic && summary.isNullOrEmpty()) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map = HashMap<String, String?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "QM"
            if (isPublic) {
                map["summary"] = summary
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            map["title"] = mPlatePostBean?.name + "-" + noteTitle
            map["ppinfo"] = mMagicPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map as Map<String, Any>)
        }
        // The reading overlay opens only when the chart has a master muid; tapping the overlay
        // closes it, and mTvJpChat inside it starts the order.
        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp)
            .setOnSingleTapUp {
                if (TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                    showShortMsg("暂无大师信息")
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                }
            }
        findViewById<MyFrameLayout>(R.id.mFlJpLayout)
            .setOnClickListener { findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone() }
        findViewById<MyImageView>(R.id.mTvJpChat)
            .setOnClickListener {
                startCreateChatOrder()
            }
        // Collapse and expand store "0" and "1", the same values initView reads to restore the
        // state.
        findViewById<MyImageView>(R.id.mIvOnlineJp3).setOnClickListener {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).visible()
            setG_JP_IS_EXPAND("0")
        }
        findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).setOnSingleTapUp {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).gone()
            setG_JP_IS_EXPAND("1")
        }

        // The panels switch at once; the list is requested only the first time (or while still
        // empty), and it arrives later through the view model.
        findViewById<MyTextView>(R.id.mTvYSCanKao).setOnClickListener {
            showCanKao = !showCanKao
            if (mJKJYongshen.isNullOrEmpty()) {
                vm?.getYongShenCanKaoQMP()
            }
            switchYsLayout()
        }
        yongShenController.setBlock {
            switchBottomLayout(it)
        }
        findViewById<MyImageView>(R.id.mIvClosePan).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).gone()
        }
        // Shows or hides the menu rows that initSettingLayout builds.
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }
        // Person rows are hidden when the chart already has a PZLID, since the save confirmation
        // then sends that PZLID as plid and ignores them.
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            KeyboardUtils.hideSoftInput(this)
        }
        // Any search first drops the picked person. An empty name puts the panel back to the
        // pick-or-add rows; otherwise the name is sent to getPlateList.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(name)
            }
        }
        // Only the sex choice and icons change; the value is sent when a new person is saved.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            this.checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            this.checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_check)
        }
        // Birthday selection is handed to TimePickerClick, which receives the activity.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener(block = TimePickerClick(this))
        // noteTitle and mTvQuestion are updated before the person checks, so they change even when
        // a later check stops the save. Paths: not related → isme=1; related and chart has PZLID →
        // plid=PZLID; related with a picked person → plid=checkUser.PLID; otherwise name, sex and
        // nsBean are all required.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            noteTitle = title
            findViewById<MyTextView>(R.id.mTvQuestion).text = title
            val map = HashMap<String, String?>()
            map["termid"] = "QM"
            map["question"] = title
            map["canshu"] = mMagicPlateBean?.canshu
            if (isGlDa) {
                if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    if (checkUser == null) {
                        val name =
                            findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        map["name"] = name
                        map["usex"] = checkSex.toString()
                        if (nsBean == null) {
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        map["datetype"] = "0"
                    } else {
                        map["plid"] = checkUser?.PLID.toString()
                    }
                } else {
                    map["plid"] = mMagicPlateBean?.data?.PZLID.toString()
                }
            } else {
                map["isme"] = "1"
            }
            vm?.savePlateResult(map)
        }
        // Switches the panel from picking an existing person to entering a new one, so the save
        // confirmation takes the name, sex and birthday path.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        // The related-person row opens the picker built by OptionsPickerClick.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener(block = OptionsPickerClick(this))
        //底部tab点击
        findViewById<MyTextView>(R.id.mTvTab1).setOnClickListener {
            showCs = !showCs
            findViewById<MyTextView>(R.id.mTvTab1)
                .setBackgroundResource(
                    if (showCs)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        findViewById<MyTextView>(R.id.mTvTab2).setOnClickListener {
            showWs = !showWs
            findViewById<MyTextView>(R.id.mTvTab2)
                .setBackgroundResource(
                    if (showWs)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        findViewById<MyTextView>(R.id.mTvTab3).setOnClickListener {
            showGj = !showGj
            findViewById<MyTextView>(R.id.mTvTab3)
                .setBackgroundResource(
                    if (showGj)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        // Previous/next step from the bottom tabs, the same two-hour steps as the popup buttons.
        findViewById<MyTextView>(R.id.mTvTab4).setOnClickListener {
            changeHour -= 1
            updateDayPlate()
        }
        findViewById<MyTextView>(R.id.mTvTab5).setOnClickListener {
            changeHour += 1
            updateDayPlate()
        }

        // Opens the image viewer with the full URL both as the shown image and as a one-item list;
        // an empty qrcodeURL shows a toast instead.
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            if (!TextUtils.isEmpty(mMagicPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val aValue = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val qValue = ArrayList<String>()
                qValue.add(aValue)
                val bean = TransBean()
                bean.aValue = aValue
                bean.qValue = qValue
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)

            } else {
                ToastUtils.showShort("图片异常")
            }
        }
    }

    /**
     * Opens the editor filled with the saved note from mTvNote, or empty text when it has none,
     * and puts focus on it.
     */
    internal fun showPlateNote() {

        findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).visibility = View.VISIBLE
        findViewById<MyEditText>(R.id.mEtContent).requestFocus()
        findViewById<MyEditText>(R.id.mEtContent).text =
            Editable.Factory.getInstance().newEditable(findViewById<TextView>(R.id.mTvNote).text ?: "")
    }

    /**
     * Returns the text between the first start marker and the first end marker, padded to two
     * characters. The +1 skips one character, the width of a one-letter marker. Example: "a7b"
     * with "a" and "b" gives "7" and then "07". A missing end marker gives -1 and substring
     * throws.
     */
    private fun getTimeStr(date: String, start: String, end: String): String {

        val startIndex = date.indexOf(start) + 1

        val endIndex =  date.indexOf(end)

        val s = date.substring(startIndex,endIndex)
        return if (s.length == 1) {
            "0$s"
        } else {
            s
        }
    }

    /**
     * Restyles the step buttons from the sign of changeHour, then asks for the chart at the
     * original time plus changeHour × 2 hours. Example: changeHour 2 adds 14,400,000 ms, four
     * hours.
     */
    private fun updateDayPlate() {

        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0
        mTvNextGong?.setTextColor(if (!mIsNextGong) Color.parseColor("#6C6C6B") else Color.parseColor("#2F2F2F"))
        mTvLastGong?.setTextColor(if (!mIsLastGong) Color.parseColor("#6C6C6B") else Color.parseColor("#2F2F2F"))

        mTvNextGong?.setBackgroundResource(
            if (!mIsNextGong) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        mTvLastGong?.setBackgroundResource(
            if (!mIsLastGong) R.drawable.shape_zw_plate_bottom_set_21_bg else R.drawable.shape_zw_plate_bottom_set_31_bg
        )

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))

        val temp: Long = changeHour.times(2).times(60).times(60).times(1000).toLong()
        // Both parse and format use the same minute pattern, so the new birthday string keeps the
        // form createMagicPlate sends.
        val newTime: Long = temp + TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(newTime, "yyyy-MM-dd HH:mm")
        // false leaves plid out of the request and is passed on to startQMPlate, unlike the first
        // load from fetchData.
        createMagicPlate(false)

    }

    /**
     * 排盘
     */
    private fun createMagicPlate(bol: Boolean) {
        // Every field is sent as text, so a null value goes out as "null". fpsn is sent only for
        // panmode 0; plid only on the first load, when bol is true.
        val map: MutableMap<String, String> = HashMap()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["qjumode"] = mPlatePostBean?.qjumode.toString()
        if (mPlatePostBean?.panmode == 0) {
            map["fpsn"] = mPlatePostBean?.fpsn.toString()
        }
        map["panmode"] = mPlatePostBean?.panmode.toString()
        map["question"] = mPlatePostBean?.question.toString()
        if (bol) {
            map["plid"] = mPlatePostBean?.plid.toString()
        }
        getVm()?.startQMPlate(map, bol)

    }

    override fun initObserver() {
        super.initObserver()
        // Chart replies and the other results of this view model are handled by
        // NewMagicPlateModelObserver, which holds this activity.
        getVm()?.liveData?.observe(this, NewMagicPlateModelObserver(this))
    }

    /** The chart's notice: shows its alert words (called only when it came with some). */
    internal fun showMoreDialog() {
        showAlertMsg(mMagicPlateBean?.alertWords)
    }

    /**
     * Copies the trimmed editor text into mTvNote and shows the hint only when that text is empty.
     */
    internal fun clearNoteDialog() {
        findViewById<TextView>(R.id.mTvNote).text = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mTvNote).text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }
    }

    /**
     * Rebuilds the rows from scratch; each row shows the name in red followed by "：" and the spell
     * in dark grey, through Html.fromHtml.
     */
    internal fun showListData(bean: MagicGongItemBean) {

        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val childView = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            childView.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>")

            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(childView)
        }
    }

    /**
     * 显示具体起盘数据
     */
    internal fun showPlate() {
        // A three-character djumode is cut to its first two characters for the mTvPf label.
        // Example: "ABC" becomes "AB"; any other length is kept.
        var djumode = mMagicPlateBean?.djumode
        if (!TextUtils.isEmpty(djumode) && djumode!!.length == 3)
            djumode = djumode!!.substring(0, 2)

        // Only usex 2 gives the red 女问 label; a null request or any other value gives 男问.
        if (mPlatePostBean != null && mPlatePostBean!!.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {    //	男问：#0906D3
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        // The summary field is filled from the saved note's summary, or left empty when there is
        // no note.
        mEtJianJie.setText(Editable.Factory.getInstance().newEditable(if (mMagicPlateBean?.note == null) {
            ""
        } else {
            mMagicPlateBean?.note?.summary ?: ""
        }
        ))

        mTvNote.text = mMagicPlateBean?.note?.content
        if (TextUtils.isEmpty(mTvNote.text)) {
            mTvHint.visible()
        } else {
            mTvHint.gone()
        }

        mTvQuestion.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        // Label built from the request's panmode (0 = 飞盘, anything else 转盘) and the shortened
        // djumode.
        mTvPf.text = "时家-${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}-${djumode}-坤宫"
        mTvQmTime.text = mMagicPlateBean?.glstr
        mTvQmQlTime.text = mMagicPlateBean?.nlstr
        mTvXs.text = "甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou}"
        mTvZf.text = "${mMagicPlateBean?.zhi?.zf}${mMagicPlateBean?.zhi?.zfg}宫"
        mTvZs.text = "${mMagicPlateBean?.zhi?.zs}${mMagicPlateBean?.zhi?.zsg}宫"
        mTvJs.text = mMagicPlateBean?.dunju

        // The true-time row appears only when truedatestr is non-empty, shown with the address in
        // brackets.
        if (TextUtils.isEmpty(mMagicPlateBean?.truedatestr)) {
            mZtyLayout.gone()
        } else {
            mZtyLayout.visible()
            mTvTime1.text = "${mMagicPlateBean?.truedatestr}（${mMagicPlateBean?.address}）"
        }
        mTvTime2.text = mMagicPlateBean?.glstr
        mTvTime3.text = mMagicPlateBean?.nlstr
        mTvSex.text = if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女"
        // jqstr must hold at least two [name, time] pairs; substring(5) drops the first five
        // characters of each time.
        mTvJQ1.text = "${mMagicPlateBean?.jqstr?.get(0)?.get(0)}："
        mTvTime4.text = mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5)

        mTvJQ2.text = "${mMagicPlateBean?.jqstr?.get(1)?.get(0)}："
        mTvTime5.text = mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5)

        // Each two-character value (ygz, mgz, dgz, hgz) is split: its first character goes to
        // texts 5–8, its second to texts 9–12.
        mTvColorText5.textAndColor(mMagicPlateBean?.ygz.firstChar())
        mTvColorText9.textAndColor(mMagicPlateBean?.ygz.secondChar())

        mTvColorText6.textAndColor(mMagicPlateBean?.mgz.firstChar())
        mTvColorText10.textAndColor(mMagicPlateBean?.mgz.secondChar())

        mTvColorText7.textAndColor(mMagicPlateBean?.dgz.firstChar())
        mTvColorText11.textAndColor(mMagicPlateBean?.dgz.secondChar())

        mTvColorText8.textAndColor(mMagicPlateBean?.hgz.firstChar())
        mTvColorText12.textAndColor(mMagicPlateBean?.hgz.secondChar())

        // nayin must have at least four entries, one per column text 1–4.
        mTvColorText1.endTextAllColor(mMagicPlateBean?.nayin?.get(0))
        mTvColorText2.endTextAllColor(mMagicPlateBean?.nayin?.get(1))
        mTvColorText3.endTextAllColor(mMagicPlateBean?.nayin?.get(2))
        mTvColorText4.endTextAllColor(mMagicPlateBean?.nayin?.get(3))

        mTvColorText13.text = mMagicPlateBean?.yxk
        mTvColorText14.text = mMagicPlateBean?.mxk
        mTvColorText15.text = mMagicPlateBean?.dxk
        mTvColorText16.text = mMagicPlateBean?.hxk

        // Day and hour values are shown again here, in their labelled forms with their xun heads.
        mTvXK1.text = "日空-${mMagicPlateBean?.dxk}"
        mTvXK2.text = "(甲${mMagicPlateBean?.dxs}旬)"
        mTvXK3.text = "时空-${mMagicPlateBean?.hxk}"
        mTvXK4.text = "(甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou})"

        mTvDJ1.text = mMagicPlateBean?.dunju
        mTvDJ2.text = "${mMagicPlateBean?.djumode}定局"
        mTvZH1.text = mMagicPlateBean?.zhi?.zf
        mTvZH2.text = "落${mMagicPlateBean?.zhi?.zfg}宫"
        mTvZS1.text = mMagicPlateBean?.zhi?.zs
        mTvZS2.text = "落${mMagicPlateBean?.zhi?.zsg}宫"

        // The bottom row under the cells stays hidden, and the cells are drawn with the current
        // flags before the menu rows are rebuilt.
        mTvPanStyle.text = "${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}："
        mLlZpBottom.gone()
        //绘制起课盘
        updatePlateLayout()

        // Master photo and name are filled only when the chart has a chat master; otherwise the
        // views keep what they showed before.
        if (mMagicPlateBean?.chatMaster != null) {
            mCivMasterHead.loadNormal(mMagicPlateBean?.chatMaster?.head)
            mTvMasterName.text = mMagicPlateBean?.chatMaster?.name
        }

        initSettingLayout()
    }

    // Fills the enlarged plate cell from its list of display strings
    internal fun showBigPanLayout(beanList: List<String>, title: String) {

        // beanList uses the same slot numbering as a cell in updatePlateLayout and must have at
        // least 24 entries (index 23 is read). Slots 12–14 follow showGj, 15–18 and 23 follow
        // showCs, 19–21 follow showWs.
        findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).visible()
        findViewById<MyTextView>(R.id.mTvGuaTxt).text = title
        findViewById<MyTextView>(R.id.qmTvTopLeft).setTextAndViewAndBol(beanList[12], showGj)
        findViewById<MyTextView>(R.id.qmTvTopCenter).setTextAndViewAndBol(beanList[13], showGj)
        findViewById<MyTextView>(R.id.qmTvTopRight).setTextAndViewAndBol(beanList[14], showGj)

        findViewById<MyTextView>(R.id.qmTvTopLeft1Right).setTextAndViewAndBol(beanList[18], showCs) // 长生
        findViewById<MyTextView>(R.id.qmTvCenterLeftRight).setTextAndViewAndBol(beanList[17], showCs)
        findViewById<MyTextView>(R.id.qmTvCenterCenterLeft).setTextAndViewAndBol(beanList[20], showWs)
        findViewById<MyTextView>(R.id.qmTvCenterCenterRight).setTextAndViewAndBol(beanList[19], showWs)
        findViewById<MyTextView>(R.id.qmTvCenterRightRight).setTextAndViewAndBol(beanList[15], showCs)

        findViewById<MyTextView>(R.id.qmTvBottomCenterRight).setTextAndViewAndBol(beanList[21], showWs)
        findViewById<MyTextView>(R.id.qmTvBottomRightRight).setTextAndViewAndBol(beanList[16], showCs)
        findViewById<MyTextView>(R.id.qmTvBottomLastRight).setTextAndViewAndBol(beanList[23], showCs)


        // Any title containing 勾陈 or 朱雀 is replaced by a fixed "colour|name" string, the same
        // "colour|text" form parsed elsewhere; here this happens whatever isFuzhu is.
        var topCenter1 = beanList[0]
        if (topCenter1.contains("勾陈")) {
            topCenter1 = "#8B4513|勾陈"
        }
        if (topCenter1.contains("朱雀")) {
            topCenter1 = "#FF0000|朱雀"
        }
        findViewById<MyTextView>(R.id.qmTvTopCenter1).setTextAndColorView(topCenter1)

        findViewById<MyTextView>(R.id.qmTvTopLeft1).setTextAndColorView(beanList[2])

        findViewById<MyTextView>(R.id.qmTvCenterLeft).setTextAndColorView(beanList[10])
        findViewById<MyTextView>(R.id.qmTvCenterRight).setTextAndColorView(beanList[4])
        findViewById<MyTextView>(R.id.qmTvBottomLeft).setTextAndColorView(beanList[11])
        findViewById<MyTextView>(R.id.qmTvBottomLastLeft).setTextAndColorView(beanList[22])
        findViewById<MyTextView>(R.id.qmTvBottomCenter).setTextAndColorView(beanList[3])
        findViewById<MyTextView>(R.id.qmTvBottomRight).setTextAndColorView(beanList[7])

        // 空亡
        if (TextUtils.isEmpty(beanList[8])) {
            findViewById<MyTextView>(R.id.qmTvkWText2).gone()
        } else {
            findViewById<MyTextView>(R.id.qmTvkWText2).visible()
            findViewById<MyTextView>(R.id.qmTvkWText2).text = beanList[8]
            if (TextUtils.equals("马", beanList[8])) {
                findViewById<MyTextView>(R.id.qmTvkWText2).setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                findViewById<MyTextView>(R.id.qmTvkWText2).setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }

        if (TextUtils.isEmpty(beanList[9])) {
            findViewById<MyTextView>(R.id.qmTvkWText1).gone()
        } else {
            findViewById<MyTextView>(R.id.qmTvkWText1).visible()
            findViewById<MyTextView>(R.id.qmTvkWText1).text = beanList[9]
            if (TextUtils.equals("马", beanList[9])) {
                findViewById<MyTextView>(R.id.qmTvkWText1).setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                findViewById<MyTextView>(R.id.qmTvkWText1).setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }

        // 1-9
        if (TextUtils.equals(mMagicPlateBean?.zhi?.zsg, beanList[1])) {
            findViewById<View>(R.id.qmLine2).visible()
            if (beanList[3].contains("|")) {
                val split = beanList[3].split("|")
                findViewById<View>(R.id.qmLine2).setBackgroundColor(Color.parseColor(split[0]))
            } else {
                findViewById<View>(R.id.qmLine2).setBackgroundColor(Color.parseColor("#000000"))
            }

        } else {
            findViewById<View>(R.id.qmLine2).gone()
        }

        // With both slots 5 and 6 empty the block becomes invisible and keeps its space, so the
        // cell layout does not shift.
        if (TextUtils.isEmpty(beanList[5]) && TextUtils.isEmpty(beanList[6])) {
            findViewById<MyLinearLayout>(R.id.qmLlCenterCenter).inVisible()
        } else {
            findViewById<MyLinearLayout>(R.id.qmLlCenterCenter).visible()
            if (!TextUtils.isEmpty(beanList[5])) {
                findViewById<MyTextView>(R.id.qmTvCenterCenter).setTextAndColorView(beanList[5])
            } else {
                findViewById<MyTextView>(R.id.qmTvCenterCenter).gone()
            }
            if (!TextUtils.isEmpty(beanList[6])) {
                findViewById<MyTextView>(R.id.qmTvCenterCenter1).visible()
                findViewById<MyTextView>(R.id.qmTvCenterCenter1).setTextAndColorView(beanList[6])
            } else {
                findViewById<MyTextView>(R.id.qmTvCenterCenter1).gone()
            }

            // 1-1
            if (TextUtils.equals(mMagicPlateBean?.zhi?.zfg, beanList[1])) {
                findViewById<View>(R.id.qmLine1).visible()
                val colorStr = if (!TextUtils.isEmpty(beanList[5])) {
                    beanList[5]
                } else if (!TextUtils.isEmpty(beanList[6])) {
                    beanList[6]
                } else {
                    ""
                }

                if (colorStr.contains("|")) {
                    val split = colorStr.split("|")
                    findViewById<View>(R.id.qmLine1).setBackgroundColor(Color.parseColor(split[0]))
                } else {
                    findViewById<View>(R.id.qmLine1).setBackgroundColor(Color.parseColor("#000000"))
                }
            } else {
                findViewById<View>(R.id.qmLine1).gone()
            }
        }

    }

    /**
     * Rebuilds every cell from the chart. An exception anywhere ends the rebuild silently and
     * leaves the cells added so far on screen.
     */
    fun updatePlateLayout() {
        try {
            // The rows of both layouts are cleared first so that calling this again replaces the
            // cells instead of adding a second set.
            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).removeAllViews()

            // The data source follows isFuzhu; a null source returns before any cell is built,
            // after the rows were already cleared. The index i decides where each cell goes.
            for ((i,qmL) in (if (isFuzhu) mMagicPlateBean?.qmpan else mMagicPlateBean?.simpleQiMen)?.withIndex()
                ?: return) {
                // panmode 1 uses the 转盘 grid; switchYsLayout and the visibility changes run again
                // for every cell, resetting the selected index each time.
                if (mPlatePostBean?.panmode == 1) {
                    switchYsLayout()
                    findViewById<ConstraintLayout>(R.id.mLayoutZp).visible()
                    findViewById<ConstraintLayout>(R.id.mLayoutZp1).visible()
                    findViewById<MyLinearLayout>(R.id.mLayoutFp).gone()

                    // Inflated without a parent, so the view has no layout params until it is
                    // added to a row below.
                    val zlView =
                        LayoutInflater.from(this).inflate(if (isFuzhu) R.layout.layout_new_qm_zp_item else R.layout.layout_new_qm_zp_jianjie_item, null, false)
                    val kwText1 = zlView.findViewById<MyTextView>(R.id.mTvkWText1)
                    val kwText2 = zlView.findViewById<MyTextView>(R.id.mTvkWText2)
                    val topLeft = zlView.findViewById<MyTextView>(R.id.mTvTopLeft)
                    val topCenter = zlView.findViewById<MyTextView>(R.id.mTvTopCenter)
                    val topCenter1 = zlView.findViewById<MyTextView>(R.id.mTvTopCenter1)
                    val topLeft1 = zlView.findViewById<MyTextView>(R.id.mTvTopLeft1)
                    val topLeft1Right = zlView.findViewById<MyTextView>(R.id.mTvTopLeft1Right)
                    val topRight = zlView.findViewById<MyTextView>(R.id.mTvTopRight)

                    val bottomCenter = zlView.findViewById<MyTextView>(R.id.mTvBottomCenter)
                    val bottomCenterRight = zlView.findViewById<MyTextView>(R.id.mTvBottomCenterRight)
                    val bottomLeft = zlView.findViewById<MyTextView>(R.id.mTvBottomLeft)
                    val bottomRight = zlView.findViewById<MyTextView>(R.id.mTvBottomRight)
                    val bottomRightRight = zlView.findViewById<MyTextView>(R.id.mTvBottomRightRight)
                    val centerCenter = zlView.findViewById<MyTextView>(R.id.mTvCenterCenter)
                    val centerCenter1 = zlView.findViewById<MyTextView>(R.id.mTvCenterCenter1)
                    val centerCenterLayout = zlView.findViewById<MyLinearLayout>(R.id.mLlCenterCenter)
                    val centerCenterLeft = zlView.findViewById<MyTextView>(R.id.mTvCenterCenterLeft)
                    val centerCenterRight = zlView.findViewById<MyTextView>(R.id.mTvCenterCenterRight)
                    val centerRightRight = zlView.findViewById<MyTextView>(R.id.mTvCenterRightRight)
                    val centerRight = zlView.findViewById<MyTextView>(R.id.mTvCenterRight)
                    val centerLeft = zlView.findViewById<MyTextView>(R.id.mTvCenterLeft)
                    val centerLeftRight = zlView.findViewById<MyTextView>(R.id.mTvCenterLeftRight)
                    val lastTxtLeft = zlView.findViewById<MyTextView>(R.id.mTvLastTxtLeft)
                    val lastTxtRight = zlView.findViewById<MyTextView>(R.id.mTvLastTxtRight)

                    val line1 = zlView.findViewById<View>(R.id.mLine1)
                    val line2 = zlView.findViewById<View>(R.id.mLine2)

                    // The same slot-to-view map as showBigPanLayout; setTextAndViewAndBol receives
                    // the flag that rules each slot.
                    topLeft.setTextAndViewAndBol(qmL[12],showGj)
                    topCenter.setTextAndViewAndBol(qmL[13],showGj)
                    topRight.setTextAndViewAndBol(qmL[14],showGj)

                    topLeft1Right.setTextAndViewAndBol(qmL[18],showCs)
                    centerLeftRight.setTextAndViewAndBol(qmL[17],showCs)
                    centerCenterLeft.setTextAndViewAndBol(qmL[20],showWs)
                    centerCenterRight.setTextAndViewAndBol(qmL[19],showWs)
                    centerRightRight.setTextAndViewAndBol(qmL[15],showCs)
                    bottomCenterRight.setTextAndViewAndBol(qmL[21],showWs)
                    bottomRightRight.setTextAndViewAndBol(qmL[16],showCs)
                    lastTxtRight.setTextAndViewAndBol(qmL[23],showCs)

                    // Fixed colours for 勾陈 and 朱雀 are applied only to full data; simple data keeps
                    // slot 0 as sent.
                    var showTitle = qmL[0]
                    if (isFuzhu) {
                        if(showTitle.contains("勾陈")){
                            showTitle = "#8B4513|勾陈"
                        }
                        if(showTitle.contains("朱雀")){
                            showTitle = "#FF0000|朱雀"
                        }
                    }

                    topCenter1.setTextAndColorView(showTitle)
                    topLeft1.setTextAndColorView(qmL[2])
                    centerLeft.setTextAndColorView(qmL[10])
                    centerRight.setTextAndColorView(qmL[4])
                    bottomLeft.setTextAndColorView(qmL[11])
                    bottomCenter.setTextAndColorView(qmL[3])
                    bottomRight.setTextAndColorView(qmL[7])
                    lastTxtLeft.setTextAndColorView(qmL[22])


                    if (TextUtils.isEmpty(qmL[8])) {
                        kwText2.gone()
                    } else {
                        kwText2.visible()
                        kwText2.text = qmL[8]
                        if(TextUtils.equals("马",qmL[8])){
                            kwText2.setBackgroundResource(R.drawable.shape_ma_item_bg)
                        }else{
                            kwText2.setBackgroundResource(R.drawable.shape_kong_item_bg)
                        }
                    }
                    if (TextUtils.isEmpty(qmL[9])) {
                        kwText1.gone()
                    } else {
                        kwText1.visible()
                        kwText1.text = qmL[9]
                        if(TextUtils.equals("马",qmL[9])){
                            kwText1.setBackgroundResource(R.drawable.shape_ma_item_bg)
                        }else{
                            kwText1.setBackgroundResource(R.drawable.shape_kong_item_bg)
                        }
                    }
                    // Both the zs and zf lines compare the cell's slot 1 with the chart's gong
                    // values, so at most the matching cells show them.
                    val zsg = mMagicPlateBean?.zhi?.zsg
                    if(TextUtils.equals(zsg,qmL[1])){
                        line2.visible()
                        if (qmL[3].contains("|")) {
                            line2.setBackgroundColor(Color.parseColor(qmL[3].split("|")[0]))
                        } else {
                            line2.setBackgroundColor(Color.BLACK)
                        }
                    }else{
                        line2.gone()
                    }
                    if (TextUtils.isEmpty(qmL[5])&&TextUtils.isEmpty(qmL[6])) {
                        centerCenterLayout.inVisible()
                    } else {
                        centerCenterLayout.visible()
                        if (TextUtils.isEmpty(qmL[5])) {
                            centerCenter.gone()
                        } else {
                            centerCenter.setTextAndColorView(qmL[5])
                        }
                        if (TextUtils.isEmpty(qmL[6])) {
                            centerCenter1.gone()
                        } else {
                            centerCenter1.visible()
                            centerCenter1.setTextAndColorView(qmL[6])
                        }
                        val zfg = mMagicPlateBean?.zhi?.zfg
                        if(TextUtils.equals(zfg,qmL[1])){
                            line1.visible()
                            val s = when {
                                TextUtils.isEmpty(qmL[5]).not() -> {
                                    qmL[5]
                                }
                                TextUtils.isEmpty(qmL[6]).not() -> {
                                    qmL[6]
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (s.contains("|")) {
                                line1.setBackgroundColor(Color.parseColor(s.split("|")[0]))
                            } else {
                                line1.setBackgroundColor(Color.BLACK)
                            }
                        }else{
                            line1.gone()
                        }
                    }
                    // In simple mode the cell at index 8 gets 14sp text on its two left labels.
                    if(!isFuzhu){
                        if(i == 8){
                            centerLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                            bottomLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                        }
                    }
                    // Placement depends on i arriving in order 0..8. Inserts at 0 and 1 give rows
                    // top [3,4,5], centre [2,8,6] and bottom [1,0,7]. An index outside 0..8
                    // matches no branch, so its view is not attached.
                    var weizhiText = ""
                    when (i) {
                        0 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView)
                            weizhiText = "坎1宫"
                        }

                        1 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView, 0)
                            weizhiText = "艮8宫"
                        }

                        2 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView)
                            weizhiText = "震3宫"
                        }

                        3 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "巽4宫"
                        }

                        4 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "离9宫"
                        }

                        5 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "坤2宫"
                        }

                        6 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView)
                            weizhiText = "兌7宫"
                        }

                        7 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView)
                            weizhiText = "乾6宫"
                        }

                        8 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView, 1)
                            weizhiText = "中5宫"
                        }
                    }
                    //修改宫位宽高
                    val zlLayoutParams = zlView.layoutParams
                    val zlParams = LinearLayout.LayoutParams(zlLayoutParams)
                    // Three cells share the screen width less 4dp. Example: 1080px at 3× gives
                    // (1080 - 12) / 3 = 356px wide and 1068 / 3.75 = 284px high.
                    zlParams.height = ((getScreenWidth(this)-getDp(4))/3.75).toInt()
                    zlParams.width = (getScreenWidth(this)-getDp(4))/3
                    // 设置布局参数
                    zlView.layoutParams = zlParams

                    // Tap and long-press get the cell's index, view and strings; the long-press
                    // gets the gong label wrapped in a Ref.ObjectRef.
                    zlView.setOnClickListener(PlateItemClickListener(i,zlView,qmL,this))
                    zlView.setOnLongClickListener(PlateItemLongClickListener(qmL,Ref.ObjectRef<Any>().apply { element = weizhiText },this))

                    // Skips the 飞盘 drawing below for this cell.
                    continue
                }

                // 飞盘 mode hides every 转盘 panel, including the reference bar, and shows mLayoutFp.
                findViewById<ConstraintLayout>(R.id.mLayoutZp).gone()
                findViewById<ConstraintLayout>(R.id.mLayoutZp1).gone()
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
                findViewById<ConstraintLayout>(R.id.mConBottom).gone()
                findViewById<MyLinearLayout>(R.id.mLayoutFp).visible()

                val itemView =
                    LayoutInflater.from(this).inflate(R.layout.layout_item_magic_top_1, null, false)
                val zhiPic1 = itemView.findViewById<MyImageView>(R.id.mZnPic1)
                val zhiPic2 = itemView.findViewById<MyImageView>(R.id.mZnPic2)
                val centerText = itemView.findViewById<MyTextView>(R.id.mTvZnCenter)
                val topText = itemView.findViewById<MyTextView>(R.id.mTvZnTopText)
                val bottomText = itemView.findViewById<MyTextView>(R.id.mTvZnBottomText)
                val leftText = itemView.findViewById<MyTextView>(R.id.mTvZnLeftText)
                val rightText = itemView.findViewById<MyTextView>(R.id.mTvZnRightText)
                val leftTopText = itemView.findViewById<MyTextView>(R.id.mtVLeftTopText)
                val leftBottomText = itemView.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                val rightBottomText = itemView.findViewById<MyTextView>(R.id.mTvZnRightBottomText)
                val topRightText = itemView.findViewById<MyTextView>(R.id.mTvZnTopRightText)

                // Slots in "colour|text" form are split at "|": the colour goes to setTextColor
                // and the text to the label. Without "|" the label is black, except the top text
                // (#aa9faa) and the centre (blue).
                try {
                    if (qmL[0].contains("|")) {
                        leftTopText.text = qmL[0].split("|")[1]
                        leftTopText.setTextColor(Color.parseColor(qmL[0].split("|")[0]))
                    } else {
                        leftTopText.text = qmL[0]
                        leftTopText.setTextColor(Color.BLACK)
                    }
                    if (qmL[1].contains("|")) {
                        topText.text = qmL[1].split("|")[1]
                        topText.setTextColor(Color.parseColor(qmL[1].split("|")[0]))
                    } else {
                        topText.text = qmL[1]
                        topText.setTextColor(Color.parseColor("#aa9faa"))
                    }
                    if (qmL[2].contains("|")) {
                        topRightText.text = qmL[2].split("|")[1]
                        topRightText.setTextColor(Color.parseColor(qmL[2].split("|")[0]))
                    } else {
                        topRightText.text = qmL[2]
                        topRightText.setTextColor(Color.BLACK)
                    }
                    // The centre shows only the first character of the text; a bad colour here
                    // falls back to blue, while a bad colour in any other slot reaches the catch
                    // and ends the loop.
                    val zy11 = if (qmL[3].contains("|")) {
                        qmL[3].split("|")
                    } else {
                        listOf("#0000FF", qmL[3])
                    }

                    centerText.text = zy11[1].firstChar()

                    centerText.setTextColor(
                        try {
                            Color.parseColor(zy11[0])
                        } catch (e: Exception) {
                            Color.parseColor("#0000FF")
                        }
                    )
                    // The two images show only when slot 7 or slot 8 is non-empty; the text of
                    // those slots is not shown.
                    if (TextUtils.isEmpty(qmL[7])) {
                        zhiPic2.gone()
                    } else {
                        zhiPic2.visible()

                    }
                    if (TextUtils.isEmpty(qmL[8])) {
                        zhiPic1.gone()
                    } else {
                        zhiPic1.visible()
                    }
                    if (qmL[4].contains("|")) {
                        leftBottomText.text = qmL[4].split("|")[1]
                        leftBottomText.setTextColor(Color.parseColor(qmL[4].split("|")[0]))
                    } else {
                        leftBottomText.text = qmL[4]
                        leftBottomText.setTextColor(Color.BLACK)
                    }
                    if (qmL[5].contains("|")) {
                        bottomText.text = qmL[5].split("|")[1]
                        bottomText.setTextColor(Color.parseColor(qmL[5].split("|")[0]))
                    } else {
                        bottomText.text = qmL[5]
                        bottomText.setTextColor(Color.BLACK)
                    }
                    if (qmL[6].contains("|")) {
                        rightBottomText.text = qmL[6].split("|")[1]
                        rightBottomText.setTextColor(Color.parseColor(qmL[6].split("|")[0]))
                    } else {
                        rightBottomText.text = qmL[6]
                        rightBottomText.setTextColor(Color.BLACK)
                    }

                    // Inserts give row 1 [3,8,1], row 2 [2,4,6] and row 3 [7,0,5], again only when
                    // the cells arrive in order 0..8.
                    when (i) {
                        0 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView)

                        }

                        1 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView)

                        }

                        2 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }
                        3 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView,0)

                        }
                        4 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }

                        5 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView)

                        }

                        6 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }

                        7 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView,0)

                        }

                        8 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView,1)

                        }
                    }
                } catch (e: Exception) {
                    break
                }

                // Weight 1 makes the cells in a row share its width equally; a failure ends the
                // loop, as above.
                try { //修改宫位宽高
                    val viewLayoutParams = itemView.layoutParams
                    val viewParams = LinearLayout.LayoutParams(viewLayoutParams)
                    viewParams.weight = 1f

                    // 设置布局参数
                    itemView.layoutParams = viewParams
                } catch (e: Exception) {
                    break
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_magic_plate

    /**
     * Tells the base class that this screen uses the soft keyboard, which the note and save
     * dialogs need.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Only the three 转盘 rows are whitened; the 飞盘 rows mLlQMLayout1–3 are not touched.
     */
    internal fun resetGongMsg() {
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }

        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Sends the details of one cell, given as its slot list, with the gong of the selected index.
     */
    internal fun postGongItemClick(list: List<String>) {
        // Gong number sent for the currently checked index
        var thisGongIndex = when (checkZpIndex) {
            1 -> {
                8
            }
            2 -> {
                3
            }
            3 -> {
                4
            }
            4 -> {
                9
            }
            5 -> {
                2
            }
            6 -> {
                7
            }
            7 -> {
                6
            }
            8 -> {
                5
            }
            else -> {
                1
            }
        }
        val params = HashMap<String, String>()
        params["gongwei"] = thisGongIndex.toString()
        // An empty last part of slot 4 is sent as it is; otherwise only its first character goes
        // out as tpgan. Example: "XY" sends "X". Slot 7 gives dpgan the same way.
        if (list[4].lastString().isNullOrEmpty()) {
            params["tpgan"] = list[4].lastString()
        } else {
            params["tpgan"] = list[4].lastString().firstChar()
        }
        if (list[7].lastString().isNullOrEmpty()) {
            params["dpgan"] = list[7].lastString()
        } else {
            params["dpgan"] = list[7].lastString().firstChar()
        }
        // angan, men, xing and shen send the whole last part of slots 10, 3, 6 and 0.
        params["angan"] = list[10].lastString()
        params["men"] = list[3].lastString()
        params["xing"] = list[6].lastString()
        params["shen"] = list[0].lastString()
        // jiGan is sent only when slot 22 exists and is non-empty, using the text after "|" when
        // there is one.
        if (list.size > 22 && list[22].isNotEmpty()) {
            if (list[22].contains("|")) {
                params["jiGan"] = list[22].split("|")[1]
            } else {
                params["jiGan"] = list[22]
            }
        }

        // The reply arrives through the same liveData that NewMagicPlateModelObserver watches.
        getVm()?.getQMItemInfo(params)
    }
}

/*
 * A bottom-anchored dialog that leads the user through picking four stem-branch pairs (year,
 * month, day, hour) and then lists the matching birth times the host supplies. Tapping a pillar
 * cell opens one of three in-place pickers: a ten-stem panel, one of two six-branch panels chosen
 * by the stem's parity, or a grid of ready-made pillars from GetSZUtils for the month and the
 * hour. Each pick stores its character in one of the eight string fields, paints the cell with
 * getDrawable, and moves on by calling performClick on the next cell, so a single year-stem pick
 * leads step by step to the Sure handler. When all eight strings are set, listener.submitEightData
 * hands them out. The host then calls showResultList, and tapping a row reports it through
 * listener and dialogCallback, resets every choice and dismisses.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import java.text.SimpleDateFormat
import android.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.adapter.CheckBirthdayListAdapter
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.GetSZUtils
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView

/**
 * All view fields stay null until onCreate runs initView, and the null-safe calls on them do
 * nothing before that.
 */
open class EightCharBirthdayDialog : AlertDialog {
    private var mTvNian1: MyTextView? = null
    private var mTvNian2: MyTextView? = null
    var mTvYue1: MyTextView? = null
    var mTvYue2: MyTextView? = null
    var mTvRi1: MyTextView? = null
    private var mTvRi2: MyTextView? = null
    var mTvShi1: MyTextView? = null
    var mTvShi2: MyTextView? = null
    private var mLlGanLayout: MyLinearLayout? = null
    private var mTvGan1: MyTextView? = null
    private var mTvGan2: MyTextView? = null
    private var mTvGan3: MyTextView? = null
    private var mTvGan4: MyTextView? = null
    private var mTvGan5: MyTextView? = null
    private var mTvGan6: MyTextView? = null
    private var mTvGan7: MyTextView? = null
    private var mTvGan8: MyTextView? = null
    private var mTvGan9: MyTextView? = null
    private var mTvGan10: MyTextView? = null
    private var mLlZhiLayout: MyLinearLayout? = null
    private var mTvZhi1: MyTextView? = null
    private var mTvZhi2: MyTextView? = null
    private var mTvZhi3: MyTextView? = null
    private var mTvZhi4: MyTextView? = null
    private var mTvZhi5: MyTextView? = null
    private var mTvZhi6: MyTextView? = null
    private var mLlOuZhiLayout: MyLinearLayout? = null
    private var mTvOuZhi1: MyTextView? = null
    private var mTvOuZhi2: MyTextView? = null
    private var mTvOuZhi3: MyTextView? = null
    private var mTvOuZhi4: MyTextView? = null
    private var mTvOuZhi5: MyTextView? = null
    private var mTvOuZhi6: MyTextView? = null
    private var mIvArrow1: MyImageView? = null
    var mIvArrow2: MyImageView? = null
    private var mIvArrow3: MyImageView? = null
    private var mIvArrow4: MyImageView? = null
    var mTvSure: MyTextView? = null
    private var mLlSjLayout: ConstraintLayout? = null
    /**
     * Tells switchTgItem which pillar a stem tap fills. Only mTvNian1 (0, year) and mTvRi1 (2,
     * day) set it.
     */
    private var currentIndex = 0 //当前点击的第几个
    /**
     * Tells the branch and pillar pickers which pillar they fill: 0 year, 1 month, 2 day.
     * mTvNian2, setViewYData and mTvRi2 set it.
     */
    private var currentIndexBottom =0 //当前点击的地支第几个
    /**
     * Caches the last getMonth and getHour results, so tapping mTvYue1 or mTvShi1 rebuilds the
     * grid without asking GetSZUtils again. Null until the first fetch.
     */
    private var monthZhuDatas:ArrayList<SZGZBean>? = null //月份
    private var hourZhuDatas:ArrayList<SZGZBean>? = null //小时

    /**
     * These eight strings, not the cell texts, decide whether a slot is chosen. An empty string
     * means unchosen, even while the cell shows a placeholder such as "甲" or "支".
     */
    private var nianStr1:String=""
    private var nianStr2:String=""
    var yueStr1:String=""
    var yueStr2:String=""
    private var riStr1:String=""
    private var riStr2:String=""
    var shiStr1:String=""
    var shiStr2:String=""
    private var mRvList: MyRecycleView? = null
    /**
     * Created on first use in initView, and kept for the dialog's lifetime so every showResultList
     * call refills the same list.
     */
    private val mEightAdapter by lazy { CheckBirthdayListAdapter() }
    private var mIvClose: MyImageView? = null
    private var mTvNoData: MyTextView? = null
    /**
     * Null until setOnEightDialogSureClickListener is called. Until then, submitting and row picks
     * reach nobody through it.
     */
    private var listener: OnEightDialogSureClickListener? = null

    fun setOnEightDialogSureClickListener(listener: OnEightDialogSureClickListener) {
        this.listener = listener
    }

    /**
     * When null, a row pick only reaches listener before the dialog resets and closes.
     */
    private var dialogCallback: ((MyTimeUtils.NewNSStringBean) -> Unit)? = null

    /** Gets the picked row as a solar date, with the four chosen pillars as showDayString. */
    fun setDialogCallback(callback: (MyTimeUtils.NewNSStringBean) -> Unit) {
        dialogCallback = callback
    }

    companion object {
        /**
         * Builds the dialog with the custom_dialog3 theme.
         */
        fun getInstance(context: Context): EightCharBirthdayDialog {
            return EightCharBirthdayDialog(context, R.style.custom_dialog3)
        }
    }

    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content must be set before anything below, because initView looks up every view in
        // this layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_eight_char_birthday)
        // The transparent background plus zero decor padding let the layout's own shape reach the
        // screen edges.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim) // 添加动画
        setCanceledOnTouchOutside(true) // 外部点击取消
        // 设置宽度为屏宽
        val wlp = window?.attributes
        // Window attributes are a copy, so the full-width change takes effect only when it is
        // assigned back on the next line.
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = wlp
        initView()
    }

    /**
     * Switches from the result area back to picker mode: it hides the list and the empty hint,
     * shows mLlSjLayout, and marks the active pillar. index 0..3 means year, month, day, hour, and
     * any other value hides all four arrows.
     */
    private fun showArrow(index:Int) {
        findViewById<LinearLayout>(R.id.ll_rcy).gone()
        mRvList?.gone()
        mTvNoData?.gone()
        mLlSjLayout?.visible()
        // INVISIBLE rather than GONE keeps each arrow's space, so the row does not shift when the
        // marker moves.
        mIvArrow1?.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mIvArrow2?.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mIvArrow3?.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mIvArrow4?.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
    }
    /**
     * Binds every view, then wires the adapter, the close and Sure buttons, the pillar cells, the
     * ten stem cells and the twelve branch cells. The cells drive each other through performClick.
     */
    private fun initView() {
        mLlSjLayout = findViewById(R.id.mLlSjLayout)
        mIvArrow1 = findViewById(R.id.mIvArrow1)
        mIvArrow2 = findViewById(R.id.mIvArrow2)
        mIvArrow3 = findViewById(R.id.mIvArrow3)
        mIvArrow4 = findViewById(R.id.mIvArrow4)

        mLlGanLayout = findViewById(R.id.mLlGanLayout)
        mTvGan1 = findViewById(R.id.mTvGan1)
        mTvGan2 = findViewById(R.id.mTvGan2)
        mTvGan3 = findViewById(R.id.mTvGan3)
        mTvGan4 = findViewById(R.id.mTvGan4)
        mTvGan5 = findViewById(R.id.mTvGan5)
        mTvGan6 = findViewById(R.id.mTvGan6)
        mTvGan7 = findViewById(R.id.mTvGan7)
        mTvGan8 = findViewById(R.id.mTvGan8)
        mTvGan9 = findViewById(R.id.mTvGan9)
        mTvGan10 = findViewById(R.id.mTvGan10)

        mLlZhiLayout = findViewById(R.id.mLlZhiLayout)
        mTvZhi1 = findViewById(R.id.mTvZhi1)
        mTvZhi2 = findViewById(R.id.mTvZhi2)
        mTvZhi3 = findViewById(R.id.mTvZhi3)
        mTvZhi4 = findViewById(R.id.mTvZhi4)
        mTvZhi5 = findViewById(R.id.mTvZhi5)
        mTvZhi6 = findViewById(R.id.mTvZhi6)

        mLlOuZhiLayout = findViewById(R.id.mLlOuZhiLayout)
        mTvOuZhi1 = findViewById(R.id.mTvOuZhi1)
        mTvOuZhi2 = findViewById(R.id.mTvOuZhi2)
        mTvOuZhi3 = findViewById(R.id.mTvOuZhi3)
        mTvOuZhi4 = findViewById(R.id.mTvOuZhi4)
        mTvOuZhi5 = findViewById(R.id.mTvOuZhi5)
        mTvOuZhi6 = findViewById(R.id.mTvOuZhi6)

        mRvList = findViewById(R.id.mRvList)
        mTvNoData = findViewById(R.id.mTvNoData)
        mIvClose = findViewById(R.id.mIvClose)

        mTvNian1 = findViewById(R.id.mTvNian1)
        mTvNian2 = findViewById(R.id.mTvNian2)
        mTvYue1 = findViewById(R.id.mTvYue1)
        mTvYue2 = findViewById(R.id.mTvYue2)
        mTvRi1 = findViewById(R.id.mTvRi1)
        mTvRi2 = findViewById(R.id.mTvRi2)
        mTvShi1 = findViewById(R.id.mTvShi1)
        mTvShi2 = findViewById(R.id.mTvShi2)
        mTvSure = findViewById(R.id.mTvSure)


        // Starts at step 1: the year stem cell gets the pending highlight and the prompt reads
        // "自选年干".
        setBuzhou(1)

        mRvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRvList?.adapter = mEightAdapter

        // A row tap first notifies listener, then builds the callback value, and only after that
        // clears and closes. clearData empties the strings that showDayString reads, so this order
        // must stay.
        mEightAdapter.setOnEightBirthCheckListener(object : CheckBirthdayListAdapter.OnEightBirthCheckListener {
            override fun checkDate(bean: EightBirthdayItemBean, bol: Boolean) {
                listener?.checkEightBirthday(bean, bol)
                dialogCallback?.let { callback ->
                    // gl0 is the row's solar date, "yyyy-MM-dd HH:mm".
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
                    callback(MyTimeUtils.getNewTimeByDate(date).apply {
                        showCalendarString = "公历 $solarCalendarString"
                        // For example, with 甲子 / 丙寅 / 戊辰 / 庚午 chosen, this gives "甲子 丙寅 戊辰 庚午".
                        showDayString = "$nianStr1$nianStr2 $yueStr1$yueStr2 $riStr1$riStr2 $shiStr1$shiStr2"
                    })
                }
                clearData()
                dismiss()
            }
        })

        // Closing discards every choice, so the next show starts empty.
        mIvClose?.singleClickListener { //关闭
            clearData()
            dismiss()
        }

        mTvSure?.singleClickListener { //确定
            // The checks run in pillar order and stop at the first gap, so the user always sees
            // the earliest missing slot.
            if (TextUtils.isEmpty(nianStr1)) {
                showShortMsg("请选择年柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(nianStr2)) {
                showShortMsg("请选择年柱地支")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(yueStr1)) {
                showShortMsg("请选择月柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(yueStr2)) {
                showShortMsg("请选择月柱地支")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(riStr1)) {
                showShortMsg("请选择日柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(riStr2)) {
                showShortMsg("请选择日柱地支")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(shiStr1)) {
                showShortMsg("请选择时柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(shiStr2)) {
                showShortMsg("请选择时柱地支")
                return@singleClickListener
            }
            // Each argument is stem plus branch, e.g. "甲" and "子" give "甲子". The hour-grid picks
            // reach this line through their performClick on mTvSure.
            listener?.submitEightData(nianStr1+nianStr2,yueStr1+yueStr2, riStr1+riStr2, shiStr1+shiStr2)
        }

        // Opens the stem panel for the year. It closes the branch panels, the result list and the
        // pillar grid, so only one picker shows.
        mTvNian1?.singleClickListener {
            currentIndex = 0
            mLlGanLayout?.visible()
            mLlZhiLayout?.gone()
            mLlOuZhiLayout?.gone()
            //隐藏可能已经显示的列表和四柱选择
            findViewById<LinearLayout>(R.id.ll_rcy).gone()
            findViewById<GridLayout>(R.id.mLlSZ).gone()
            showArrow(0)
        }
        // A year branch can only be picked after a year stem, because showDizhiLayout needs that
        // stem's parity to choose a branch panel.
        mTvNian2?.singleClickListener {
            if (TextUtils.isEmpty(nianStr1)){
                showShortMsg("请选择年柱天干")
                return@singleClickListener
            }
            currentIndexBottom = 0
            showDizhiLayout()
            mLlGanLayout?.gone()
            findViewById<LinearLayout>(R.id.ll_rcy).gone()
            showArrow(0)
        }
        // The month is picked as a whole pillar from the cached getMonth result, not as a separate
        // stem and branch.
        mTvYue1?.singleClickListener {
            if (TextUtils.isEmpty(nianStr1) || TextUtils.isEmpty(nianStr2)) {
                val str =
                    if (TextUtils.isEmpty(nianStr1)) "请选择年柱天干" else "请选择年柱地支"
                showShortMsg(str)
            } else {
                // The visibility check skips the rebuild while the grid is already on screen, e.g.
                // while it is showing hour pillars.
                if (monthZhuDatas!=null && monthZhuDatas?.isNotEmpty() == true && findViewById<GridLayout>(R.id.mLlSZ).visibility!=View.VISIBLE){
                    setViewYData(monthZhuDatas!!)
                }
            }
        }
        // Requires both year and month before opening the stem panel for the day. A month grid
        // pick reaches this handler through callOnClick.
        mTvRi1?.singleClickListener {
            if (TextUtils.isEmpty(nianStr1) || TextUtils.isEmpty(nianStr2)) {
                val str =
                    if (TextUtils.isEmpty(nianStr1)) "请选择年柱天干" else "请选择年柱地支"
                showShortMsg(str)
            } else {
                if (TextUtils.isEmpty(yueStr1) || TextUtils.isEmpty(yueStr2)) {
                    val str =
                        if (TextUtils.isEmpty(yueStr1)) "请选择月柱天干" else "请选择月柱地支"
                    showShortMsg(str)
                } else {
                    currentIndex = 2
                    mLlGanLayout?.visible()
                    mLlZhiLayout?.gone()
                    mLlOuZhiLayout?.gone()
                    findViewById<GridLayout>(R.id.mLlSZ).gone()
                    showArrow(2)
                }
            }
        }
        // Like mTvNian2, this needs the day stem first so the branch panel matches its parity.
        mTvRi2?.singleClickListener {
            if (TextUtils.isEmpty(riStr1)){
                showShortMsg("请选择日柱天干")
                return@singleClickListener
            }
            currentIndexBottom = 2
            showDizhiLayout()
            mLlGanLayout?.gone()
            showArrow(2)
        }
        mTvShi1?.singleClickListener {
            // Unlike the other cells, this only checks for cached hour data. hourZhuDatas is
            // filled only after a day branch is picked.
            if (hourZhuDatas!=null&& hourZhuDatas?.isNotEmpty() == true && findViewById<GridLayout>(R.id.mLlSZ).visibility!=View.VISIBLE){
                setViewHData(hourZhuDatas!!)
            }
        }

        //天干们
        mTvGan1?.singleClickListener {
            // Each stem cell hides the panel, then passes its position 0..9. switchTgItem maps
            // that position through tianGanArr and writes to the pillar named by currentIndex.
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(0)
        }
        mTvGan2?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(1)
        }
        mTvGan3?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(2)
        }
        mTvGan4?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(3)
        }
        mTvGan5?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(4)
        }
        mTvGan6?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(5)
        }
        mTvGan7?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(6)
        }
        mTvGan8?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(7)
        }
        mTvGan9?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(8)
        }
        mTvGan10?.singleClickListener {
            mLlGanLayout?.gone()
            mLlSjLayout?.gone()
            switchTgItem(9)
        }

        //地支们
        mTvZhi1?.singleClickListener {
            // sIndex 0 marks a cell in mLlZhiLayout, 1 a cell in mLlOuZhiLayout. The second
            // argument is the cell's position 0..5 within that panel.
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,0)
        }
        mTvOuZhi1?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,0)
        }
        mTvZhi2?.singleClickListener {
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,1)
        }
        mTvOuZhi2?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,1)
        }
        mTvZhi3?.singleClickListener {
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,2)
        }
        mTvOuZhi3?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,2)
        }
        mTvZhi4?.singleClickListener {
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,3)
        }
        mTvOuZhi4?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,3)
        }
        mTvZhi5?.singleClickListener {
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,4)
        }
        mTvOuZhi5?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,4)
        }
        mTvZhi6?.singleClickListener {
            mLlZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(0,5)
        }
        mTvOuZhi6?.singleClickListener {
            mLlOuZhiLayout?.gone()
            mLlSjLayout?.gone()
            switchSingleDzItem(1,5)
        }
    }

    /**
     * 切换步骤
     */
    fun setBuzhou(i:Int){
        // Step numbers: 1 year stem, 2 year branch, 3 month pillar, 4 day stem, 5 day branch, 6
        // hour pillar, 7 filtering. For steps 1–6 the highlight and prompt change only while the
        // slot is still empty. Any other number does nothing.
        when(i){
            1->{
                if (TextUtils.isEmpty(nianStr1)){
                    mTvNian1?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "自选年干"
                }
            }
            2->{
                if (TextUtils.isEmpty(nianStr2)){
                    mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "自选年支"
                }
            }
            3->{
                if (TextUtils.isEmpty(yueStr1)){
                    mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "年上遁月"
                }
            }
            4->{
                if (TextUtils.isEmpty(riStr1)){
                    mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "自选日干"
                }
            }
            5->{
                if (TextUtils.isEmpty(riStr2)){
                    mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "自选日支"
                }
            }
            6->{
                if (TextUtils.isEmpty(shiStr1)){
                    mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_daidianji_bg)
                    val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                    mTvTemp2.text = "日上遁时"
                }
            }
            7->{
                val mTvTemp2 = findViewById<MyTextView>(R.id.mTvTemp2)
                mTvTemp2.text = "筛选时间"
            }
        }
    }

    /**
     * Called by the host with the matches. It leaves picker mode by hiding all four picker areas
     * before showing either the list or the empty hint.
     */
    fun showResultList(list: List<EightBirthdayItemBean>?) {
        mLlGanLayout?.gone()
        mLlZhiLayout?.gone()
        mLlOuZhiLayout?.gone()
        mLlSjLayout?.gone()
        // Null and empty both give the "no data" state, and the adapter keeps its previous rows.
        if (list == null || list.isEmpty()) {
            mRvList?.gone()
            findViewById<LinearLayout>(R.id.ll_rcy).gone()
            mTvNoData?.visible()
        } else {
            findViewById<LinearLayout>(R.id.ll_rcy).visible()
            mRvList?.visible()
            mTvNoData?.gone()
            mEightAdapter.setList(list)
        }
    }

    /**
     * 点击切换单双支,当前位数,当前第几个支
     */
    private fun switchSingleDzItem(sIndex: Int, index: Int) {
        // Panel cells map by position: mLlZhiLayout uses the first array and mLlOuZhiLayout the
        // second.
        val dsDizhiArr1 = arrayOf(
            "子", "寅", "辰", "午", "申", "戌"
        )
        val dsDizhiArr2= arrayOf(
            "丑", "卯", "巳", "未", "酉", "亥"
        )
        // For example, switchSingleDzItem(1, 2) takes 巳 from the second array.
        val dizhi: Array<String> = if (sIndex == 0) dsDizhiArr1 else dsDizhiArr2
        when (currentIndexBottom) {
            0 -> {
                // Year branch picked: store it, then fetch the month pillars that follow from the
                // year stem.
                mTvNian2?.text = dizhi[index]
                nianStr2 = dizhi[index]
                mTvNian2?.setBackgroundResource(getDrawable(dizhi[index]))
                try {
                    val getSZUtils = GetSZUtils()
                    // The callback caches the result and opens the month grid. setViewYData then
                    // sets currentIndexBottom to 1, so the next grid tap fills the month.
                    getSZUtils.getMonth(nianStr1) {
                        monthZhuDatas = it

                        setViewYData(it)
                    }
                } catch (e: Exception) {
                    // An exception thrown from the getMonth call is only logged, and the step
                    // still advances to 3.
                    Log.e("sssss", e.toString())
                }
                setBuzhou(3)
            }
            1 -> {
                // The month branch is only filled directly here. The usual month path goes through
                // the grid in setViewYData.
                mTvYue2?.text = dizhi[index]
                yueStr2 = dizhi[index]
                mTvYue2?.setBackgroundResource(getDrawable(dizhi[index]))
                mTvRi1?.performClick()
            }
            2 -> {
                // Day branch picked: store it, move to step 6, and fetch the hour pillars for the
                // day stem.
                mTvRi2?.text = dizhi[index]
                riStr2 = dizhi[index]
                mTvRi2?.setBackgroundResource(getDrawable(dizhi[index]))
                setBuzhou(6)
                try {
                    val getSZUtils = GetSZUtils()
                    getSZUtils.getHour(riStr1) {
                        hourZhuDatas = it

                        // Caches the hours and opens the hour grid, which leads to mTvSure once a
                        // pillar is tapped.
                        setViewHData(it)
                    }
                } catch (e: Exception) {
                    Log.e("sssss", e.toString())
                }
            }
            3 -> {
                mTvShi2?.text = dizhi[index]
                shiStr2 = dizhi[index]
                mTvShi2?.setBackgroundResource(getDrawable(dizhi[index]))
                mTvSure?.performClick()
            }
        }
    }

    /**
     * Fills the pillar grid with month pillars from list and enters month mode (arrow 1,
     * currentIndexBottom 1). Each bean needs at least two word and two color entries.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setViewYData(list: ArrayList<SZGZBean>){
        //添加月
        findViewById<GridLayout>(R.id.mLlSZ).visible()
        mLlGanLayout?.gone()
        mLlZhiLayout?.gone()
        mLlOuZhiLayout?.gone()
        findViewById<GridLayout>(R.id.mLlSZ).visible()
        showArrow(1)
        currentIndexBottom = 1
        // Clears the previous cells, so reopening never adds duplicates.
        findViewById<GridLayout>(R.id.mLlSZ).removeAllViews()
            for (bean in list) {
                val view = View.inflate(context, R.layout.sz_caise_item, null)
                val layoutParams = GridLayout.LayoutParams()
                // Width 0 with a column weight of 1 makes the columns share the grid's width
                // equally.
                layoutParams.width = 0
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                view.layoutParams = layoutParams
                val tv1: MyTextView = view.findViewById(R.id.mTvA1)
                val tv2: MyTextView = view.findViewById(R.id.mTvA2)
                tv1.text = bean.word[0]
                // Color.parseColor throws IllegalArgumentException if a bean's color string cannot
                // be parsed.
                tv1.setTextColor(Color.parseColor(bean.color[0]))
                tv2.text = bean.word[1]
                tv2.setTextColor(Color.parseColor(bean.color[1]))
                view.singleClickListener {
                    // currentIndexBottom is read when the cell is tapped, not when the grid was
                    // built. In the normal flow it is still 1 here.
                    when (currentIndexBottom) {
                        0 -> {
                            //月地支
                            mTvNian2?.text = bean.word[1]
                            mTvNian2?.setBackgroundResource(getDrawable(bean.word[1]))

                            try {
                                val getSZUtils = GetSZUtils()
                                getSZUtils.getMonth(bean.word[0]) {
                                    monthZhuDatas = it
                                    setViewYData(monthZhuDatas!!)
                                }
                            } catch (e: Exception) {
                                Log.e("sssss", e.toString()+"")
                            }
                            setBuzhou(3)
                        }
                        1 -> {
                            //月柱
                            mTvYue1?.text = bean.word[0]
                            // Both halves of the month are stored together, then the flow moves on
                            // to the day stem via mTvRi1.
                            yueStr1 = bean.word[0]
                            mTvYue1?.setBackgroundResource(getDrawable(bean.word[0]))
                            mTvYue2?.text = bean.word[1]
                            yueStr2 = bean.word[1]
                            mTvYue2?.setBackgroundResource(getDrawable(bean.word[1]))
                            mTvRi1?.callOnClick()
                        }
                        2->{
                            //日干
                            mTvRi1?.text = bean.word[0]
                            mTvRi1?.setBackgroundResource(getDrawable(bean.word[0]))
                            mTvRi2?.performClick()
                            setBuzhou(5)
                        }
                        3->{
                            //日地支
                            mTvRi2?.text = bean.word[1]
                            mTvRi2?.setBackgroundResource(getDrawable(bean.word[1]))
                            setBuzhou(6)
                            try {
                                val getSZUtils = GetSZUtils()
                                getSZUtils.getHour(bean.word[0]) {
                                    hourZhuDatas = it
                                    setViewHData(hourZhuDatas!!)
                                }
                            } catch (e: Exception) {
                                Log.e("sssss", e.toString()+"")
                            }
                        }
                        4->{
                            //时干
                            mTvShi1?.text = bean.word[0]
                            mTvShi1?.setBackgroundResource(getDrawable(bean.word[0]))
                            mTvShi2?.text = bean.word[1]
                            mTvShi2?.setBackgroundResource(getDrawable(bean.word[1]))
                            //最后动作
                            mTvSure?.performClick()
                        }
                    }

                }
                findViewById<GridLayout>(R.id.mLlSZ).addView(view)
            }
    }

    /**
     * Fills the same grid with hour pillars. Unlike setViewYData, every tap here always sets the
     * hour pair, whatever currentIndexBottom holds.
     */
    private fun setViewHData(list: ArrayList<SZGZBean>){
        //添加时
        mLlGanLayout?.gone()
        mLlZhiLayout?.gone()
        mLlOuZhiLayout?.gone()
        findViewById<GridLayout>(R.id.mLlSZ).visible()
        showArrow(3)
        findViewById<GridLayout>(R.id.mLlSZ).removeAllViews()
            for (bean in list) {
                val view = View.inflate(context, R.layout.sz_caise_item, null)
                val layoutParams = GridLayout.LayoutParams()
                layoutParams.width = 0
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                view.layoutParams = layoutParams
                val tv1: MyTextView = view.findViewById(R.id.mTvA1)
                val tv2: MyTextView = view.findViewById(R.id.mTvA2)
                tv1.text = bean.word[0]
                tv1.setTextColor(Color.parseColor(bean.color[0]))
                tv2.text = bean.word[1]
                tv2.setTextColor(Color.parseColor(bean.color[1]))
                view.singleClickListener {
                    //时干
                    mTvShi1?.text = bean.word[0]
                    // Stores both hour halves before mTvSure runs, so its last two checks pass.
                    shiStr1 = bean.word[0]
                    mTvShi1?.setBackgroundResource(getDrawable(bean.word[0]))
                    mTvShi2?.text = bean.word[1]
                    shiStr2 = bean.word[1]
                    mTvShi2?.setBackgroundResource(getDrawable(bean.word[1]))
                    //最后动作
                    mTvSure?.performClick()
                }
                findViewById<GridLayout>(R.id.mLlSZ).addView(view)
            }
    }

    /**
     * 显示地支布局
     */
    @SuppressLint("SetTextI18n")
    private fun showDizhiLayout() {
        // Reads the stem from the cell text of the pillar in currentIndexBottom. Cases 1 and 3
        // read the month and hour cells the same way.
        val currentGanzhiItem = when (currentIndexBottom) {
            0 -> {
                //年地支,选中年天干index
                mTvNian1?.text.toString()
            }
            1 -> {
                //月地支,选中月天干index
                mTvYue1?.text.toString()
            }
            2 -> {
                //日地支,选中日天干index
                mTvRi1?.text.toString()
            }
            3 -> {
                //时地支,选中时天干index
                mTvShi1?.text.toString()
            }
            else -> {
                mTvNian1?.text.toString()
            }
        }

        val ganzhiArr = arrayOf(
            "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"
        )

        var theChooseIndex = 0
        // A text outside the ten stems, such as the "干" placeholder, leaves theChooseIndex at 0.
        for (i in 0..9) {
            if (TextUtils.equals(currentGanzhiItem, ganzhiArr[i])) {
                theChooseIndex = i
            }
        }

        // Even positions show the first branch panel, odd ones the second. For example, 乙 at
        // position 1 gives 1 % 2 = 1, so mLlOuZhiLayout (丑卯巳未酉亥) appears.
        val dsDizhi = theChooseIndex % 2

        if (dsDizhi == 0) {
            mLlZhiLayout?.visible()
            mLlOuZhiLayout?.gone()
        } else {
            mLlZhiLayout?.gone()
            mLlOuZhiLayout?.visible()
        }

    }

    /**
     * 切换天干
     * 当前第几个天干
     */
    private fun switchTgItem(index: Int) {

        // Stores the tapped stem in the pillar named by currentIndex, paints it, and chains to
        // that pillar's branch cell.
        val tianGanArr = arrayOf(
                "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"
        )
        when (currentIndex) {
            0 -> {
                //年天干
                mTvNian1?.text = tianGanArr[index]
                nianStr1 = tianGanArr[index]
                mTvNian1?.setBackgroundResource(getDrawable(tianGanArr[index]))

                // The branch cell is opened while nianStr1 is already set, which passes its check.
                // clearDataNew then resets the year branch and all later pillars, because they
                // depend on the previous year stem.
                mTvNian2?.performClick()
                clearDataNew()
                setBuzhou(2)
            }
            1 ->{
                //月天干
                mTvYue1?.text = tianGanArr[index]
                yueStr1 = tianGanArr[index]
                mTvYue1?.setBackgroundResource(getDrawable(tianGanArr[index]))
                mTvYue2?.performClick()
            }
            2 -> {
                //日天干
                mTvRi1?.text = tianGanArr[index]
                riStr1 = tianGanArr[index]
                mTvRi1?.setBackgroundResource(getDrawable(tianGanArr[index]))
                // This opens the branch panel for the day stem just stored, then moves the prompt
                // to step 5.
                mTvRi2?.performClick()
                setBuzhou(5)
            }
            3 -> {
                //时天干
                mTvShi1?.text = tianGanArr[index]
                shiStr1 = tianGanArr[index]
                mTvShi1?.setBackgroundResource(getDrawable(tianGanArr[index]))
                mTvShi2?.performClick()
            }
            else -> {

            }
        }


    }

    /**
     * Groups stems and branches into five colours, e.g. "甲" and "寅" give green, "亥" gives blue.
     * Any other text, including the placeholders, keeps shape_check_birthday_check_bg.
     */
    fun getDrawable(text: String): Int {
        var res=R.drawable.shape_check_birthday_check_bg
        when (text) {
            "甲","寅" -> {
                res= R.drawable.shape_circle_green
            }
            "乙","卯" -> {
                res= R.drawable.shape_circle_green
            }
            "丙","巳","午" -> {
                res= R.drawable.shape_circle_red
            }
            "丁" -> {
                res= R.drawable.shape_circle_red
            }
            "戊","辰","戌","丑","未" -> {
                res= R.drawable.shape_circle_brown
            }
            "己" -> {
                res= R.drawable.shape_circle_brown
            }
            "庚","申" -> {
                res= R.drawable.shape_circle_yellow
            }
            "辛","酉" -> {
                res= R.drawable.shape_circle_yellow
            }
            "壬","子","亥" -> {
                res= R.drawable.shape_circle_blue
            }
            "癸" -> {
                res= R.drawable.shape_circle_blue
            }
        }
        return res
    }

    // 清空已经选择的数据
    private fun clearData() {
        // Resets all eight slots after a row pick or a close. The cells show "甲"/"子" with the
        // unchecked background, while the strings become empty, so validation sees nothing chosen.
        mTvNian1?.text = "甲"
        nianStr1=""
        mTvNian1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvYue1?.text = "甲"
        yueStr1=""
        mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvRi1?.text = "甲"
        riStr1=""
        mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvShi1?.text = "甲"
        shiStr1=""
        mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvNian2?.text = "子"
        nianStr2=""
        mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvYue2?.text = "子"
        yueStr2=""
        mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvRi2?.text = "子"
        riStr2=""
        mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvShi2?.text = "子"
        shiStr2=""
        mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

    }
    /**
     * Keeps the year stem and resets the other seven slots, with "干"/"支" shown as placeholders.
     */
    private fun clearDataNew() {
        mTvYue1?.text = "干"
        yueStr1=""
        mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvRi1?.text = "干"
        riStr1=""
        mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvShi1?.text = "干"
        shiStr1=""
        mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvNian2?.text = "支"
        nianStr2=""
        mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvYue2?.text = "支"
        yueStr2=""
        mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvRi2?.text = "支"
        riStr2=""
        mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
        mTvShi2?.text = "支"
        shiStr2=""
        mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

    }

    /**
     * checkEightBirthday fires once per row tap, just before the dialog resets and closes.
     * submitEightData fires on Sure only after all eight slots pass validation.
     */
    interface OnEightDialogSureClickListener {
        fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean)
        fun submitEightData(year: String, month: String, day: String, hour: String)
    }
}

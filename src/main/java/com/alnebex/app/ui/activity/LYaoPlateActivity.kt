/*
 * Builds and shows a six-line divination chart from the PlatePostBean passed in the intent, then
 * lets the user save it, write a note on it or start a consultation. fetchData sends one of two
 * chart requests (new inputs, or saved parameters again) plus a reference request through vm. The
 * replies reach LYaoPlateUiObserver, and showPlate then fills the screen from mLYPlateBean, so
 * that field must be set before showPlate runs. createGuaLayout, updateType and initSettingLayout
 * each clear their container before rebuilding it, so they can run again after data or settings
 * change. Three display switches are kept in SPUtils, and the save and note forms are turned into
 * parameter maps for vm.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.EightBirthdayItemBean
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.LYPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_ly_plate.*

class LYaoPlateActivity : BaseVmActivity<PlateViewModel>() {
    // Birthday picked for a new archive person. The save handler will not save a new person while
    // this is null, and sends its submitCalendarString as gl_birthday.
    var nsBean: MyTimeUtils.NSStringBean? = null
    var scIsRun = 0
    var scIsNong = 0

    // 0正卦 1变卦
    private var typeIndex = 0
    // Whether the reference panel (mLlZpBottom) is shown. The two toggle methods keep it and
    // showYCBol from both being true.
    var showCKBol = true
    // Whether the line-text panels (mLlContent, mLlZpBottom5) are shown. Turning it on forces
    // showCKBol off.
    var showYCBol = false
    // Whether the note is public. clearNoteDialog sets it back to false each time the note form
    // opens. When true, a summary is required and open=1 is sent.
    var isPublic = true
    var pvTime: TimePickerView? = null
    // When it exists, it receives the candidate birth-time list that HomeViewModel posts in
    // onCreateV.
    var nsBirthDialog: EightCharBirthdayDialog? = null
    // Bound to the horizontal list mRvTitleList in initView.
    val titleAdapter: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }
    // Holds the two tabs (main chart, changed chart) built in showPlate. Bound to mRvTitleList5.
    private val titleAdapter2: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }
    // Chart result from the server. Every display method reads it through null-safe calls, so
    // views are left empty while it is null.
    var mLYPlateBean: LYPlateBean? = null
    // Request read from the intent extra "data". fromHome picks the request path, and pzlid marks
    // an already saved chart.
    var mPlatePostBean: PlatePostBean? = null
    // True links the saved chart to an archive person, which shows the name, person and add rows.
    // False sends isme=1 instead.
    private var isGlDa = false
    // Controls the coloured texts inside the line rows, so changing it rebuilds the rows. Loaded
    // from SPUtils with default true.
    private var showQX = true
    // Controls the element-stage panel mLlWxcsLayout. Loaded from SPUtils with default true.
    private var showWXCS = true
    // Controls the day-stem stage panel mLlRgcsLayout. Loaded from SPUtils with default true.
    private var showRGCS = true
    // Created in initView. The mTvShowSet listener uses it, so initView must run before that view
    // can be clicked.
    private lateinit var mShowSettingWindow: PopupWindow
    val userList = ArrayList<PlateItemBean>()
    val checkUserList = ArrayList<PlateItemBean>()
    // Archive person picked for saving. When set, the save sends its plid in place of name, sex
    // and birthday. Searching and "add user" clear it.
    var checkUser: PlateItemBean? = null
    var lymhOptionsItems: MutableList<String> = ArrayList()
    lateinit var lymhOptions: OptionsPickerView<String>

    // 1 is male and 2 is female, matching the mLlBoy and mLlGirl handlers. Sent as usex when a new
    // person is saved.
    private var checkSex: Int = 1

    // 获取Home Vm页面
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    // True shows mTvShenSha and hides mTvShenSha1 and mTempsLine. The arrow click flips all three.
    private var isExpand: Boolean = true
    // -1 means no element panel is open. Values 0 to 4 pick 木, 火, 土, 金, 水 in switchWxLayout.
    private var checkWxIndex: Int = -1

    // Chooses the chart request from the intent bean. The reference request is sent on both paths.
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mainLayout)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // fromHome == 0 computes a new chart from raw inputs. Any other value posts the saved
        // parameters (lyCanshu, pzlid) again and hides the save button.
        if (mPlatePostBean?.fromHome == 0) {
            // The save button is offered only when the chart is not yet tied to a person record
            // (plid empty).
            if (mPlatePostBean?.plid.isNullOrEmpty()) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            createLYaoPlate()
        } else {
            mTvSavePlate.gone()
            createLYaoPlatePost()
        }
        getPlateCK()
    }

    //获取参考数据
    private fun getPlateCK() {
        // The reference request carries no parameters.
        val params = HashMap<String, String>()
        val vm = vm
        vm?.startLYPlateCK(params)
    }

    // Toggles the reference panel, and turning it on closes the line-text panels. Example:
    // CK=false, YC=true, click → CK=true, YC=false. Click again → CK=false, YC stays false, so
    // both panels are hidden.
    private fun showPlateCKLayout() {
        showCKBol = !showCKBol
        showYCBol = if (showCKBol) false else showYCBol
        switchCKLayout()
    }

    // Draws the two bottom tabs and the three panels from showCKBol and showYCBol. A selected tab
    // has white text and the selected background.
    fun switchCKLayout() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCKBol) "#ffffff" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCKBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mTvACCanKao.setTextColor(Color.parseColor(if (!showYCBol) "#2F2F2F" else "#ffffff"))
        mTvACCanKao.setBackgroundResource(if (!showYCBol) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        mLlContent.visibility = if (showYCBol) View.VISIBLE else View.GONE
        mLlZpBottom5.visibility = if (showYCBol) View.VISIBLE else View.GONE
        mLlZpBottom.visibility = if (!showCKBol) View.GONE else View.VISIBLE
    }

    // Mirror of showPlateCKLayout: toggles the line-text panels, and turning them on closes the
    // reference panel.
    private fun showPlateYCLayout() {
        showYCBol = !showYCBol
        showCKBol = if (showYCBol) false else showCKBol
        switchCKLayout()
    }

    // Sends back the stored chart parameters and log id. The cast is unchecked, so null values
    // reach vm as they are.
    private fun createLYaoPlatePost() {
        val params = HashMap<String, Any?>()
        params["canshu"] = mPlatePostBean?.lyCanshu
        params["pzlid"] = mPlatePostBean?.pzlid
        val vm = vm
        vm?.startLYPlatePost(params as Map<String, Any>)
    }

    // Builds the request for a fresh chart. Each value goes through toString(), so a missing field
    // is sent as the text "null" rather than left out.
    private fun createLYaoPlate() {
        val params = HashMap<String, String>()
        params["usex"] = mPlatePostBean?.usex.toString()
        params["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        params["datetype"] = mPlatePostBean?.datetype.toString()
        params["zty"] = mPlatePostBean?.zty.toString()
        // Location ids are sent only when zty == 1. Otherwise no pid, sid or cid keys are sent.
        if (mPlatePostBean?.zty == 1) {
            params["pid"] = mPlatePostBean?.pid.toString()
            params["sid"] = mPlatePostBean?.sid.toString()
            params["cid"] = mPlatePostBean?.cid.toString()
        }
        params["ppmode"] = mPlatePostBean?.ppmode.toString()
        mPlatePostBean?.let {
            // Modes 2 and 3 add the six line values Y1 to Y6. Mode 4 adds the two numbers and the
            // hour offset below. Any other mode sends neither group.
            when (it.ppmode) {
                2, 3 -> {
                    params["Y1"] = mPlatePostBean?.y1.toString()
                    params["Y2"] = mPlatePostBean?.y2.toString()
                    params["Y3"] = mPlatePostBean?.y3.toString()
                    params["Y4"] = mPlatePostBean?.y4.toString()
                    params["Y5"] = mPlatePostBean?.y5.toString()
                    params["Y6"] = mPlatePostBean?.y6.toString()
                }
            }
        }

        if (mPlatePostBean?.ppmode == 4) {
            params["bsnums_up"] = mPlatePostBean?.bsnums_up.toString()
            params["bsnums_down"] = mPlatePostBean?.bsnums_down.toString()
            params["addhour"] = mPlatePostBean?.addhour.toString()
        }
        params["question"] = mPlatePostBean?.question.toString()
        // plid is always sent, as "null" when the bean has none.
        params["plid"] = mPlatePostBean?.plid.toString()
        val vm = vm
        vm?.startLYPlate(params)
    }

    @SuppressLint("InflateParams")
    fun showListData(bean: MagicGongItemBean) {
        if (mLlListContent.childCount > 0) {
            mLlListContent.removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater.from(
                this
            ).inflate(R.layout.layout_new_data_item, null, false)
            val tvName = view.findViewById<MyTextView>(R.id.mTvContent)
            val string = "<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>"
            tvName.setText(Html.fromHtml(string))
            mLlListContent.addView(view)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Chart, reference, search and save replies all arrive on this one LiveData and are
        // handled by LYaoPlateUiObserver.
        vm?.liveData?.observe(this, LYaoPlateUiObserver(this))
    }

    // Fills every view from mPlatePostBean and mLYPlateBean, then rebuilds the line rows, the
    // chart tabs with their texts, and the menu. Safe to call again because each builder clears
    // its own container.
    fun showPlate() {
        // usex 2 shows the female label in red. Any other value, including null, shows the male
        // label in blue.
        if (mPlatePostBean?.usex == 2) {
            mTvSexAsk?.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvSexAsk?.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvSex?.text = mPlatePostBean?.question
        // The question is also copied into the save form's title field, so saving keeps it unless
        // it is edited.
        mEtInputTitle.setText(mPlatePostBean?.question)
        mTvMode?.text = "${mLYPlateBean?.qgmode}："
        // An empty true-time string hides both true-time rows. Otherwise the time is shown with
        // its address in brackets.
        if (mLYPlateBean?.truedatestr.isNullOrEmpty()) {
            mLlZty.gone()
            mLlZty1.gone()
        } else {
            mLlZty.visible()
            mLlZty1.visible()
            mTvTime1.text = "${mLYPlateBean?.truedatestr}（${mLYPlateBean?.address}）"
        }
        mTvTime2?.text = mLYPlateBean?.glstr
        mTvTime3?.text = mLYPlateBean?.nlstr
        // Each solar term string is split by position: the first three characters are the name and
        // everything from index 8 on is the time. The string must be at least 8 characters long.
        mTvjq1?.text = mLYPlateBean?.prejqname?.substring(0, 3)
        mTvTime4?.text = mLYPlateBean?.prejqname?.substring(8)
        mTvjq2?.text = mLYPlateBean?.curjqname?.substring(0, 3)
        mTvTime5?.text = mLYPlateBean?.curjqname?.substring(8)
        mTvFourZhu1?.text = mLYPlateBean?.ygz
        mTvFourZhu2?.text = mLYPlateBean?.mgz
        mTvFourZhu3?.text = mLYPlateBean?.dgz
        mTvFourZhu4?.text = mLYPlateBean?.hgz
        mTvRC?.text = mLYPlateBean?.riChen?.word
        // Color.parseColor needs a valid colour string here, so riChen and yueJian must carry a
        // colour whenever the chart is shown.
        mTvRC?.setTextColor(Color.parseColor(mLYPlateBean?.riChen?.color))
        mTvYJ?.text = mLYPlateBean?.yueJian?.word
        mTvYJ?.setTextColor(Color.parseColor(mLYPlateBean?.yueJian?.color))

//        年空、月空、日空、与时空
        mTvKongWang1.text = MyTextUtils.addTextColor(
            mLYPlateBean?.yearEmpty?.day?.word, mLYPlateBean?.yearEmpty?.land?.word,
            mLYPlateBean?.yearEmpty?.day?.color, mLYPlateBean?.yearEmpty?.land?.color
        )
        mTvKongWang2.text = MyTextUtils.addTextColor(
            mLYPlateBean?.monthEmpty?.day?.word, mLYPlateBean?.monthEmpty?.land?.word,
            mLYPlateBean?.monthEmpty?.day?.color, mLYPlateBean?.monthEmpty?.land?.color
        )
        mTvKongWang3.text = MyTextUtils.addTextColor(
            mLYPlateBean?.dayEmpty?.day?.word, mLYPlateBean?.dayEmpty?.land?.word,
            mLYPlateBean?.dayEmpty?.day?.color, mLYPlateBean?.dayEmpty?.land?.color
        )
        mTvKongWang4.text = MyTextUtils.addTextColor(
            mLYPlateBean?.hourEmpty?.day?.word, mLYPlateBean?.hourEmpty?.land?.word,
            mLYPlateBean?.hourEmpty?.day?.color, mLYPlateBean?.hourEmpty?.land?.color
        )

        var guirenStr = ""
        mLYPlateBean?.guiren?.forEach {
            guirenStr += it
        }

        mTvShenSha?.text = mLYPlateBean?.shensha
        mTvShenSha1?.text = mLYPlateBean?.shensha
        // dgcs maps each of the twelve stage names to a value given to textAndColor. A missing key
        // or a null map passes null.
        val dgcs = mLYPlateBean?.dgcs
        mTvRgCs1.textAndColor(dgcs?.get("长生"))
        mTvRgCs2.textAndColor(dgcs?.get("沐浴"))
        mTvRgCs3.textAndColor(dgcs?.get("冠带"))
        mTvRgCs4.textAndColor(dgcs?.get("临官"))
        mTvRgCs5.textAndColor(dgcs?.get("帝旺"))
        mTvRgCs6.textAndColor(dgcs?.get("衰"))
        mTvRgCs7.textAndColor(dgcs?.get("病"))
        mTvRgCs8.textAndColor(dgcs?.get("死"))
        mTvRgCs9.textAndColor(dgcs?.get("墓"))
        mTvRgCs10.textAndColor(dgcs?.get("绝"))
        mTvRgCs11.textAndColor(dgcs?.get("胎"))
        mTvRgCs12.textAndColor(dgcs?.get("养"))
        mTvGuaShen.text = "卦身-${mLYPlateBean?.guashen}"
        mTvShiShen.text = "世身-${mLYPlateBean?.shishen}"
        createGuaLayout()

        // Two tabs are created, with the main chart selected, and updateType(0) shows the main
        // chart's text to match that selection.
        val boList = ArrayList<MagicGongItemBean>()
        val bean = MagicGongItemBean().apply {
            select = true
            title = mLYPlateBean?.zhuguaName
        }
        boList.add(bean)
        val bean2 = MagicGongItemBean().apply {
            select = false
            title = mLYPlateBean?.bianguaName
        }
        boList.add(bean2)
        titleAdapter2.setList(boList)
        updateType(0)

        // A tap selects every tab whose title equals the tapped one and keeps the last matching
        // index. If both titles are equal, both are selected and index 1 (changed chart) is shown.
        titleAdapter2.setItemListener(object : MagicTitleItemAdapter.OnClickMagicItemListener {
            override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
                var index = -1
                boList.forEachIndexed { i, item ->
                    if (TextUtils.equals(item.title, bean.title)) {
                        item.select = true
                        index = i
                    } else {
                        item.select = false
                    }
                }
                titleAdapter2.notifyDataSetChanged()
                if (index != -1) {
                    updateType(index)
                }
            }
        })

        initSettingLayout()
        // The master's avatar and name are set only when chatMaster exists. Otherwise the views
        // keep what they had.
        mLYPlateBean?.chatMaster?.let {
            mCivMasterHead.loadNormal(mLYPlateBean?.chatMaster?.head)
            mTvMasterName.text = mLYPlateBean?.chatMaster?.name
        }
    }


    // Rebuilds the six line rows in mLlGua. Rows 0 to 5 of sortReturnValueList are the lines and
    // row 6 is the header. With no chart yet the list is null, so this only clears the rows, which
    // is why initView can call it early.
    private fun createGuaLayout() {
        val guaList = mLYPlateBean?.bagua_pp?.let { sortReturnValueList(it) }

        // A non-null list needs at least seven rows, because the header is read at index 6.
        val topGua = guaList?.get(6)
        // The header's second cell decides whether the side column shows, both in the header
        // (mTvGua0) and in every row (haveRightList).
        if (!TextUtils.isEmpty(topGua?.get(1))) {
            mTvGua0.visible()
            viewTemp11.visible()
            mTvGua0.text = topGua?.get(1)
        } else {
            mTvGua0.gone()
            viewTemp11.gone()
        }
        mTvGuaName.text = topGua?.get(0)
        mTvGua1.text = topGua?.get(2)
        mTvGua2.text = topGua?.get(3)
        if (mLlGua.childCount > 0) {
            mLlGua.removeAllViews()
        }

        val haveRightList = !TextUtils.isEmpty(topGua?.get(1))
        // The changed-chart part of each row is shown only when isbian is "1". Otherwise it is
        // hidden with inVisible.
        val showBian = TextUtils.equals("1", mLYPlateBean?.isbian)
        guaList?.forEachIndexed { index, items ->
            if (index < 6) {
                val showView = View.inflate(this, R.layout.layout_item_ly, null)
                val tvLeft = showView.findViewById<MyTextView>(R.id.mTvLeft)
                val tvLeftRight = showView.findViewById<MyTextView>(R.id.mTvLeftRight)
                val llLeftRight = showView.findViewById<MyLinearLayout>(R.id.mLlLeftRight)
                val tvGua1 = showView.findViewById<MyTextView>(R.id.mTvGua1)
                // 本卦爻线：阴爻为两段，阳爻为一段
                val lineYin1 = showView.findViewById<View>(R.id.mView1)
                val lineYin2 = showView.findViewById<View>(R.id.mView2)
                val lineYang = showView.findViewById<View>(R.id.mView3)
                val tvGua2 = showView.findViewById<MyTextView>(R.id.mTvGua2)
                val tvGua3 = showView.findViewById<MyTextView>(R.id.mTvGua3)
                // 变卦爻线
                val bianLineYin1 = showView.findViewById<View>(R.id.mView4)
                val bianLineYin2 = showView.findViewById<View>(R.id.mView5)
                val bianLineYang = showView.findViewById<View>(R.id.mView6)
                val tvGua4 = showView.findViewById<MyTextView>(R.id.mTvGua4)
                val tvColorTxt1 = showView.findViewById<MyTextView>(R.id.mTvColorTxt1)
                val tvColorTxt2 = showView.findViewById<MyTextView>(R.id.mTvColorTxt2)
                val mLlBianLayout = showView.findViewById<MyLinearLayout>(R.id.mLlBianLayout)
                val tvYinYang = showView.findViewById<TextView>(R.id.tvYinYang)
                tvLeft.text = items?.get(0)
                //leftRightGua
                if (haveRightList) {
                    llLeftRight.visible()
                    // A side cell may be "text|colour". For example "ab|#FF0000" shows "ab" in
                    // red. A bad colour is caught after the text is already set. A cell with two
                    // or more "|" sets nothing. A cell without "|" shows in #333333.
                    var splitStr: String? = items?.get(1)
                    if (splitStr != null && splitStr.contains("|")) {
                        val array = splitStr.split("|")
                        if (array.size == 2) {
                            try {
                                tvLeftRight.text = array[0]
                                tvLeftRight.setTextColor(Color.parseColor(array[1]))
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        tvLeftRight.text = splitStr
                        tvLeftRight.setTextColor(Color.parseColor("#333333"))
                    }
                } else {
                    llLeftRight.gone()
                }

                if (showBian) {
                    mLlBianLayout.visible()
                } else {
                    mLlBianLayout.inVisible()
                }
                // 爻线取值：1阳 0阴 3动阳 2动阴
                if (items!!.size > 9) {
                    tvGua1.visible()
                    tvGua1.text = items[2]

                    if (TextUtils.isEmpty(items[4])) {
                        tvGua2.inVisible()
                    } else {
                        tvGua2.visible()
                        tvGua2.text = items[4]
                    }

                    tvGua3.visible()
                    tvGua3.text = items[5]

                    if (TextUtils.isEmpty(items[7])) {
                        tvGua4.inVisible()
                    } else {
                        tvGua4.visible()
                        tvGua4.text = items[7]
                    }

                    // Only long rows obey showQX. In short rows the coloured texts show whenever
                    // they are non-empty.
                    if (showQX) {
                        if (TextUtils.isEmpty(items[8])) {
                            tvColorTxt1.inVisible()
                        } else {
                            tvColorTxt1.visible()
                            tvColorTxt1.end2TextAllColor(items[8])
                        }
                    } else {
                        tvColorTxt1.inVisible()
                    }
                    if (showQX) {
                        if (TextUtils.isEmpty(items[9])) {
                            tvColorTxt2.inVisible()
                        } else {
                            tvColorTxt2.visible()
                            tvColorTxt2.end2TextAllColor(items[9])
                        }
                    } else {
                        tvColorTxt2.inVisible()
                    }

                    when {
                        // A code other than 0 to 3 matches no branch, so the line views and the
                        // marker keep their inflated state.
                        TextUtils.equals("1", items[3]) -> {
                            lineYin1.gone()
                            lineYin2.gone()
                            lineYang.visible()
                            tvYinYang.gone()
                            lineYang.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("0", items[3]) -> {
                            lineYin1.visible()
                            lineYin2.visible()
                            lineYang.gone()
                            tvYinYang.gone()
                            lineYin1.setBackgroundColor(Color.BLACK)
                            lineYin2.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("3", items[3]) -> {
                            lineYin1.gone()
                            lineYin2.gone()
                            lineYang.visible()
                            tvYinYang.visible()
                            // A moving line is drawn in red with a marker beside it: "o" on a
                            // solid line for code 3, "x" on a broken line for code 2.
                            tvYinYang.text = "o"
                            lineYang.setBackgroundColor(Color.RED)
                        }
                        TextUtils.equals("2", items[3]) -> {
                            lineYin1.visible()
                            lineYin2.visible()
                            lineYang.gone()
                            tvYinYang.visible()
                            tvYinYang.text = "x"
                            lineYin1.setBackgroundColor(Color.RED)
                            lineYin2.setBackgroundColor(Color.RED)
                        }
                    }
                    when {
                        // The changed line uses the same codes, with red for 3 and 2, but has no
                        // marker view.
                        TextUtils.equals("1", items[6]) -> {
                            bianLineYin1.gone()
                            bianLineYin2.gone()
                            bianLineYang.visible()
                            bianLineYang.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("0", items[6]) -> {
                            bianLineYin1.visible()
                            bianLineYin2.visible()
                            bianLineYang.gone()
                            bianLineYin1.setBackgroundColor(Color.BLACK)
                            bianLineYin2.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("3", items[6]) -> {
                            bianLineYin1.gone()
                            bianLineYin2.gone()
                            bianLineYang.visible()
                            bianLineYang.setBackgroundColor(Color.RED)
                        }
                        TextUtils.equals("2", items[6]) -> {
                            bianLineYin1.visible()
                            bianLineYin2.visible()
                            bianLineYang.gone()
                            bianLineYin1.setBackgroundColor(Color.RED)
                            bianLineYin2.setBackgroundColor(Color.RED)
                        }
                    }

                } else {
                    // Short rows: an empty first or third text is hidden with gone, while the
                    // other text cells use inVisible.
                    if (TextUtils.isEmpty(items[1])) {
                        tvGua1.gone()
                    } else {
                        tvGua1.visible()
                        tvGua1.text = items[1]
                    }
                    if (TextUtils.isEmpty(items[3])) {
                        tvGua2.inVisible()
                    } else {
                        tvGua2.visible()
                        tvGua2.text = items[3]
                    }
                    if (TextUtils.isEmpty(items[4])) {
                        tvGua3.gone()
                    } else {
                        tvGua3.visible()
                        tvGua3.text = items[4]
                    }
                    if (TextUtils.isEmpty(items[6])) {
                        tvGua4.inVisible()
                    } else {
                        tvGua4.visible()
                        tvGua4.text = items[6]
                    }
                    if (TextUtils.isEmpty(items[7])) {
                        tvColorTxt1.inVisible()
                    } else {
                        tvColorTxt1.visible()
                        tvColorTxt1.end2TextAllColor(items[7])
                    }
                    if (TextUtils.isEmpty(items[8])) {
                        tvColorTxt2.inVisible()
                    } else {
                        tvColorTxt2.visible()
                        tvColorTxt2.end2TextAllColor(items[8])
                    }

                    when {
                        TextUtils.equals("1", items[2]) -> {
                            lineYin1.gone()
                            lineYin2.gone()
                            lineYang.visible()
                            tvYinYang.gone()
                            lineYang.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("0", items[2]) -> {
                            lineYin1.visible()
                            lineYin2.visible()
                            lineYang.gone()
                            tvYinYang.gone()
                            lineYin1.setBackgroundColor(Color.BLACK)
                            lineYin2.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("3", items[2]) -> {
                            lineYin1.gone()
                            lineYin2.gone()
                            lineYang.visible()
                            tvYinYang.visible()
                            tvYinYang.text = "o"
                            lineYang.setBackgroundColor(Color.RED)
                        }
                        TextUtils.equals("2", items[2]) -> {
                            lineYin1.visible()
                            lineYin2.visible()
                            lineYang.gone()
                            tvYinYang.visible()
                            tvYinYang.text = "x"
                            lineYin1.setBackgroundColor(Color.RED)
                            lineYin2.setBackgroundColor(Color.RED)
                        }
                    }
                    when {
                        TextUtils.equals("1", items[5]) -> {
                            bianLineYin1.gone()
                            bianLineYin2.gone()
                            bianLineYang.visible()
                            bianLineYang.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("0", items[5]) -> {
                            bianLineYin1.visible()
                            bianLineYin2.visible()
                            bianLineYang.gone()
                            bianLineYin1.setBackgroundColor(Color.BLACK)
                            bianLineYin2.setBackgroundColor(Color.BLACK)
                        }
                        TextUtils.equals("3", items[5]) -> {
                            bianLineYin1.gone()
                            bianLineYin2.gone()
                            bianLineYang.visible()
                            bianLineYang.setBackgroundColor(Color.RED)
                        }
                        TextUtils.equals("2", items[5]) -> {
                            bianLineYin1.visible()
                            bianLineYin2.visible()
                            bianLineYang.gone()
                            bianLineYin1.setBackgroundColor(Color.RED)
                            bianLineYin2.setBackgroundColor(Color.RED)
                        }
                    }
                }
                // Each row is inserted at position 0, so row 0 ends at the bottom and row 5 at the
                // top of mLlGua.
                mLlGua.addView(showView, 0)
                // addView has given the row default params. They are copied into LinearLayout
                // params to fix the height at 35dp and the width to match the parent.
                val params = showView.layoutParams
                val p = LinearLayout.LayoutParams(params)
                p.height = getDp(35)
                p.width = ViewGroup.LayoutParams.MATCH_PARENT
                showView.layoutParams = p
            }
        }
    }

    // Rebuilds the drop-down menu in mLlRwList. The order is the record entry, the server's menu
    // items, the notes entry, then the share entry. Clicks are handled by param: "1" opens the
    // consult layer, "10" opens an empty note form, "11" shares. Any other param does nothing.
    private fun initSettingLayout() {
        val settingItemList = ArrayList<PlateSettingBean>()
        val bean = PlateSettingBean().apply {
            name = "问事记录"
            param = "1"
        }
        settingItemList.add(bean)
        mLYPlateBean?.menu?.let {
            if (it.isNotEmpty())
                settingItemList.addAll(it)
        }
        val bean1 = PlateSettingBean().apply {
            name = "解盘笔记"
            param = "10"
        }
        settingItemList.add(bean1)
        val mPlateSettingBean2 = PlateSettingBean().apply {
            name = "分享"
            param = "11"
        }
        settingItemList.add(mPlateSettingBean2)

        if (mLlRwList.childCount > 0) {
            mLlRwList.removeAllViews()
        }
        settingItemList.forEachIndexed { index, item ->
            val view = View.inflate(this@LYaoPlateActivity, R.layout.layout_plate_setting_item, null)
            val tvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            val viewLine = view.findViewById<View>(R.id.mViewItem)
            // Only the last row hides its divider.
            if (index == settingItemList.size - 1) {
                viewLine.gone()
            } else {
                viewLine.visible()
            }
            tvItem.text = item.name
            view.singleClickListener {
                when (item.param) {
                    "1" -> {
                        mFlJpLayout.visible()
                    }
                    "10" -> { //解盘笔记
                        clearNoteDialog()
                        mFlPlateNoteLayout.visible()
                    }
                    "11" -> { //分享
                        // Sharing is handed to SettingItemClickListener with the item, this
                        // activity and the full list.
                        SettingItemClickListener(item, this@LYaoPlateActivity, settingItemList).invoke(view)
                    }
                    else -> {
                    }
                }
            }
            mLlRwList.addView(view)
        }
    }

    // initView must run before initListener: it creates the popup and reads the display switches
    // that the listeners use.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六爻排盘（知卦）")
        toolbarLine?.let {
            it.gone()
        }
        mFlTitleMore.visible()
        initView()

        mIvQrCode.singleClickListener {
            // The viewer gets the full image URL both as the current image and as a one-item list.
            if (!TextUtils.isEmpty(mLYPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val imageUrl = mLYPlateBean?.qrcodeURL?.let { it.fullImageUrl() }.toString()
                val imageList = ArrayList<String>()
                imageList.add(imageUrl)
                intent.putExtra("data", TransBean().apply {
                    aValue = imageUrl
                    qValue = imageList
                })
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }

        initListener()
        // HomeViewModel events that carry a birthday bean forward its maytime list to the birthday
        // dialog, if one exists. The cast is unchecked.
        mHomeViewModel.liveData.observe(this, Observer {
            it?.let { event ->
                event.eightBirthdayBean?.let { bean ->
                    nsBirthDialog?.showResultList(bean.maytime as MutableList<EightBirthdayItemBean>?)
                }
            }
        })
    }

    // Sets up both title lists, the display-settings popup and its three switches, and the
    // restored expand state of the consult button.
    private fun initView() {
        mRvTitleList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvTitleList5.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvTitleList.adapter = titleAdapter
        mRvTitleList5.adapter = titleAdapter2
        var pop = View.inflate(this, R.layout.layout_ly_show_setting_pop, null)
        // Popup is 67dp × 97.5dp and focusable, and it drops down under mTvShowSet.
        mShowSettingWindow = PopupWindow(pop, getDp(67), getDp(97.5), true)

        showQX = SPUtils.getInstance().getBoolean("showQX", true)
        showRGCS = SPUtils.getInstance().getBoolean("showRGCS", true)
        showWXCS = SPUtils.getInstance().getBoolean("showWXCS", true)
        val mTvQX = pop.findViewById<MyTextView>(R.id.mTvQX)
        val mTvCS = pop.findViewById<MyTextView>(R.id.mTvCS)
        val mTvRGCS = pop.findViewById<MyTextView>(R.id.mTvRGCS)
        mTvQX.setTextColor(Color.parseColor(if (showQX) "#7049f3" else "#6C6C6B"))
        mTvQX.setBackgroundResource(if (showQX) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvCS.setTextColor(Color.parseColor(if (showWXCS) "#7049f3" else "#6C6C6B"))
        mTvCS.setBackgroundColor(Color.parseColor(if (showWXCS) "#FFDDD2FF" else "#F1F1F1"))
        mTvRGCS.setTextColor(Color.parseColor(if (showRGCS) "#7049f3" else "#6C6C6B"))
        mTvRGCS.setBackgroundResource(if (showRGCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        // mTvShowSet looks selected while at least one of the three switches is on. This pair of
        // lines is repeated after every change.
        mTvShowSet.setBackgroundResource(if (!showQX && !showWXCS && !showRGCS) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        mTvShowSet.setTextColor(Color.parseColor(if (!showQX && !showWXCS && !showRGCS) "#6C6C6B" else "#feffffff"))
        mLlWxcsLayout.visibility = if (showWXCS) View.VISIBLE else View.GONE
        mLlRgcsLayout.visibility = if (showRGCS) View.VISIBLE else View.GONE
        createGuaLayout()
        // Each switch flips its flag and stores it in SPUtils at once. The coloured-text switch
        // must rebuild the rows. The other two only change a panel's visibility.
        mTvQX.singleClickListener {
            showQX = !showQX
            SPUtils.getInstance().put("showQX", showQX)
            mTvQX.setTextColor(Color.parseColor(if (showQX) "#7049f3" else "#6C6C6B"))
            mTvQX.setBackgroundResource(if (showQX) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            mTvShowSet.setBackgroundResource(if (!showQX && !showWXCS && !showRGCS) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showQX && !showWXCS && !showRGCS) "#6C6C6B" else "#feffffff"))
            createGuaLayout()
        }
        mTvCS.singleClickListener {
            showWXCS = !showWXCS
            SPUtils.getInstance().put("showWXCS", showWXCS)
            mLlWxcsLayout.visibility = if (showWXCS) View.VISIBLE else View.GONE
            mTvCS.setTextColor(Color.parseColor(if (showWXCS) "#7049f3" else "#6C6C6B"))
            mTvCS.setBackgroundResource(if (showWXCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            mTvShowSet.setBackgroundResource(if (!showQX && !showWXCS && !showRGCS) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showQX && !showWXCS && !showRGCS) "#6C6C6B" else "#feffffff"))
        }
        mTvRGCS.singleClickListener {
            showRGCS = !showRGCS
            SPUtils.getInstance().put("showRGCS", showRGCS)
            mLlRgcsLayout.visibility = if (showRGCS) View.VISIBLE else View.GONE
            mTvRGCS.setTextColor(Color.parseColor(if (showRGCS) "#7049f3" else "#6C6C6B"))
            mTvRGCS.setBackgroundResource(if (showRGCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            mTvShowSet.setBackgroundResource(if (!showQX && !showWXCS && !showRGCS) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showQX && !showWXCS && !showRGCS) "#6C6C6B" else "#feffffff"))
        }
        // A second click closes the popup.
        mTvShowSet.setOnClickListener {
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(mTvShowSet, 0, 0)
            }
            mTvShowSet.setBackgroundResource(if (!showQX && !showWXCS && !showRGCS) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showQX && !showWXCS && !showRGCS) "#6C6C6B" else "#feffffff"))
        }

        // The stored value "1" restores the expanded consult buttons. Any other value shows the
        // collapsed handle hs_ly_close.
        if (TextUtils.equals("1", getG_JP_IS_EXPAND(this))) {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_ly_close.gone();
        } else {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_ly_close.visible();
        }
    }

    // Searches saved plates by name (type 1). The result is handled through the shared LiveData.
    private fun getPlateList(name: String) {
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["keywords"] = name
        vm?.getPlateList(params, false)
    }

    // Tapping the open element again closes the panel. Example: index 2 is open, tap 2 → -1, panel
    // hidden. Tap 0 → 0, panel shows 木 and its twelve stages from wxcs.
    private fun switchWxLayout(index: Int) {
        checkWxIndex = if (checkWxIndex == index) -1 else index
        mTvWxIndex1.setBackgroundResource(if (checkWxIndex == 0) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex2.setBackgroundResource(if (checkWxIndex == 1) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex3.setBackgroundResource(if (checkWxIndex == 2) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex4.setBackgroundResource(if (checkWxIndex == 3) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex5.setBackgroundResource(if (checkWxIndex == 4) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        if (checkWxIndex == -1) {
            mLlWxListLayout.gone()
        } else {
            mLlWxListLayout.visible()
            val key = when (checkWxIndex) {
                0 -> "木"
                1 -> "火"
                2 -> "土"
                3 -> "金"
                4 -> "水"
                else -> "木"
            }
            // wxcs is keyed by element and then by stage name. Missing maps pass null to
            // textAndColor.
            val mMap = mLYPlateBean?.wxcs?.get(key)
            mTvWxCs1.textAndColor(mMap?.get("长生"))
            mTvWxCs2.textAndColor(mMap?.get("沐浴"))
            mTvWxCs3.textAndColor(mMap?.get("冠带"))
            mTvWxCs4.textAndColor(mMap?.get("临官"))
            mTvWxCs5.textAndColor(mMap?.get("帝旺"))
            mTvWxCs6.textAndColor(mMap?.get("衰"))
            mTvWxCs7.textAndColor(mMap?.get("病"))
            mTvWxCs8.textAndColor(mMap?.get("死"))
            mTvWxCs9.textAndColor(mMap?.get("墓"))
            mTvWxCs10.textAndColor(mMap?.get("绝"))
            mTvWxCs11.textAndColor(mMap?.get("胎"))
            mTvWxCs12.textAndColor(mMap?.get("养"))
        }
    }

    @SuppressLint("SetTextI18n")
    fun clearNoteDialog() {
        isPublic = false
        mIvPublic.isSelected = false
        mEtTitle.setText("")
        mEtContent.setText("")
        mTvRightNum.text = "0"
    }

    // Draws the two radio icons from isGlDa and shows the person rows only for the linked choice.
    private fun switchGlLayout() {
        mIvDaCheck1.setImageResource(if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvDaCheck2.setImageResource(if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
        if (isGlDa) {
            mLlSaveName.visible()
            mLlGlUser.visible()
            mLlAddUser.visible()
        } else {
            mLlSaveName.gone()
            mLlGlUser.gone()
            mLlAddUser.gone()
        }
    }

    // Wires every click on the screen. It calls switchGlLayout first so the save form opens
    // matching isGlDa.
    private fun initListener() {

        switchGlLayout()
        mLlDaCheck1.setOnClickListener {
            isGlDa = true
            switchGlLayout()
        }

        mLlDaCheck2.setOnClickListener {
            isGlDa = false
            switchGlLayout()
        }

        // A chart with pzlid in the request is already saved, so the note form opens directly.
        // Otherwise the save form opens first. If the chart result already has a pzlid, the person
        // fields are hidden.
        mTvJpNote.setOnClickListener {
            if (!TextUtils.isEmpty(mPlatePostBean?.pzlid)) { //保存过的数据
                clearNoteDialog()
                mFlPlateNoteLayout.visible()
            } else {    //未保存的数据
                mFlSavePlateLayout.visible()
                if (!TextUtils.isEmpty(mLYPlateBean?.data?.pzlid)) {
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
            }
        }

        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }

        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic

        }

        // The counter shows the length of the trimmed content. Only afterTextChanged does
        // anything.
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                val str = mEtContent.text.toString().trim()
                if (str.isNotEmpty()) {
                    mTvRightNum.text = "${str.length}"
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })

        // Checks the summary first (public notes only), then the content. Either failure shows a
        // message and sends nothing.
        mTvNoteDialogSure.singleClickListener {
            val mNoteTitle = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(mNoteTitle)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }

            val mNoteContent = mEtContent.text.toString()
            if (TextUtils.isEmpty(mNoteContent)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val params = HashMap<String, Any?>()
            params["type"] = "1"
            params["kind"] = "2"
            params["termid"] = "LY"
            if (isPublic) {
                params["summary"] = mNoteTitle
                params["open"] = "1"
            } else {
                params["open"] = "0"
            }
            params["content"] = mNoteContent
            // The note title joins the request name and question with "-". A missing field appears
            // as "null".
            params["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            params["ppinfo"] = mLYPlateBean?.canshu
            params["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(params as Map<String, Any>)
        }

        // Collapsing and expanding the consult buttons is stored as "0" or "1", which initView
        // reads on the next launch.
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3.gone();
            mIvOnlineJp2.gone();
            hs_ly_close.visible();
            setG_JP_IS_EXPAND(this, "0")
        }

        hs_ly_close.setOnSingleTapUp {
            mIvOnlineJp3.visible();
            mIvOnlineJp2.visible();
            hs_ly_close.gone();
            setG_JP_IS_EXPAND(this, "1")
        }

        // The consult layer opens only when the master has a muid. Tapping the layer itself closes
        // it.
        mLinOnlineJp.setOnSingleTapUp {
            if (mLYPlateBean?.chatMaster?.muid.isNullOrEmpty()) {
                showShortMsg("暂无大师信息")
                return@setOnSingleTapUp
            }
            mFlJpLayout.visible()
        }

        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }

        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }
        mTvACCanKao.setOnClickListener {
            showPlateYCLayout()
        }
        mTvYSCanKao.setOnClickListener {
            showPlateCKLayout()
        }
        mTvWxIndex1.setOnClickListener {
            switchWxLayout(0)
        }
        mTvWxIndex2.setOnClickListener {
            switchWxLayout(1)
        }
        mTvWxIndex3.setOnClickListener {
            switchWxLayout(2)
        }
        mTvWxIndex4.setOnClickListener {
            switchWxLayout(3)
        }
        mTvWxIndex5.setOnClickListener {
            switchWxLayout(4)
        }
        mIvArrowOri.setOnClickListener {
            isExpand = !isExpand
            mIvArrowOri.setImageResource(if (isExpand) R.mipmap.icon_ye_arrow_down else R.mipmap.icon_ye_arrow_up)
            mTvShenSha.visibility = if (isExpand) View.VISIBLE else View.GONE
            mTvShenSha1.visibility = if (isExpand) View.GONE else View.VISIBLE
            mTempsLine.visibility = if (isExpand) View.GONE else View.VISIBLE
        }

        // Switching tabs redraws the text only when the index really changes.
        mTvLyTypeLeft.setOnClickListener {
            if (typeIndex != 0)
                updateType(0)
        }

        mTvLyTypeRight.setOnClickListener {
            if (typeIndex != 1)
                updateType(1)
        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }


        // Opens the save form. A chart whose result already has a pzlid hides every person field,
        // because the save then reuses that id.
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            if (!TextUtils.isEmpty(mLYPlateBean?.data?.pzlid)) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }

        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }

        // Each search clears checkUser. An empty name shows the person and add rows and hides the
        // manual birthday and sex rows.
        mTvSearch.singleClickListener {
            val searchContent = mEtInputName.text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(searchContent)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            } else {
                getPlateList(searchContent)
            }
        }
        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }

        mTvBirthday.singleClickListener(block = LYaoPlateBirthdayClickListener(this))

        // Save cases: not linked → isme=1. Linked with an existing result pzlid → that id as plid.
        // Linked with a picked person → their plid. Linked new person → name, sex and birthday,
        // each required, with datetype 0.
        mTvDialogSure.singleClickListener {
            val mEtNewInputTitle = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(mEtNewInputTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val params = HashMap<String, Any?>()
            params["termid"] = "LY"
            params["question"] = mEtNewInputTitle
            params["canshu"] = mLYPlateBean?.canshu
            if (isGlDa) {
                if (TextUtils.isEmpty(mLYPlateBean?.data?.pzlid)) {
                    if (checkUser == null) {
                        val mEtStr = mEtInputName.text.toString().trim()
                        if (TextUtils.isEmpty(mEtStr)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        params["name"] = mEtStr
                        params["usex"] = "$checkSex"
                        if (nsBean == null) {
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        params["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        params["datetype"] = "0"
                    } else {
                        params["plid"] = checkUser?.plid.toString()
                    }
                } else {
                    params["plid"] = mLYPlateBean?.data?.pzlid.toString()
                }

            } else {
                params["isme"] = "1"
            }
            vm?.savePlateResult(params)
        }
        // Switches the save form to entering a new person: drops any picked person and shows the
        // birthday and sex rows.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        mLlGlUser.singleClickListener(
            block = LYaoPlateLymhPickerClickListener(this)
        )

    }

    // Opens the order screen for the chart's master. The chart parameters go as JSON in fValue and
    // the chart type "LY" in gValue. ids are sent as text, so a missing dpid becomes "null".
    private fun startCreateChatOrder() {
        if (mLYPlateBean?.chatMaster == null || TextUtils.isEmpty(mLYPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        mFlJpLayout.gone()
        val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
        intent.putExtra("data", TransBean().apply {
            aValue = mLYPlateBean?.chatMaster?.muid.toString()
            bValue = mLYPlateBean?.chatMaster?.dpid.toString()
            cValue = ""
            fValue = GsonUtils.toJson(mLYPlateBean?.canshu)
            gValue = "LY"
        })
        ActivityUtils.startActivity(intent)
    }


    @SuppressLint("InflateParams")
    private fun updateType(i: Int) {
        typeIndex = i
        val zhuList = mLYPlateBean?.yaoci
        if (zhuList != null) {
            if (mLlContent?.childCount!! > 0) {
                mLlContent?.removeAllViews()
            }
            var key = ""
            if (typeIndex == 0) {
                key = if (!TextUtils.isEmpty(zhuList["z"])) "${zhuList["z"]}" else ""
            } else if (typeIndex == 1) {
                key = if (!TextUtils.isEmpty(zhuList["b"])) "${zhuList["b"]}" else ""
            }
            if (!TextUtils.isEmpty(key)) {
                val view = View.inflate(this, R.layout.item_layout_plum_text, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                tvText.text = key
                mLlContent?.addView(view)
                val params = view.layoutParams
                val p = LinearLayout.LayoutParams(params)
                p.leftMargin = getDp(10)
                p.rightMargin = getDp(10)
                p.topMargin = getDp(10)
                p.bottomMargin = getDp(10)
                view.layoutParams = p
            }
        }
    }

    override fun createVm(): PlateViewModel = PlateViewModel()
    override fun getLayoutId(): Int = R.layout.activity_ly_plate

    override fun needUseSoftInput(): Boolean = true

}

/*
 * Screen that builds and shows a plate from a PlatePostBean passed in the launching intent.
 * fetchData picks one of two requests: fresh birth and question parameters through createJKJPlate,
 * or stored canshu and pzlid through createJKJPlatePost. showJKJPlate renders mJKJPlateBean into
 * four header character pairs, twelve cell layouts, two tag strips and a settings menu. It then
 * selects a cell with performClick, which runs through the shared centerClick listener into
 * switchCenterPlate, the same path as a real tap. The state fields currentClickIndex, showCanKao,
 * showSingleLine and changeDay tie the bottom bar, the detail panel and the popups together.
 * initView and initListener must run before showJKJPlate, otherwise its performClick calls reach
 * no listener.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.HeadArrBean
import com.alnebex.app.entity.JKJPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.lastColor
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.setCustomTextSize
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_new_jkj_plate.*

class NewJKJPlateActivity : BaseVmActivity<PlateViewModel>() {

    // Created lazily on first use in initListener; its setBlock callback passes each chosen
    // YongShenBean to switchBottomLayout.
    internal val yongShenController: YongShenCanKaoTitleController by lazy { YongShenCanKaoTitleController() }

    var pvTime: TimePickerView? = null

    // Read from the intent extra "data" in fetchData. updateLRPost overwrites its gl_birthday on
    // every day shift, so later createJKJPlate calls send the shifted time.
    var mPlatePostBean: PlatePostBean? = null

    // Signed day offset from the base gl_birthday. Next adds one and last subtracts one, so two
    // next taps and one last tap leave 1, meaning one day after the base time.
    private var changeDay = 0
    // Recomputed from the sign of changeDay in updateLRPost; both flags are false when changeDay
    // is 0.
    private var mIsNextGong = false
    private var mIsLastGong = false

    lateinit var lymhOptions: OptionsPickerView<String>

    // Response every render method reads; all reads use safe calls, so missing parts show empty
    // text instead of throwing.
    var mJKJPlateBean: JKJPlateBean? = null

    // Copied from mPlatePostBean.zty in fetchData, or 0 when that is null.
    private var isZty = 0

    // Index 0–11 of the last selected cell, set by switchCenterPlate. switchSingleOrDuoGong
    // replays a click on it.
    private var currentClickIndex = 0

    // Set when the two-finger snapshot is shown and cleared when the preview closes, so only one
    // bitmap is built per opening.
    private var hasBitmapShow = false

    // In the save dialog, true takes the linked-record branch; false sends isme=1 instead.
    private var isGlDa = false

    // Base birth time captured once in fetchData; a null source becomes the text "null". Day
    // shifts are always applied to this base value, so changeDay 2 means base plus 48 hours
    // however many taps it took.
    private var gl_birthday = ""

    private var mIsChangSheng = true
    private var mIsWangShuai = true

    // Adapter for the horizontal title list set up in initView.
    internal val titleAdapter: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }

    // Built directly rather than through createVm; onCreateV observes its liveData to fill the
    // birthday dialog.
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    // Next and last buttons inside the switch popup, looked up in initView from the inflated popup
    // view.
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    // Focusable 60×65 dp popup that holds the next and last buttons, built in initView.
    private var mSwitchGongWindow: PopupWindow? = null

    private var mShowSettingWindow: PopupWindow? = null
    // When this is null or empty, tapping mTvYSCanKao asks for the reference data with
    // getYongShenCanKao before toggling the panel.
    var mJKJYongshen: MutableList<YongShenBean>? = null

    // Birth time chosen for a new linked record. The save confirm refuses to proceed while it is
    // null and otherwise sends its submitCalendarString.
    var nsBean: MyTimeUtils.NSStringBean? = null
    // Receives showResultList with eightBirthdayBean.maytime from mHomeViewModel; nothing happens
    // while it is null.
    var nsBirthDialog: EightCharBirthdayDialog? = null

    // 十二宫位布局
    private val plateIds = intArrayOf(
        R.id.mPlateLayout0, R.id.mPlateLayout1, R.id.mPlateLayout2, R.id.mPlateLayout3,
        R.id.mPlateLayout4, R.id.mPlateLayout5, R.id.mPlateLayout6, R.id.mPlateLayout7,
        R.id.mPlateLayout8, R.id.mPlateLayout9, R.id.mPlateLayout10, R.id.mPlateLayout11
    )

    // Shows the loading state on mainLayout, then branches on fromHome. A value of 0 builds the
    // plate from raw parameters and shows the save button only when plid is empty; any other value
    // replays stored parameters with saving hidden.
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mainLayout)
        // The extra must be stored under the key "data".
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0

        // With fromHome 0 and no plid, the plate is new, so saving is offered and enabled.
        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            createJKJPlate()
        } else {
            mTvSavePlate.gone()
            createJKJPlatePost()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_jkj_plate

    // Sets the title and hides the toolbar line. On tablets it hides the expand arrow and enlarges
    // the detail text.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("金口诀（云衡）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        mFlTitleMore.visible()
        // On tablets mIvArrow is hidden, so the header stays in the state switchSingleLine leaves
        // it; showJKJPlate sets that to the full two-container view.
        if (isTablet()) {
            mIvArrow.gone()
            val scaleArray = arrayOf(
                mTvRYTitle, mTvRYContent, mTvGSTitle, mTvGSContent1,
                mTvGSContent2, mTvSJTitle, mTvSJContent1, mTvSJContent2,
                mTvDFTitle, mTvDFContent, mTvWDTitle, mTvWDContent1,
                mTvSDTitle, mTvSDContent1, mTvWXContent1, mTvWXContent2,
                mTvWXContent3, mTvWXContent4, mTvYong0,
                mTvYong1, mTvYong2, mTvYong3
            )
            // Applies size 18 to each listed detail view.
            scaleArray.forEachIndexed { index, myTextView -> myTextView.setCustomTextSize(18f) }
        }
        // initView must come first because it builds the popup and bottom-bar state that
        // initListener's handlers and later performClick calls use.
        try {
            initView()
            initListener()
        } catch (e: Exception) {
        }
        // Null emissions are ignored. The maytime list goes to the birthday dialog only when the
        // emission carries an eightBirthdayBean.
        mHomeViewModel.liveData.observe(this) {
            if (it == null) {
                return@observe
            }
            it.eightBirthdayBean?.let {
                nsBirthDialog?.showResultList(it.maytime)
            }
        }
    }

    private fun initView() {
        mRvTitleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvTitleList.adapter = titleAdapter

        // Width is the screen width minus 8.dp and height is width × 10 / 9. For example, a 1080
        // px screen with 8.dp = 24 px gives width 1056 and height 1056 × 10 / 9 ≈ 1173.3,
        // truncated to 1173.
        mPlateLayout.layoutParams = (mPlateLayout.layoutParams as LinearLayout.LayoutParams).apply {
            height = ((getScreenWidth(this@NewJKJPlateActivity) - 8.dp) * 10f / 9).toInt()
            width = getScreenWidth(this@NewJKJPlateActivity) - 8.dp
        }
        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        val windowView =
            View.inflate(
                this,
                R.layout.layout_switch_gong_pop, null
            )
        // The popup view is inflated with no parent, so its size comes only from these 60.dp by
        // 65.dp arguments.
        mSwitchGongWindow = PopupWindow(windowView, 60.dp, 65.dp, true)
        mTvNextGong = windowView.findViewById(R.id.mTvNextGong)
        mTvLastGong = windowView.findViewById(R.id.mTvLastGong)
        mTvNextGong?.text = "下一宫"
        mTvLastGong?.text = "上一宫"
        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)

        // The change button looks selected only while a day offset is active; both flags start
        // false, so it starts unselected.
        mTvChangeGong.setBackgroundResource(
            if (mIsNextGong || mIsLastGong) {
                R.drawable.shape_plate_bottom_item_select_bg
            } else {
                R.drawable.shape_plate_bottom_item_bg
            }
        )

        mTvChangeGong.setTextColor(Color.parseColor(
            if (mIsNextGong || mIsLastGong) {
                "#ffffff"
            } else {
                "#6C6C6B"
            }
        ))

        // Each tap moves the date and asks for a new plate at once through updateLRPost.
        mTvNextGong?.singleClickListener(){
            changeDay++
            updateLRPost()
        }

        mTvLastGong?.singleClickListener() {
            changeDay--
            updateLRPost()
        }

        // false hides the twelve cells and the divider lines; mTvChangeGong below passes true to
        // show them again.
        mTvShowSet.setOnClickListener {
            switchSingleOrDuoGong(false)
        }
        mTvChangeGong.setOnClickListener {
            switchSingleOrDuoGong(true)
        }

        // Restores the online panel from the stored flag: "1" shows it expanded, and any other
        // value, including unset, shows the collapsed handle.
        if (TextUtils.equals("1",getG_JP_IS_EXPAND(this))){
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_jkj_close.gone()
        }else{
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_jkj_close.visible()
        }
    }

    // Exposes the picker items to callers outside this class; the list starts empty.
    fun getLymhOptionsItems(): MutableList<String> {
        return lymhOptionsItems
    }

    fun setLymhOptionsItems(items: MutableList<String>) {
        this.lymhOptionsItems = items
    }

    internal var lymhOptionsItems: MutableList<String> = ArrayList()

    private fun initListener() {
        // Called first so the save dialog rows and check icons match the default isGlDa = false
        // before any tap.
        switchGlLayout()
        // Closes the snapshot preview first; only when it is already hidden does back finish the
        // activity. onBackPressed behaves the same way.
        commonBack.setOnClickListener {
            if (mFlShowPanLayout.visibility == View.VISIBLE) {
                mFlShowPanLayout.gone()
                hasBitmapShow = false
            } else {
                ActivityUtils.finishActivity(this,true)
            }
        }

        // A second finger going down on the plate snapshots ll_photo into mPhotoView once.
        // Returning true marks every event delivered to mPlateLayout itself as handled.
        mPlateLayout.setOnTouchListener { v: View?, event: MotionEvent ->
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && !hasBitmapShow) {
                hasBitmapShow = true
                mFlShowPanLayout.visible()
                mPhotoView.setImageBitmap(
                    UiUtils().createViewBitmap(
                        ll_photo
                    )
                )
            }
            true
        }


        mLlDaCheck1.setOnClickListener {
            isGlDa = true
            switchGlLayout()
        }

        mLlDaCheck2.setOnClickListener {
            isGlDa = false
            switchGlLayout()
        }

        // Without a pzlid the plate must be saved before notes can be written, so the save dialog
        // opens. Its identity rows are hidden when the plate already has a PZLID. With a pzlid the
        // note dialog is reset and shown.
        mTvJpNote.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                if (!TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
            } else {
                clearNoteDialog()
                mFlPlateNoteLayout.visible()
            }
        }

        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }

        // Flips public mode and mirrors it on the check icon; the confirm handler reads isPublic
        // to decide whether a title is required.
        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }

        // Shows the trimmed length, so "  ab " counts as 2 and text with only spaces counts as 0.
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var content = mEtContent.text.toString()
                content = content.trim()
                if (content.isNotEmpty()) {
                    mTvRightNum.text = content.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })

        // Public notes need a title, and every note needs content. Both checks use the untrimmed
        // text, so a value of only spaces passes.
        mTvNoteDialogSure.singleClickListener() {
            val title = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(title)) {
                this.showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = mEtContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                this.showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            // Fixed keys type 1, kind 2 and termid JK. summary is sent only for public notes, and
            // open is "1" or "0" to match.
            val postParams = mutableMapOf<String, Any?>()
            postParams["type"] = "1"
            postParams["kind"] = "2"
            postParams["termid"] = "JK"
            if (isPublic) {
                postParams["summary"] = title//推荐语
                postParams["open"] = "1"
            }else{
                postParams["open"] = "0"
            }

            postParams["content"] = content
            // Combines name and question with a hyphen; a missing part is written as "null".
            postParams["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            postParams["ppinfo"] = mJKJPlateBean?.canshu
            postParams["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(postParams as Map<String, Any>)
        }

        // Opens the master panel only when chatMaster has a non-empty muid; otherwise a toast is
        // shown.
        mLinOnlineJp.setOnSingleTapUp {
            if (mJKJPlateBean?.chatMaster != null && !TextUtils.isEmpty(mJKJPlateBean?.chatMaster?.muid)) {
                mFlJpLayout.visible()
            } else {
                this.showShortMsg("暂无大师信息")
            }}

        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }

        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }

        // Collapsing stores "0" and tapping the handle stores "1". initView reads this flag on the
        // next launch.
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_jkj_close.visible()
            setG_JP_IS_EXPAND(this,"0")
        }

        hs_jkj_close.setOnSingleTapUp {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_jkj_close.gone()
            setG_JP_IS_EXPAND(this,"1")
        }

        // The reference list is requested only once, while it is empty. The panel is then toggled;
        // because switchCenterPlate forces showCanKao off, the first tap after selecting a cell
        // turns the panel on.
        mTvYSCanKao.setOnClickListener {
            if (mJKJYongshen.isNullOrEmpty()) {
                vm?.getYongShenCanKao()
            }
            showCanKao = !showCanKao
            switchYsLayout()
        }
        yongShenController.setBlock {
            switchBottomLayout(it)
        }

        // Maps the twelve cell ids to indices 0–11 and ignores any other id. Because showJKJPlate
        // and switchSingleOrDuoGong use performClick, they reach switchCenterPlate through this
        // same listener.
        val centerClick = View.OnClickListener { v ->
            when (v.id) {
                R.id.mPlateLayout0 -> {
                    switchCenterPlate(0)
                }
                R.id.mPlateLayout1 -> {
                    switchCenterPlate(1)
                }
                R.id.mPlateLayout2 -> {
                    switchCenterPlate(2)
                }
                R.id.mPlateLayout3 -> {
                    switchCenterPlate(3)
                }
                R.id.mPlateLayout4 -> {
                    switchCenterPlate(4)
                }
                R.id.mPlateLayout5 -> {
                    switchCenterPlate(5)
                }
                R.id.mPlateLayout6 -> {
                    switchCenterPlate(6)
                }
                R.id.mPlateLayout7 -> {
                    switchCenterPlate(7)
                }
                R.id.mPlateLayout8 -> {
                    switchCenterPlate(8)
                }
                R.id.mPlateLayout9 -> {
                    switchCenterPlate(9)
                }
                R.id.mPlateLayout10 -> {
                    switchCenterPlate(10)
                }
                R.id.mPlateLayout11 -> {
                    switchCenterPlate(11)
                }
                else -> {

                }
            }
        }


        //宫位点击
        mPlateLayout0.setOnClickListener(centerClick)
        mPlateLayout1.setOnClickListener(centerClick)
        mPlateLayout2.setOnClickListener(centerClick)
        mPlateLayout3.setOnClickListener(centerClick)
        mPlateLayout4.setOnClickListener(centerClick)
        mPlateLayout5.setOnClickListener(centerClick)
        mPlateLayout6.setOnClickListener(centerClick)
        mPlateLayout7.setOnClickListener(centerClick)
        mPlateLayout8.setOnClickListener(centerClick)
        mPlateLayout9.setOnClickListener(centerClick)
        mPlateLayout10.setOnClickListener(centerClick)
        mPlateLayout11.setOnClickListener(centerClick)

        // Needs a non-empty qrcodeURL. The full URL is passed as both the single list entry and
        // aValue of the TransBean sent under "data".
        mIvQrCode.singleClickListener {
            if (TextUtils.isEmpty(mJKJPlateBean?.qrcodeURL)) {
                ToastUtils.showShort("图片异常")
                return@singleClickListener
            }
            val intent = Intent(this, LookImageActivity::class.java)
            val url = mJKJPlateBean?.qrcodeURL?.fullImageUrl()
            val transData = TransBean()
            val imageList = mutableListOf<String>()
            imageList.add(url.toString())
            transData.qValue = imageList
            transData.aValue = url.toString()
            intent.putExtra("data", transData)
            ActivityUtils.startActivity(intent)
        }

        // Toggles only when head_arr has three or more entries; with one or two entries the tap
        // does nothing.
        mIvArrow.setOnClickListener {
            if (!mJKJPlateBean?.head_arr.isNullOrEmpty()) {
                if ((mJKJPlateBean?.head_arr?.size ?: 0) > 2) {
                    showSingleLine = !showSingleLine
                    switchSingleLine()
                }
            }
        }

        mFlTitleMore.singleClickListener() {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        // Prepares the save dialog the same way as the note button does when no pzlid exists.
        mTvSavePlate.singleClickListener() {
            mFlSavePlateLayout.visible()
            if (!TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }

        mIvCloseNewDialog.singleClickListener() {
            mFlSavePlateLayout.gone()
        }

        // Each search clears the previously chosen record. An empty name shows a toast and
        // switches back to the link and add rows; otherwise the trimmed name is searched.
        mTvSearch.singleClickListener() {
            var et = mEtInputName.text.toString()
            et = et.trim()
            checkUser = null
            if (TextUtils.isEmpty(et)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            } else {
                getPlateList(et)
            }
        }

        // mLlBoy sets checkSex to 1 and mLlGirl sets it to 2; the value is sent as usex text when
        // a new record is saved.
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

        mTvBirthday.singleClickListener(block = NewJKJPlateBirthdayClickListener(this))

        //确定
        mTvDialogSure.singleClickListener() {
            // The question check uses the untrimmed text; the field is prefilled with the original
            // question in showJKJPlate.
            val question = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }

            val mapReq = mutableMapOf<String, Any?>()
            mapReq["termid"] = "JK"
            mapReq["question"] = question
            mapReq["canshu"] = mJKJPlateBean?.canshu
            // isGlDa false sends isme=1. With isGlDa true, an existing PZLID is sent as plid;
            // otherwise a chosen checkUser sends its PLID. Failing both, a trimmed name and nsBean
            // are required, and name, usex, gl_birthday and datetype 0 are sent.
            if (isGlDa) {
                if (TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                    //未关联
                    if (checkUser == null) {
                        var et = mEtInputName.text.toString()
                        et = et.trim()
                        if (TextUtils.isEmpty(et)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        mapReq["name"] = et
                        mapReq["usex"] = "$checkSex"
                        if (nsBean == null) {
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        mapReq["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        mapReq["datetype"] = "0"
                    } else {
                        mapReq["plid"] = checkUser?.PLID.toString()
                    }
                } else {
                    //已关联
                    mapReq["plid"] = mJKJPlateBean?.data?.PZLID.toString()
                }
            } else {
                mapReq["isme"] = "1"
            }
            vm?.savePlateResult(mapReq)
        }

        // Drops any chosen record and swaps the link rows for birthday and sex inputs, so the
        // confirm takes the new-record branch.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }

        mLlGlUser.singleClickListener(block = NewJKJPlateLymhPickerClickListener(this))

    }

    // Defaults to 1 until a sex row is tapped.
    private var checkSex = 1
    val userList = ArrayList<PlateItemBean>()  //关联的列表
    val checkUserList = ArrayList<PlateItemBean>()  //选中的列表

    // Starts true, but clearNoteDialog resets it to false each time the note dialog opens from
    // mTvJpNote.
    private var isPublic = true

    // Resets public mode, both text fields and the counter, so each note starts empty and private.
    private fun clearNoteDialog() {
        isPublic = false
        mIvPublic.isSelected = false
        mEtTitle.setText("")
        mEtContent.setText("")
        mTvRightNum.text = "0"
    }

    // Checks again that muid is present, because this is reachable from mTvJpChat, not only after
    // the panel check. cValue is empty and gValue carries "JK"; a null dpid becomes "null".
    private fun startCreateChatOrder() {
        if (mJKJPlateBean?.chatMaster != null && !TextUtils.isEmpty(mJKJPlateBean?.chatMaster?.muid)) {
            mFlJpLayout.gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            //a=muid,b=dpid,f=canshu
            val transBean = TransBean()
            transBean.aValue = mJKJPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mJKJPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue = GsonUtils.toJson(mJKJPlateBean?.canshu)
            transBean.gValue = "JK"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        } else {
            this.showShortMsg("暂无大师信息")
        }
    }

    // Registers NewJKJPlateUiObserver for this activity on the liveData; nothing is registered
    // while vm is null.
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, NewJKJPlateUiObserver(this))
    }

    // Null or empty text hides the view instead of leaving a blank line.
    fun setMTvTitleContent(result: String?) {
        if (result.isNullOrEmpty()) {
            mTvTitleContent.gone()
        } else {
            mTvTitleContent.visible()
            mTvTitleContent.text = result
        }
    }

    // Clears old rows, then inflates one row per list entry with the name and spell in two font
    // colors; a null list leaves the container empty.
    fun showListData(bean: MagicGongItemBean) {
        if (mLlListContent.childCount > 0) {
            mLlListContent.removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            val mTvContent = view.findViewById<MyTextView>(R.id.mTvContent)
            val html = "<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>"
            mTvContent.text = Html.fromHtml(html)
            mLlListContent.addView(view)
        }
    }

    // Render order: menu, master, header pairs, question row, text fields, twelve cells, tag
    // strips, expanded header, reference panel, then the automatic cell selection and finally the
    // cell view mode.
    fun showJKJPlate() {
        initSettingLayout()
        if (mJKJPlateBean?.chatMaster != null) {
            mCivMasterHead.loadNormal(mJKJPlateBean?.chatMaster?.head)
            mTvMasterName.text = mJKJPlateBean?.chatMaster?.name
        }

        // Each pair is split into its first and second character, and each character is shown with
        // its own color by textAndColor.
        mTvYear1.textAndColor(mJKJPlateBean?.ygz.firstChar())
        mTvYear2.textAndColor(mJKJPlateBean?.ygz.secondChar())
        //月份
        mTvMonth1.textAndColor(mJKJPlateBean?.mgz.firstChar())
        mTvMonth2.textAndColor(mJKJPlateBean?.mgz.secondChar())
        //日
        mTvDay1.textAndColor(mJKJPlateBean?.dgz.firstChar())
        mTvDay2.textAndColor(mJKJPlateBean?.dgz.secondChar())
        //时辰
        mTvHour1.textAndColor(mJKJPlateBean?.hgz.firstChar())
        mTvHour2.textAndColor(mJKJPlateBean?.hgz.secondChar())

        //所问何事
        if (mPlatePostBean?.usex == 2) {
            // Reached only for usex 2; any other value, null included, takes the male branch.
            mTvUserAsk.text = "女问："
            mTvUserAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvUserAsk.text = "男问："
            mTvUserAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvAskContent.text = mPlatePostBean?.question
        // Prefills the save dialog, so confirming without edits resends the original question.
        mEtInputTitle.setText(mPlatePostBean?.question)

        mTvGLContent?.text = mJKJPlateBean?.glstr
        mTvNLContent?.text = mJKJPlateBean?.nlstr

        mTvYJ?.text = mJKJPlateBean?.yuej
        mTvRK?.text = mJKJPlateBean?.dxk


        // One cell view per palace_arr entry, placed by index into layouts 0–11. Entries past
        // index 11 match no layout and are dropped.
        if (!mJKJPlateBean?.palace_arr.isNullOrEmpty()) {
            mJKJPlateBean?.palace_arr?.forEachIndexed { index, palaceArrBean ->
                val view = View.inflate(this, R.layout.item_new_jkj_plate_layout, null)
                val mTvGuiShenDHead = view.findViewById<MyTextView>(R.id.mTvGuiShenDHead)
                val mTvGuiShen = view.findViewById<MyTextView>(R.id.mTvGuiShen)
                val mIvArrow1 = view.findViewById<View>(R.id.mIvArrow1)
                val mTvJiangShenHead = view.findViewById<MyTextView>(R.id.mTvJiangShenHead)
                val mTvJiangShen = view.findViewById<MyTextView>(R.id.mTvJiangShen)
                val mIvArrow2 = view.findViewById<View>(R.id.mIvArrow2)
                val mTvRenYuanHead = view.findViewById<MyTextView>(R.id.mTvRenYuanHead)
                val mTvDiFen = view.findViewById<MyTextView>(R.id.mTvDiFen)
                mTvGuiShenDHead.text = palaceArrBean.guishen_arr?.day_land
                mTvGuiShen.text = palaceArrBean.guishen_arr?.day_land_msg
                mTvJiangShenHead.text = palaceArrBean.jiangshen?.day_land
                mTvJiangShen.text = palaceArrBean.jiangshen?.day_land_msg
                mTvRenYuanHead.text = palaceArrBean.renyuan_arr?.day
                mTvDiFen.text = palaceArrBean.difen_arr?.land

                // The arrow shows only for show_line exactly "1". Otherwise it is INVISIBLE, not
                // GONE, so it still takes its space and the cell layout does not shift.
                if ("1" == palaceArrBean.guishen_arr?.show_line) {
                    mIvArrow1.visible()
                } else {
                    mIvArrow1.inVisible()
                }

                if ("1" == palaceArrBean.jiangshen?.show_line) {
                    mIvArrow2.visible()
                } else {
                    mIvArrow2.inVisible()
                }

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
                var mPlateLayout: MyFrameLayout? = null
                when (index) {
                    0 -> {
                        mPlateLayout = mPlateLayout0
                    }
                    1 -> {
                        mPlateLayout = mPlateLayout1
                    }
                    2 -> {
                        mPlateLayout = mPlateLayout2
                    }
                    3 -> {
                        mPlateLayout = mPlateLayout3
                    }
                    4 -> {
                        mPlateLayout = mPlateLayout4
                    }
                    5 -> {
                        mPlateLayout = mPlateLayout5
                    }
                    6 -> {
                        mPlateLayout = mPlateLayout6
                    }
                    7 -> {
                        mPlateLayout = mPlateLayout7
                    }
                    8 -> {
                        mPlateLayout = mPlateLayout8
                    }
                    9 -> {
                        mPlateLayout = mPlateLayout9
                    }
                    10 -> {
                        mPlateLayout = mPlateLayout10
                    }
                    11 -> {
                        mPlateLayout = mPlateLayout11
                    }
                    else -> {

                    }
                }
                // Old children are removed first, so rendering again replaces the cell instead of
                // stacking views.
                mPlateLayout?.let {
                    if (it.childCount > 0) {
                        it.removeAllViews()
                    }
                    it.addView(view, params)
                }
            }
        }


        // Both strips are emptied so a repeated render does not append duplicate tags.
        if (mTagLayout.childCount > 0) {
            mTagLayout.removeAllViews()
        }

        if (mTagLayout2.childCount > 0) {
            mTagLayout2.removeAllViews()
        }

        // Every head_arr entry adds a full item to mTagLayout, but only indices 0–2 add a compact
        // item to mTagLayout2.
        mJKJPlateBean?.head_arr?.forEachIndexed { index, headArrBean ->
            //刚进入页面的单行文本
            getShowLineItem(index, headArrBean)
            //完全展开的item
            getNormalItem(index, headArrBean)
        }

        // Header starts expanded: mTagLayout shown, mTagLayout2 hidden, up arrow.
        showSingleLine = false
        switchSingleLine()

        // Shows the reference panel and clears the cell highlights. A matching show_center_lain
        // below then calls switchCenterPlate, which turns the panel off again.
        showCanKao = true
        switchYsLayout()

        // Only the strings "0" to "11" select a cell; any other value, null included, selects
        // nothing here.
        when (mJKJPlateBean?.show_center_lain) {
            "0" -> {
                mPlateLayout0.performClick()
            }
            "1" -> {
                mPlateLayout1.performClick()
            }
            "2" -> {
                mPlateLayout2.performClick()
            }
            "3" -> {
                mPlateLayout3.performClick()
            }
            "4" -> {
                mPlateLayout4.performClick()
            }
            "5" -> {
                mPlateLayout5.performClick()
            }
            "6" -> {
                mPlateLayout6.performClick()
            }
            "7" -> {
                mPlateLayout7.performClick()
            }
            "8" -> {
                mPlateLayout8.performClick()
            }
            "9" -> {
                mPlateLayout9.performClick()
            }
            "10" -> {
                mPlateLayout10.performClick()
            }
            "11" -> {
                mPlateLayout11.performClick()
            }
            else -> {

            }
        }
        // Replays a click on currentClickIndex, which equals the value just chosen when it
        // matched, or the previous index (0 at first) when it did not. It then shows the cells in
        // full view mode.
        switchSingleOrDuoGong(true)
    }

    // Replays the current cell click first, which refreshes the detail panel and calls
    // clickKJPlate each time. true makes the twelve cells and ten lines VISIBLE with mTvChangeGong
    // highlighted; false makes them INVISIBLE, keeping the plate size.
    private fun switchSingleOrDuoGong(bol: Boolean) {
        when (currentClickIndex) {
            0 -> {
                mPlateLayout0.performClick()
            }
            1 -> {
                mPlateLayout1.performClick()
            }
            2 -> {
                mPlateLayout2.performClick()
            }
            3 -> {
                mPlateLayout3.performClick()
            }
            4 -> {
                mPlateLayout4.performClick()
            }
            5 -> {
                mPlateLayout5.performClick()
            }
            6 -> {
                mPlateLayout6.performClick()
            }
            7 -> {
                mPlateLayout7.performClick()
            }
            8 -> {
                mPlateLayout8.performClick()
            }
            9 -> {
                mPlateLayout9.performClick()
            }
            10 -> {
                mPlateLayout10.performClick()
            }
            11 -> {
                mPlateLayout11.performClick()
            }
        }


        mTvChangeGong.setTextColor(Color.parseColor(if (bol) "#ffffff" else "#2F2F2F"))
        mTvShowSet.setTextColor(Color.parseColor(if (bol) "#2F2F2F" else "#ffffff"))
        mTvChangeGong.setBackgroundResource(if (bol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mTvShowSet.setBackgroundResource(if (bol) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        mViewLine1.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine2.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine3.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine4.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine5.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine6.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine7.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine8.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine9.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine10.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout0.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout1.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout2.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout3.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout4.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout5.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout6.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout7.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout8.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout9.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout10.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout11.visibility = if (bol) View.VISIBLE else View.INVISIBLE
    }

    // true shows the compact strip mTagLayout2; false shows the full mTagLayout.
    private var showSingleLine = true
    // Whether the reference panel is shown; switchCenterPlate forces it false and switchYsLayout
    // applies it.
    private var showCanKao = true

    // Only the first three header entries get a compact item. Each list string shows its first
    // character, colored by lastColor(), which Color.parseColor must be able to parse or it throws
    // IllegalArgumentException.
    private fun getShowLineItem(index: Int, headArrBean: HeadArrBean) {
        if (index < 3) {
            val tag = View.inflate(this, R.layout.item_jkj_flex_layout, null)
            val mTvYearName = tag.findViewById<MyTextView>(R.id.mTvYearName)
            val mLlContainLayout = tag.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
            mTvYearName.text = headArrBean.key.toString()
            headArrBean.list?.forEach { str ->
                val txtView = View.inflate(this, R.layout.item_jkj_arrow_text, null)
                val mTvStr = txtView.findViewById<MyTextView>(R.id.mTvStr)
                mTvStr.text = str.firstChar()
                mTvStr.setTextColor(Color.parseColor(str.lastColor()))
                mLlContainLayout.addView(txtView)
                // Size is set after addView because a view inflated with a null root has no
                // layoutParams until addView assigns default ones.
                txtView.layoutParams.width = 20.dp
                txtView.layoutParams.height = 22.dp
            }
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                22.dp
            )
            layoutParams.setMargins(0, 0, 15.dp, 10.dp)
            mTagLayout2.addView(tag, layoutParams)
        }
    }


    // Same item build as getShowLineItem but for every entry, added to the full strip mTagLayout.
    private fun getNormalItem(index: Int, headArrBean: HeadArrBean) {
        val tag = View.inflate(this, R.layout.item_jkj_flex_layout, null)
        val mTvYearName = tag.findViewById<MyTextView>(R.id.mTvYearName)
        val mLlContainLayout = tag.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
        mTvYearName.text = headArrBean.key.toString()
        headArrBean.list?.forEach { str ->
            val txtView = View.inflate(this, R.layout.item_jkj_arrow_text, null)
            val mTvStr = txtView.findViewById<MyTextView>(R.id.mTvStr)
            mTvStr.text = str.firstChar()
            mTvStr.setTextColor(Color.parseColor(str.lastColor()))

            mLlContainLayout.addView(txtView)
            txtView.layoutParams.width = 20.dp
            txtView.layoutParams.height = 22.dp
        }

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            22.dp
        )
        layoutParams.setMargins(0, 0, 15.dp, 10.dp)
        mTagLayout.addView(tag, layoutParams)
    }


    // Records the index, shows the cell detail panel and forces the reference panel off, so the
    // two panels never show together.
    private fun switchCenterPlate(index: Int) {
        currentClickIndex = index
        mConBottom2.visible()
        showCanKao = false
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mConBottom.visibility = if (showCanKao) View.VISIBLE else View.GONE
        mRcv_title.visibility = if (showCanKao) View.VISIBLE else View.GONE

        // Highlights the chosen cell and makes every other cell transparent.
        plateIds.forEachIndexed { indexId, id ->
            findViewById<MyFrameLayout>(id).setBackgroundColor(Color.parseColor(if (index == indexId) "#F3E6D9" else "#00000000"))
        }
        mPlateLayout11.setBackgroundColor(Color.parseColor(if (index == 11) "#F3E6D9" else "#00000000"))

        // Requests the detail for this cell from the header pairs and the cell contents.
        clickKJPlate(index)

        // Fills the detail panel only when palace_arr has an entry at index; otherwise the panel
        // keeps its previous text.
        if (!mJKJPlateBean?.palace_arr.isNullOrEmpty() && (mJKJPlateBean?.palace_arr?.size
                ?: 0) > index
        ) {
            val item = mJKJPlateBean?.palace_arr?.get(index)
            mTvRYContent.textAndColor(item?.renyuan_arr?.day)
            mTvWXContent1.text = item?.renyuan_arr?.element
            mTvYong0.text = item?.renyuan_arr?.show

            // Each character of day_land gets its own color from colorConfig and is wrapped in its
            // own font tag before Html.fromHtml.
            val c0 = item?.guishen_arr?.day_land.firstChar().colorConfig()
            val c1 = item?.guishen_arr?.day_land.secondChar().colorConfig()
            val html = "<font color='${c0}'>${item?.guishen_arr?.day_land.firstChar()}</font><font color='${c1}'>${item?.guishen_arr?.day_land.secondChar()}</font>"
            mTvGSContent1.text = Html.fromHtml(html)
            mTvGSContent2.text = item?.guishen_arr?.day_land_msg
            mTvWXContent2.text = item?.guishen_arr?.element
            mTvYong1.text = item?.guishen_arr?.show

            val c3 = item?.jiangshen?.day_land.firstChar().colorConfig()
            val c4 = item?.jiangshen?.day_land.secondChar().colorConfig()
            val html2 =
                "<font color='${c3}'>${item?.jiangshen?.day_land.firstChar()}</font><font color='${c4}'>${item?.jiangshen?.day_land.secondChar()}</font>"
            mTvSJContent1.text = Html.fromHtml(html2)
            mTvSJContent2.text = item?.jiangshen?.day_land_msg
            mTvWXContent3.text = item?.jiangshen?.element
            mTvYong2.text = item?.jiangshen?.show
            mTvDFContent.textAndColor(item?.difen_arr?.land)
            mTvWXContent4.text = item?.difen_arr?.element
            mTvYong3.text = item?.difen_arr?.show
            // Joins entries with two spaces after each, trailing ones included: ["a", "b"] gives
            // "a  b  ". A null or empty list gives "".
            var wdContent = ""
            if (!item?.wudong.isNullOrEmpty()) {
                item?.wudong?.forEach {
                    wdContent = wdContent + it + "  "
                }
            }
            mTvWDContent1.text = wdContent
            var sdContent = ""
            if (!item?.sandong.isNullOrEmpty()) {
                item?.sandong?.forEach {
                    sdContent = sdContent + it + "  "
                }
            }
            mTvSDContent1.text = sdContent
        }
    }

    /**
     * 用于调用接口更新掌诀详情
     */
    private fun clickKJPlate(index: Int) {
        // Each value goes through toString, so a missing part is sent as the text "null". yearDay,
        // yearLand, monthLand and dayRoot come from the header pairs; the rest come from the cell
        // at index.
        val params = mutableMapOf<String, String>()
        params["yearDay"] = mJKJPlateBean?.ygz.firstChar().toString()//年上
        params["yearLand"] = mJKJPlateBean?.ygz.secondChar().toString()//年下
        params["monthLand"] = mJKJPlateBean?.mgz.secondChar().toString()//月下
        params["dayRoot"] = mJKJPlateBean?.dgz.firstChar().toString()//日上
        params["person"] = mJKJPlateBean?.palace_arr?.get(index)?.renyuan_arr?.day.toString()//人员
        params["guishen"] = mJKJPlateBean?.palace_arr?.get(index)?.guishen_arr?.day_land.toString()
        params["guishenGod"] =
            mJKJPlateBean?.palace_arr?.get(index)?.guishen_arr?.day_land_msg.toString()
        params["jiangshen"] = mJKJPlateBean?.palace_arr?.get(index)?.jiangshen?.day_land.toString()//将神
        params["jiangshenGod"] =
            mJKJPlateBean?.palace_arr?.get(index)?.jiangshen?.day_land_msg.toString()//将神
        params["land"] = mJKJPlateBean?.palace_arr?.get(index)?.difen_arr?.land.toString()//地分

        vm?.clickKJPlate(params)
    }

    // Applies showCanKao to the button and panels, resets both bottom buttons to unselected, hides
    // the cell detail panel and clears every cell highlight. Showing the reference panel and
    // showing cell detail are therefore exclusive.
    private fun switchYsLayout() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mConBottom.visibility = if (showCanKao) View.VISIBLE else View.GONE
        mRcv_title.visibility = if (showCanKao) View.VISIBLE else View.GONE
        try {
            mJKJPlateBean?.show_center_lain?.toIntOrNull()
        } catch (e: Exception) {
        }

        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvShowSet.setTextColor(Color.parseColor("#2F2F2F"))
        mTvChangeGong.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mConBottom2.gone()

        plateIds.forEachIndexed { indexId, id ->
            findViewById<MyFrameLayout>(id).setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    // Appends the spell of every list entry with no separator; with an empty list only content is
    // shown.
    private fun switchBottomLayout(item: YongShenBean) {
        if (!item.list.isNullOrEmpty()) {
            mTvBottomContent.text = item.content + item.list?.map { it.spell }?.joinToString("")
        } else {
            mTvBottomContent.text = item.content + ""
        }
    }

    // The menu is always the fixed entry with param "1", then any server menu entries, then "10"
    // and "11". The divider is hidden only on the last row, and every row's click gets the full
    // list.
    private fun initSettingLayout() {
        val list = arrayListOf<PlateSettingBean>()

        val question = PlateSettingBean()
        question.name = "问事记录"
        question.param = "1"
        list.add(question)

        if (!mJKJPlateBean?.menu.isNullOrEmpty()) {
            list.addAll(mJKJPlateBean?.menu!!)
        }

        val jiepan = PlateSettingBean()
        jiepan.name = "解盘笔记"
        jiepan.param = "10"
        list.add(jiepan)

        val share = PlateSettingBean()
        share.name = "分享"
        share.param = "11"
        list.add(share)



        // Old rows are cleared so a repeated showJKJPlate does not duplicate the menu.
        if (mLlRwList.childCount > 0) {
            mLlRwList.removeAllViews()
        }
        list.forEachIndexed { index, plateSettingBean ->
            val view = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = view.findViewById<View>(R.id.mViewItem)
            if (index == list.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }

            mTvItem.text = plateSettingBean.name
            view.singleClickListener(block = PlateSettingClick(plateSettingBean, this, list))
            mLlRwList.addView(view)
        }
    }

    //true一行 false两行
    private fun switchSingleLine() {
        // The down arrow means the compact strip is showing and the up arrow means the full strip
        // is showing.
        mIvArrow.setImageResource(if (showSingleLine) R.mipmap.ic_jkj_arrow_down else R.mipmap.ic_jkj_arrow_up)
        if (showSingleLine) {
            mTagLayout.gone()
            mTagLayout2.visible()
        } else {
            mTagLayout.visible()
            mTagLayout2.gone()
        }
    }

    /**
     * 使用已有参数重新排盘
     */
    private fun createJKJPlatePost() {
        // Replays a stored plate from its canshu and pzlid only; no birth data is sent.
        val mapReq = mutableMapOf<String, Any?>()
        mapReq["canshu"] = mPlatePostBean?.jkjCanshu
        mapReq["pzlid"] = mPlatePostBean?.pzlid
        vm?.startJKJPlatePost(mapReq as Map<String, Any>)
    }

    /**
     * 用户解盘
     */
    private fun createJKJPlate() {
        // Every value is built with a string template, so a null field is sent as "null". pid, sid
        // and cid are sent only for zty 1, df only for dfmode "1", and nums only for dfmode "2".
        val params = mutableMapOf<String, String>()
        params["usex"] = "${mPlatePostBean?.usex}"
        params["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        params["datetype"] = "${mPlatePostBean?.datetype}"
        params["zty"] = "${mPlatePostBean?.zty}"

        if (mPlatePostBean?.zty == 1) {
            params["pid"] = "${mPlatePostBean?.pid}"
            params["sid"] = "${mPlatePostBean?.sid}"
            params["cid"] = "${mPlatePostBean?.cid}"
        }
        params["birthyear"] = "${mPlatePostBean?.birthyear}"
        params["guimode"] = "${mPlatePostBean?.guimode}"
        params["zhouye"] = "${mPlatePostBean?.zhouye}"

        params["dfmode"] = "${mPlatePostBean?.dfmode}"
        when (mPlatePostBean?.dfmode) {
            "1" -> {
                params["df"] = "${mPlatePostBean?.df}"
            }
            "2" -> {
                params["nums"] = "${mPlatePostBean?.nums}"
            }
        }

        params["jiangmode"] = "${mPlatePostBean?.jiangmode}"
        params["paixyear"] = "${mPlatePostBean?.paixyear}"

        params["question"] = "${mPlatePostBean?.question}"
        params["plid"] = "${mPlatePostBean?.plid}"
        params["diva"] = "${mPlatePostBean?.diva}"
        vm?.startJKJPlate(params)
    }

    // Recomputes the flags from changeDay, restyles the popup and bottom button, shifts the birth
    // time and requests a new plate.
    private fun updateLRPost() {
        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0

        mTvNextGong?.setTextColor(Color.parseColor(if (mIsNextGong) "#66460E" else "#6C6C6B" ))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#66460E" else "#6C6C6B" ))
        mTvNextGong?.setBackgroundResource(if (mIsNextGong) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(if (mIsLastGong) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)

        mTvChangeGong.setBackgroundResource(
            if (mIsNextGong || mIsLastGong) {
                R.drawable.shape_plate_bottom_item_select_bg
            } else {
                R.drawable.shape_plate_bottom_item_bg
            }
        )

        mTvChangeGong.setTextColor(Color.parseColor(
            if (mIsNextGong || mIsLastGong) {
                "#ffffff"
            } else {
                "#6C6C6B"
            }
        ))



        if (mPlatePostBean != null) {
            // Parses the base with pattern yyyy-MM-dd HH:mm and adds changeDay × 86,400,000 ms;
            // changeDay −3 subtracts 259,200,000 ms. The 24L literal makes the product a Long, so
            // large offsets do not overflow Int.
            val gl = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + (changeDay * 24L * 60 * 60 * 1000)
            mPlatePostBean?.gl_birthday = TimeUtils.millis2String(gl, "yyyy-MM-dd HH:mm")
        }

        createJKJPlate()

    }

    // Searches records of type 1 by keyword, passing false as the second argument.
    private fun getPlateList(keyword: String) {
        val params = mutableMapOf<String, String>()
        params["type"] = "1"
        params["keywords"] = keyword
        vm?.getPlateList(params, false)
    }

    // Record chosen from search results. It is cleared by a new search and by the add-user row;
    // while set, saving sends its PLID instead of new birth data.
    var checkUser: PlateItemBean? = null

    // The two check icons always show opposite states. The name, link and add rows appear only in
    // linked mode.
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

    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    var scIsNong = 0
    var scIsRun = 0
    // Closes the snapshot preview before allowing the normal back behaviour, the same as the
    // toolbar back button.
    override fun onBackPressed() {
        if (mFlShowPanLayout.visibility == View.VISIBLE) {
            mFlShowPanLayout.gone()
            hasBitmapShow = false
        } else {
            super.onBackPressed()
        }
    }

    override fun needUseSoftInput(): Boolean = true

}

/*
 * Shows one plate returned by PlateViewModel and lets the user shift it by whole days, inspect a
 * cell, save it, add notes and contact a master. fetchData reads the PlatePostBean extra and sends
 * either the birth parameters through startLRPlate or the stored canshu and pzlid through
 * startLRPlatePost. Every liveData reply goes to NewSexRenPlateUiObserver, which receives this
 * activity; showLRPlate, showListData, switchCenterPlate and the mLRPlateBean field are public or
 * internal, so it can reach them. showLRPlate renders everything from mLRPlateBean, so that field
 * must hold a reply first. onCreateV wires the views, and the listeners share flags such as
 * changeDay, isGlDa, isPublic, checkUser and showSingleLine.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.lastColor
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.textAndColor5
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.setCustomTextSize
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.CoordinateBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.LRPlateDashLineView
import com.alnebex.app.view.LRPlateLineView
import java.util.ArrayList
import java.util.HashMap
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import com.alibaba.fastjson.JSON
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.util.UiUtils
import com.alnebex.app.adapter.LrBottomTitleAdapter
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.mvvm.vm.HomeViewModel
import kotlinx.android.synthetic.main.activity_new_liuren_plate.*

// Screen that builds a plate from the stored birth data and shows it.
class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {
    // Whole-day offset from the original birthday, changed by one by each tap on the popup's next
    // or previous button. updateLRPost always recomputes from gl_birthday plus this offset, so
    // repeated taps never stack on an already shifted time.
    private var changeDay = 0

    // The title tab that is selected now; the UI observer moves it on each tap.
    internal var curTitlePostion = 0

    /**
     * 当前显示的是否是图片 ， 还是全部刷新了
     */
    private var hasBitmapShow = false

    // Loaded from the "LiuRenTongDaoXian" preference in initView, default false. When false,
    // drawPlateLine hides both line overlays and showLRPlate never makes a cell's mTvCenter label
    // visible.
    private var isShowTongDao = false

    private var mIsChangSheng = false

    // mIsLastGong and mIsNextGong are set only in updateLRPost, from the sign of changeDay, so at
    // most one is true. They style the two popup buttons, and either one marks mTvChangeGong as
    // selected.
    private var mIsLastGong = false

    private var mIsNextGong = false

    private var mIsWangShuai = false

    // Created in initView. The mTvChangeGong click listener reads it, so initView must have run
    // before that button is tapped, or the lateinit access throws.
    private lateinit var mSwitchGongWindow: PopupWindow

    // Buttons inside the popup's content view. They stay null until initView finds them, which is
    // why every use goes through ?.
    private var mTvLastGong: MyTextView? = null

    private var mTvNextGong: MyTextView? = null

    internal var scIsRun = 0 // 是否闰月
    internal var scIsNong = 0 // 是否农历

    // Copied from the post bean's zty in fetchData; 0 when that value is null.
    private var isZty = 0

    // Created on first use. initListener gives it a block that routes a chosen reference entry to
    // switchBottomLayout.
    internal val yongShenController: YongShenCanKaoTitleController by lazy {
        YongShenCanKaoTitleController()
    }

    // Read from the "data" intent extra in fetchData. Every plate request map is built from it,
    // and updateLRPost overwrites its gl_birthday with the shifted time.
    var mPlatePostBean: PlatePostBean? = null

    // Overlay extents used by returnCoordinateBean. With w = screen width minus 8 dp, lineWidth =
    // w * 3 / 4 and lineHeight = w. For example, w = 1056 px gives 792 and 1056. Both are computed
    // once, when the activity object is constructed.
    private var lineWidth = (getScreenWidth(this@NewSexRenPlateActivity) - getDp(8)) * 3 / 4.toFloat()

    private var lineHeight = (getScreenWidth(this@NewSexRenPlateActivity) - getDp(8)).toFloat()

    // The plate reply that showLRPlate, clickLRPlate, the save and note dialogs and the chat order
    // all read. It is public and is not assigned within this class.
    var mLRPlateBean: LRPlateBean? = null

    // Checked by the mTvYSCanKao click: when it is null or empty, the reference data is requested
    // again before the panel is toggled.
    var mJKJYongshen: List<YongShenBean>? = null

    private val bottomTitleAdapter: LrBottomTitleAdapter by lazy {
        LrBottomTitleAdapter()
    }

    // The birthday string as it first arrived, captured once in fetchData. updateLRPost offsets
    // from this value, not from the bean's already shifted gl_birthday. A null bean value becomes
    // the text "null" through the string concatenation.
    private var gl_birthday: String = ""

    // Attached to mRvTitleList with a horizontal layout manager in initView.
    internal val titleAdapter: MagicTitleItemAdapter by lazy {
        MagicTitleItemAdapter()
    }

    // True shows the compact tag row (head_arr entries 0 to 2); false shows the full flex layout.
    // showLRPlate resets it to false, and mIvArrow toggles it.
    private var showSingleLine = true

    val userList = arrayListOf<PlateItemBean>()
    val checkUserList = arrayListOf<PlateItemBean>()
    var pvTime: TimePickerView? = null

    var nsBirthDialog: EightCharBirthdayDialog? = null

    internal lateinit var lymhOptions: OptionsPickerView<String>

    var lymhOptionsItems = mutableListOf<String>()

    // Sex for a new person in the save dialog. It is sent as usex only when no existing record is
    // linked.
    private var checkSex = 1//性别,1男，2女

    // Built directly on first use instead of through createVm. onCreateV observes its liveData for
    // birthday candidates.
    internal val mHomeViewModel by lazy {
        HomeViewModel()
    }

    // Whether a note is published. When true, mTvNoteDialogSure requires a title and sends it as
    // summary with open "1"; otherwise it sends open "0". clearNoteDialog sets it to false.
    private var isPublic = true

    // The person picked in the save dialog. When set, its PLID is sent instead of name, sex and
    // birthday. The search and "add user" clicks clear it.
    var checkUser: PlateItemBean? = null

    // 是否显示参考资料
    private var showCanKao = true

    // Linked-person mode of the save dialog. True shows the name, pick and add rows and makes
    // mTvDialogSure send a person; false sends isme "1".
    private var isGlDa: Boolean = false

    // Birth time for a new person. mTvDialogSure refuses to save a new person while it is null,
    // and otherwise sends its submitCalendarString as gl_birthday.
    var nsBean: MyTimeUtils.NSStringBean? = null //出生时间

    // Loads the post bean and starts the first plate request. With fromHome 0 the plate is
    // computed from birth parameters, and the save button appears only when there is no plid yet.
    // Any other fromHome value, including null (null == 0 is false), requests the plate from
    // canshu and pzlid and hides saving.
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mainLayout))

        // 数据 异常处理
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            // Without the extra no request can be built, so the screen closes. The return keeps
            // the rest of fetchData from running on a finishing activity.
            ToastUtils.showShort("数据异常")
            finish()
            return
        }

        // The string template turns a null birthday into the text "null", which updateLRPost would
        // then try to parse.
        gl_birthday = mPlatePostBean?.gl_birthday + ""
        isZty = mPlatePostBean?.zty ?: 0

        if (mPlatePostBean?.fromHome == 0) {

            // TextUtils.isEmpty treats a null plid the same as an empty one, so both show and
            // enable the save button.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            } else {
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }

            createLRPlate()

        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createLRPlatePost()

        }

    }

    // Shifts the birthday by changeDay whole days and requests a new plate with it. The popup
    // buttons and mTvChangeGong are restyled first, so the chosen direction shows before the reply
    // arrives. For example, after two next taps changeDay is 2, and the time sent is gl_birthday
    // plus 172,800,000 ms, formatted back as yyyy-MM-dd HH:mm. A later previous tap gives 1,
    // computed again from the original.
    private fun updateLRPost() {

        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (mIsNextGong) "#7049f3" else "#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#7049f3" else "#6C6C6B"))
        mTvNextGong?.setBackgroundResource(if (mIsNextGong) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(if (mIsLastGong) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg
            else R.drawable.shape_plate_bottom_item_bg
        )

        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(
            Color.parseColor(
                if (mIsNextGong || mIsLastGong) "#ffffff"
                else "#2F2F2F"
            )
        )
        mPlatePostBean?.let {

            // changeDay is widened to Long first, so the whole product is computed in Long. In
            // Int, 25 days (2,160,000,000 ms) would already overflow.
            val date =
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay.toLong() * 24 * 60 * 60 * 1000


            val s = TimeUtils.millis2String(date, "yyyy-MM-dd HH:mm")
            it.gl_birthday = s
        }

        // Same keys as createLRPlate, read after gl_birthday was replaced, so the request carries
        // the shifted time. Null fields become the text "null" in these templates.
        val map = hashMapOf<String, String>()
        map["usex"] = "${mPlatePostBean?.usex}"
        map["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        map["datetype"] = "${mPlatePostBean?.datetype}"
        map["zty"] = "${mPlatePostBean?.zty}"
        map["pid"] = "${mPlatePostBean?.pid}"
        map["sid"] = "${mPlatePostBean?.sid}"
        map["cid"] = "${mPlatePostBean?.cid}"
        map["birthyear"] = "${mPlatePostBean?.birthyear}"
        map["guimode"] = "${mPlatePostBean?.guimode}"
        map["zhouye"] = "${mPlatePostBean?.zhouye}"
        map["scpg"] = "${mPlatePostBean?.scpg}"
        map["paixyear"] = "${mPlatePostBean?.paixyear}"
        map["question"] = "${mPlatePostBean?.question}"
        map["plid"] = "${mPlatePostBean?.plid}"

        vm?.startLRPlate(map)

    }

    // Requests a plate from saved parameters only: canshu (taken from lrCanshu) and pzlid, either
    // of which may be null. The birth fields are not sent.
    private fun createLRPlatePost() {
        val map = hashMapOf<String, Any?>()
        map["canshu"] = mPlatePostBean?.lrCanshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLRPlatePost(map as Map<String, Any>)
    }

    /**
     * 提交所点宫位的天盘、天干、贵神和神煞
     */
    private fun clickLRPlate(index: Int) {
        // index must have an entry in tianpan, tiangan and guishens, or get throws. A null list
        // turns the value into the text "null" through the concatenation.
        val map = hashMapOf<String, String>()
        map["tianpan"] = mLRPlateBean?.tianpan?.get(index) + ""
        map["tiangan"] = mLRPlateBean?.tiangan?.get(index) + ""
        map["guishens"] = mLRPlateBean?.guishens?.get(index) + ""

        // 神煞
        var godsStr = ""
        // The cell's god_msg entries are joined with "-": ["a","b","c"] becomes "a-b-c", one entry
        // has no dash, and a null entry leaves an empty string.
        mLRPlateBean?.god_msg?.let {
            it[index]?.forEach {
                godsStr += "${if (TextUtils.isEmpty(godsStr)) it else "-$it"}"
            }
        }
        map["godsStr"] = godsStr

        vm?.clickLRPlate(map)
    }

    private fun createLRPlate() {
        // Sends the stored birth parameters unchanged for the first plate. updateLRPost later
        // sends the same keys with a shifted gl_birthday.
        val map = hashMapOf<String, String>()
        map["usex"] = "${mPlatePostBean?.usex}"
        map["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        map["datetype"] = "${mPlatePostBean?.datetype}"
        map["zty"] = "${mPlatePostBean?.zty}"
        map["pid"] = "${mPlatePostBean?.pid}"
        map["sid"] = "${mPlatePostBean?.sid}"
        map["cid"] = "${mPlatePostBean?.cid}"
        map["birthyear"] = "${mPlatePostBean?.birthyear}"
        map["guimode"] = "${mPlatePostBean?.guimode}"
        map["zhouye"] = "${mPlatePostBean?.zhouye}"
        map["scpg"] = "${mPlatePostBean?.scpg}"
        map["paixyear"] = "${mPlatePostBean?.paixyear}"
        map["question"] = "${mPlatePostBean?.question}"
        map["plid"] = "${mPlatePostBean?.plid}"
        vm?.startLRPlate(map)
    }

    // Rebuilds mLlListContent with one inflated row per list entry, so a new call replaces the
    // earlier rows instead of adding to them. Each row is HTML: the name and a colon in one
    // colour, then the spell text in another. A null list leaves the container empty.
    fun showListData(bean: MagicGongItemBean) {
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater.from(this@NewSexRenPlateActivity)
                .inflate(
                    R.layout.layout_new_data_item,
                    null,
                    false
                )
            view.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>")
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(
                view
            )
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Every emission of the plate view model's liveData goes to a NewSexRenPlateUiObserver
        // built with this activity, tied to this activity's lifecycle.
        vm?.liveData?.observe(this@NewSexRenPlateActivity, NewSexRenPlateUiObserver(this@NewSexRenPlateActivity))
    }

    // Renders the whole plate from mLRPlateBean. Fixed slots are filled when they have data and
    // made invisible when not, so the grid keeps its shape. The twelve cell containers and both
    // tag rows are emptied before refilling, so a new reply can be drawn over an old one.
    fun showLRPlate(){
        initSettingLayout()
        // The master's head and name are filled only when the reply has a master; otherwise the
        // views keep whatever they showed before.
        if (mLRPlateBean?.chatMaster!=null){
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mLRPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).text = mLRPlateBean?.chatMaster?.name
        }
        // Each pillar string is split into two labels by firstChar and secondChar.
        findViewById<MyTextView>(R.id.mTvYear1).textAndColor(mLRPlateBean?.ygz.firstChar())
        findViewById<MyTextView>(R.id.mTvYear2).textAndColor(mLRPlateBean?.ygz.secondChar())

        findViewById<MyTextView>(R.id.mTvMonth1).textAndColor(mLRPlateBean?.mgz.firstChar())
        findViewById<MyTextView>(R.id.mTvMonth2).textAndColor(mLRPlateBean?.mgz.secondChar())

        findViewById<MyTextView>(R.id.mTvDay1).textAndColor(mLRPlateBean?.dgz.firstChar())
        findViewById<MyTextView>(R.id.mTvDay2).textAndColor(mLRPlateBean?.dgz.secondChar())

        findViewById<MyTextView>(R.id.mTvHour1).textAndColor(mLRPlateBean?.hgz.firstChar())
        findViewById<MyTextView>(R.id.mTvHour2).textAndColor(mLRPlateBean?.hgz.secondChar())

        // Only usex 2 gets the "女问：" label in red. Every other value, null included, gets "男问：" in
        // blue.
        if (mPlatePostBean?.usex==2){
            findViewById<MyTextView>(R.id.mTvUserAsk).text = "女问："
            findViewById<MyTextView>(R.id.mTvUserAsk).setTextColor(Color.parseColor("#FF0000"))
        }else{
            findViewById<MyTextView>(R.id.mTvUserAsk).text = "男问："
            findViewById<MyTextView>(R.id.mTvUserAsk).setTextColor(Color.parseColor("#0906D3"))
        }
        findViewById<MyTextView>(R.id.mTvAskContent).text = mPlatePostBean?.question
        // The question also pre-fills the save dialog's title input, which mTvDialogSure requires
        // to be non-empty.
        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)

        // ?.run leaves things as they are if an id is missing from the inflated layout.
        findViewById<MyTextView>(R.id.mTvGLContent)?.run {
            text = mLRPlateBean?.glstr
        }

        findViewById<MyTextView>(R.id.mTvNLContent)?.run {
            text = mLRPlateBean?.nlstr
        }

        findViewById<MyTextView>(R.id.mTvYJ)?.run {
            text = mLRPlateBean?.yuej
        }

        findViewById<MyTextView>(R.id.mTvRK)?.run {
            text = mLRPlateBean?.dxk
        }

        // Rows 4 to 6 follow one pattern: up to four slots, each filled from the text list and its
        // colour list at the same index. An empty text, or a position past the list's end, is made
        // invisible. For example, gs of size 2 fills slots 1 and 2 (when non-empty) and hides 3
        // and 4. Entries after the fourth are ignored.
        val gs = mLRPlateBean?.sik?.gs
        val gsColor = mLRPlateBean?.sik?.gs_color
        if (!gs.isNullOrEmpty()){
            if (!TextUtils.isEmpty(gs[0])){
                findViewById<MyTextView>(R.id.mTvLine4Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine4Txt1).text = gs[0]
                findViewById<MyTextView>(R.id.mTvLine4Txt1).setTextColor(Color.parseColor(gsColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine4Txt1).inVisible()
            }

            if (gs.size>1){
                if (!TextUtils.isEmpty(gs[1])){
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).text = gs[1]
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).setTextColor(Color.parseColor(gsColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
                }

                if (gs.size>2){
                    if (!TextUtils.isEmpty(gs[2])){
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).text = gs[2]
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).setTextColor(Color.parseColor(gsColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                    }

                    if (gs.size>3){
                        if (!TextUtils.isEmpty(gs[3])){
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).text = gs[3]
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).setTextColor(Color.parseColor(gsColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine4Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
        }

        val sk = mLRPlateBean?.sik?.sk
        val skColor = mLRPlateBean?.sik?.sk_color
        if (!sk.isNullOrEmpty()){
            if (!TextUtils.isEmpty(sk[0])){
                findViewById<MyTextView>(R.id.mTvLine5Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine5Txt1).text = sk[0]
                findViewById<MyTextView>(R.id.mTvLine5Txt1).setTextColor(Color.parseColor(skColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine5Txt1).inVisible()
            }

            if (sk.size>1){
                if (!TextUtils.isEmpty(sk[1])){
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).text = sk[1]
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).setTextColor(Color.parseColor(skColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
                }

                if (sk.size>2){
                    if (!TextUtils.isEmpty(sk[2])){
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).text = sk[2]
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).setTextColor(Color.parseColor(skColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                    }

                    if (sk.size>3){
                        if (!TextUtils.isEmpty(sk[3])){
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).text = sk[3]
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).setTextColor(Color.parseColor(skColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine5Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
        }

        val xk = mLRPlateBean?.sik?.xk
        val xkColor = mLRPlateBean?.sik?.xk_color
        if (!xk.isNullOrEmpty()){
            if (!TextUtils.isEmpty(xk[0])){
                findViewById<MyTextView>(R.id.mTvLine6Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine6Txt1).text = xk[0]
                findViewById<MyTextView>(R.id.mTvLine6Txt1).setTextColor(Color.parseColor(xkColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine6Txt1).inVisible()
            }

            if (xk.size>1){
                if (!TextUtils.isEmpty(xk[1])){
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).text = xk[1]
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).setTextColor(Color.parseColor(xkColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
                }

                if (xk.size>2){
                    if (!TextUtils.isEmpty(xk[2])){
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).text = xk[2]
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).setTextColor(Color.parseColor(xkColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                    }

                    if (xk.size>3){
                        if (!TextUtils.isEmpty(xk[3])){
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).text = xk[3]
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).setTextColor(Color.parseColor(xkColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine6Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
        }

        // Columns 1 to 3 of rows 1 to 3 come from lq, sctg and chuan. Each takes up to three
        // entries with no emptiness check, and slots past the list's end are made invisible. sctg
        // and chuan go through textAndColor5, while lq is set as plain text.
        val lq = mLRPlateBean?.lq
        if (!lq.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt1).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt1).text = lq[0]

            if (lq.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt1).text = lq[1]

                if (lq.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).text = lq[2]
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt1).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
        }

        val sctg = mLRPlateBean?.sctg
        if (!sctg.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt2).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt2).textAndColor5(sctg[0])

            if (sctg.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt2).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt2).textAndColor5(sctg[1])

                if (sctg.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).textAndColor5(sctg[2])
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
        }

        val chuan = mLRPlateBean?.chuan
        if (!chuan.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt3).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt3).textAndColor5(chuan[0])

            if (chuan.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt3).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt3).textAndColor5(chuan[1])

                if (chuan.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).textAndColor5(chuan[2])
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
        }

        // Column 4 of rows 1 to 3 uses the same text-plus-colour pattern as rows 4 to 6, but with
        // three slots.
        val scgs = mLRPlateBean?.scgs
        val scgsColor = mLRPlateBean?.scgs_color
        if (!scgs.isNullOrEmpty()){
            if (!TextUtils.isEmpty(scgs[0])){
                findViewById<MyTextView>(R.id.mTvLine1Txt4).visible()
                findViewById<MyTextView>(R.id.mTvLine1Txt4).text = scgs[0]
                findViewById<MyTextView>(R.id.mTvLine1Txt4).setTextColor(Color.parseColor(scgsColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine1Txt4).inVisible()
            }

            if (scgs.size>1){
                if (!TextUtils.isEmpty(scgs[1])){
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).visible()
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).text = scgs[1]
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).setTextColor(Color.parseColor(scgsColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
                }

                if (scgs.size>2){
                    if (!TextUtils.isEmpty(scgs[2])){
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).visible()
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).text = scgs[2]
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).setTextColor(Color.parseColor(scgsColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt4).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
        }

        // One cell view is inflated for each tiangan entry. The other cell lists are read at the
        // same index, so each must be at least as long as tiangan, except sanchuan_lain and
        // god_msg, which are guarded below.
        mLRPlateBean?.run {
            tiangan?.run {
                for ((index, value) in tiangan!!.withIndex()) {
                    val v = View.inflate(this@NewSexRenPlateActivity, R.layout.item_nlr_plate_layout, null)
                    val mLlTopMLayout = v.findViewById<MyLinearLayout>(R.id.mLlTopMLayout)
                    val mTvBottom1 = v.findViewById<MyTextView>(R.id.mTvBottom1)
                    val mTvBottom2 = v.findViewById<MyTextView>(R.id.mTvBottom2)
                    val mTvBottom3 = v.findViewById<MyTextView>(R.id.mTvBottom3)
                    val mTvCenter1 = v.findViewById<MyTextView>(R.id.mTvCenter1)
                    val mTvCenter2 = v.findViewById<MyTextView>(R.id.mTvCenter2)
                    val mTvCenter = v.findViewById<MyTextView>(R.id.mTvCenter)

                    mTvCenter1.text = guishens?.get(index)
                    mTvCenter1.setTextColor(Color.parseColor(guishens_color?.get(index)))

                    mTvBottom2.text = value
                    mTvBottom2.setTextColor(Color.parseColor(tiangan_color?.get(index)))

                    // An empty tianpan entry hides the badge. Otherwise the badge gets a rounded
                    // background built in code from tianpan_bg_color, with a 3 px corner radius.
                    if (TextUtils.isEmpty(tianpan?.get(index))){
                        mTvBottom3.inVisible()
                    }else{
                        mTvBottom3.visible()
                        mTvBottom3.text = tianpan?.get(index)
                        mTvBottom3.setTextColor(Color.parseColor(tianpan_color?.get(index)))
                        val myGrad = GradientDrawable()
                        myGrad.setColor(Color.parseColor(tianpan_bg_color?.get(index)))
                        myGrad.cornerRadius = 3f
                        mTvBottom3.background = myGrad
                    }

                    mTvCenter2.text = twelve_gods_arr?.get(index)
                    mTvBottom1.text = land_lain_zhangsheng?.get(index)

                    // The try covers a sanchuan_lain list shorter than tiangan: get throws there
                    // and the label is hidden. A non-empty entry is shown only when isShowTongDao
                    // is on; otherwise the label keeps the visibility set by the inflated layout.
                    try {
                        if (TextUtils.isEmpty(sanchuan_lain?.get(index))) {
                            mTvCenter.gone()
                        } else {
                            if (isShowTongDao) {
                                mTvCenter.visible()
                                mTvCenter.text = sanchuan_lain?.get(index)
                            }
                        }
                    } catch (e: Exception) {
                        mTvCenter.gone()
                    }

                    (god_msg?.getOrNull(index) ?: emptyList()).let {
                        val msgList = it
                        // getOrNull turns a short or missing god_msg into an empty list, which
                        // hides the top strip. Otherwise the strip is cleared and gets one
                        // inflated text per message.
                        if (msgList.isNotEmpty()) {
                            mLlTopMLayout.visible()
                            if (mLlTopMLayout.childCount > 0) {
                                mLlTopMLayout.removeAllViews()
                            }

                            val widthPixels = resources.displayMetrics.widthPixels
                            val density = resources.displayMetrics.density

                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                            msgList.forEach { content ->
                                val txt = View.inflate(this@NewSexRenPlateActivity, R.layout.item_nlr_plate_txt_layout, null)
                                txt.findViewById<MyTextView>(R.id.mTxt1).text = content
                                mLlTopMLayout.addView(txt, params)
                            }
                        } else {
                            mLlTopMLayout.gone()
                        }
                    }

                    mLlTopMLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                    // Index maps one-to-one to mPlateLayout0 to 11, and each container is emptied
                    // first, so a re-render replaces the old cell. Entries at index 12 or higher
                    // are inflated but never attached.
                    when (index) {
                        0 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout0).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout0).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout0).addView(v)
                        }
                        1 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout1).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout1).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout1).addView(v)
                        }
                        2 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout2).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout2).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout2).addView(v)
                        }
                        3 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout3).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout3).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout3).addView(v)
                        }
                        4 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout4).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout4).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout4).addView(v)
                        }
                        5 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout5).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout5).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout5).addView(v)
                        }
                        6 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout6).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout6).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout6).addView(v)
                        }
                        7 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout7).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout7).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout7).addView(v)
                        }
                        8 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout8).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout8).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout8).addView(v)
                        }
                        9 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout9).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout9).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout9).addView(v)
                        }
                        10 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout10).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout10).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout10).addView(v)
                        }
                        11 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout11).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout11).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout11).addView(v)
                        }
                    }
                }
            }
        }

        // Solid and dashed connections go to drawPlateLine only when their list is non-empty.
        val line = mLRPlateBean?.line
        if (!line.isNullOrEmpty()){
            drawPlateLine(line,true)
        }

        val dashed = mLRPlateBean?.dashed
        if (!dashed.isNullOrEmpty()){
            drawPlateLine(dashed,false)
        }

        // Both tag containers are emptied before refilling, so repeated renders do not duplicate
        // tags.
        if (findViewById<FlexboxLayout>(R.id.mTagLayout).childCount>0){
            findViewById<FlexboxLayout>(R.id.mTagLayout).removeAllViews()
        }
        if (findViewById<MyLinearLayout>(R.id.mTagLayout2).childCount>0){
            findViewById<MyLinearLayout>(R.id.mTagLayout2).removeAllViews()
        }

        // Each head_arr entry becomes a label plus one small text per list item, showing the
        // item's firstChar in the colour from lastColor. Entries 0, 1 and 2 are built a second
        // time for mTagLayout2, because a view can have only one parent.
        mLRPlateBean?.head_arr?.run {
            for ((key,value) in this.withIndex()){
                val headV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_lr_flex_layout, null)
                val mTvFlexText = headV.findViewById<MyTextView>(R.id.mTvFlexText)
                val mLlContainLayout = headV.findViewById<MyLinearLayout>(R.id.mLlContainLayout)

                mTvFlexText.text = "${value.key}"
                value.list?.run {
                    forEach {
                        val arrowV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_jkj_arrow_text, null)
                        val mTvStr = arrowV.findViewById<MyTextView>(R.id.mTvStr)
                        mTvStr.text = it.firstChar()
                        mTvStr.setTextColor(Color.parseColor(it.lastColor()))
                        mLlContainLayout.addView(arrowV)
                        // Width and height are set after addView because View.inflate with a null
                        // root leaves layoutParams null. addView supplies default params, which
                        // are then sized to 20 by 22 dp.
                        arrowV.layoutParams.width = getDp(20)
                        arrowV.layoutParams.height = getDp(22)
                    }
                }

                val flexClass = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(22)).apply {
                    setMargins(0, 0, getDp(15), getDp(10))
                }

                findViewById<FlexboxLayout>(R.id.mTagLayout).addView(headV,flexClass)

                // the first three entries are also shown in the second tag row
                if (key<3){
                    val sub_list = View.inflate(this@NewSexRenPlateActivity, R.layout.item_lr_flex_layout, null)
                    val subTvFlexText = sub_list.findViewById<MyTextView>(R.id.mTvFlexText)
                    val subLlContainLayout = sub_list.findViewById<MyLinearLayout>(R.id.mLlContainLayout)

                    subTvFlexText.text = "${value.key}"
                    value.list?.run{
                        forEach {
                            val arrowV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_jkj_arrow_text, null)
                            val mTvStr = arrowV.findViewById<MyTextView>(R.id.mTvStr)
                            mTvStr.text = it.firstChar()
                            mTvStr.setTextColor(Color.parseColor(it.lastColor()))
                            subLlContainLayout.addView(arrowV)
                            arrowV.layoutParams.width = getDp(20)
                            arrowV.layoutParams.height = getDp(22)
                        }
                    }

                    val subFlexClass = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(22)).apply {
                        setMargins(0, 0, getDp(15), getDp(10))
                    }

                    findViewById<MyLinearLayout>(R.id.mTagLayout2).addView(sub_list,subFlexClass)
                }
            }
        }

        //切换为单线显示
        showSingleLine = false
        // With showSingleLine false, switchSingleLine shows the full tag layout and the up arrow,
        // whatever state the user left before this render.
        switchSingleLine()

        // The render ends with the reference panel open and its tab selected, and the detail panel
        // closed with its tab unselected.
        findViewById<ConstraintLayout>(R.id.mConBottom).visible()
        findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor("#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor("#ffffff"))
    }

  // Shows a chosen reference entry: its content, followed by every list item's spell joined with
  // no separator. An empty or null list adds nothing.
  private fun switchBottomLayout(bean: YongShenBean) {
    var addStr = ""
    if (!bean.list.isNullOrEmpty()) {
      bean.list!!.forEach {
        addStr += it.spell
      }
    }
    findViewById<MyTextView>(R.id.mTvBottomContent).text = "${bean.content}${addStr}"
  }

  // Applies showSingleLine to the views only. True shows the compact row of at most three tags
  // with the down arrow; false shows the full flex layout with the up arrow. Callers set the flag.
  private fun switchSingleLine() {
    findViewById<MyImageView>(R.id.mIvArrow).setImageResource(if (showSingleLine) R.mipmap.ic_nlr_arrow_down else R.mipmap.ic_nlr_arrow_up)
    if (showSingleLine) {
      findViewById<FlexboxLayout>(R.id.mTagLayout).gone()
      findViewById<MyLinearLayout>(R.id.mTagLayout2).visible()
    } else {
      findViewById<FlexboxLayout>(R.id.mTagLayout).visible()
      findViewById<MyLinearLayout>(R.id.mTagLayout2).gone()
    }
  }
  // Rebuilds the title-bar menu: two fixed items, then any menu entries from the reply, then two
  // more fixed items, so reply entries always sit between them. Old rows are removed first. Each
  // row's handler receives its own ArrayList copy of the full list.
  private fun initSettingLayout(){
    val setList = mutableListOf<PlateSettingBean>()
    setList.add(PlateSettingBean().also {
      it.name="问事记录"
      it.param="1"
    })
    setList.add(PlateSettingBean().also {
      it.name="设置"
      it.param="setting"
    })
    if (!mLRPlateBean?.menu.isNullOrEmpty()) {
      setList.addAll(mLRPlateBean?.menu!!)
    }
    setList.add(PlateSettingBean().also {
      it.name="解盘笔记"
      it.param="10"
    })
    setList.add(PlateSettingBean().also {
      it.name="分享"
      it.param="11"
    })
    if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
      findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
    }
    setList.forEachIndexed { index, plateSettingBean ->
      val view = View.inflate(this, R.layout.layout_plate_setting_item, null)
      val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
      val mViewItem = view.findViewById<View>(R.id.mViewItem)
      // the last item has no divider
      if (index == setList.size -1) {
        mViewItem.gone()
      }else{
        mViewItem.visible()
      }
      mTvItem.text = plateSettingBean.name
      // Each row is handled by PlateSettingClickHandler, which dispatches on its param.
      view.singleClickListener { PlateSettingClickHandler(plateSettingBean, this, ArrayList(setList))(it) }
      // Rows are added in list order, so the menu order matches setList.
      findViewById<MyLinearLayout>(R.id.mLlRwList).addView(view)
    }
  }

    // Sets the title bar, enlarges the fixed grid texts on tablets, wires views and listeners, and
    // subscribes to birthday candidates. The tablet branch hides mIvArrow, so the tag rows cannot
    // be toggled there and stay in the full layout that showLRPlate leaves.
    override fun onCreateV(savedInstanceState: Bundle?) {
    sTitle("六壬排盘（示例应用）")
    findViewById<View>(R.id.toolbarLine)?.let { it.gone() }
    findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
    if (isTablet()) {
       findViewById<MyImageView>(R.id.mIvArrow).gone()
      findViewById<View>(R.id.mLineCenter).layoutParams.height = getDp(30)
      val textViews = arrayOf<MyTextView>(
        findViewById(R.id.mTvLine1Txt1),
        findViewById(R.id.mTvLine1Txt2),
        findViewById(R.id.mTvLine1Txt3),
        findViewById(R.id.mTvLine1Txt4),
        findViewById(R.id.mTvLine1Txt5),
        findViewById(R.id.mTvLine2Txt1),
        findViewById(R.id.mTvLine2Txt2),
        findViewById(R.id.mTvLine2Txt3),
        findViewById(R.id.mTvLine2Txt4),
        findViewById(R.id.mTvLine2Txt5),
        findViewById(R.id.mTvLine3Txt1),
        findViewById(R.id.mTvLine3Txt2),
        findViewById(R.id.mTvLine3Txt3),
        findViewById(R.id.mTvLine3Txt4),
        findViewById(R.id.mTvLine3Txt5),
        findViewById(R.id.mTvLine4Txt1),
        findViewById(R.id.mTvLine4Txt2),
        findViewById(R.id.mTvLine4Txt3),
        findViewById(R.id.mTvLine4Txt4),
        findViewById(R.id.mTvLine5Txt1),
        findViewById(R.id.mTvLine5Txt2),
        findViewById(R.id.mTvLine5Txt3),
        findViewById(R.id.mTvLine5Txt4),
        findViewById(R.id.mTvLine6Txt1),
        findViewById(R.id.mTvLine6Txt2),
        findViewById(R.id.mTvLine6Txt3),
        findViewById(R.id.mTvLine6Txt4)
      )
      // All 27 fixed texts, including the column-5 ones of rows 1 to 3, get the 18 size on
      // tablets.
      for (i in textViews.indices)
        textViews[i].setCustomTextSize(18F)
    }
    try {
      initView()
      initListener()
    }catch (e:Exception){}
    // Birthday candidates are passed to nsBirthDialog only when that dialog exists. A null
    // emission or a missing eightBirthdayBean is ignored.
    mHomeViewModel.liveData.observe(this, Observer {
      if (it != null) {
        it.eightBirthdayBean?.let { data->
          nsBirthDialog?.showResultList(data.maytime)
        }
      }
    })
    }

    // Reads the line preference, sizes the plate, builds the day-shift popup with its button
    // listeners, attaches the title list and restores the online-image expand state.
    private fun initView(){


    isShowTongDao = SPUtils.getInstance().getBoolean("LiuRenTongDaoXian",false)
    // the plate keeps a 3:4 width-to-height ratio
    val params = findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams as LinearLayout.LayoutParams
    // Height is four thirds of the width: w = 1056 px gives 1408 px. The cast to
    // LinearLayout.LayoutParams throws if the plate's parent stops being a LinearLayout.
    params.height = ((getScreenWidth(this) - getDp(8)) * 4.0F / 3).toInt()
    params.width = getScreenWidth(this) - getDp(8)
    findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams = params



      val contentView: View = View.inflate(this, R.layout.layout_switch_gong_pop, null)
    // A 60 by 65 dp popup. The third argument makes it focusable.
    mSwitchGongWindow = PopupWindow(contentView, getDp(60),getDp(65), true)
       mTvNextGong = contentView.findViewById<MyTextView>(R.id.mTvNextGong)
       mTvLastGong = contentView.findViewById<MyTextView>(R.id.mTvLastGong)
      mTvNextGong?.text = "下一课"
      mTvLastGong?.text = "上一课"
      mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
      mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
      mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
      mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)
         // Both flags are still false at this point, so this gives the unselected look.
         findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if(mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
    findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if(mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
    // Each tap moves one day and re-requests at once. Nothing here dismisses the popup, so several
    // taps can follow each other.
    mTvNextGong?.singleClickListener {
      changeDay += 1
      updateLRPost()
    }
    mTvLastGong?.singleClickListener {
      changeDay -=1
      updateLRPost()
    }
    // Toggles the popup under the button. The restyle only reflects the current mIsNextGong and
    // mIsLastGong; it does not change them.
    findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
      if (mSwitchGongWindow.isShowing) {
        mSwitchGongWindow.dismiss()
      }else{
        mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong),0,0)
      }
      findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if(mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
      findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if(mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
    }
    findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
    findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter

    // A stored "1" shows the expanded online-image pair and hides hs_lr_close. Any other value
    // shows the collapsed handle. The two clicks in initListener write "0" and "1".
    if (TextUtils.equals("1", getG_JP_IS_EXPAND(this))) {
      findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
      findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
      findViewById<HandScrollLinearLayout>(R.id.hs_lr_close).gone()
    } else {
      findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
      findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
      findViewById<HandScrollLinearLayout>(R.id.hs_lr_close).visible()
    }
    }

    // Turns "a,b" index pairs into a flat float array of four values per pair (x1, y1, x2, y2 from
    // returnCoordinateBean). It goes to the solid view when bol is true and to the dashed view
    // when false. Entries without a comma are skipped, and a part that is not an integer makes
    // toInt throw. With the sizes above, "0,6" gives 792, 1056, 0, 0.
    private fun drawPlateLine(list: List<String>?, bol: Boolean) {
        if (isShowTongDao) {
            if (!list.isNullOrEmpty()) {
                val mList = ArrayList<Float>()
                for (s in list) {
                    if (!TextUtils.isEmpty(s) && s.contains(",")) {
                        val mArray = s.split(",")
                        if (mArray.size > 1) {
                            val firstBean = returnCoordinateBean(mArray[0].toInt())
                            mList.add(firstBean.x)
                            mList.add(firstBean.y)

                            val secondBean = returnCoordinateBean(mArray[1].toInt())
                            mList.add(secondBean.x)
                            mList.add(secondBean.y)
                        }
                    }
                }
                if (bol) {
                    findViewById<LRPlateLineView>(R.id.mPlateLineView).visible()
                    findViewById<LRPlateLineView>(R.id.mPlateLineView).startDrawLines(mList.toFloatArray())
                } else {
                    findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).visible()
                    findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).startDrawLines(mList.toFloatArray())
                }
            } else {
                if (bol) {
                    findViewById<LRPlateLineView>(R.id.mPlateLineView).gone()
                } else {
                    findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).gone()
                }
            }
        } else {
            // With the preference off, both overlays are hidden, whichever list was passed.
            findViewById<LRPlateLineView>(R.id.mPlateLineView).gone()
            findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).gone()
        }
    }

    // Indexes 0-11 walk the border of the plate, three points per side,
    // starting at the corner (lineWidth, lineHeight).
    private fun returnCoordinateBean(index: Int): CoordinateBean {
        // In view coordinates, where y grows downwards, index 0 is the bottom-right point. Indexes
        // 0 to 3 run left along the bottom, 3 to 6 up the left side, 6 to 9 right along the top,
        // and 10 and 11 down the right side. For example, index 4 with lineHeight 1056 is (0,
        // 704). Any other index returns the bean as constructed.
        val bean = CoordinateBean()
        when (index) {
            0 -> {
                bean.x = lineWidth
                bean.y = lineHeight
            }

            1 -> {
                bean.x = lineWidth * 2 / 3
                bean.y = lineHeight
            }

            2 -> {
                bean.x = lineWidth * 1 / 3
                bean.y = lineHeight
            }

            3 -> {
                bean.x = 0f
                bean.y = lineHeight
            }

            4 -> {
                bean.x = 0f
                bean.y = lineHeight * 2 / 3
            }

            5 -> {
                bean.x = 0f
                bean.y = lineHeight * 1 / 3
            }

            6 -> {
                bean.x = 0f
                bean.y = 0f
            }

            7 -> {
                bean.x = lineWidth * 1 / 3
                bean.y = 0f
            }

            8 -> {
                bean.x = lineWidth * 2 / 3
                bean.y = 0f
            }

            9 -> {
                bean.x = lineWidth
                bean.y = 0f
            }

            10 -> {
                bean.x = lineWidth
                bean.y = lineHeight * 1 / 3
            }

            11 -> {
                bean.x = lineWidth
                bean.y = lineHeight * 2 / 3
            }
        }
        return bean
    }

    // Searches saved records by the typed name, with type "1". The reply is not read here.
    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        getVm()?.getPlateList(map, false)
    }

    // Opens ConfirmMasterOrderActivity for the plate's master. The TransBean carries muid, dpid,
    // an empty cValue, canshu as JSON and "LR". Without a master, or with an empty muid, it only
    // shows a message. The online overlay is hidden before leaving. dpid goes through toString, so
    // null is sent as "null".
    private fun startCreateChatOrder() {
        if (mLRPlateBean?.chatMaster != null) {
            if (!TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
                findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
                val it = Intent(
                    this@NewSexRenPlateActivity, ConfirmMasterOrderActivity::class.java
                )
                val bean = TransBean()
                bean.aValue = mLRPlateBean?.chatMaster?.muid.toString()
                bean.bValue = mLRPlateBean?.chatMaster?.dpid.toString()
                bean.cValue = ""
                bean.fValue = GsonUtils.toJson(mLRPlateBean?.canshu)
                bean.gValue = "LR"
                it.putExtra("data", bean)
                ActivityUtils.startActivity(it)
            } else {
                this.showShortMsg("暂无大师信息")
            }
        } else {
            this.showShortMsg("暂无大师信息")
        }
    }

    // Resets the note dialog before it is shown: private by default, empty title and content, and
    // a count of 0, so each opening starts blank.
    private fun clearNoteDialog() {
        isPublic = false
        val mIvPublic = findViewById<MyImageView>(R.id.mIvPublic)
        mIvPublic.isSelected = false
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        val mTvNumber = findViewById<MyTextView>(R.id.mTvRightNum)
        mTvNumber.text = "0"
    }

    // Applies isGlDa to the two choice images and the linked-person rows. It runs once at setup
    // and after each choice click.
    private fun switchGlLayout() {
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(
            if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx
        )
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(
            if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz
        )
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

    // Applies showCanKao to the reference tab's style and to mConBottom's visibility. mConBottom2
    // is left as it is.
    private fun switchYsLayout() {
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(
            Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F")
        )
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(
            if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility =
            if (showCanKao) View.VISIBLE else View.GONE
    }

    // Wires every click on the screen. It first shows the current isGlDa state and requests the
    // reference list once.
    private fun initListener() {
        switchGlLayout()


        getVm()?.getYongShenCanKaoLiuren()

        // Back first closes the screenshot overlay and clears hasBitmapShow, so the next
        // two-finger touch takes a fresh capture. Only when the overlay is closed does it finish
        // the activity. onBackPressed follows the same rule.
        commonBack.setOnClickListener {
            if(mFlShowPanLayout.visibility == View.VISIBLE){
                mFlShowPanLayout.gone()
                hasBitmapShow = false
            }else{
                ActivityUtils.finishActivity(this, true)
            }
        }
        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN matches any extra
        // finger. The capture is taken once until the overlay is closed, and returning true
        // consumes every event this listener gets.
        mPlateLayout.setOnTouchListener {
                _,event ->
            // 第二根手指按下时显示盘面截图
            when(event.action and MotionEvent.ACTION_MASK){
                MotionEvent.ACTION_POINTER_DOWN-> {
                    if(!hasBitmapShow){
                        hasBitmapShow = true
                        mFlShowPanLayout.visible()
                        mPhotoView.setImageBitmap(UiUtils().createViewBitmap(ll_photo))
                    }
                }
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

        // Toggles the detail panel. Opening it also hides the reference panel; closing it leaves
        // both closed. The reference tab is unselected in either case.
        mTvShowSet.setOnClickListener {
            if(mConBottom2.visibility == View.VISIBLE){
                mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
                mTvShowSet.setTextColor(Color.parseColor("#2F2F2F"))
                mConBottom2.gone()
            }else{
                mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
                mTvShowSet.setTextColor(Color.parseColor("#ffffff"))
                mConBottom2.visible()
                mConBottom.gone()
            }
            mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            mTvYSCanKao.setTextColor(Color.parseColor("#2F2F2F"))
        }
        // showCanKao becomes the opposite of the panel's current visibility, so each tap toggles
        // it. The list is requested again first when nothing has been loaded.
        mTvYSCanKao.setOnClickListener {
            if(mJKJYongshen == null || mJKJYongshen!!.isEmpty()){
                getVm()?.getYongShenCanKaoLiuren()
            }
            showCanKao = mConBottom.visibility != View.VISIBLE
            switchYsLayout()
        }
        yongShenController.setBlock {
            switchBottomLayout(it)
        }

        // Without a pzlid the save dialog opens instead of the note dialog, and a PZLID in the
        // reply hides its person and birth rows. With a pzlid, the note dialog opens after being
        // reset.
        mTvJpNote.setOnClickListener {
            if(TextUtils.isEmpty(mPlatePostBean?.pzlid)){
                mFlSavePlateLayout.visible()
                if(!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)){
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
            }else{
                clearNoteDialog()
                mFlPlateNoteLayout.visible()
            }
        }

        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }

        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }
        mEtContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter shows the trimmed length: "  ab " shows 2, and whitespace alone shows 0.
            override fun afterTextChanged(editable: Editable?) {
                val content = mEtContent.text.toString()
                val trimContent = content.trim()
                if(trimContent.isNotEmpty()){
                    mTvRightNum.text = trimContent.length.toString()
                }else{
                    mTvRightNum.text = "0"
                }
            }

        })

        // Posts a note after checks: a public note needs a title, and every note needs content.
        // The title field goes out as summary only when public. The stored title is name-question
        // from the post bean, so a null name gives "null-" followed by the question.
        mTvNoteDialogSure.singleClickListener {
            val title = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = mEtContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }

            val mapBody = HashMap<String, Any?>()
            mapBody["type"] = "1"
            mapBody["kind"] = "2"
            mapBody["termid"] = "LR"
            if(isPublic){
                mapBody["summary"] = title
                mapBody["open"] = "1"
            }else{
                mapBody["open"] = "0"
            }
            mapBody["content"] = content
            mapBody["title"] ="${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            mapBody["ppinfo"] = mLRPlateBean?.canshu
            mapBody["logid"] = mPlatePostBean?.pzlid
            getVm()?.operateNoteAndOther(mapBody as Map<String, Any>)
        }
        // The online overlay opens only when the reply has a master with a non-empty muid.
        // startCreateChatOrder checks the same condition again.
        mLinOnlineJp.setOnSingleTapUp {
            if(mLRPlateBean?.chatMaster==null || TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)){
                showShortMsg("暂无大师信息")
            }else{
                mFlJpLayout.visible()
            }
        }
        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }
        // Collapsing writes "0" and expanding writes "1", the values initView compares against
        // "1".
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_lr_close.visible()
            setG_JP_IS_EXPAND("0")
        }
        hs_lr_close.setOnSingleTapUp {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_lr_close.gone()
            setG_JP_IS_EXPAND("1")
        }

        // Each of the twelve cells selects itself through switchCenterPlate with its own index,
        // the same index used to place it in showLRPlate.
        mPlateLayout0.setOnClickListener {
            switchCenterPlate(0)
        }
        mPlateLayout1.setOnClickListener {
            switchCenterPlate(1)
        }
        mPlateLayout2.setOnClickListener {
            switchCenterPlate(2)
        }
        mPlateLayout3.setOnClickListener {
            switchCenterPlate(3)
        }
        mPlateLayout4.setOnClickListener {
            switchCenterPlate(4)
        }
        mPlateLayout5.setOnClickListener {
            switchCenterPlate(5)
        }
        mPlateLayout6.setOnClickListener {
            switchCenterPlate(6)
        }
        mPlateLayout7.setOnClickListener {
            switchCenterPlate(7)
        }
        mPlateLayout8.setOnClickListener {
            switchCenterPlate(8)
        }
        mPlateLayout9.setOnClickListener {
            switchCenterPlate(9)
        }
        mPlateLayout10.setOnClickListener {
            switchCenterPlate(10)
        }
        mPlateLayout11.setOnClickListener {
            switchCenterPlate(11)
        }
        // Opens the image viewer with the full QR URL, both as aValue and as the only list entry.
        // An empty URL shows an error toast instead.
        mIvQrCode.singleClickListener {
            if(!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)){
                val intent = Intent(this@NewSexRenPlateActivity, LookImageActivity::class.java)
                val aUrl = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                var qArrs = ArrayList<String>()
                qArrs.add(aUrl)
                val transBean = TransBean()
                transBean.aValue = aUrl
                transBean.qValue = qArrs
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }else{
                ToastUtils.showShort("图片异常")
            }

        }

        // Toggling is allowed only with more than two head_arr entries. With two or fewer, both
        // rows would hold the same tags.
        mIvArrow.setOnClickListener {
            if(!mLRPlateBean?.head_arr.isNullOrEmpty() && mLRPlateBean?.head_arr!!.size > 2){
                showSingleLine = !showSingleLine
                switchSingleLine()
            }
        }

        // Shows or hides the menu built by initSettingLayout.
        mFlTitleMore.singleClickListener {
            if(mLlRwList.visibility == View.VISIBLE){
                mLlRwList.gone()
            }else{
                mLlRwList.visible()
            }
        }

        // Opens the save dialog. A PZLID already in the reply hides the person and birth rows, as
        // in the mTvJpNote path.
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            val pzlid = mLRPlateBean?.data?.PZLID
            if(!TextUtils.isEmpty(pzlid)){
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

        // checkUser is cleared first, so an earlier pick is never reused after a new search. An
        // empty name resets the linked-person area; otherwise the search goes through
        // getPlateList.
        mTvSearch.singleClickListener {
            val puid = mEtInputName.text.toString().trim()
            checkUser = null
            if(TextUtils.isEmpty(puid)){
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }else{
                getPlateList(puid)
            }
        }

        // Only checkSex and the two icons change. They are read when mTvDialogSure saves a new
        // person.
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

        mTvBirthday.singleClickListener(block = NewSexRenBirthdayClickListener(this))

        // Saves the plate with the question from mEtInputTitle. Not linked sends isme "1". Linked
        // with a PZLID in the reply sends that plid. Linked with a picked person sends its PLID.
        // Linked with no pick sends name, sex, nsBean's submitCalendarString and datetype "0", and
        // refuses when the name or birth time is missing.
        mTvDialogSure.singleClickListener {
            val title = mEtInputTitle.text.toString()
            if(TextUtils.isEmpty(title)){
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val mapBody = HashMap<String,Any?>()
            mapBody["termid"] = "LR"
            mapBody["question"] = title
            mapBody["canshu"] = mLRPlateBean?.canshu

            if(isGlDa){
                val pzlid = mLRPlateBean?.data?.PZLID
                if(!TextUtils.isEmpty(pzlid)){
                    mapBody["plid"] = mLRPlateBean?.data?.PZLID.toString()
                }else{
                    if(checkUser == null){
                        val puname = mEtInputName.text.toString().trim()
                        if(TextUtils.isEmpty(puname)){
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        mapBody["name"] = puname
                        mapBody["usex"] = checkSex.toString()
                        if(nsBean==null){
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        mapBody["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        mapBody["datetype"] = "0"
                    }else{
                        mapBody["plid"] = checkUser?.PLID.toString()
                    }
                }
            }else{
                mapBody["isme"] = "1"
            }
            getVm()?.savePlateResult(mapBody)


        }

        // Switches the dialog to entering a new person: drops any pick and shows the birth and sex
        // rows in place of the pick rows.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        // Opens the person list for the plate's tgid. With no reply yet, it only shows a toast.
        mLlGlUser.singleClickListener {
            if(mLRPlateBean!=null){

                mTvSavePlate.gone()
                mIvCloseNewDialog1.gone()
                mLlRwList.visible()

                mLlDialogEtLayout.gone()
                mLlSelectUserListLayout.visible()
                getVm()?.getPlateList(mLRPlateBean?.tgid!!)
            }else{
                ToastUtils.showShort("请先起卦")
            }
        }
    }

    // Highlights the chosen cell, resets the other eleven and selects the detail tab. For any
    // index other than -1, it opens the detail panel and posts clickLRPlate(index); -1 highlights
    // no cell and opens the reference panel instead.
    internal fun switchCenterPlate(index: Int) {
        mPlateLayout0.setBackgroundColor(Color.parseColor(if (index == 0) "#F3E6D9" else "#feffffff"))
        mPlateLayout1.setBackgroundColor(Color.parseColor(if (index == 1) "#F3E6D9" else "#feffffff"))
        mPlateLayout2.setBackgroundColor(Color.parseColor(if (index == 2) "#F3E6D9" else "#feffffff"))
        mPlateLayout3.setBackgroundColor(Color.parseColor(if (index == 3) "#F3E6D9" else "#feffffff"))
        mPlateLayout4.setBackgroundColor(Color.parseColor(if (index == 4) "#F3E6D9" else "#feffffff"))
        mPlateLayout5.setBackgroundColor(Color.parseColor(if (index == 5) "#F3E6D9" else "#feffffff"))
        mPlateLayout6.setBackgroundColor(Color.parseColor(if (index == 6) "#F3E6D9" else "#feffffff"))
        mPlateLayout7.setBackgroundColor(Color.parseColor(if (index == 7) "#F3E6D9" else "#feffffff"))
        mPlateLayout8.setBackgroundColor(Color.parseColor(if (index == 8) "#F3E6D9" else "#feffffff"))
        mPlateLayout9.setBackgroundColor(Color.parseColor(if (index == 9) "#F3E6D9" else "#feffffff"))
        mPlateLayout10.setBackgroundColor(Color.parseColor(if (index == 10) "#F3E6D9" else "#feffffff"))
        mPlateLayout11.setBackgroundColor(Color.parseColor(if (index == 11) "#F3E6D9" else "#feffffff"))

        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        mTvShowSet.setTextColor(Color.parseColor("#ffffff"))

        mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvYSCanKao.setTextColor(Color.parseColor("#2F2F2F"))


        //选中的不是 指定的时间
        if (index != -1) {

            mConBottom.gone()
            mConBottom2.visible()

            clickLRPlate(index)
            return
        }

        mConBottom.visible()
        mConBottom2.gone()


    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_liuren_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    // Same rule as the title-bar back button: an open screenshot overlay is closed and the capture
    // flag reset before normal back handling.
    override fun onBackPressed() {

        if (mFlShowPanLayout.visibility == View.VISIBLE) {
            mFlShowPanLayout.gone()
            hasBitmapShow = false
            return
        }

        super.onBackPressed()
    }
}

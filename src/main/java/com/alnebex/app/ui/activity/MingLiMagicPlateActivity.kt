/*
 * Shows a Qimen-style plate for one person and handles saving it and writing notes on it.
 * fetchData reads a PlatePostBean from the intent extra "data" and asks for either a freshly
 * computed plate (createMagicPlate) or a saved one (createMagicPlatePost). The observer registered
 * in initObserver handles the replies. showPlate fills the header texts and calls
 * updatePlateLayout, which lays out up to nine palace views in three rows, records them in viewMap
 * and colours them in setBackground. Several things share activity state: the show flags,
 * checkZpIndex, changeHour, dyStr and lnStr. onCreateV must run initView first, because it creates
 * the popup and the twelve side labels that later calls read.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.Qmpan
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_EC_MODE
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.graphics.Color
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import android.content.Intent
import androidx.core.view.children
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import android.text.Editable
import android.text.TextWatcher
import android.widget.Switch
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.view.MyEditText
import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.loadNormal
import de.hdodenhof.circleimageview.CircleImageView
import android.graphics.Typeface
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.adapter.plate.YiXingHuanDouTitleAdapter
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.util.QimenUtils
import kotlinx.android.synthetic.main.activity_ming_li_magic_plate.*
import java.net.URLEncoder

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Read by showBottomPlateLayout to build the luck-cycle and year rows, and by nothing else
     * here.
     */
    var mEightPlateBean: EightCharPlateBean? = null
    /**
     * Current plate result: the source for showPlate, the palace layout, setBackground, and the
     * canshu sent with save, note and chat requests.
     */
    var mMagicPlateBean: YinMagicPlateBean? = null

    /**
     * Request parameters taken from the intent. It is changed in place: updateDayPlate rewrites
     * gl_birthday, showBottomPlateLayout sets tp and yly, and createEightCharPlate resets mode to
     * -1.
     */
    var mPlatePostBean: PlatePostBean? = null

    /**
     * Mirrors the sw_click switch; when true, a note is sent with open "1" and must have a
     * summary.
     */
    private var isPublic = false

    /**
     * Offset from the base birth time in steps of two hours. mTvTab4 decrements it and mTvTab5
     * increments it, so -1 means two hours earlier.
     */
    private var changeHour = 0

    /**
     * User picked from the lookup list. Null means a new person is entered by name, sex and birth
     * time; search and "add user" both reset it to null.
     */
    var checkUser: PlateItemBean? = null

    /**
     * True when the save dialog saves the plate under a chosen or new person; false makes the save
     * request send isme "1" instead.
     */
    private var isGlDa = false
    /**
     * lateinit, so it must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Set only by updateDayPlate: true while changeHour is below zero.
     */
    private var mIsLastGong = false
    /**
     * Set only by updateDayPlate: true while changeHour is above zero.
     */
    private var mIsNextGong = false
    /**
     * Created in initView together with the three option views inside it; being lateinit, it must
     * not be touched before initView runs.
     */
    private lateinit var mShowSettingWindow: PopupWindow
    /**
     * Option view found in the popup layout; toggles showCs and turns showWs off.
     */
    private var mTvChangSheng: MyTextView? = null
    private var mTvCiShi: MyTextView? = null
    private var mTvGeJu: MyTextView? = null
    private var mTvHuoShi: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mTvNextGong: MyTextView? = null
    /**
     * Option view found in the popup layout and relabelled "六亲" in initView; toggles showWs and
     * turns showCs off.
     */
    private var mTvWangshuai: MyTextView? = null
    /**
     * Birth time chosen for a new person; the save dialog refuses to submit while it is null and
     * the new-person path is taken.
     */
    private var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Receives the candidate time list whenever the home view model publishes a non-null birthday
     * result.
     */
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    // 顺转后的宫位数据
    private var qmpan: MutableList<Qmpan>? = null

    private var scIsNong = 0
    private var scIsRun = 0

    /**
     * Read by setCanKao to decide whether the bottom analysis area and its title row are visible.
     */
    var showCanKao = false

    /**
     * showCs, showWs and showGj are passed to QimenUtils.createItemView on every rebuild of the
     * palace views, so changing one requires updatePlateLayout to take effect.
     */
    private var showCs = false
    private var showGj = false
    private var showWs = false

    // 天门地户文字
    var textViews: MutableList<TextView>? = null

    /**
     * Question typed in the save dialog; reused as the part after the dash in the note title
     * "name-noteTitle".
     */
    private var noteTitle = ""

    /**
     * Created on first access and attached to mRvTitleList in initView.
     */
    val titleAdapter by lazy {
        MagicTitleItemAdapter()
    }

    /**
     * Built directly and only used for its liveData, which initView observes to feed
     * nsBirthDialog.
     */
    private val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * Base birth time captured once in fetchData. updateDayPlate always offsets from this value
     * rather than from mPlatePostBean.gl_birthday, so repeated clicks add up through changeHour
     * and never compound.
     */
    private var gl_birthday = ""
    /**
     * Index of the selected luck cycle: 0 is the column before the first cycle and k is the k-th
     * cycle. It is sent as tp and selects the matching row in showBottomPlateLayout.
     */
    internal var luckyId = 1
    /**
     * Sex sent for a new person on save: 1 for the boy row and 2 for the girl row.
     */
    private var checkSex = 1

    /**
     * 天门地户是否显示
     */
    private var showTianMenDiHu = true

    /**
     * Index of the selected palace view, or -1 when none is selected; clickView uses it to tell a
     * first click from a repeat click.
     */
    private var checkZpIndex = -1
    internal val userList = ArrayList<PlateItemBean>()
    internal val checkUserList = ArrayList<PlateItemBean>()

    var lymhOptionsItems: MutableList<String> = ArrayList()

    /**
     * Position of the current year within the year row built by showBottomPlateLayout, or -1 while
     * no year has matched.
     */
    internal var yearId = -1
    internal var monthId = -1

    // 宫位下标 → 宫位 View
    private var viewMap = HashMap<Int, View>()
    /**
     * Stem of the selected luck cycle after string() mapping; setBackground marks palaces whose
     * dayDayWord contains it.
     */
    var dyStr = ""
    /**
     * Branch (second character) of the selected year's stem-branch; setBackground maps it to one
     * palace index.
     */
    var lnStr = ""

    /**
     * Adapter for the rotation titles, created lazily the first time initYiXingHuanDouTiTle runs.
     */
    private val mYiXingHuanDouTitleAdapter: YiXingHuanDouTitleAdapter by lazy { YiXingHuanDouTitleAdapter() }

    /**
     * Supplies the view model instance that BaseVmActivity exposes as vm.
     */
    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    /**
     * Picks the request path from the intent. With fromHome 0 and an empty plid, the save button
     * is shown and a new plate is computed. With fromHome 0 and a plid, the save button is hidden
     * but the plate is still computed. Any other fromHome value reloads a saved plate from
     * qmCanshu and pzlid.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))

        // The nullable cast yields null when the extra is missing, which leads to the toast and
        // finish below; an extra of another type would throw ClassCastException instead.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // toString on a null value gives the text "null", so a missing birthday would reach
        // updateDayPlate as that text.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        if (mPlatePostBean?.fromHome == 0 && TextUtils.isEmpty(mPlatePostBean?.plid)) {
            findViewById<MyTextView>(R.id.mTvSavePlate).visible()
            findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            createMagicPlate(true)
        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            // With fromHome 0 the plate is computed again, and the true flag also sends plid;
            // otherwise the saved parameters are posted as they are.
            if (mPlatePostBean?.fromHome == 0) createMagicPlate(true) else createMagicPlatePost()
        }
    }

    /**
     * Builds a GET query for the eight-character plate from mPlatePostBean plus a JSON "set" form
     * field. Only name and area are URL-encoded; the other values are inserted as they are. ifrun
     * is added only when datetype is 1. tp is empty when it is -1 and luckyId otherwise. A mode of
     * -1 means the stored preference decides: 3 when getG_EC_MODE is true, 2 when it is false.
     */
    internal fun createEightCharPlate(bol: Boolean = true) {
        val eightCharUrl =
            "https://api.plate-service.example/index.php/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday.toString()}" +
                    "&name=${URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")}" +
                    "&usex=${mPlatePostBean?.usex.toString()}" +
                    "&datetype=${mPlatePostBean?.datetype.toString()}" +
                    (if (mPlatePostBean?.datetype == 1) "&ifrun=${mPlatePostBean?.ifrun.toString()}" else "") +
                    "&zty=${mPlatePostBean?.zty.toString()}" +
                    "&area=${URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")}" +
                    "&pid=${mPlatePostBean?.pid.toString()}" +
                    "&sid=${mPlatePostBean?.sid.toString()}" +
                    "&cid=${mPlatePostBean?.cid.toString()}" +
                    "&save=${mPlatePostBean?.save.toString()}" +
                    "&kindid=${mPlatePostBean?.kindid.toString()}" +
                    "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}" +
                    "&mode=${if (mPlatePostBean?.mode == -1) if (getG_EC_MODE(this)) 3 else 2 else mPlatePostBean?.mode.toString()}" +
                    "&yly=${mPlatePostBean?.yly.toString()}" +
                    "&ylm=${mPlatePostBean?.ylm.toString()}" +
                    "&ylr=${mPlatePostBean?.ylr.toString()}" +
                    "&plid=${mPlatePostBean?.plid.toString()}" +
                    "&glshengri=${mPlatePostBean?.glshengri.toString()}"
        // Build the shown settings to send along with the plate request
        var set = ""
        // The stored settings are a JSON array of SaveSettingItemBean; when nothing is stored,
        // "set" is sent as an empty string.
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            val oldSetList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(
                getG_EC_SET(this), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val newSetList = ArrayList<SaveSettingItemPostBean>()
            if (oldSetList.isNotEmpty()) {
                // Each entry is counted against the whole list by name, and only entries with show
                // "1" are sent. A unique name is sent with value "1"; a repeated name keeps its
                // own value. Example: entries A(show 1, value 3), A(show 1, value 5), B(show 1)
                // give A=3, A=5, B=1, so every repeated entry is sent, not just one per name.
                for (oBean in oldSetList) {
                    var count = 0
                    for (nBean in oldSetList) {
                        if (TextUtils.equals(oBean.name, nBean.name)) {
                            count++
                        }
                    }
                    if (count == 1) { // 没有重复的收藏项
                        if (TextUtils.equals("1", oBean.show)) {
                            val toBean = SaveSettingItemPostBean()
                            toBean.name = oBean.name
                            toBean.value = "1"
                            newSetList.add(toBean)
                        }
                    } else if (count > 1) { // 有重复的收藏项
                        if (TextUtils.equals("1", oBean.show)) {
                            val toBean = SaveSettingItemPostBean()
                            toBean.name = oBean.name
                            toBean.value = oBean.value
                            newSetList.add(toBean)
                        }
                    }
                }
            }
            // Serialises only the filtered entries; an empty filtered list becomes "[]", not an
            // empty string.
            set = GsonUtils.toJson(newSetList)
        }
        val setMap = HashMap<String, String>()
        setMap["set"] = set
        vm?.startEightCharPlateAndSet(eightCharUrl, setMap, bol)
        // Resetting mode after sending means only the next request can use a mode that was passed
        // in; later ones go back to the stored preference.
        mPlatePostBean?.mode = -1
    }

    /**
     * Reloads a saved plate by sending its stored parameters (canshu) and its save id (pzlid)
     * instead of the birth data; either value may be null in the map.
     */
    private fun createMagicPlatePost() {
        val params = HashMap<String, Any?>()
        params["canshu"] = mPlatePostBean?.qmCanshu
        params["pzlid"] = mPlatePostBean?.pzlid
        vm?.startNewQMPlatePost(params as Map<String, Any>)
    }

    /**
     * Runs the setup: title, tablet bottom padding of 450dp, the visible "more" button, then
     * initView, which every later handler depends on.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("命理奇门（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        if (isTablet()) {
            findViewById<LinearLayout>(R.id.mLlContentView).setPadding(0, 0, 0, getDp(450))
        }
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        initView()
    }

    /**
     * Wires all views before any data arrives. It collects the twelve side labels, attaches the
     * title list, registers listeners, sizes the bottom frame, builds the display popup, and
     * restores the expanded state of the consult panel from the stored preference.
     */
    private fun initView() {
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
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter

        initListener()
        // Only a non-null eightBirthdayBean is forwarded; updates without one leave the birthday
        // dialog untouched.
        mHomeViewModel.liveData.observe(this, object : Observer<HomeViewModel.HomeUiModel?> {
            override fun onChanged(model: HomeViewModel.HomeUiModel?) {
                val bean: EightBirthdayResultBean? = model?.eightBirthdayBean
                if (bean != null) {
                    nsBirthDialog?.showResultList(bean.maytime)
                }
            }
        })
        // 宽度为屏幕宽度减 100dp，高度按 3 : 3.75 的比例
        val layoutParams2: ViewGroup.LayoutParams = findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams
        val layoutParams = LinearLayout.LayoutParams(layoutParams2);
        layoutParams.width = getScreenWidth(this) - getDp(100);
        // Height is the width times 3 / 3.75. Example: a 1080px screen at density 3 gives a width
        // of 1080 - 300 = 780 and a height of 780 * 0.8 = 624.
        layoutParams.height = ((getScreenWidth(this) - getDp(100)) * 3 / 3.75).toInt();
        findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams = layoutParams
        val popupView: View = View.inflate(this, R.layout.layout_qm_show_setting_pop, null)
        // Focusable popup of 67 by 97.5 dp; it is shown under mTvShowSet and dismissed by the same
        // button or by the pattern option.
        mShowSettingWindow = PopupWindow(popupView, getDp(67), getDp(97.5), true)
        mTvChangSheng = popupView.findViewById(R.id.mTvChangSheng)
        mTvWangshuai = popupView.findViewById(R.id.mTvWangshuai)
        mTvGeJu = popupView.findViewById(R.id.mTvGeJu)
        mTvWangshuai?.text = "六亲"
        // Applies the initial colours, all unselected, before any option is clicked.
        switchShowSetting()
        resetGeJu()
        // Changsheng and the relabelled option are mutually exclusive: turning one on forces the
        // other off. The palaces are then rebuilt and any palace selection is cleared.
        mTvChangSheng?.singleClickListener {
            showWs = false
            showCs = !showCs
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
        // Turning the pattern view on hides the reference area and the palace detail, scrolls past
        // the top message block, resets palace selection and shows the rotation by one step.
        // Turning it off hides the rotation grid. Both paths close the popup and refresh the
        // option colours.
        mTvGeJu?.singleClickListener {
            showGj = !showGj
            if (showGj) {
                showCanKao = false
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
                setCanKao()
                findViewById<MyScrollView>(R.id.mScrollView).smoothScrollTo(0, findViewById<MyLinearLayout>(R.id.mLLTopMsg).height)
                initYiXingHuanDouTiTle()
                switchYsLayout()
                showYiXingHuanDou(1)
            } else {
                findViewById<ConstraintLayout>(R.id.mLayoutYXHD).gone()
                showJiePanBiJi()
            }
            mShowSettingWindow.dismiss()
            resetGeJu()
            setTvShowSetText()
        }
        // Opens or closes the popup. Its background is highlighted whenever any of the three
        // display options is on, whether or not the popup is showing.
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mShowSettingWindow.isShowing) {//菜单是否显示
                    mShowSettingWindow.dismiss()
                } else {
                    mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
                }
                findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            }
        })

        // Shows the highlight only while changeHour is non-zero; updateDayPlate keeps it current
        // after each hour shift.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        // Opens the eight-character double plate for the same person through
        // jumpPlateActivity("BZ").
        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpPlateActivity("BZ")
            }
        })
        // The preference is the text "1" for expanded; any other value, including none stored,
        // shows the collapsed handle instead.
        if (TextUtils.equals("1", getG_JP_IS_EXPAND(this))) {//1开启  0 关闭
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
     * White text on the selected shape while any of showCs, showWs or showGj is on, dark text on
     * the plain shape otherwise.
     */
    private fun setTvShowSetText() {
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor(if (showCs || showWs || showGj) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
    }

    //切换排盘抽屉配置
    private fun switchShowSetting() {
        // Purple text with a light background marks an active option; grey marks an inactive one.
        // Ends by syncing the mTvShowSet button.
        if (mTvWangshuai != null) mTvWangshuai?.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        if (mTvWangshuai != null) mTvWangshuai?.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
        if (mTvChangSheng != null) mTvChangSheng?.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        if (mTvChangSheng != null) mTvChangSheng?.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        setTvShowSetText()
    }

    /**
     * Same purple/grey scheme as switchShowSetting, applied to the pattern option only; mTvShowSet
     * is updated separately by setTvShowSetText.
     */
    private fun resetGeJu() {
        if (mTvGeJu != null) mTvGeJu?.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
        if (mTvGeJu != null) mTvGeJu?.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
    }

    /**
     * Searches saved persons by name with type "1"; the false argument is passed through unchanged
     * and the result arrives through the plate observer.
     */
    private fun getPlateList(keywords: String) {
        val datas: MutableMap<String, String> = HashMap()
        datas["type"] = "1"
        datas["keywords"] = keywords
        vm?.getPlateList(datas, false)
    }

    /**
     * Rebuilds the "more" menu from scratch so repeated showPlate calls don't stack rows. The
     * order is the fixed first entry, the server's menu entries, "解盘笔记", then "分享" last. The
     * divider is hidden only on the last row. Only param "10" has an action attached.
     */
    private fun initSettingLayout() {
        val menus: MutableList<PlateSettingBean> = ArrayList()
        val settingBean1 = PlateSettingBean()
        settingBean1.param = "1"
        settingBean1.name = "问事记录"
        menus.add(settingBean1)
        if (mMagicPlateBean?.menu?.isNotEmpty() == true) {
            menus.addAll(mMagicPlateBean?.menu!!)
        }
        val settingBean2 = PlateSettingBean()
        settingBean2.param = "10"
        settingBean2.name = "解盘笔记"
        menus.add(settingBean2)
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
            if (i == menus.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = bean.name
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
        // Clears the palace selection and its highlight, hides the palace detail, and opens the
        // bottom text on the first tab.
        checkZpIndex = -1
        resetPlateBg()
        setCanKao()
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
        switchBottomLayout(0)
    }

    /**
     * Puts the plain palace shape on every child of the three main rows, without touching viewMap
     * or the year colouring.
     */
    private fun resetPlateBg(){
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
    }

    /**
     * showCanKao drives three things together: the button colours, the bottom content area and its
     * title row.
     */
    internal fun setCanKao() {
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(
            if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg
            else R.drawable.shape_plate_bottom_item_bg
        )
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).visibility = if (!showCanKao) View.GONE else View.VISIBLE
    }

    /**
     * Index 0, 1 and 2 select the find-thing, emotion and work texts and highlight the matching
     * tab. Any other index shows find_thing with no tab highlighted.
     */
    private fun switchBottomLayout(index: Int) {
        findViewById<MyTextView>(R.id.mTvFindThing).setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvFindThing).setBackgroundColor(Color.parseColor(if (index == 0) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvEmotion).setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvEmotion).setBackgroundColor(Color.parseColor(if (index == 1) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvWork).setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvWork).setBackgroundColor(Color.parseColor(if (index == 2) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvBottomContent).text = when (index) {
            0 -> {
                mMagicPlateBean?.find_thing
            }

            1 -> {
                mMagicPlateBean?.emotion
            }

            2 -> {
                mMagicPlateBean?.work
            }

            else -> {
                mMagicPlateBean?.find_thing
            }
        }
    }

    /**
     * Needs a chat master with a non-empty muid. Otherwise it only shows a message. When it
     * proceeds, it hides the consult panel and opens the order screen with the master ids, the
     * plate parameters as JSON and the type "QM".
     */
    private fun startCreateChatOrder() {
        if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this@MingLiMagicPlateActivity, ConfirmMasterOrderActivity::class.java)
            val bean = TransBean().apply {
                aValue = mMagicPlateBean?.chatMaster?.muid.toString()
                bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
                cValue = ""
                fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
                gValue = "QM"
            }
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            return
        }
        showShortMsg("暂无大师信息")
    }

    // isGlDa shows the name saving and user management rows
    private fun switchGlLayout(){
        // The first check image shows the selected state while isGlDa is true, and the second
        // shows it while isGlDa is false.
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(if(isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(if(isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
        if(isGlDa){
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
     * Registers every click and text handler. switchGlLayout runs first so the save dialog rows
     * match isGlDa before any click.
     */
    private fun initListener() {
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

        findViewById<MyTextView>(R.id.mTvNoteDialogCancel)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
                KeyboardUtils.hideSoftInput(this@MingLiMagicPlateActivity)
            }

        // 切换天门地户的显示
        findViewById<MyTextView>(R.id.mTvJpNote)
            .setOnClickListener {
                // Toggles both the button style and the four frames around the grid. INVISIBLE is
                // used rather than GONE, so the frames keep their space and the grid does not
                // shift.
                showTianMenDiHu = !showTianMenDiHu
                findViewById<MyTextView>(R.id.mTvJpNote)
                    .setTextColor(Color.parseColor(if (showTianMenDiHu) "#ffffff" else "#2F2F2F"))
                findViewById<MyTextView>(R.id.mTvJpNote)
                    .setBackgroundResource(if (showTianMenDiHu) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                findViewById<LinearLayout>(R.id.mLayoutTianTop).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianBottom).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianLeft).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianRight).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
            }

        // 盘未保存时先弹出保存框，已保存则查看笔记
        findViewById<MyTextView>(R.id.mTvContent)
            .setOnClickListener {
                // An empty pzlid means the plate has no save id yet, so the save dialog opens
                // first. If the result already has PZLID, the person rows are hidden and only the
                // question remains. The keyboard is raised in both branches.
                if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                    if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                        findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    }
                    findViewById<MyEditText>(R.id.mEtInputTitle).requestFocus()
                } else {
                    showPlateNote()
                }
                KeyboardUtils.showSoftInput(this@MingLiMagicPlateActivity)
            }

        findViewById<Switch>(R.id.sw_click)
            .setOnCheckedChangeListener { _, isChecked ->
                isPublic = isChecked
                findViewById<MyEditText>(R.id.mEtJianJie).visibility =
                    if (isPublic) View.VISIBLE else View.GONE
            }

        findViewById<MyEditText>(R.id.mEtContent)
            .addTextChangedListener(object : TextWatcher {
                // The commit button is enabled only while the trimmed content is non-empty.
                override fun afterTextChanged(s: Editable?) {
                    val content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                    findViewById<MyTextView>(R.id.mTvNoteDialogCommit).isEnabled = content.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        findViewById<MyTextView>(R.id.mTvNoteDialogCommit)
            .singleClickListener {
                // Checks run in order: a public note needs a summary, then any note needs content.
                // open is "1" or "0", and summary is sent only for public notes. logid is the
                // plate's pzlid, and the title joins the person's name and noteTitle with a dash.
                val summary = findViewById<MyEditText>(R.id.mEtJianJie).text.toString()
                if (isPublic && TextUtils.isEmpty(summary)) {
                    showShortMsg("请输入所问何事")
                    return@singleClickListener
                }
                val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
                if (TextUtils.isEmpty(content)) {
                    showShortMsg("请输入笔记内容")
                    return@singleClickListener
                }
                val paramMap: HashMap<String, Any?> = HashMap()
                paramMap["type"] = "1"
                paramMap["kind"] = "2"
                paramMap["termid"] = "QM"
                if (isPublic) {
                    paramMap["summary"] = summary
                    paramMap["open"] = "1"
                } else {
                    paramMap["open"] = "0"
                }
                paramMap["content"] = content
                paramMap["title"] = "${mPlatePostBean?.name}-$noteTitle"
                paramMap["ppinfo"] = mMagicPlateBean?.canshu
                paramMap["logid"] = mPlatePostBean?.pzlid
                vm?.operateNoteAndOther(paramMap as Map<String, Any>)
            }

        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp)
            .setOnSingleTapUp(View.OnClickListener {
                // The consult panel opens only when a master with a non-empty muid is present;
                // tapping the panel's background closes it again.
                if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                    findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                } else showShortMsg("暂无大师信息")
            })
        findViewById<MyFrameLayout>(R.id.mFlJpLayout).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
        }
        findViewById<MyImageView>(R.id.mTvJpChat)
            .setOnClickListener {
                startCreateChatOrder()
            }
        findViewById<MyImageView>(R.id.mIvOnlineJp3)
            .setOnClickListener {
                // Collapsing stores "0" and expanding stores "1", the same values initView reads
                // to restore the state on the next launch.
                findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
                findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
                findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).visible()
                setG_JP_IS_EXPAND("0")
            }
        findViewById<HandScrollLinearLayout>(R.id.hs_qm_close)
            .setOnSingleTapUp(View.OnClickListener {
                findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
                findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
                findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).gone()
                setG_JP_IS_EXPAND("1")
            })

        // 查看参考
        findViewById<MyTextView>(R.id.mTvYSCanKao)
            .setOnClickListener {
                // Only the flag is toggled here before the ZW plate opens; the bottom area follows
                // it the next time setCanKao runs.
                showCanKao = !showCanKao
                jumpPlateActivity("ZW")
            }

        findViewById<MyTextView>(R.id.mTvFindThing)
            .setOnClickListener {
                switchBottomLayout(0)
            }

        // 情感分析
        findViewById<MyTextView>(R.id.mTvEmotion)
            .setOnClickListener {
                switchBottomLayout(1)
            }

        // 事业判断
        findViewById<MyTextView>(R.id.mTvWork)
            .setOnClickListener {
                switchBottomLayout(2)
            }

        // 关闭排盘详情
        findViewById<MyImageView>(R.id.mIvClosePan)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).gone()
            }

        findViewById<MyFrameLayout>(R.id.mFlTitleMore)
            .singleClickListener {
                // Toggles the menu that initSettingLayout fills.
                if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE)
                    findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                else
                    findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }

        findViewById<MyTextView>(R.id.mTvSavePlate)
            .singleClickListener {
                // Opens the save dialog. When the result already has PZLID, the person rows are
                // hidden because the save reuses that id.
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
            }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                KeyboardUtils.hideSoftInput(this@MingLiMagicPlateActivity)
            }
        findViewById<MyTextView>(R.id.mTvSearch)
            .singleClickListener {
                // checkUser is cleared before every search, so a stale choice never survives a new
                // lookup. An empty name shows the lookup and add rows and hides the birth and sex
                // rows instead of searching.
                KeyboardUtils.hideSoftInput(this)
                val inputName =
                    findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()

                checkUser = null
                if (TextUtils.isEmpty(inputName)) {
                    ToastUtils.showShort("请输入姓名")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                } else {
                    getPlateList(inputName)
                }
            }

        findViewById<MyLinearLayout>(R.id.mLlBoy)
            .setOnClickListener {
                checkSex = 1
                findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)//男
                findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)//女
            }
        findViewById<MyLinearLayout>(R.id.mLlGirl)
            .setOnClickListener {
                checkSex = 2
                findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)//男
                findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)//女
            }

        // Requires a question. With isGlDa off, the save sends isme "1". With isGlDa on and a
        // PZLID already set, plid is that PZLID. Without a PZLID, a chosen person sends its PLID;
        // a new person needs a name and nsBean and sends usex, gl_birthday and datetype "0".
        findViewById<MyTextView>(R.id.mTvDialogSure)
            .singleClickListener {
                val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入所问何事")
                    return@singleClickListener
                }
                // Stored before validation of the other fields finishes, so a later note title
                // uses this question even if this save is rejected below.
                noteTitle = title
                val paramMap: HashMap<String, Any?> = HashMap()
                paramMap["termid"] = "QM"
                paramMap["question"] = title
                paramMap["canshu"] = mMagicPlateBean?.canshu
                paramMap["defaultType"] = "1"
                paramMap["yinpanmode"] = mPlatePostBean?.panmode
                if (isGlDa) {
                    if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        if (checkUser == null) {
                            val inputName =
                                findViewById<MyEditText>(R.id.mEtInputName).text.toString()
                                    .trim()
                            if (TextUtils.isEmpty(inputName)) {
                                ToastUtils.showShort("请输入姓名")
                                return@singleClickListener
                            }
                            paramMap["name"] = inputName
                            paramMap["usex"] = checkSex.toString()
                            if (nsBean == null) {
                                ToastUtils.showShort("请选择生辰")
                                return@singleClickListener
                            }
                            paramMap["gl_birthday"] = nsBean?.submitCalendarString.toString()
                            paramMap["datetype"] = "0"
                        } else {
                            paramMap["plid"] = checkUser?.PLID.toString()
                        }
                    }
                    /** 已保存 */
                    else {
                        paramMap["plid"] = mMagicPlateBean?.data?.PZLID.toString()
                    }
                }
                /** 我自己 */
                else {
                    paramMap["isme"] = "1"
                }

                vm?.savePlateResult(paramMap)
            }
        findViewById<MyLinearLayout>(R.id.mLlAddUser)
            .setOnClickListener {
                // Switches to entering a new person: clears the chosen user and the shown name,
                // and swaps the lookup rows for the birth and sex rows.
                checkUser = null
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
                findViewById<MyLinearLayout>(R.id.mLlSex).visible()
            }
        // The picker logic lives in ShowLymhPickerAction, which receives this activity.
        findViewById<MyLinearLayout>(R.id.mLlGlUser)
            .singleClickListener(block = ShowLymhPickerAction(this))

        findViewById<MyTextView>(R.id.mTvTab1)
            .setOnClickListener {
                // These three bottom tabs toggle their flags independently, unlike the popup
                // options, which keep showCs and showWs exclusive; each toggle rebuilds the
                // palaces.
                showCs = !showCs
                findViewById<MyTextView>(R.id.mTvTab1)
                    .setBackgroundResource(if (showCs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab2)
            .setOnClickListener {
                showWs = !showWs
                findViewById<MyTextView>(R.id.mTvTab2)
                    .setBackgroundResource(if (showWs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab3)
            .setOnClickListener {
                showGj = !showGj
                findViewById<MyTextView>(R.id.mTvTab3)
                    .setBackgroundResource(if (showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab4)
            .setOnClickListener {
                // Each click moves the plate two hours earlier; mTvTab5 moves it two hours later.
                changeHour--;
                updateDayPlate()
            }
        findViewById<MyTextView>(R.id.mTvTab5)
            .setOnClickListener {
                changeHour++;
                updateDayPlate()
            }
        findViewById<MyImageView>(R.id.mIvQrCode)
            .singleClickListener {
                // Opens the QR code full screen through fullImageUrl, passing the same URL as both
                // the single value and the list; a missing URL shows a toast instead.
                if (!mMagicPlateBean?.qrcodeURL.isNullOrEmpty()) {
                    ActivityUtils.startActivity(Intent(
                        this@MingLiMagicPlateActivity,
                        LookImageActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        val url = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
                        this.aValue = url
                        val urlList = ArrayList<String>()
                        urlList.add(url)
                        this.qValue = urlList
                    })
                    )
                } else ToastUtils.showShort("图片异常")
            }
    }

    /**
     * 输入铭盘备注
     */
    fun showPlateNote() {
        // Opens the note editor prefilled with the currently shown note, or an empty text when
        // there is none.
        findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).visibility = View.VISIBLE
        findViewById<MyEditText>(R.id.mEtContent).requestFocus()
        findViewById<MyEditText>(R.id.mEtContent)
            .setText(Editable.Factory.getInstance().newEditable(findViewById<TextView>(R.id.mTvNote).text ?: ""))
    }

    /**
     * Builds a fresh PlatePostBean holding the person's name, sex, birthday, zty, plid and kindid,
     * with save 0 and empty pid, sid and cid. "BZ" opens the eight-character double plate; any
     * other code opens the ZW plate.
     */
    private fun jumpPlateActivity(tcdm: String) {
        val mInitPlateBean = PlatePostBean()
        mInitPlateBean.apply {
            name = mPlatePostBean?.name ?: ""
            usex = mPlatePostBean?.usex ?: 1
            gl_birthday = mPlatePostBean?.gl_birthday ?: ""
            zty = mPlatePostBean?.zty ?: 0
            save = 0
            pid = ""
            sid = ""
            cid = ""
            plid = mPlatePostBean?.plid ?: ""
            kindid = mPlatePostBean?.kindid ?: 0
        }

        val intent: Intent = if (TextUtils.equals("BZ", tcdm)) {
            Intent(this@MingLiMagicPlateActivity, EightChatDoublePlateActivity::class.java)
        } else {
            Intent(this@MingLiMagicPlateActivity, ZWPlateActivity::class.java)
        }

        intent.putExtra("data", mInitPlateBean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Takes the text between the first occurrence of start and the first occurrence of end and
     * zero-pads a single character. Example: "a:7;b" with ":" and ";" gives "7", returned as "07".
     * start must be one character, because only one index past it is skipped.
     */
    private fun getTimeStr(gl_birthday: String, start: String, end: String): String {
        val result = gl_birthday.substring(gl_birthday.indexOf(start) + 1, gl_birthday.indexOf(end))
        return if (result.length == 1) "0$result" else result
    }

    // 日盘排盘更新
    private fun updateDayPlate() {

        // Only the sign of changeHour matters for these flags; zero clears both, and the highlight
        // goes away.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0

        mTvCiShi?.isSelected = false
        mTvHuoShi?.isSelected = false
        mTvNextGong?.isSelected = mIsNextGong
        mTvLastGong?.isSelected = mIsLastGong

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (mIsNextGong || mIsLastGong) "#ffffff" else "#2F2F2F"))
        // The offset is changeHour * 7,200,000 ms; changeHour 2 adds 14,400,000 ms, which is four
        // hours. The product is Int arithmetic, so it is exact only while changeHour stays between
        // -298 and 298.
        val time =
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeHour * 2 * 60 * 60 * 1000
        // The shifted time overwrites the request's birthday, so later save and jump actions use
        // the shifted time, not the original.
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(time, "yyyy-MM-dd HH:mm")
        // false keeps plid out of the request, and the flag is handed on to startYQMPlate.
        createMagicPlate(false)
    }

    //生成魔法排盘
    private fun createMagicPlate(changePage: Boolean) {
        // Copies the request fields as text, so null fields are sent as "null". plid is included
        // only when changePage is true. yinpanmode "2" and defaultType "1" are fixed for every
        // request.
        val postParams: MutableMap<String, String> = HashMap()
        postParams["usex"] = mPlatePostBean?.usex.toString()
        postParams["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        postParams["datetype"] = mPlatePostBean?.datetype.toString()
        postParams["zty"] = mPlatePostBean?.zty.toString()
        postParams["pid"] = mPlatePostBean?.pid.toString()
        postParams["sid"] = mPlatePostBean?.sid.toString()
        postParams["cid"] = mPlatePostBean?.cid.toString()
        postParams["qjumode"] = mPlatePostBean?.qjumode.toString()
        postParams["question"] = mPlatePostBean?.question.toString()
        if (changePage) {
            postParams["plid"] = mPlatePostBean?.plid.toString()
        }

        postParams["yinpanmode"] = "2"
        postParams["defaultType"] = "1"
        vm?.startYQMPlate(postParams, changePage)
    }

    override fun initObserver() {
        super.initObserver()
        // Every plate reply is routed through PlateModelObserver, which receives this activity.
        vm?.liveData?.observe(this, PlateModelObserver<Any>(this))
    }

    /**
     * 铭盘备注dialog输入
     */
    fun clearNoteDialog() {
        // Saves the trimmed editor text into the note view, and shows the hint only when that text
        // is empty.
        findViewById<TextView>(R.id.mTvNote).text =
            findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.mTvNote).text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }
    }

    /**
     * 列表最新数据展示
     */
    @SuppressLint("SetTextI18n")
    fun showListData(bean: MagicGongItemBean) {
        // Clears earlier rows first, then adds one row per list item, with the name in red
        // followed by a colon and the spell text in dark grey; a null list leaves the area empty.
        if (findViewById<MyLinearLayout>(R.id.mLlListContent)?.childCount ?: 0 > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_new_data_item,
                    null,
                    false)
            view.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>" + it.name + "：</font>" + "<font color='#222222'>" + it.spell + "</font>")
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(view)

        }
    }

    /**
     * Fills the header from mMagicPlateBean and mPlatePostBean, then rebuilds the palaces and the
     * "more" menu. It expects jqstr to hold at least two entries of two texts each, the second
     * being at least five characters long, and nayin to hold at least four entries; otherwise the
     * indexing and substring calls throw.
     */
    fun showPlate() {
        val chuan = mMagicPlateBean?.djumode
        if (!chuan.isNullOrEmpty() && chuan.length == 3) {
            chuan.substring(0, 2)
        }

        // usex 2 shows "坤造" in red; every other value, including a null bean, shows "乾造" in blue.
        if (mPlatePostBean != null && mPlatePostBean!!.usex == 2) {
            findViewById<MyTextView>(R.id.mTvSexAsk)
                .setTextColor(Color.parseColor("#FF0000"))
            findViewById<MyTextView>(R.id.mTvSexAsk).setText("坤造：")
        } else {
            findViewById<MyTextView>(R.id.mTvSexAsk)
                .setTextColor(Color.parseColor("#0906D3"))
            findViewById<MyTextView>(R.id.mTvSexAsk).setText("乾造：")
        }
        findViewById<MyTextView>(R.id.mTvQuestion).setText("匿名")
        findViewById<MyTextView>(R.id.mTvBirthN).setText("农历：${mMagicPlateBean?.nlstr}")
        findViewById<MyTextView>(R.id.mTvSx).setText("生肖：${mMagicPlateBean?.shengxiao}")
        findViewById<MyTextView>(R.id.mTvSym).setText("三元命：${mMagicPlateBean?.sanyuan}")

        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)

        // Without a plate-format name from the result, a fixed default label is shown.
        if (TextUtils.isEmpty(mMagicPlateBean?.pfName)) {
            findViewById<MyTextView>(R.id.mTvPf).setText("终身盘-转盘-道家阴盘")
        } else {
            findViewById<MyTextView>(R.id.mTvPf).setText(mMagicPlateBean?.pfName)
        }
        findViewById<MyTextView>(R.id.mTvBirthG).setText("公历：${mMagicPlateBean?.glstr}")
        val tvNote = findViewById<TextView>(R.id.mTvNote)

        tvNote.text = mMagicPlateBean?.note?.content
        findViewById<MyEditText>(R.id.mEtJianJie).setText(
            Editable.Factory.getInstance().newEditable(
                mMagicPlateBean?.note?.summary ?: ""
            )
        )

        if (TextUtils.isEmpty(tvNote.text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }

        // Setting isChecked triggers the switch listener when the state changes, which updates
        // isPublic and the summary field.
        findViewById<Switch>(R.id.sw_click).isChecked = mMagicPlateBean?.note?.isopen == "1"

        findViewById<MyTextView>(R.id.mTvXs).setText("甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou}")
        findViewById<MyTextView>(R.id.mTvZf).setText("${mMagicPlateBean?.zhi?.zf}${mMagicPlateBean?.zhi?.zfg}宫")
        findViewById<MyTextView>(R.id.mTvZs).setText("${mMagicPlateBean?.zhi?.zs}${mMagicPlateBean?.zhi?.zsg}宫")
        findViewById<MyTextView>(R.id.mTvJs).setText(mMagicPlateBean?.dunju)
        findViewById<MyTextView>(R.id.mTvTime2).setText(mMagicPlateBean?.glstr)
        findViewById<MyTextView>(R.id.mTvTime3).setText(mMagicPlateBean?.nlstr)
        findViewById<MyTextView>(R.id.mTvSex).setText(if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女")
        findViewById<MyTextView>(R.id.mTvJQ1).setText("${mMagicPlateBean?.jqstr?.get(0)?.get(0)}：")
        // substring(5) drops the first five characters of the solar-term time text.
        findViewById<MyTextView>(R.id.mTvTime4).setText(mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5))
        findViewById<MyTextView>(R.id.mTvJQ2).setText("${mMagicPlateBean?.jqstr?.get(1)?.get(0)}：")
        findViewById<MyTextView>(R.id.mTvTime5).setText(mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5))

        findViewById<MyTextView>(R.id.mTvColorText5).textAndColor(
            mMagicPlateBean?.ygz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText9).textAndColor(
            mMagicPlateBean?.ygz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText6).textAndColor(
            mMagicPlateBean?.mgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText10).textAndColor(
            mMagicPlateBean?.mgz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText7).textAndColor(
            mMagicPlateBean?.dgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText11).textAndColor(
            mMagicPlateBean?.dgz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText8).textAndColor(
            mMagicPlateBean?.hgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText12).textAndColor(
            mMagicPlateBean?.hgz.secondChar()
        )

        findViewById<MyTextView>(R.id.mTvColorText1).endTextAllColor(
            mMagicPlateBean?.nayin?.get(0)
        )

        findViewById<MyTextView>(R.id.mTvColorText2).endTextAllColor(
            mMagicPlateBean?.nayin?.get(1)
        )

        findViewById<MyTextView>(R.id.mTvColorText3).endTextAllColor(
            mMagicPlateBean?.nayin?.get(2)
        )

        findViewById<MyTextView>(R.id.mTvColorText4).endTextAllColor(
            mMagicPlateBean?.nayin?.get(3)
        )

        findViewById<MyTextView>(R.id.mTvColorText13).setText(mMagicPlateBean?.yxk)
        findViewById<MyTextView>(R.id.mTvColorText14).setText(mMagicPlateBean?.mxk)
        findViewById<MyTextView>(R.id.mTvColorText15).setText(mMagicPlateBean?.dxk)
        findViewById<MyTextView>(R.id.mTvColorText16).setText(mMagicPlateBean?.hxk)

        findViewById<MyTextView>(R.id.mTvXK1).setText("日空-${mMagicPlateBean?.dxk}")
        findViewById<MyTextView>(R.id.mTvXK2).setText("(甲${mMagicPlateBean?.dxs}旬)")
        findViewById<MyTextView>(R.id.mTvXK3).setText("时空-${mMagicPlateBean?.hxk}")
        findViewById<MyTextView>(R.id.mTvXK4).setText("(甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou})")
        findViewById<MyTextView>(R.id.mTvDJ1).setText(mMagicPlateBean?.dunju)
        findViewById<MyTextView>(R.id.mTvDJ2).setText("${mMagicPlateBean?.djumode}定局")
        findViewById<MyTextView>(R.id.mTvZH1).setText(mMagicPlateBean?.zhi?.zf)
        findViewById<MyTextView>(R.id.mTvZH2).setText("落${mMagicPlateBean?.zhi?.zfg}宫")
        findViewById<MyTextView>(R.id.mTvZS1).setText(mMagicPlateBean?.zhi?.zs)
        findViewById<MyTextView>(R.id.mTvZS2).setText(
            "落${mMagicPlateBean?.zhi?.zsg}宫"
        )

        // panmode 0 labels the plate "飞盘"; any other value, including null, labels it "转盘".
        findViewById<MyTextView>(R.id.mTvPanStyle).setText("${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}：")

        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        // Called after the texts so the palace grid matches the current show flags; the hint text
        // and master card follow.
        updatePlateLayout()
        if (mMagicPlateBean?.chatMaster != null) {
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mMagicPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).setText(mMagicPlateBean?.chatMaster?.name)
        }

        initSettingLayout()
    }

    // Builds the bottom plate rows for the luck cycles and the years of the selected cycle.
    internal fun showBottomPlateLayout() {
        // The current cycle from the result becomes the selection, and a null value becomes 0, the
        // column before the first cycle. The same index is stored as tp for later requests.
        luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        mPlatePostBean?.tp = luckyId
        val lnYears = arrayListOf<String>()
        val lnValues = arrayListOf<LYItemBean?>()
        val lyKeys = arrayListOf<String>()
        val lyValues = arrayListOf<LYItemBean?>()
        // First loads the years before the first cycle, sorted by key, into both pairs of lists.
        mEightPlateBean?.xiaoyun?.ly?.let {
            val sort = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()
            val sortValue = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            sort?.let {
                lnYears.addAll(sort)
                lyKeys.addAll(sort)
            }
            sortValue?.let {
                lnValues.addAll(sortValue)
                lyValues.addAll(sortValue)
            }
        }
        // xygz is set on the item objects themselves, which lyValues shares, so the values survive
        // the clear below; this relies on xy having at least as many entries as there are years.
        lnValues.forEachIndexed { index, e ->
            e?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        lnYears.clear()
        lnValues.clear()
        // A luckyId of 0 or less shows the years before the first cycle. Otherwise the year row
        // comes from dayunTwo.ly under the cycle index as text, sorted by key.
        if (luckyId <= 0) {
            lnYears.addAll(lyKeys)
            lnValues.addAll(lyValues)
        } else {
            val ly = mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            ly?.let {
                val sort = ly.sortReturnKey()
                val sortValue = ly.sortReturnValue()
                sort?.let { lnYears.addAll(it) }
                sortValue?.let { lnValues.addAll(it) }
            }
        }

        // The year equal to nownlyear becomes yearId and is stored as yly. If none matches, yearId
        // keeps its earlier value.
        lnYears.forEachIndexed { index, e ->
            if (e == mEightPlateBean?.dayunTwo?.nownlyear) {
                yearId = index
                mPlatePostBean?.yly = e
            }
        }

        // Entry 0 of mLnList covers the years before the first cycle, and entry k covers cycle k,
        // so mLnList[luckyId] lines up with the cycle columns. lyKeys must not be empty here.
        val mLnList = arrayListOf<LNListBean>()
        mLnList.add(LNListBean().apply {
            startYear = lyKeys[0]
            endYear = lyKeys[lyKeys.size - 1]
            list = ArrayList<LNItemBean>().apply {
                lyValues.forEachIndexed { index, lyItem ->
                    add(LNItemBean(index, lyItem?.gz ?: "", false))
                }
            }
        })

        val mLyListStr: ArrayList<List<LYItemBean?>> = arrayListOf()
        mEightPlateBean?.dayunTwo?.ly?.let { map ->
            val sortReturnAnyKey = map.sortReturnAnyKey()
            sortReturnAnyKey.forEach { key ->
                map[key]?.let { list ->
                    mLyListStr.add(list.sortReturnValue())
                }
            }
        }

        // Each cycle's end year is its start plus 9, so a start of N gives N + 9, ten years in
        // all; a start that is not a number throws NumberFormatException.
        mLyListStr.forEachIndexed { index, arrayList ->
            mLnList.add(LNListBean().apply {
                startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
                endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
                list = ArrayList<LNItemBean>().apply {
                    arrayList.forEachIndexed { index, lyItem ->
                        add(LNItemBean(index, lyItem?.gz ?: "", false))
                    }
                }
            })
        }

        // Marks the current year inside the selected cycle's list. Both indexes must lie inside
        // mLnList and its year list.
        if (luckyId != -1 && yearId != -1) {
            mLnList[luckyId].list?.get(yearId)?.check = true
        }

        val mDaYunDataList = arrayListOf<DaYanItemBean>()
        // qynianling is the age when the first cycle starts; it defaults to 1 when missing or not
        // a number. Example: 5 labels the first column "1-4岁"; 1 or 2 labels it just "1岁".
        val qyNianling = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        val first = if (qyNianling <= 2) "1岁" else "${1}-${qyNianling - 1}岁"
        mDaYunDataList.add(
            DaYanItemBean(
                0,
                lyKeys[0],
                first,
                "",
                "",
                ""
            )
        )

        // One column per cycle start in qy, using the same index into sc, dy, ss and cs.
        mEightPlateBean?.dayunTwo?.let {
            it.qy?.forEachIndexed { index, s ->
                mDaYunDataList.add(
                    DaYanItemBean(
                        index + 1,
                        s,
                        "${it.sc?.get(index)}岁",
                        "${it.dy?.get(index)}",
                        "${it.ss?.get(index)}",
                        "${it.cs?.get(index)}"
                    )
                )
            }
        }

        val mLlDaYunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        if (mLlDaYunLayout.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        mDaYunDataList.forEachIndexed { index, daYanItemBean ->
            val rootView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear = rootView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = rootView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = rootView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = rootView.findViewById<MyTextView>(R.id.mTvDy2)
            val mTypeLayout11 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout11)
            val mTypeLayout22 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout22)
            val mTvXy3 = rootView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = rootView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy = rootView.findViewById<MyTextView>(R.id.mTvXy)

            mLlDaYunLayout.addView(rootView)
            val layoutParams = LinearLayout.LayoutParams(rootView.layoutParams)
            // The screen width minus 37dp is split evenly between the columns so every cycle fits
            // on one row.
            layoutParams.width = (getScreenWidth() - 37.dp) / mDaYunDataList.size
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            rootView.layoutParams = layoutParams

            val mTypeLayout1 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            mTypeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE

            val mTypeLayout2 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE

            val mTvDyType = rootView.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age
            // Cycle columns split leftStr and rightStr into their first two characters, so both
            // must be at least two characters long.
            if (index > 0) {
                mTvDy1.text = daYanItemBean.leftStr.substring(0, 1)
                mTvDy2.text = daYanItemBean.leftStr.substring(1, 2)
                mTvXy3.text = daYanItemBean.rightStr.substring(0, 1)
                mTvXy4.text = daYanItemBean.rightStr.substring(1, 2)
                mTvXy.text = daYanItemBean.botStr
            }

            // The selected cycle is bold and sets dyStr through string(). Example: "甲子" gives "戊",
            // and "丙寅" gives "丙".
            if (index == luckyId) {
                rootView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
                dyStr = string(daYanItemBean.leftStr)
            } else {
                rootView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            // The click handler gets both full lists so it can change the selected cycle and its
            // years; its logic is in DaYanItemClick.
            rootView.setOnClickListener(
                DaYanItemClick(
                    index,
                    daYanItemBean,
                    rootView,
                    mTvDy1,
                    mTvDy2,
                    this,
                    mDaYunDataList,
                    mLnList
                )
            )
        }

        val mLlLiuYearLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        if (mLlLiuYearLayout.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        }

        lnValues.forEachIndexed { index, lyItemBean ->
            val rootView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear = rootView.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLn1 = rootView.findViewById<MyTextView>(R.id.mTvLn1)
            val mTvLn2 = rootView.findViewById<MyTextView>(R.id.mTvLn2)
            val mTvLn3 = rootView.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 = rootView.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType = rootView.findViewById<MyTextView>(R.id.mTvLnType)

            mLlLiuYearLayout.addView(rootView)
            mTvLnYear.text = lnYears[index]
            mTvLn1.text = lyItemBean?.gz?.firstChar()
            mTvLn2.text = lyItemBean?.gz?.secondChar()
            mTvLn3.text = lyItemBean?.sh?.firstChar()
            mTvLn4.text = lyItemBean?.sh?.secondChar()
            mTvLnType.text = lyItemBean?.xygz

            val layoutParams = LinearLayout.LayoutParams(rootView.layoutParams)
            // Year cells are sized for ten per row whatever the list length: (screen width - 38dp)
            // / 10.
            layoutParams.width = (getScreenWidth() - 38.dp) / 10
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            rootView.layoutParams = layoutParams

            // The selected year sets lnStr from its branch and recolours the palaces before the
            // row is finished.
            if (yearId == index) {
                rootView.isSelected = true
                lnStr = lyItemBean?.gz.secondChar()
                setBackground()
                mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                rootView.isSelected = false
                mTvLn1.paint.typeface = Typeface.DEFAULT
                mTvLn2.paint.typeface = Typeface.DEFAULT
            }
            rootView.setOnClickListener(
                LyYearItemClick(
                    index,
                    lyItemBean,
                    rootView,
                    mTvLn1,
                    mTvLn2,
                    this,
                    lnYears
                )
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ming_li_magic_plate
    override fun needUseSoftInput(): Boolean = true

    // Does nothing while the bean or its qmpan is null. The palace views must exist before the text is
    // filled in and the visibility is applied.
    private fun updatePlateLayout() {
        // The three calls run in this order so the side labels get their text before their
        // visibility is applied.
        val plateList = mMagicPlateBean?.qmpan ?: return
        tackleTurntableData(plateList)
        tianmenfuzhi()
        tianmenChangeState(showTianMenDiHu)
    }

    /**
     * Rebuilds up to nine palace views from scratch and records each non-null view in viewMap
     * under its index. Rows fill as top 4 5 6, centre 3 8 7, bottom 2 1 0. Appending 0 and then
     * inserting 1 and 2 at the front reverses the bottom row, and index 8 is inserted between 3
     * and 7 to sit in the middle.
     */
    private fun tackleTurntableData(qmpan: List<Qmpan>) {
        mLlNewPlateTop.removeAllViews()
        mLlNewPlateCenter.removeAllViews()
        mLlNewPlateBottom.removeAllViews()
        viewMap.clear()
        // Entries past the ninth are ignored; fewer entries leave gaps in the grid.
        val length = if (qmpan.size > 9) 9 else qmpan.size
        for (i in 0 until length) {
            val view = QimenUtils.createItemView(
                this,
                qmpan[i],
                showGj,
                showCs,
                showWs,
                i,
                false
            )
            if (view != null) {
                when (i) {
                    0 -> {
                        mLlNewPlateBottom.addView(view)
                    }

                    1 -> {
                        mLlNewPlateBottom.addView(view, 0)
                    }

                    2 -> {
                        mLlNewPlateBottom.addView(view, 0)
                    }

                    3 -> {
                        mLlNewPlateCenter.addView(view)
                    }

                    4 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    5 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    6 -> {
                        mLlNewPlateTop.addView(view)
                    }

                    7 -> {
                        mLlNewPlateCenter.addView(view)
                    }

                    8 -> {
                        mLlNewPlateCenter.addView(view, 1)
                    }
                }
                viewMap[i] = view
                setViewParams(view)
                // The listener keeps its own index and bean, so clicks stay correct after later
                // rebuilds replace the views.
                view.singleClickListener {
                    clickView(i, view, qmpan[i])
                }
            }
        }
        // Reapplies the cycle and year colouring, because the new views start with the shapes that
        // createItemView gives them.
        setBackground()
    }

    /**
     * Index 8, the centre, never reacts. Clicking a new palace selects it, turns the pattern view
     * off, highlights the palace and asks for its details; an exception from that request is
     * caught and dropped. Clicking the selected palace again deselects it and restores the
     * colouring.
     */
    private fun clickView(index: Int, zlView: View, qmPanBean: Qmpan?) {
        if (checkZpIndex != index && index != 8) {
            checkZpIndex = index
            showGj = false
            resetGeJu()
            mLayoutYXHD.gone()
            setBackground(zlView)
            try {
                postGongItemClick(qmPanBean)
            } catch (e: Exception) {
            }
        } else {
            if (checkZpIndex == index && index != 8) {
                setBackground()
                hideGongMsg()
                showJiePanBiJi()

            }
        }
    }

    /**
     * Clearing checkZpIndex here means the next click on any palace counts as a new selection.
     */
    fun hideGongMsg() {
        checkZpIndex = -1
        mLlZpBottom.gone()
    }

    /**
     * Colours palaces 0 to 7 by whether their dayDayWord contains dyStr, the day stem, or both,
     * with a further variant when the palace is the one lnStr maps to. Example: lnStr "午" maps to
     * 5, so palace 5 with only dyStr gets bg_lv_and_lan_se. A passed view gets the selection shape
     * last, so it wins over these colours.
     */
    internal fun setBackground(zlView: View? = null) {
        // 地支对应的宫位下标
        val lnIndex = when (lnStr) {
            "子" -> 1
            "丑" -> 2
            "寅" -> 2
            "卯" -> 3
            "辰" -> 4
            "巳" -> 4
            "午" -> 5
            "未" -> 6
            "申" -> 6
            "酉" -> 7
            "戌" -> 0
            "亥" -> 0
            else -> -1
        }
        // The day's stem-branch goes through string(), so a 甲 day is matched by its hidden stem
        // rather than by 甲 itself.
        val dayGan = mMagicPlateBean?.dgz?.let { string(it) }
        mMagicPlateBean?.qmpan?.forEachIndexed { i, item ->
            if (i < 8) {
                viewMap[i]?.setBackgroundResource(R.drawable.shape_qm_gong_bg)
                // Checks run in priority order (both, cycle stem only, day stem only, year only);
                // a palace matching none keeps the plain shape set just above.
                if (item.dayDayWord.contains(dyStr) && item.dayDayWord.contains(dayGan)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_lv_lan)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_and_lv_se)
                    }
                } else if (item.dayDayWord.contains(dyStr)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_lv_and_lan_se)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_lv_se)
                    }
                } else if (item.dayDayWord.contains(dayGan)) {
                    if (i == lnIndex) {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_and_lan_se)
                    } else {
                        viewMap[i]?.setBackgroundResource(R.mipmap.bg_zi_se)
                    }
                } else if (i == lnIndex) {
                    viewMap[i]?.setBackgroundResource(R.mipmap.bg_lan_se)
                }
            }
        }
        zlView?.setBackgroundResource(R.drawable.shape_qm_select_bg)
    }

    // 甲旬取遁干，其余取首字
    fun string(str: String): String {
        // Each of the six 甲 pairs is replaced by its stem; any other text longer than one
        // character is cut to its first character, and empty or one-character text is returned
        // unchanged.
        when (str) {
            "甲子" -> return "戊"
            "甲戌" -> return "己"
            "甲申" -> return "庚"
            "甲午" -> return "辛"
            "甲辰" -> return "壬"
            "甲寅" -> return "癸"
        }
        var result = str
        if (!TextUtils.isEmpty(result) && result.length > 1) {
            result = result.substring(0, 1)
        }
        return result
    }

    private fun initYiXingHuanDouTiTle() {
        // The seven titles are fixed. Tapping the title at position p shows p + 1 steps, so "顺转1宫"
        // at position 0 gives one step.
        mRvYXHD.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val data = mutableListOf(
            "顺转1宫",
            "顺转2宫",
            "顺转3宫",
            "顺转4宫",
            "顺转5宫",
            "顺转6宫",
            "顺转7宫"
        )
        mYiXingHuanDouTitleAdapter.setNewInstance(data)
        mRvYXHD.adapter = mYiXingHuanDouTitleAdapter
        mYiXingHuanDouTitleAdapter.setMyBloke {
            val index = it
            showYiXingHuanDou(index + 1)
        }
    }

    /**
     * Shows a rotated copy of the plate in the separate YXHD rows. The bean's list is copied into
     * qmpan and then reordered, so the main grid and viewMap are not touched. These views get no
     * show flags, no click handlers and no viewMap entries.
     */
    private fun showYiXingHuanDou(index: Int) {
        mLlYXHDPlateTop.removeAllViews()
        mLlYXHDPlateCenter.removeAllViews()
        mLlYXHDPlateBottom.removeAllViews()
        mLayoutYXHD.visible()
        if (qmpan == null) {
            qmpan = mutableListOf()
        } else {
            qmpan?.clear()
        }
        mMagicPlateBean?.qmpan?.let { qmpan?.addAll(it) }
        // Each step moves the entry at index 7 to the front. Example: order 0..8 after one step
        // becomes 7 0 1 2 3 4 5 6 8, so index 8 stays last. The list needs at least eight entries,
        // or removeAt throws.
        for (i in 1..index) {
            /**
             * 把第8个宫移到最前，顺转一宫
             */
            val centerPalace = qmpan?.removeAt(7)
            if (centerPalace != null) {
                qmpan?.add(0, centerPalace)
            }
        }
        val length = if (qmpan!!.size > 9) 9 else qmpan!!.size
        for (i in 0 until length) {
            val view = QimenUtils.createItemView(
                this, qmpan!![i], false, false, false, i
            )
            if (view != null) {
                when (i) {
                    0 -> {
                        mLlYXHDPlateBottom.addView(view)
                    }

                    1 -> {
                        mLlYXHDPlateBottom.addView(view, 0)
                    }

                    2 -> {
                        mLlYXHDPlateBottom.addView(view, 0)
                    }

                    3 -> {
                        mLlYXHDPlateCenter.addView(view)
                    }

                    4 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    5 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    6 -> {
                        mLlYXHDPlateTop.addView(view)
                    }

                    7 -> {
                        mLlYXHDPlateCenter.addView(view)
                    }

                    8 -> {
                        mLlYXHDPlateCenter.addView(view, 1)
                    }
                }
                setViewParams(view)
            }
        }
    }

    private fun tianmenChangeState(showTianMenDiHu: Boolean) {
        // INVISIBLE keeps the labels' space, so toggling them does not move the grid.
        textViews?.forEach {
            it.visibility = if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun tianmenfuzhi() {

        // The i-th jianchu entry fills the i-th side label: the first part in dark grey and the
        // end word in its own colour. More than twelve entries would throw on get.
        mMagicPlateBean?.jianchu?.forEachIndexed { i, it ->
            val value = MyTextUtils.addTextColor(
                it.first,
                it.end.word,
                "#333333",
                it.end.colour
            )
            textViews?.get(i)?.text = value
        }

    }

    private fun setViewParams(view: View) {
        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
        // Sizes palaces from the screen width. Example: 1080px at density 3 gives a height of
        // (1080 - 120) / 3.75 = 256 and a width of (1080 - 132) / 3 = 316.
        layoutParams.height = ((getScreenWidth(this) - 40.getDp()) / 3.75).toInt()
        layoutParams.width = (getScreenWidth(this) - 44.getDp()) / 3
        view.layoutParams = layoutParams
    }

    fun showJiePanBiJi() {

    }

    /**
     * 查询所点宫位的信息
     */
    private fun postGongItemClick(qmPanBean: Qmpan?) {
        // Sends the palace number, the joined top and hidden stems, its door, star and spirit. The
        // first earth stem goes as dpgan, or empty text when there is none, and jiGan is sent only
        // when a second earth stem exists.
        val map = hashMapOf<String, String>()
        map["gongwei"] = qmPanBean?.guaNo?.toString() ?: ""
        map["tpgan"] = QimenUtils.getListStr(qmPanBean?.dayDayWord)
        map["dpgan"] = qmPanBean?.landDayWord?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
        qmPanBean?.landDayWord?.apply {
            if (size > 1) {
                map["jiGan"] = get(1)
            }
        }
        map["angan"] = QimenUtils.getListStr(qmPanBean?.hideDayWord)
        map["men"] = qmPanBean?.showDoor ?: ""
        map["xing"] = qmPanBean?.dayStar ?: ""
        map["shen"] = qmPanBean?.dayGod ?: ""
        vm?.getQMItemInfo(map)
    }
}

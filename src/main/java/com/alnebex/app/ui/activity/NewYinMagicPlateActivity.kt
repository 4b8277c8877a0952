/*
 * Builds and shows a Qimen plate screen from a PlatePostBean passed in the intent. PlateViewModel
 * builds the plate either from the time and person fields (startYQMPlate) or from stored
 * parameters (startNewQMPlatePost), and the result comes back through the observer set in
 * initObserver. showPlate then renders mMagicPlateBean, and updatePlateLayout rebuilds the nine
 * palace cells from the current display flags, three of which are kept in SPUtils. Time-step
 * buttons, the date picker and the "now" button all rewrite mPlatePostBean.gl_birthday and request
 * the plate again. Overlay panels save the plate with a question and a linked person, edit a note,
 * open a master chat order, and draw a rotated copy of the palaces.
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
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.adapter.plate.YiXingHuanDouTitleAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.Qmpan
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTextUtils
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.QimenUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_new_yin_magic_plate.*

import java.io.Serializable
import java.util.Calendar
import java.util.Date

class NewYinMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Both flags are recomputed in updateDayPlate from the sign of changeHour, so at most one of
     * them is true at a time.
     */
    private var mIsNextGong: Boolean = false//下一局切换
    private var mIsLastGong: Boolean = false
    /**
     * Signed count of steps away from the gl_birthday snapshot. A step is 2 hours, or 10 minutes
     * when panmode is 0, and the count only changes through the next-step and previous-step
     * buttons.
     */
    private var changeHour = 0
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mTvSHcolor: MyTextView? = null
    private var mTvGeJu: MyTextView? = null
    private var mTvHuoShi: MyTextView? = null
    private var mTvCiShi: MyTextView? = null
    /**
     * Created in initView. Showing or dismissing it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSwitchGongWindow: PopupWindow
    private var isPublic = false
    private lateinit var mShowSettingWindow: PopupWindow
    internal lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Request parameters read from the "data" extra. Its gl_birthday field is overwritten by every
     * time change, so it always holds the time currently being plotted.
     */
    var mPlatePostBean: PlatePostBean? = null
    /**
     * Latest plate response, null until the first result arrives. showPlate, updatePlateLayout and
     * the save, note and chat actions all read it.
     */
    var mMagicPlateBean: YinMagicPlateBean? = null
    /**
     * The twelve edge labels in fixed order. tianmenfuzhi writes the jianchu entry with index n
     * into element n.
     */
    var textViews: MutableList<TextView>? = null
    val yongShenController: YongShenCanKaoTitleController by lazy {
        YongShenCanKaoTitleController()
    }

    var showCanKao = false
    private var noteTitle = ""//笔记标题
    val titleAdapter: MagicTitleItemAdapter by lazy {
        MagicTitleItemAdapter()
    }
    /**
     * Created directly rather than through createVm. Only the eightBirthdayBean of its liveData is
     * used here, to fill nsBirthDialog.
     */
    val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    var nsBirthDialog: EightCharBirthdayDialog? = null
    private var pvTime: TimePickerView? = null
    /**
     * Set by the time picker callback. Saving a new linked person is refused while it is null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Copy of the starting time taken once in fetchData. updateDayPlate always offsets from this
     * value, so repeated steps add to the original time instead of compounding.
     */
    private var gl_birthday = ""
    /**
     * 1 when the picker was in lunar mode, otherwise 0. scIsRun becomes 1 only when that lunar
     * string contains "闰".
     */
    internal var scIsNong = 0
    internal var scIsRun = 0
    /**
     * These defaults are replaced in initView by values from SPUtils. There show_sh_color falls
     * back to false rather than true.
     */
    private var showCs = true
    private var showWs = true
    private var showSHColor = true
    private var checkSex = 1 //1男 2女
    private var showTianMenDiHu = true
    private var isGlDa = false
    /**
     * Index of the highlighted palace cell in qmpan order, or -1 when none is selected.
     */
    private var checkZpIndex = -1
    /**
     * Person picked from userList in the linked-person dropdown. Null means the save dialog takes
     * the new-person path with name, sex and birthday.
     */
    var checkUser: PlateItemBean? = null
    val userList = ArrayList<PlateItemBean>()
    val checkUserList = ArrayList<PlateItemBean>()
    /**
     * Working copy used for the rotated view. Rotating it leaves the order of
     * mMagicPlateBean.qmpan unchanged, because the items are copied into this separate list.
     */
    private var qmpan: MutableList<Qmpan>? = null
    /**
     * When null or empty, opening the reference panel asks the view model for the reference list
     * again.
     */
    var mJKJYongshen: MutableList<YongShenBean>? = null

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * A missing extra shows a toast and finishes the screen. When fromHome is 0, the plate is
     * built from the bean's fields, with plid, and the save button shows only if plid is empty.
     * Any other value rebuilds it from stored canshu and pzlid, with saving hidden.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mLlMainLayout)
        // The safe cast returns null for a missing extra; an extra of another Serializable type
        // would throw ClassCastException.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        if (mPlatePostBean != null && mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            // true adds plid to the request and is passed on to startYQMPlate.
            createMagicPlate(true)
        } else {
            mTvSavePlate.gone()
            createMagicPlatePost()
        }
    }

    /**
     * Sends the stored parameter set canshu and the record id pzlid, so the server rebuilds an
     * already recorded plate.
     */
    private fun createMagicPlatePost() {
        var map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.qmCanshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startNewQMPlatePost(map as Map<String, Any>)
    }

    /**
     * Tablets get 450dp of bottom padding on the content view.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("阴盘奇门（示例应用）")
        toolbarLine?.gone()
        if (isTablet()) {
            mLlContentView.setPadding(0, 0, 0, 450.dp)
        }
        mFlTitleMore.visible()
        initView()
    }


    /**
     * Wires the grid labels, the title list, the settings popup and the time-change popup, then
     * applies the saved expand state of the online-reading entry.
     */
    private fun initView() {
        textViews =
            mutableListOf(
                tvTMDH1,
                tvTMDH2,
                tvTMDH3,
                tvTMDH4,
                tvTMDH5,
                tvTMDH6,
                tvTMDH7,
                tvTMDH8,
                tvTMDH9,
                tvTMDH10,
                tvTMDH11,
                tvTMDH12
            )
        mRvTitleList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvTitleList.adapter = titleAdapter
        initListener()
        mHomeViewModel.liveData.observe(this) { t ->
            if (t?.eightBirthdayBean != null) {
                nsBirthDialog?.showResultList(t.eightBirthdayBean!!.maytime)
            }
        }

        //设置的参数
        var showBottomLayoutParams = mFlShowBottom.layoutParams

        // The bottom panel keeps a width-to-height ratio of 3.75:3. On a 1080px screen at density
        // 3, the width is 1080-300=780px and the height 780*3/3.75=624px.
        var lp = LinearLayout.LayoutParams(showBottomLayoutParams)
        lp.width = screenWidth - 100.dp
        lp.height = (((screenWidth - 100.dp) * 3) / 3.75).toInt()
        mFlShowBottom.layoutParams = lp

        //展示设置弹框
        var view = View.inflate(this, R.layout.layout_qm_show_setting_pop, null)
        var width = 67.dp
        var height = 131.dp
        mShowSettingWindow = PopupWindow(view, width, height, true)

        var mTvChangSheng = view.findViewById<MyTextView>(R.id.mTvChangSheng)
        var mTvWangshuai = view.findViewById<MyTextView>(R.id.mTvWangshuai)
        mTvGeJu = view.findViewById<MyTextView>(R.id.mTvGeJu)
        mTvSHcolor = view.findViewById<MyTextView>(R.id.mTvSiHai)
        // The three flags are restored before the popup entries and the main button are styled, so
        // the first render matches what was saved.
        showCs = SPUtils.getInstance().getBoolean("show_cs", true)
        showWs = SPUtils.getInstance().getBoolean("show_ws", true)
        showSHColor = SPUtils.getInstance().getBoolean("show_sh_color", false)
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
        resetGeJu()
        resetSHColor()
        setTvShowSetText()
        // Each toggle saves its flag, restyles its entry, rebuilds the palace cells, then restyles
        // the main settings button.
        mTvChangSheng.singleClickListener {
            showCs = !showCs
            SPUtils.getInstance().put("show_cs", showCs)
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            updatePlateLayout()
            setTvShowSetText()

        }

        mTvWangshuai.singleClickListener {
            showWs = !showWs
            SPUtils.getInstance().put("show_ws", showWs)
            mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
            mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))
            updatePlateLayout()
            setTvShowSetText()

        }
        // Unlike the two toggles above, this one also closes the popup.
        mTvSHcolor?.singleClickListener {
            showSHColor = !showSHColor
            SPUtils.getInstance().put("show_sh_color", showSHColor)
            mShowSettingWindow.dismiss()
            resetSHColor()
            updatePlateLayout()
            setTvShowSetText()
        }
        // showGj is not saved. Turning it on closes the reference panel, scrolls to just below the
        // top info block, clears any cell selection and draws the rotated plate one step round.
        // That matches the first title, because titles map as adapter position plus one.
        mTvGeJu?.singleClickListener {
            showGj = !showGj
            if (showGj) {
                showCanKao = false
                mLlZpBottom.gone()
                setCanKao()
                mScrollView.smoothScrollTo(0, mLLTopMsg.height)
                initYiXingHuanDouTiTle()
                switchYsLayout()
                showYiXingHuanDou(1)
            } else {
                mLayoutYXHD.gone()
            }
            mShowSettingWindow.dismiss()
            resetGeJu()
            setTvShowSetText()
        }
        // The background chosen here uses the same rule as setTvShowSetText; none of the flags
        // changes on this click.
        mTvShowSet.setOnClickListener {
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(mTvShowSet, 0, 0)
            }
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showGj && !showSHColor) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        }
        //换局弹框
        var view30 = View.inflate(this, R.layout.layout_yinpan_switch_gong_pop, null)
        var width30 = 60.dp
        var height30 = 130.dp
        mSwitchGongWindow = PopupWindow(view30, width30, height30, true)

        mTvNextGong = view30.findViewById<MyTextView>(R.id.mTvNextGong)
        mTvLastGong = view30.findViewById<MyTextView>(R.id.mTvLastGong)
        mTvHuoShi = view30.findViewById<MyTextView>(R.id.mTvHuoShi)
        mTvCiShi = view30.findViewById<MyTextView>(R.id.mTvCiShi)
        // panmode 1 labels the actions as hour based; any other value labels them by the shorter
        // period.
        mTvHuoShi?.text = if (mPlatePostBean?.panmode == 1)"活时" else "活刻"
        mTvCiShi?.text = if (mPlatePostBean?.panmode == 1) "此时" else "此刻"
        findViewById<MyTextView>(R.id.mTvChangeGong).text = if (mPlatePostBean?.panmode == 1)"活时换局" else "活刻换局"
        mTvNextGong?.text = "下一局"
        mTvLastGong?.text = "上一局"
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        // Opens the shared date picker. Its callback sets gl_birthday and rebuilds the plate.
        mTvHuoShi?.singleClickListener {
            showTimeSelector(true)
            mTvHuoShi?.isSelected = true
            mTvCiShi?.isSelected = false
            mTvNextGong?.isSelected = false
            mTvLastGong?.isSelected = false
        }
        // Plots the current time. changeHour is left as it is, so a later step still offsets from
        // the original snapshot in gl_birthday.
        mTvCiShi?.singleClickListener {
            mTvHuoShi?.isSelected = false
            mTvCiShi?.isSelected = true
            mTvNextGong?.isSelected = false
            mTvLastGong?.isSelected = false
            mPlatePostBean?.gl_birthday =
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            createMagicPlate(false)
        }
        // Each tap moves one step and rebuilds at once; see updateDayPlate for the step size.
        mTvNextGong?.singleClickListener {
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
                mSwitchGongWindow.showAsDropDown(mTvChangeGong, 0, 0)
            }
            findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (!mIsNextGong && !mIsLastGong) "#2F2F2F" else "#ffffff"))
        }

        // "1" means the online-reading entry is expanded. Any other stored value shows the
        // collapsed handle instead.
        if (TextUtils.equals("1", getG_JP_IS_EXPAND())) {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_qm_close.gone()
        } else {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_qm_close.visible()
        }

    }

    /**
     * The main settings button gets white text and the selected background when at least one of
     * the four display flags is on.
     */
    private fun setTvShowSetText() {
        mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showGj&& !showSHColor) "#2F2F2F" else "#ffffff"))
        mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showGj && !showSHColor) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
    }

    /**
     * Styles the pattern entry from showGj. It is called whenever another action turns showGj off,
     * so the popup stays in step.
     */
    private fun resetGeJu() {
        mTvGeJu?.setTextColor(Color.parseColor(if (showGj) "#7049f3" else "#6C6C6B"))
        mTvGeJu?.setBackgroundColor(Color.parseColor(if (showGj) "#FFDDD2FF" else "#F1F1F1"))
    }

    private fun resetSHColor() {
        (mTvSHcolor)?.setTextColor(Color.parseColor(if (showSHColor) "#7049f3" else "#6C6C6B"))
        (mTvSHcolor)?.setBackgroundResource(if (showSHColor) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
    }

    /**
     * Searches saved persons by name. The result is handled by the view model observer, which is
     * not part of this class.
     */
    private fun getPlateList(name: String) {
        var map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        vm?.getPlateList(map, false)
    }


    /**
     * Rebuilds the drop-down menu: a fixed record entry with param "1", then any server menu
     * items, then note ("10") and share ("11"). Only params 1 and 10 have a click action here. The
     * last row hides its divider, and the old rows are removed first so repeated showPlate calls
     * do not pile up entries.
     */
    private fun initSettingLayout() {
        var itemList = arrayListOf<PlateSettingBean>()
        itemList.apply {
            var item2 = PlateSettingBean()
            item2.name = "问事记录"
            item2.param = "1"
            add(item2)
            if (!mMagicPlateBean?.menu.isNullOrEmpty()) {
                addAll(mMagicPlateBean?.menu!!)
            }
            var item3 = PlateSettingBean()
            item3.name = "解盘笔记"
            item3.param = "10"
            add(item3)
            if (mLlRwList.childCount > 0) {
                mLlRwList.removeAllViews()
            }
            var item4 = PlateSettingBean()
            item4.name = "分享"
            item4.param = "11"
            add(item4)
            forEachIndexed { index, plateSettingBean ->
                var item = View.inflate(this@NewYinMagicPlateActivity, R.layout.layout_plate_setting_item, null)
                var mTvItem = item.findViewById<MyTextView>(R.id.mTvItem)
                var mViewItem = item.findViewById<View>(R.id.mViewItem)
                if (index == itemList.size - 1) mViewItem.gone() else mViewItem.visible()
                mTvItem.text = plateSettingBean.name
                item.singleClickListener {
                    when (plateSettingBean.param) {
                        "1" -> {
                            mFlShowPanItemLayout.visible()
                        }
                        "10" -> {
                            showPlateNote()
                            KeyboardUtils.showSoftInput(this@NewYinMagicPlateActivity)
                        }
                    }
                }
                mLlRwList.addView(item)
            }
        }

    }

    /**
     * Clears the cell selection and its highlight, reapplies the reference panel state and hides
     * the cell detail panel.
     */
    private fun switchYsLayout() {
        checkZpIndex = -1
        resetPlateBg()
        setCanKao()
        mLlZpBottom.gone()
    }

    /**
     * The reference panel, its title list and the button style all follow showCanKao.
     */
    fun setCanKao() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mConBottom.visibility = if (showCanKao) View.VISIBLE else View.GONE
        mRcv_title.visibility = if (!showCanKao) View.GONE else View.VISIBLE

    }


    /**
     * Appends the spell of each list entry to content. For example, content "A" with spells "x"
     * and "y" shows "Axy".
     */
    private fun switchBottomLayout(bean: YongShenBean) {
        var newStr = ""
        if (!bean.list.isNullOrEmpty()) {
            bean.list!!.forEach {
                newStr += it.spell
            }
        }
        mTvBottomContent.text = bean.content + newStr
    }

    /**
     * Needs a master with a non-empty muid. It passes muid as aValue, dpid as bValue, the plate's
     * canshu as JSON in fValue and "QM" as gValue to the order screen.
     */
    private fun startCreateChatOrder() {
        if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
            mFlJpLayout.gone()
            var intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            var bean = TransBean()
            bean.aValue = mMagicPlateBean?.chatMaster?.muid.toString()
            bean.bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
            bean.cValue = ""
            bean.fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
            bean.gValue = "QM"
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        } else {
            showShortMsg("暂无大师信息")
        }
    }

    /**
     * isGlDa true shows the name, linked-person and add-person rows, and swaps the two check
     * images.
     */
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

    /**
     * All click handlers are attached here once; they read state fields at click time rather than
     * capturing values.
     */
    private fun initListener() {
        //是否是给大师的
        switchGlLayout()
        mLlDaCheck1.setOnClickListener {
            isGlDa = true
            switchGlLayout()
        }

        mLlDaCheck2.setOnClickListener {
            isGlDa = false
            switchGlLayout()
        }
        mTvNoteDialogCancel.singleClickListener {
            mFlInputPlateNoteLayout.gone()
            KeyboardUtils.hideSoftInput(this)
        }
        // INVISIBLE keeps the four side strips' space, so the grid does not move when they are
        // hidden.
        mTvJpNote.setOnClickListener {
            showTianMenDiHu = !showTianMenDiHu
            mTvJpNote.setTextColor(Color.parseColor(if (showTianMenDiHu) "#ffffff" else "#2F2F2F"))
            mTvJpNote.setBackgroundResource(if (showTianMenDiHu) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            mLayoutTianTop.visibility = if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
            mLayoutTianBottom.visibility = if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
            mLayoutTianLeft.visibility = if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
            mLayoutTianRight.visibility = if (!showTianMenDiHu) View.INVISIBLE else View.VISIBLE
        }
        // A plate without pzlid must be saved first, so the save dialog opens. If the response
        // already carries PZLID, the person rows are hidden because saving will reuse that id.
        mTvContent.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
                mEtInputTitle.requestFocus()
            } else {
                showPlateNote()
            }
            KeyboardUtils.showSoftInput(this)
        }
        sw_click.setOnCheckedChangeListener { _, isChecked ->
            isPublic = isChecked
            mEtJianJie.visibility = if (isPublic) View.VISIBLE else View.GONE
        }
        // The commit button is enabled only while the trimmed text is non-empty.
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var inputNote = mEtContent.text.toString().trim()
                mTvNoteDialogCommit.isEnabled = inputNote.isNotEmpty()
            }

        })
        // A public note must have a summary, and open is sent as "1" or "0". The title joins the
        // person name and noteTitle with a dash. noteTitle stays empty until the save dialog has
        // been confirmed, so before that the title ends in "-".
        mTvNoteDialogCommit.singleClickListener {

            var jianjie = mEtJianJie.text.toString()
            if (isPublic && TextUtils.isEmpty(jianjie)) {
                showShortMsg("请输入所问何事")
                return@singleClickListener
            }
            var inputNote = mEtContent.text.toString()
            if (TextUtils.isEmpty(inputNote)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            var map = HashMap<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "QM"
            if (isPublic) {
                map["summary"] = jianjie
                map["open"] = "1"
            } else map["open"] = "0"
            map["content"] = inputNote
            map["title"] = "${mPlatePostBean?.name}-${noteTitle}"
            map["ppinfo"] = mMagicPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map as Map<String, Any>)
        }
        mLinOnlineJp.setOnSingleTapUp {
            if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                mFlJpLayout.visible()
            } else {
                showShortMsg("暂无大师信息")
            }
        }
        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }
        // Collapsing saves "0" and the tap handler below saves "1", so the state survives a
        // restart through getG_JP_IS_EXPAND in initView.
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_qm_close.visible()
            setG_JP_IS_EXPAND("0")
        }
        hs_qm_close.setOnSingleTapUp {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_qm_close.gone()
            setG_JP_IS_EXPAND("1")
        }

        // Loads the reference list only while it is empty. Opening the panel turns the pattern
        // view off so only one lower panel is shown.
        mTvYSCanKao.setOnClickListener {
            if (mJKJYongshen.isNullOrEmpty()) vm?.getYongShenCanKaoQMP()
            showCanKao = !showCanKao
            if (showCanKao) {
                mScrollView.smoothScrollTo(0, mLLTopMsg.height)
                showGj = false
                resetGeJu()
                mLayoutYXHD.gone()
            }
            switchYsLayout()
        }
        yongShenController.setBlock {
            switchBottomLayout(it)
        }
        mIvClosePan.singleClickListener {

            mFlShowPanItemLayout.gone()
        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) mLlRwList.gone() else mLlRwList.visible()
        }
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }
        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
            KeyboardUtils.hideSoftInput(this)
        }
        // An empty name clears any chosen person and shows the add rows; otherwise the search goes
        // to the server.
        mTvSearch.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            var name = mEtInputName.text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            } else {
                getPlateList(name)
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
        mTvBirthday.singleClickListener {
            showTimeSelector(true)
        }
        // The question is required and becomes noteTitle. Not for a master sends isme "1". A plate
        // with PZLID reuses it as plid. Otherwise a chosen person sends that PLID, and with no
        // person chosen the name and picked birthday are required, with datetype "0".
        mTvDialogSure.singleClickListener {

            var question = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            noteTitle = question
            mTvQuestion.text = question
            var map = HashMap<String, Any?>()
            map["termid"] = "QM"
            map["question"] = question
            map["canshu"] = mMagicPlateBean?.canshu
            map["defaultType"] = "1"
            map["yinpanmode"] = mPlatePostBean?.panmode//阴盘排盘类型
            if (isGlDa) {
                if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    if (checkUser == null) {
                        var name = mEtInputName.text.toString().trim()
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
                        map["gl_birthday"] = nsBean?.submitCalendarString.toString()//公历生日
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

        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        // The dropdown is rebuilt on every open. With more than two people its scroll area is
        // capped at 130dp; otherwise it wraps its content.
        mLlGlUser.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (mllGlLayout.visibility == View.VISIBLE) {
                mIvMoreArrow.setImageResource(R.mipmap.db_gl_xjt)
                mllGlLayout.gone()
            } else {
                mIvMoreArrow.setImageResource(R.mipmap.db_gl_sjt)
                if (mllGlContent.childCount > 0) {
                    mllGlContent.removeAllViews()
                }
                var height = if (userList.size > 2) 130.dp else LinearLayout.LayoutParams.WRAP_CONTENT
                var layoutParams = mScrollView1.layoutParams
                layoutParams.height = height
                mScrollView1.layoutParams = layoutParams
                userList.forEach { userInfo ->
                    var item = View.inflate(this@NewYinMagicPlateActivity, R.layout.layout_save_plate_gl_item, null)
                    var mTvGlItem = item.findViewById<MyTextView>(R.id.mTvGlItem)
                    mTvGlItem.text = userInfo.title
                    item.singleClickListener {
                        checkUser = userInfo
                        mTvGlName.text = userInfo.title
                        mllGlLayout.gone()
                        mIvMoreArrow.setImageResource(R.mipmap.db_gl_xjt)
                    }
                    mllGlContent.addView(item)
                }
                mllGlLayout.visible()
            }
        }
        // Opens the QR image full screen. The full URL is passed both as the main value and as a
        // one-element list.
        mIvQrCode.singleClickListener {
            if (!TextUtils.isEmpty(mMagicPlateBean?.qrcodeURL)) {
                var intent = Intent(this, LookImageActivity::class.java)
                var transBean = TransBean()
                var realUrl = mMagicPlateBean?.qrcodeURL?.fullImageUrl()
                transBean.aValue = realUrl.toString()
                transBean.qValue = arrayListOf(realUrl.toString())
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
    }

    /**
     * Starts the editor with the note text that is currently displayed.
     */
    fun showPlateNote() {
        mFlInputPlateNoteLayout.visibility = View.VISIBLE
        mEtContent.setText(Editable.Factory.getInstance().newEditable(mTvNote.text ?: ""))
        mEtContent.requestFocus()
    }

    /**
     * The picker is built only on the first call, which returns false; later calls just show it
     * again and return true. Its callback keeps isSelectedBirthDay from that first call, and both
     * callers pass true. Every pick sets mTvBirthday, nsBean and the plotted time, whichever
     * button opened the picker.
     */
    private fun showTimeSelector(isSelectedBirthDay: Boolean): Boolean {
        if (null != pvTime) {
            pvTime?.show()
            return true
        }
        pvTime = TimePickerBuilder(this) { date: Date?, _: Date?, _: View? -> //选中事件回调
            if (isSelectedBirthDay) {
                // The date from the picker is converted together with its forget-hour setting into
                // the bean used for both the display text and the request.
                val nsBean = MyTimeUtils.getTimeByDate(date!!, pvTime?.forgetHour())
                this.nsBean = nsBean
                if (pvTime?.isLunarCalendar == true) {
                    val nongli = "农历 " + nsBean.normalLunarCalendarString
                    mTvBirthday.text = nongli
                    if (nongli.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    mTvBirthday.text = "公历 " + nsBean.solarCalendarString
                    scIsNong = 0
                }
                mPlatePostBean?.gl_birthday = nsBean.solarCalendarString.toString()
                createMagicPlate(false)
            }
        }
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener { _, _ -> }
            .setTimeRunSelectChangeListener { }
            .setTimeBaZiClickListener { }
            .build()
        pvTime?.setDate(Calendar.getInstance())
        pvTime?.show()
        return false
    }


    /**
     * Returns the text between the first leftMark and the first rightMark, padded with a zero to
     * two characters. For example, "x:7;" with ":" and ";" gives "07". A missing leftMark makes
     * the start index 0.
     */
    private fun getTimeStr(date: String, leftMark: String, rightMark: String): String {
        var index = date.indexOf(leftMark) + 1
        val endIndex = date.indexOf(rightMark)
        val substr = date.substring(index, endIndex)
        return if (substr.length == 1) {
            "0$substr"
        } else {
            substr
        }
    }

    /**
     * 按换局偏移重新起盘
     */

    private fun updateDayPlate() {
        // The highlight and colours of the change button follow the sign of changeHour, and both
        // "now" and picked-time labels are deselected.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0
        mTvCiShi?.isSelected = false
        mTvHuoShi?.isSelected = false
        mTvNextGong?.isSelected = mIsNextGong
        mTvLastGong?.isSelected = mIsLastGong
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if (!mIsNextGong && !mIsLastGong) "#2F2F2F" else "#ffffff"))

        // Default step is 2 hours: changeHour 3 adds 3*7,200,000 ms, which is 6 hours, to the
        // snapshot.
        var sliceTime = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeHour * 2 * 60 * 60 * 1000
        // For panmode 0 the two-hour value is discarded. changeHour -2 then gives the snapshot
        // minus 20 minutes.
        if (mPlatePostBean?.panmode == 0) {//10分钟 一局
            sliceTime = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeHour * 10 * 60 * 1000
        }
        // Written into the request bean, not into the gl_birthday snapshot, so the base time stays
        // fixed.
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(sliceTime, "yyyy-MM-dd HH:mm")
        createMagicPlate(false)
    }

    /**
     * Every field is sent as a string via toString. bol adds plid and is passed through to
     * startYQMPlate so the result can be told apart from later rebuilds.
     */
    private fun createMagicPlate(bol: Boolean) {
        var map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["qjumode"] = mPlatePostBean?.qjumode.toString()
        map["question"] = mPlatePostBean?.question.toString()
        if (bol) {
            map["plid"] = mPlatePostBean?.plid.toString()
        }
        map["yinpanmode"] = mPlatePostBean?.panmode.toString()//阴盘排盘类型
        map["defaultType"] = "1"
        vm?.startYQMPlate(map, bol)
    }

    /**
     * One observer receives every view model result for this screen.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, NewYinMagicPlateUiObserver<Any>(this))
    }

    /**
     * Copies the trimmed editor text into the displayed note and shows the hint only when that
     * text is empty.
     */
    fun clearNoteDialog() {
        mTvNote.text = mEtContent.text.toString().trim()
        if (TextUtils.isEmpty(mTvNote.text)) {
            mTvHint.visible()
        } else {
            mTvHint.gone()
        }
    }

    /**
     * Clears the detail list, then adds one row per entry with the name and the spell in two fixed
     * colours, rendered through Html.fromHtml.
     */
    fun showListData(bean: MagicGongItemBean) {
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            var item = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            var mTvItemName = item.findViewById<MyTextView>(R.id.mTvItemName)
            var text = "<font color='#C41D21'>${it.name}：</font>" + "<font color='#222222'>${it.spell}</font>"
            mTvItemName.text = Html.fromHtml(text)
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(item)
        }

    }

    var lymhOptionsItems: MutableList<String>  = mutableListOf()

    /**
     * Fills every text field from mMagicPlateBean and mPlatePostBean, then rebuilds the grid and
     * the menu. It expects jqstr to have at least two pairs and nayin four entries; shorter lists
     * throw IndexOutOfBoundsException.
     */
    fun showPlate() {
        // The colour row is cleared first so a rebuilt plate does not add its words to the old
        // ones.
        findViewById<MyLinearLayout>(R.id.mLlSH).removeAllViews()
        mMagicPlateBean?.siHai?.forEach {
            var textView = TextView(this)
            textView.text = it.word + " "
            textView.textSize = 12f
            textView.setTextColor(Color.parseColor(it.colour))
            textView.layoutParams =  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            findViewById<MyLinearLayout>(R.id.mLlSH).addView(textView)
        }
        var title = ""
        if (mMagicPlateBean?.djumode?.length == 3) {
             title = mMagicPlateBean?.djumode?.substring(0, 2).toString()
        }
        // usex 2 gets the female label in red; any other value gets the male label.
        if (mPlatePostBean?.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvQuestion.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        // When the server gives no name, panmode 1 shows the hour-plate name and any other value
        // the shorter-period name.
        if (TextUtils.isEmpty(mMagicPlateBean?.pfName)) {
            mTvPf.text = if (mPlatePostBean?.panmode == 1) "时盘-转盘-道家阴盘" else "刻盘-转盘-道家阴盘"
        } else {
            mTvPf.text = mMagicPlateBean?.pfName
        }
        mEtJianJie.text = Editable.Factory.getInstance().newEditable(mMagicPlateBean?.note?.summary ?: "")
        mTvNote.text = mMagicPlateBean?.note?.content
        if (TextUtils.isEmpty(mTvNote.text)) {
            mTvHint.visible()
        } else {
            mTvHint.gone()
        }
        sw_click.isChecked = mMagicPlateBean?.note?.isopen == "1"

        mTvQmTime.text = mMagicPlateBean?.glstr
        mTvQmQlTime.text = mMagicPlateBean?.nlstr

        mTvXs.text = "甲" + mMagicPlateBean?.hxs + mMagicPlateBean?.fushou
        mTvZf.text = mMagicPlateBean?.zhi?.zf + mMagicPlateBean?.zhi?.zfg + "宫"
        mTvZs.text = mMagicPlateBean?.zhi?.zs + mMagicPlateBean?.zhi?.zsg + "宫"
        mTvJs.text = mMagicPlateBean?.dunju
        mTvTime2.text = mMagicPlateBean?.glstr
        mTvTime3.text = mMagicPlateBean?.nlstr
        mTvSex.text = if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女"
        mTvJQ1.text = mMagicPlateBean?.jqstr?.get(0)?.get(0) + "："
        // substring(5) drops the first five characters of each term time; a shorter string would
        // throw StringIndexOutOfBoundsException.
        mTvTime4.text = mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5)
        mTvJQ2.text = mMagicPlateBean?.jqstr?.get(1)?.get(0) + "："
        mTvTime5.text = mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5)

        mTvColorText5.textAndColor(mMagicPlateBean?.yg)
        mTvColorText9.textAndColor(mMagicPlateBean?.yz)
        mTvColorText6.textAndColor(mMagicPlateBean?.mg)
        mTvColorText10.textAndColor(mMagicPlateBean?.mz)
        mTvColorText7.textAndColor(mMagicPlateBean?.dg)
        mTvColorText11.textAndColor(mMagicPlateBean?.dz)
        mTvColorText8.textAndColor(mMagicPlateBean?.hg)
        mTvColorText12.textAndColor(mMagicPlateBean?.hz)
        mTvColorText1.endTextAllColor(mMagicPlateBean?.nayin?.get(0))
        mTvColorText2.endTextAllColor(mMagicPlateBean?.nayin?.get(1))
        mTvColorText3.endTextAllColor(mMagicPlateBean?.nayin?.get(2))
        mTvColorText4.endTextAllColor(mMagicPlateBean?.nayin?.get(3))
        mTvColorText13.text = mMagicPlateBean?.yxk
        mTvColorText14.text = mMagicPlateBean?.mxk
        mTvColorText15.text = mMagicPlateBean?.dxk
        mTvColorText16.text = mMagicPlateBean?.hxk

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

        mTvPanStyle.text = if (mPlatePostBean?.panmode == 0) "刻盘：" else "时盘："

        // The cell detail panel is hidden because the rebuilt grid starts with no selection.
        mLlZpBottom.gone()
        updatePlateLayout()
        if (mMagicPlateBean?.chatMaster != null) {
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mMagicPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).text = mMagicPlateBean?.chatMaster?.name
        }

        initSettingLayout()
    }

    /**
     * Does nothing until a plate is loaded. It runs again on every
     * display toggle so cells are rebuilt with the current flags.
     */
    private fun updatePlateLayout() {
        val plateList = mMagicPlateBean?.qmpan ?: return
        // Order matters: the cells are rebuilt first, then the twelve edge texts are filled, then
        // their visibility is applied from showTianMenDiHu.
        tackleTurntableData(plateList)
        tianmenfuzhi()
        tianmenChangeState(showTianMenDiHu)
    }

    private fun tianmenChangeState(isShowTianMen: Boolean) {
        textViews?.forEach {
            it.visibility = if (isShowTianMen) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Each jianchu entry is drawn as its first text in a fixed dark colour plus its end word in
     * that entry's colour. More than twelve entries would index past textViews and throw.
     */
    private fun tianmenfuzhi() {
        mMagicPlateBean?.jianchu?.forEachIndexed { index, sp ->
            var endStr = sp.end.word
            var endColor = sp.end.colour
            val string = MyTextUtils.addTextColor(sp.first, endStr, "#333333", endColor)
            textViews?.get(index)?.text = string
        }
    }


    /**
     * Takes at most nine items. Inserts at index 0 reverse the bottom row, and item 8 goes between
     * 3 and 7. The grid reads top 4 5 6, middle 3 8 7, bottom 2 1 0, so item 8 is the centre.
     */
    private fun tackleTurntableData(qmpan: List<Qmpan>) {
        mLlNewPlateTop.removeAllViews()
        mLlNewPlateCenter.removeAllViews()
        mLlNewPlateBottom.removeAllViews()
        val list = qmpan
        val count = Math.min(list.size, 9)
        for (i in 0 until count) {
            var bean = list[i]
            val view = QimenUtils.createItemView(this, bean, showGj, showCs, showWs, i, false, showSHColor)
            if (view != null) {
                when (i) {
                    0 -> mLlNewPlateBottom.addView(view)
                    1 -> mLlNewPlateBottom.addView(view, 0)
                    2 -> mLlNewPlateBottom.addView(view, 0)
                    3 -> mLlNewPlateCenter.addView(view)
                    4 -> mLlNewPlateTop.addView(view)
                    5 -> mLlNewPlateTop.addView(view)
                    6 -> mLlNewPlateTop.addView(view)
                    7 -> mLlNewPlateCenter.addView(view)
                    8 -> mLlNewPlateCenter.addView(view, 1)
                }
                setViewParams(view)
                // The handler keeps its own index and item, so clicks still match the right cell
                // after rebuilds.
                view.singleClickListener {
                    clickView(i,view,bean)
                }
            }
        }
    }

    /**
     * Three cells fit a row. On a 1080px screen at density 3, the width is (1080-126)/3=318px and
     * the height (1080-120)/3.75=256px.
     */
    private fun setViewParams(view: View) {
        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
        layoutParams.height = ((screenWidth - 40.dp) / 3.75).toInt()
        layoutParams.width = ((screenWidth - 42.dp) / 3)
        view.layoutParams = layoutParams
    }

    private var showGj = false
    /**
     * Taps on index 8, the centre, do nothing. Tapping the selected cell again clears the
     * selection and hides its details. Tapping another cell turns the pattern view off, moves the
     * highlight and requests that palace's details; any exception from building that request is
     * dropped.
     */
    private fun clickView(index : Int, zlView: View, qmPanBean: Qmpan?) {
        if (checkZpIndex == index || index == 8) {
            if(checkZpIndex == index && index != 8){
                checkZpIndex = -1
                zlView.setBackgroundResource(R.drawable.shape_qm_gong_bg)
                mLlZpBottom.gone()
                showJiePanBiJi()
            }
        } else {
            checkZpIndex = index
            showGj = false
            resetGeJu()
            mLayoutYXHD.gone()
            resetPlateBg()
            zlView.setBackgroundResource(R.drawable.shape_qm_select_bg)
            try {
                postGongItemClick(qmPanBean)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Resets every cell in all three rows to the normal background before a new highlight is
     * drawn.
     */
    private fun resetPlateBg() {
        mLlNewPlateTop.children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        mLlNewPlateCenter.children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        mLlNewPlateBottom.children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
    }

    private val mYiXingHuanDouTitleAdapter: YiXingHuanDouTitleAdapter by lazy {
        YiXingHuanDouTitleAdapter()
    }
    /**
     * There are seven titles, and adapter position p draws the plate rotated p+1 steps, so the
     * steps run from 1 to 7.
     */
    private fun initYiXingHuanDouTiTle() {
        mRvYXHD.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val titleList = mutableListOf("顺转1宫", "顺转2宫", "顺转3宫", "顺转4宫", "顺转5宫", "顺转6宫", "顺转7宫")
        mYiXingHuanDouTitleAdapter.setNewInstance(titleList)
        mRvYXHD.adapter = mYiXingHuanDouTitleAdapter
        mYiXingHuanDouTitleAdapter.setMyBloke { position ->
            showYiXingHuanDou(position + 1)
        }
    }

    /**
     * Rotates a copy of the plate: each step moves item 7 to the front, so one step turns [a0..a8]
     * into [a7,a0,...,a6,a8] and the centre stays in place. At least eight items are needed, or
     * removeAt(7) throws. The cells are drawn with all display flags off and without click
     * handlers.
     */
    private fun showYiXingHuanDou(position : Int) {
        mLlYXHDPlateTop.removeAllViews()
        mLlYXHDPlateCenter.removeAllViews()
        mLlYXHDPlateBottom.removeAllViews()
        mLayoutYXHD.visible()
        if (qmpan == null) {
            qmpan = mutableListOf()
        } else qmpan?.clear()
        mMagicPlateBean?.qmpan?.let { qmpan?.addAll(it) }
        if (position >= 1) {
            // 每转一次，把第8个宫位移到最前
            for (x in 1..position) {
                val removeAt = qmpan?.removeAt(7)
                if (removeAt != null) {
                    qmpan?.add(0, removeAt)
                }
            }
        }
        var i = 0
        val count = Math.min(qmpan!!.size, 9)
        while (i < count) {
            var bean = qmpan?.get(i)
            val view = QimenUtils.createItemView(this, bean!!, false, false, false, i)
            if (view != null) {
                when (i) {
                    0 -> mLlYXHDPlateBottom.addView(view)
                    1 -> mLlYXHDPlateBottom.addView(view, 0)
                    2 -> mLlYXHDPlateBottom.addView(view, 0)
                    3 -> mLlYXHDPlateCenter.addView(view)
                    4 -> mLlYXHDPlateTop.addView(view)
                    5 -> mLlYXHDPlateTop.addView(view)
                    6 -> mLlYXHDPlateTop.addView(view)
                    7 -> mLlYXHDPlateCenter.addView(view)
                    8 -> mLlYXHDPlateCenter.addView(view, 1)
                }
                setViewParams(view)
            }
            i++
        }
    }

    /**
     * Sends the palace number, the heaven and hidden stems joined by QimenUtils, the first earth
     * stem, the second earth stem as jiGan when present, and the door, star and god. Missing
     * values become empty strings.
     */
    private fun postGongItemClick(qmPanBean: Qmpan?) {
        var map = HashMap<String, String?>()
        map["gongwei"] = qmPanBean?.guaNo?.toString() ?: ""
        map["tpgan"] =  QimenUtils.getListStr(qmPanBean?.dayDayWord)
        map["dpgan"] = qmPanBean?.landDayWord?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
        if (qmPanBean?.landDayWord != null && qmPanBean.landDayWord.size > 1) {
            map["jiGan"] = qmPanBean.landDayWord[1]
        }
        map["angan"] = QimenUtils.getListStr(qmPanBean?.hideDayWord)
        map["men"] = qmPanBean?.showDoor ?: ""
        map["xing"] = qmPanBean?.dayStar ?: ""
        map["shen"] = qmPanBean?.dayGod ?: ""
        vm?.getQMItemInfo(map as Map<String, String>)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_yin_magic_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }
    private fun showJiePanBiJi() {
    }

}

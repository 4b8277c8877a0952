/*
 * Drives a screen that requests a plum-blossom plate from PlateViewModel and draws the returned
 * MHPlateBean. The request parameters come from the PlatePostBean in the intent, which only
 * fetchData assigns here. initView chooses one of three request builders from the question and the
 * persisted toggles. Results arrive through the observer registered in initObserver, and showPlate
 * fills the pillars, stage cells, hexagram rows, tabs and settings menu. Four display toggles are
 * kept in SPUtils and drive both the colours and the choice of request; the save, note and
 * master-chat dialogs are overlays on the same layout, switched by view visibility.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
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
import com.alnebex.app.entity.MHPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.sortReturnValueList
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_plum_plate.*
import java.net.URLEncoder

/**
 * Much of the state is shared across methods. mPlatePostBean holds the request, mMHPlateBean holds
 * the result, and the show flags decide rendering and request choice. checkUser, checkSex and
 * nsBean collect the person to save the plate for.
 */
class PlumPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Created on first access, which happens when initView attaches it to the horizontal title
     * list.
     */
    internal val titleAdapter by lazy { MagicTitleItemAdapter() }

    /**
     * Read by every request builder, by showPlate for the sex label and question, and by the note
     * and save dialogs; a null here turns most request values into the text "null".
     */
    internal var mPlatePostBean: PlatePostBean? = null
    /**
     * Assigned outside the methods of this class; showPlate, switchGuaIndex, switchWxLayout and
     * the dialog listeners read it, and any field left null just leaves the related view empty.
     */
    var mMHPlateBean: MHPlateBean? = null
    /**
     * Assigned in initView before the mTvShowSet listener that shows and dismisses it is
     * registered in the same method.
     */
    private lateinit var mShowSettingWindow: PopupWindow
    /**
     * Mirrors SPUtils key "show_rgcs"; the field defaults equal the getBoolean defaults used in
     * initView, so a first run shows the same state as before loading.
     */
    private var showWs = true
    /**
     * Mirrors "show_qk"; when true the plate is requested through createPlumPlate2 instead of
     * createPlumPlate.
     */
    private var showQk = false
    /**
     * Mirrors "show_fz"; when true every hexagram line and label is drawn in one dark colour
     * instead of element colours.
     */
    private var showFZ = false
    /**
     * Mirrors "show_wxcs"; controls mLlWxcsLayout visibility.
     */
    private var showCs = true
    /**
     * Switching this on switches showYCBol off, but both can be off at once; switchCKLayout maps
     * it to mLlZpBottom.
     */
    internal var showCKBol = true//是否显示参考
    /**
     * Switching this on switches showCKBol off; it controls mLlGcLayout and the yaoci text
     * container mLlContent.
     */
    internal var showYCBol = false//是否显示原册
    //解盘请教
    private var isPublic = true
    /**
     * True when the save dialog links the plate to another person's record (name, search and add
     * rows shown); false saves it with "isme" = "1".
     */
    private var isGlDa = false

    /**
     * A second view model created directly rather than through createVm; its liveData only feeds
     * candidate birth times into nsBirthDialog.
     */
    internal val mHomeViewModel by lazy { HomeViewModel() }

    /**
     * -1 means no element tab is selected and the element stage list is hidden; 0 to 4 select one
     * of the five elements.
     */
    private var checkWxIndex = -1
    //一级层级
    private var guaIndex = -1
    /**
     * Internal and not assigned in this class body, so it must be set before any code reads it, or
     * lateinit access throws.
     */
    internal lateinit var lymhOptions: OptionsPickerView<String>
    var lymhOptionsItems: MutableList<String> = ArrayList()

    /**
     * Nullable; none of the methods in this class assign it.
     */
    var pvTime: TimePickerView? = null//时间选择器

    /**
     * 1 or 2, set by the boy and girl rows; sent as "usex" only when saving for a newly entered
     * person.
     */
    private var checkSex=1//默认男
    /**
     * showResultList is fed from mHomeViewModel's eightBirthdayBean.maytime list.
     */
    var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * Its submitCalendarString becomes "gl_birthday" when saving for a new person, and saving
     * stops with a toast while it is null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null

    /**
     * Internal counters not read by the methods of this class.
     */
    internal var scIsNong = 0
    internal var scIsRun = 0

    /**
     * The search result chosen for linking; non-null makes the save send its PLID instead of name,
     * sex and birthday, and both search and add-user reset it to null.
     */
    var checkUser: PlateItemBean? = null
    /**
     * Public lists for search results; neither is filled in this class body.
     */
    val userList=ArrayList<PlateItemBean>()
    val checkUserList=ArrayList<PlateItemBean>()//搜索到多个用户列表

    /**
     * The kotlinx synthetic view references used below resolve against this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_plum_plate
    }

    /**
     * Returns a new instance on every call; the base class decides how often it is called and
     * where it keeps the result.
     */
    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    /**
     * Loads the request bean, sets the save button state, then asks for the reference data.
     */
    override fun fetchData() {
        super.fetchData()
        // The loading/state overlay is attached to the refresh layout that wraps the page.
        val mainLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)
        // The "data" extra must hold a PlatePostBean; the caller puts it there.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        //是否是首页
        Log.e("是否是首页", mPlatePostBean?.fromHome.toString())
        // Save is offered only for a plate opened outside the home entry with no plid yet. For
        // example fromHome 0 with plid "" shows and enables mTvSavePlate; fromHome 0 with a plid,
        // or any other fromHome value, hides it.
        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
        }else{
            mTvSavePlate.gone()
        }


        // Sent with an empty map; the reference data arrives through the same observer as the
        // plate.
        getPlateCK()
    }

    /**
     * Sets up the toolbar, the QR preview, views, listeners and the birthday-time observer.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("梅花排盘（示例盘）")
        toolbarLine?.gone()
        mFlTitleMore.visible()
        // The emptiness check is on the raw qrcodeURL, while the opened image uses the full URL
        // built from it by fullImageUrl.
        mIvQrCode.singleClickListener {
            val imagePath = mMHPlateBean?.qrcodeURL?.fullImageUrl()
            //图片不为空
            if (!TextUtils.isEmpty(mMHPlateBean?.qrcodeURL)) {
                val intent = Intent(this@PlumPlateActivity, LookImageActivity::class.java)
                val mCheckImage = imagePath.toString()
                // LookImageActivity receives the image both as aValue and as the single element of
                // the qValue list.
                intent.putExtra("data", TransBean().apply {
                    this.aValue = mCheckImage
                    this.qValue = arrayListOf(mCheckImage)
                } )
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }

        }

        // initView sends the first plate request; initListener then wires the buttons that act on
        // its result.
        initView()
        initListener()

        // Only non-null results with a non-null eightBirthdayBean reach the dialog; the maytime
        // list is copied into a mutable list first.
        mHomeViewModel.liveData.observe(this, Observer {
            it?.run {
                this.eightBirthdayBean?.let {
                    nsBirthDialog?.showResultList(it.maytime?.toMutableList())
                }
            }
        })
    }

    /**
     * Builds the settings popup, loads the persisted toggles, sends the plate request and restores
     * the expand state of the master banner.
     */
    private fun initView() {
        //Layout
        mRvTitleList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Horizontal, not reversed.
        mRvTitleList.adapter = titleAdapter
        //设置飘窗
        val mFloatLayout =
            View.inflate(this, R.layout.layout_show_setting_plum_pop, null)
        // Fixed size of 67 by 132 dp, created focusable; its content view is inflated once and
        // reused for every show.
        mShowSettingWindow =
            PopupWindow(mFloatLayout, getDp(67), getDp(132), true)
        //弹窗内的点击事件
        val mTvChangSheng = mFloatLayout.findViewById<MyTextView>(R.id.mTvChangSheng)
        val mTvWangshuai = mFloatLayout.findViewById<MyTextView>(R.id.mTvWangshuai)
        val mTvWangshuai2 = mFloatLayout.findViewById<MyTextView>(R.id.mTvWangshuai2)
        val mTvFuZhu = mFloatLayout.findViewById<MyTextView>(R.id.mTvFuZhu)
        val BottomViewLine = mFloatLayout.findViewById<View>(R.id.BottomViewLine)

        mTvChangSheng.text = "五行长生"
        mTvWangshuai.text = "日干长生"
        mTvWangshuai2.text = "乾坤互其变"
        mTvFuZhu.visible()
        BottomViewLine.visible()

        //编辑弹窗内容
        showCs = SPUtils.getInstance().getBoolean("show_wxcs", true)
        showWs = SPUtils.getInstance().getBoolean("show_rgcs", true)
        showQk = SPUtils.getInstance().getBoolean("show_qk", false)
        showFZ= SPUtils.getInstance().getBoolean("show_fz", false)

        // Each button shows the highlighted text colour and background while its flag is true and
        // the plain ones while false.
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))

        mTvFuZhu.setTextColor(Color.parseColor(if (showFZ) "#7049f3" else "#6C6C6B"))
        mTvFuZhu.setBackgroundColor(Color.parseColor(if (!showFZ) "#F1F1F1" else "#FFDDD2FF"))

        mTvWangshuai2.setTextColor(Color.parseColor(if (showQk) "#7049f3" else "#6C6C6B"))

        mTvWangshuai2.setBackgroundResource(if (showQk) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        // mTvShowSet looks selected while at least one of the four flags is true. For example, all
        // four false gives the plain background; showFZ alone true gives the selected one.
        mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        //布局
        mLlWxcsLayout.visibility = if (showCs) View.VISIBLE else View.GONE
        mLlRgcsLayout.visibility = if (showWs) View.VISIBLE else View.GONE


        //网络数据
        val question = mPlatePostBean?.mhCanshu?.question
        // No question: showQk true goes to createPlumPlate2, otherwise createPlumPlate. With a
        // question: fromHome 0 goes to createPlumPlate, any other value to createPlumPlatePost.
        if (question.isNullOrEmpty()) {
            if (showQk) {
                createPlumPlate2()
            } else {
                createPlumPlate()
            }
        } else {
            if (mPlatePostBean?.fromHome == 0) {
                createPlumPlate()
            } else {
                createPlumPlatePost()
            }

        }
        //参考信息 切换

        mTvChangSheng.setOnClickListener {
            //相反
            showCs = !showCs
            // The new value is saved before the views change, so it survives even if the screen
            // closes right after.
            SPUtils.getInstance().put("show_wxcs", showCs)
            // Only visibility changes here; no new request and no showPlate call are needed.
            mLlWxcsLayout?.visibility = if (showCs) View.VISIBLE else View.GONE
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#7049f3" else "#6C6C6B"))

            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)


            // Recomputed after each toggle so the popup anchor shows whether any option is still
            // on.
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

            mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showQk && !showFZ) "#6C6C6B" else "#ffffff"))

        }

        // Toggles the day-stem stages the same way and likewise only changes visibility.
        mTvWangshuai.setOnClickListener {
            showWs = !showWs
            SPUtils.getInstance().put("show_rgcs", showWs)
            mLlRgcsLayout?.visibility = if (showWs) View.VISIBLE else View.GONE
            mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#7049f3" else "#6C6C6B"))


            mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FFDDD2FF" else "#F1F1F1"))

            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showQk && !showFZ) "#6C6C6B" else "#ffffff"))

        }
        // Toggles monochrome rendering, which is read while the hexagram rows and labels are
        // built.
        mTvFuZhu.setOnClickListener {
            showFZ = !showFZ
            SPUtils.getInstance().put("show_fz", showFZ)
            mTvFuZhu.setTextColor(Color.parseColor(if (showFZ) "#7049f3" else "#6C6C6B"))
            mTvFuZhu.setBackgroundColor(Color.parseColor(if (showFZ) "#FFDDD2FF" else "#F1F1F1"))
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showQk && !showFZ) "#6C6C6B" else "#ffffff"))
            // A full re-render is needed because line and label colours are fixed when showPlate
            // inflates them.
            showPlate()
        }

        //乾坤互其变
        mTvWangshuai2.singleClickListener {
            // Unlike the other toggles, this one sends a new request, because the two plate
            // builders differ in the "set" they send.
            showQk = !showQk
            SPUtils.getInstance().put("show_qk", showQk)
            // The request goes out before the button colours update; the new plate arrives later
            // through the observer.
            if (showQk) {
                createPlumPlate2()
            } else {
                createPlumPlate()
            }
            mTvWangshuai2.setTextColor(Color.parseColor(if (showQk) "#7049f3" else "#6C6C6B"))

            mTvWangshuai2.setBackgroundResource(if (showQk) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)



            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showQk && !showFZ) "#6C6C6B" else "#ffffff"))
        }


        //弹出布局


        mTvShowSet.setOnClickListener {
            // Tapping the anchor again closes the popup; it opens directly below mTvShowSet with
            // no offset.
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(mTvShowSet, 0, 0)
            }

            mTvShowSet.setBackgroundResource(if (!showCs && !showWs && !showQk && !showFZ) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

            mTvShowSet.setTextColor(Color.parseColor(if (!showCs && !showWs && !showQk && !showFZ) "#6C6C6B" else "#ffffff"))
        }

        // "1" means expanded (both banner images shown, closed strip hidden); any other value,
        // including one never stored, shows the closed strip.
        val strG = getG_JP_IS_EXPAND(this)
        if (strG == "1") {
            mIvOnlineJp3?.visible()
            mIvOnlineJp2?.visible()
            hs_mh_close?.gone()
        } else {
            mIvOnlineJp3?.gone()
            mIvOnlineJp2?.gone()
            hs_mh_close?.visible()
        }
    }

    /**
     * No parameters are sent; the view model decides the rest.
     */
    private fun getPlateCK() {
        val map = HashMap<String, String>()
        vm?.startMHPlateCK(map)
    }

    /**
     * Searches saved records by name with type "1"; the false flag is passed on to the view model
     * unchanged.
     */
    private fun getPlateList(name:String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        vm?.getPlateList(map,false)
    }

    /**
     * Re-requests a plate from the stored mhCanshu rather than from separate date fields. plid and
     * question are added only when non-empty, and the "qkhuqibian" setting is always sent.
     */
    private fun createPlumPlatePost() {
        val map = HashMap<String, Any?>()
        //使用传递过来的canshu
        map["canshu"] = mPlatePostBean?.mhCanshu

        // May be null; such entries are removed by the filter before sending.
        map["pzlid"] = mPlatePostBean?.pzlid

        // PLID and question come from mhCanshu, not from the top-level plid and question fields.
        if (!mPlatePostBean?.mhCanshu?.PLID.isNullOrEmpty()) {
            map["plid"] = mPlatePostBean?.mhCanshu?.PLID
        }
        //有问事
        if (!mPlatePostBean?.mhCanshu?.question.isNullOrEmpty()) {
            map["question"] = mPlatePostBean?.mhCanshu?.question
        }
        // A one-item settings list serialized to JSON under "set", the same list createPlumPlate2
        // sends.
        val listA = ArrayList<SaveSettingItemPostBean>()
        val listB = SaveSettingItemPostBean()
        listB.name = "qkhuqibian"
        listB.value = "1"
        listA.add(listB)
        map["set"] = GsonUtils.toJson(listA)
        // filterValues builds a new map without null values, which is what makes the cast to
        // non-null values hold.
        vm?.startMHPlatePost(map.filterValues { it != null } as Map<String, Any>)
    }

    /**
     * Builds a string map for startMHPlate. Nullable values go through toString, so a missing
     * value is sent as "null". The fields added depend on zty and ppmode; for example ppmode 5
     * sends usex, gl_birthday, datetype, zty, ppmode, bsnums, saddhour, question and plid.
     */
    private fun createPlumPlate() {
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()

        // Only zty 1 adds the three place codes pid, sid and cid.
        if (mPlatePostBean?.zty == 1) {//地址
            map["pid"] = mPlatePostBean?.pid.toString()
            map["sid"] = mPlatePostBean?.sid.toString()
            map["cid"] = mPlatePostBean?.cid.toString()
        }
        // ppmode 2 adds the six line values and dongyao, 4 adds two numbers and saddhour, 5 adds
        // bsnums and saddhour, 6 adds xing and ming; other modes add nothing extra.
        map["ppmode"] = mPlatePostBean?.ppmode.toString()
        if (mPlatePostBean?.ppmode == 2) {
            map["Y1"] = mPlatePostBean?.y1.toString()
            map["Y2"] = mPlatePostBean?.y2.toString()
            map["Y3"] = mPlatePostBean?.y3.toString()
            map["Y4"] = mPlatePostBean?.y4.toString()
            map["Y5"] = mPlatePostBean?.y5.toString()
            map["Y6"] = mPlatePostBean?.y6.toString()
            map["dongyao"] = mPlatePostBean?.dongyao.toString()
        }
        if (mPlatePostBean?.ppmode == 4) {
            map["bsnums_up"] = mPlatePostBean?.bsnums_up.toString()
            map["bsnums_down"] = mPlatePostBean?.bsnums_down.toString()
            // In mode 4 saddhour comes from checkMHDouble, while mode 5 uses the saddhour field.
            map["saddhour"] = mPlatePostBean?.checkMHDouble.toString()
        }
        if (mPlatePostBean?.ppmode == 5) {
            map["bsnums"] = mPlatePostBean?.bsnums.toString()
            map["saddhour"] = mPlatePostBean?.saddhour.toString()
        }
        if (mPlatePostBean?.ppmode == 6) {
            map["xing"] = mPlatePostBean?.xing.toString()
            map["ming"] = mPlatePostBean?.ming.toString()
        }
        // Always sent, even when empty or null; no "set" entry is sent, which is what separates
        // this request from createPlumPlate2.
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startMHPlate(map)
    }


    private fun createPlumPlate2() {
        // This builds the same fields as createPlumPlate as a query string. Free-text values are
        // URL-encoded, and a null becomes "null".
        var url = "https://api.plate.example/index.php/Paipan/Meihua/index?"
        // The base address already ends with "?", so the first parameter has no "&" before it.
        url += "gl_birthday=" + mPlatePostBean?.gl_birthday
        url += "&usex=" + mPlatePostBean?.usex
        url += "&datetype=" + mPlatePostBean?.datetype
        url += "&zty=" + mPlatePostBean?.zty

        if (mPlatePostBean?.zty == 1) {//地址
            url += "&pid=" + mPlatePostBean?.pid
            url += "&sid=" + mPlatePostBean?.sid
            url += "&cid=" + mPlatePostBean?.cid
        }
        url += "&ppmode=" + mPlatePostBean?.ppmode
        if (mPlatePostBean?.ppmode == 2) {
            url += "&Y1=" + mPlatePostBean?.y1
            url += "&Y2=" + mPlatePostBean?.y2
            url += "&Y3=" + mPlatePostBean?.y3
            url += "&Y4=" + mPlatePostBean?.y4
            url += "&Y5=" + mPlatePostBean?.y5
            url += "&Y6=" + mPlatePostBean?.y6
            url += "&dongyao=" + mPlatePostBean?.dongyao
        }
        if (mPlatePostBean?.ppmode == 4) {
            url += "&bsnums_up=" + mPlatePostBean?.bsnums_up
            url += "&bsnums_down=" + mPlatePostBean?.bsnums_down
            url += "&saddhour=" + mPlatePostBean?.checkMHDouble

        }

        if (mPlatePostBean?.ppmode == 5) {
            url += "&bsnums=" + mPlatePostBean?.bsnums
            url += "&saddhour=" + mPlatePostBean?.saddhour
        }
        // xing, ming and question are URL-encoded as UTF-8; the other parameters are appended as
        // they are.
        if (mPlatePostBean?.ppmode == 6) {
            url += "&xing=" + URLEncoder.encode(mPlatePostBean?.xing.toString(), "UTF-8")
            url += "&ming=" + URLEncoder.encode(mPlatePostBean?.ming.toString(), "UTF-8")
        }

        url += "&question=" + URLEncoder.encode(mPlatePostBean?.question.toString(), "UTF-8")
        url += "&plid=" + mPlatePostBean?.plid

        // The same single "qkhuqibian" = "1" entry as createPlumPlatePost, sent as a form value
        // beside the query string.
        val listA = ArrayList<SaveSettingItemPostBean>()
        val listB = SaveSettingItemPostBean()
        listB.name = "qkhuqibian"
        listB.value = "1"
        listA.add(listB)

        val json = GsonUtils.toJson(listA)
        val map = HashMap<String, String>()
        map["set"] = json
        // The full URL and the "set" map are passed to the view model together.
        vm?.startMHPlatePost2(url, map)
    }

    /**
     * The observer receives the activity so it can write mMHPlateBean and call back into the
     * public methods here.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, PlumPlateObserver(this))
    }


    /**
     * Renders mMHPlateBean into the page. Lists that are rebuilt are cleared first, so calling it
     * again, as the fuzhu toggle does, replaces the content instead of stacking it.
     */
    fun showPlate() {
        // Only usex 2 gives the female label; 1, any other value or null gives the male one.
        if (mPlatePostBean?.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }

        mTvSex.text = mPlatePostBean?.question

        // Prefills the save dialog's question field, which mTvDialogSure requires to be non-empty.
        mEtInputTitle.setText(mPlatePostBean?.question)

        // Appends a full-width colon, e.g. qgmode "X" gives "X：".
        mTvMode?.text = StringBuilder().append(mMHPlateBean?.qgmode).append('：').toString()

        // An empty or null truedatestr hides both true-solar-time rows; otherwise the first shows
        // "truedatestr（address）".
        if (TextUtils.isEmpty(mMHPlateBean?.truedatestr)) {
            mLlZty?.gone()
            mLlZty1?.gone()
        } else {
            mLlZty?.visible()
            mLlZty1?.visible()
            mTvTime21.text = StringBuilder()
                .append(mMHPlateBean?.truedatestr)
                .append('（')
                .append(mMHPlateBean?.address)
                .append('）')
                .toString()
        }
        mTvTime2?.text = mMHPlateBean?.glstr

        mTvTime3?.text = mMHPlateBean?.nlstr

        // Characters 0 to 2 of each solar-term string become the name and everything from index 8
        // becomes the time, so both strings must be at least 8 characters long.
        mTvjq1?.text = mMHPlateBean?.prejqname?.substring(0, 3)

        mTvTime4?.text = mMHPlateBean?.prejqname?.substring(8)

        mTvjq2?.text = mMHPlateBean?.curjqname?.substring(0, 3)

        mTvTime5?.text = mMHPlateBean?.curjqname?.substring(8)

        mTvFourZhu1.text = mMHPlateBean?.ygz
        mTvFourZhu2.text = mMHPlateBean?.mgz
        mTvFourZhu3.text = mMHPlateBean?.dgz
        mTvFourZhu4.text = mMHPlateBean?.hgz
        mTvrk.text = mMHPlateBean?.xkong
        // dgcs is keyed by the twelve stage names; a missing key passes null to textAndColor.
        mTvRgCs1.textAndColor(mMHPlateBean?.dgcs?.get("长生"))
        mTvRgCs2.textAndColor(mMHPlateBean?.dgcs?.get("沐浴"))
        mTvRgCs3.textAndColor(mMHPlateBean?.dgcs?.get("冠带"))
        mTvRgCs4.textAndColor(mMHPlateBean?.dgcs?.get("临官"))
        mTvRgCs5.textAndColor(mMHPlateBean?.dgcs?.get("帝旺"))
        mTvRgCs6.textAndColor(mMHPlateBean?.dgcs?.get("衰"))
        mTvRgCs7.textAndColor(mMHPlateBean?.dgcs?.get("病"))
        mTvRgCs8.textAndColor(mMHPlateBean?.dgcs?.get("死"))
        mTvRgCs9.textAndColor(mMHPlateBean?.dgcs?.get("墓"))
        mTvRgCs10.textAndColor(mMHPlateBean?.dgcs?.get("绝"))
        mTvRgCs11.textAndColor(mMHPlateBean?.dgcs?.get("胎"))
        mTvRgCs12.textAndColor(mMHPlateBean?.dgcs?.get("养"))

        // Rows of the sorted list: index 6 holds the bottom labels, index 7 the top labels, and
        // every other index is a hexagram row.
        val items = mMHPlateBean?.bagua_pp?.sortReturnValueList()
        // When the list is null or empty none of the rows are rebuilt, and the old views stay.
        if (!items.isNullOrEmpty()&&items != null) {
            if (mLlGuaLastLayout?.childCount!! > 0) {
                mLlGuaLastLayout.removeAllViews()
            }

            // Each row list has item 0 as its label, items 1 to 5 as cells, and for hexagram rows
            // item 6 as the changing-line marker.
            items.forEachIndexed { index, list ->
                //item1
                when {
                    // Items from index 1 onward become label cells; item 0 is skipped.
                    index == 6 -> {
                        //底部标签
                        if (mGuaBottomLayout.childCount > 0) {
                            mGuaBottomLayout.removeAllViews()
                        }
                        if (list != null) {
                            list.forEachIndexed { index1, s ->
                                if (index1 > 0) {
                                    val mDynamicView =
                                        View.inflate(this, R.layout.layout_mh_top_item, null)
                                    val mTvTempText = mDynamicView.findViewById<MyTextView>(R.id.mText)
                                    mTvTempText.text = s
                                    mTvTempText.setTextColor(if (showFZ) Color.parseColor("#333333") else Color.parseColor("#FF0000"))
                                    mGuaBottomLayout.addView(mDynamicView)
                                    val mLayoutParams =
                                        LinearLayout.LayoutParams(mDynamicView.layoutParams)
                                    // The same width formula as the line cells, (screen width − 40
                                    // dp) / (list.size − 2). For example, on a 1080 px screen at
                                    // density 3 with a 7-item list: (1080 − 120) / 5 = 192 px.
                                    mLayoutParams.width =
                                        (getScreenWidth(this) - getDp(40)) / (list.size - 2)
                                    mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                    mDynamicView.layoutParams = mLayoutParams
                                }
                            }
                        }
                    }
                    // Top labels are built like the bottom ones but use a different colour when
                    // fuzhu is off.
                    index == 7 -> {
                        //顶部标签
                        if (mGuaTopLayout.childCount > 0) {
                            mGuaTopLayout.removeAllViews()
                        }
                        if (list != null) {
                            list.forEachIndexed { index1, s ->
                                if (index1 > 0) {
                                    val mDynamicView =
                                        View.inflate(this, R.layout.layout_mh_top_item, null)
                                    val mTvTempText = mDynamicView.findViewById<MyTextView>(R.id.mText)
                                    mTvTempText.text = s
                                    mTvTempText.setTextColor(if (showFZ) Color.parseColor("#333333") else Color.parseColor("#008000"))

                                    mGuaTopLayout.addView(mDynamicView)
                                    val mLayoutParams =
                                        LinearLayout.LayoutParams(mDynamicView.layoutParams)
                                    mLayoutParams.width =
                                        (getScreenWidth(this) - getDp(40)) / (list.size - 2)


                                    mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                    mDynamicView.layoutParams = mLayoutParams
                                }
                            }
                        }
                    }
                    else -> {
                        //易经卦
                        val mDynamicView = View.inflate(this, R.layout.layout_item_plum, null)
                        // Item 0 of the row is shown as the row's left label.
                        val mTvLeft = mDynamicView.findViewById<MyTextView>(R.id.mTvLeft)
                        val mLlGua = mDynamicView.findViewById<LinearLayout>(R.id.mLlGUa)
                        mTvLeft.text = list?.get(0)
                        if (mLlGua.childCount > 0) {
                            mLlGua.removeAllViews()
                        }
                        // A row whose item 6 equals "bianyao" is a changing row; its first cell
                        // shows the moving marker.
                        val isBian =
                            TextUtils.equals("bianyao", list?.get(6))//是变卦
                        if (list != null) {
                            // Only items 1 to 5 become cells; item 0 and item 6 are labels and
                            // markers.
                            list.forEachIndexed { index1, s ->
                                if (index1 in 1..5) {
                                    // One inflated view per cell, holding two yang segments, one
                                    // yin bar and a marker.
                                    val mTempView = View.inflate(
                                        this,
                                        R.layout.layout_item_plum_gua_1,
                                        null
                                    )
                                    val mVYang1 = mTempView.findViewById<View>(R.id.mVYang1)
                                    val mVYang2 = mTempView.findViewById<View>(R.id.mVYang2)
                                    val mVYin = mTempView.findViewById<View>(R.id.mVYin)
                                    val mIvDongXian =
                                        mTempView.findViewById<View>(R.id.mIvDongXian)
                                    // Only values containing "-" are parsed, read as
                                    // "label-element-type"; others keep the inflated defaults. Any
                                    // exception during parsing is caught and the cell stays as
                                    // inflated.
                                    if (!TextUtils.isEmpty(s) && s.contains("-")) {
                                        try {
                                            val items = s.split("-")
                                            // With fuzhu on every line uses one dark colour.
                                            // Otherwise the element key picks the colour (mu, tu,
                                            // huo, jin, shui), and any other key gets the same
                                            // colour as jin.
                                            var mColor =
                                                if (showFZ) "#333333"
                                                else
                                                    when (items[1]) {
                                                        "mu" -> "#008000"
                                                        "tu" -> "#8B4513"
                                                        "huo" -> "#FF0000"
                                                        "jin" -> "#FFA500"
                                                        "shui" -> "#0000FF"
                                                        else-> "#FFA500"
                                                    }
                                            // Type "0" shows the two yang segments and hides yin,
                                            // "1" shows only the yin bar; any other type leaves
                                            // all three as inflated. For example "x-mu-0" draws
                                            // two segments in the mu colour.
                                            var type = items[2]
                                            // The marker is invisible (space kept) in the first
                                            // cell of an unchanged row and gone in every other
                                            // cell, which keeps the first column the same width in
                                            // all rows.
                                            if (index1 == 1 ) {
                                                // 显示
                                                if (isBian){
                                                    mIvDongXian.visible()
                                                }else{
                                                    mIvDongXian.inVisible()
                                                }

                                            }else{
                                                mIvDongXian.gone()
                                            }
                                            when (type) {
                                                "0" -> {
                                                    mVYang1.visible()
                                                    mVYang2.visible()
                                                    mVYin.gone()
                                                    mVYang1.setBackgroundColor(Color.parseColor(mColor))
                                                    mVYang2.setBackgroundColor(Color.parseColor(mColor))
                                                }
                                                "1" -> {
                                                    mVYang1.gone()
                                                    mVYang2.gone()
                                                    mVYin.visible()

                                                    mVYin.setBackgroundColor(Color.parseColor(mColor))
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // Each cell is 8 dp high and uses the same width as the label
                                    // cells above and below.
                                    mLlGua.addView(mTempView)
                                    val mLayoutParams =
                                        LinearLayout.LayoutParams(mTempView.layoutParams)
                                    mLayoutParams.width =
                                        (getScreenWidth(this) - getDp(40)) / (list.size - 2)
                                    mLayoutParams.height = getDp(8)
                                    mTempView.layoutParams = mLayoutParams
                                }
                            }
                        }
                        // Inserting at index 0 stacks the rows in reverse, so the last hexagram
                        // row in the list ends up on top.
                        mLlGuaLastLayout?.addView(mDynamicView, 0)
                        val mLayoutParams =
                            LinearLayout.LayoutParams(mDynamicView.layoutParams)
                        // Each row fills the width and is 18 dp high.
                        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        mLayoutParams.height = getDp(18)
                        mDynamicView.layoutParams = mLayoutParams
                    }
                }

            }
        }

        // The five tab titles come from items 1 to 5 of the same bottom-label row.
        val mBottomList = items?.get(6)
        mTvBottomIndex1.text=mBottomList?.get(1)

        mTvBottomIndex2.text=mBottomList?.get(2)

        mTvBottomIndex3.text=mBottomList?.get(3)

        mTvBottomIndex4.text=mBottomList?.get(4)

        mTvBottomIndex5.text=mBottomList?.get(5)

        // guaIndex is reset to -1 so that tab 0 is rendered again for the current plate.
        guaIndex = -1
        // Opens the first yaoci tab ("z").
        switchGuaIndex(0)
        // Without a chatMaster the head image and name are left as they were.
        if (mMHPlateBean?.chatMaster != null){
            mCivMasterHead.loadNormal(mMHPlateBean?.chatMaster?.head)

            mTvMasterName.text=mMHPlateBean?.chatMaster?.name
        }

        // The settings menu is rebuilt on every render, because its middle entries come from this
        // plate's menu.
        initSettingLayout()
    }

    /**
     * Highlights one of the five bottom tabs and shows the matching yaoci text in mLlContent.
     */
    private fun switchGuaIndex(index:Int) {
        // Tapping the tab that is already selected does nothing, so its text is not added twice.
        if (guaIndex == index) return
        guaIndex = index

        mTvBottomIndex1.setTextColor(Color.parseColor(if (guaIndex == 0) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex1.setBackgroundColor(Color.parseColor(if (guaIndex == 0) "#F2EFE7" else "#EFEFEF"))

        mTvBottomIndex2.setTextColor(Color.parseColor(if (guaIndex == 1) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex2.setBackgroundColor(Color.parseColor(if (guaIndex == 1) "#F2EFE7" else "#EFEFEF"))

        mTvBottomIndex3.setTextColor(Color.parseColor(if (guaIndex == 2) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex3.setBackgroundColor(Color.parseColor(if (guaIndex == 2) "#F2EFE7" else "#EFEFEF"))

        mTvBottomIndex4.setTextColor(Color.parseColor(if (guaIndex == 3) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex4.setBackgroundColor(Color.parseColor(if (guaIndex == 3) "#F2EFE7" else "#EFEFEF"))

        mTvBottomIndex5.setTextColor(Color.parseColor(if (guaIndex == 4) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex5.setBackgroundColor(Color.parseColor(if (guaIndex == 4) "#F2EFE7" else "#EFEFEF"))

        //是否有子项目
        if (mLlContent.childCount > 0) {
            mLlContent?.removeAllViews()
        }
        // Tab index maps to yaoci key: 0 "z", 1 "h", 2 "b", 3 "c", 4 "zo"; any other value falls
        // back to "z".
        val indexKey = when(guaIndex){
             0->{"z"}
            1->{"h"}
            2->{"b"}
            3->{"c"}
            4->{"zo"}
            else->{"z"}
        }

        var item = mMHPlateBean?.yaoci?.get(indexKey)
       // Adds a new text view even when the key is missing; a null text just shows an empty block.
       createTextContent(item)
    }

    /**
     * Builds the drop-down menu: a fixed "问事记录" entry with param "1", then the plate's own menu,
     * then "解盘笔记" (param "10") and "分享" (param "11").
     */
    private fun initSettingLayout() {
        val mSettingData = ArrayList<PlateSettingBean>()
        //问事记录
        mSettingData.add(PlateSettingBean().apply {
            name = "问事记录"
            param = "1"
        })
        //梅花设置列表
        val menu = mMHPlateBean?.menu
        // A null or empty server menu leaves only the three fixed entries.
        if (!menu.isNullOrEmpty()) {
            mSettingData.addAll(menu)
        }


        mSettingData.add(PlateSettingBean().apply {
            name = "解盘笔记"
            param = "10"
        })
        mSettingData.add(PlateSettingBean().apply {
            name = "分享"
            param = "11"
        })
        //加载
        if (mLlRwList?.childCount!! > 0) {
            mLlRwList?.removeAllViews()
        }
        // Only the last entry hides its divider.
        mSettingData.forEachIndexed { index, magicArgumentsBean ->
            val mTempItemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = mTempItemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = mTempItemView.findViewById<View>(R.id.mViewItem)
            if (index == mSettingData.size-1){
                mViewItem.gone()
            }else{
                mViewItem.visible()
            }
            mTvItem.text = magicArgumentsBean.name
            //item 点击事件
            mTempItemView.singleClickListener {
                // The click handler gets the tapped entry, the activity and the full list, and
                // acts on the param values above.
                PlumPlateSettingClick(magicArgumentsBean, this, mSettingData)
                    .invoke(it)
            }
            mLlRwList.addView(mTempItemView)
        }
    }

    /**
     * Adds one text block with 10 dp margins on every side to mLlContent; callers remove the old
     * block first.
     */
    private fun createTextContent(str:String?) {
        val mParentView = View.inflate(this, R.layout.item_layout_plum_text, null)
        val mTvText = mParentView.findViewById<MyTextView>(R.id.mTvText)
        mTvText.text = str
        mLlContent?.addView(mParentView)
        // The params are copied from the ones set when the view was added, then replaced with
        // margins.
        val mLayoutParams = LinearLayout.LayoutParams(mParentView.layoutParams)
        mLayoutParams.leftMargin = getDp(10)
        mLayoutParams.rightMargin = getDp(10)
        mLayoutParams.topMargin = getDp(10)
        mLayoutParams.bottomMargin = getDp(10)
        mParentView.layoutParams = mLayoutParams
    }


    /**
     * Tells the base activity that this screen uses the soft keyboard, which the dialog text
     * fields need.
     */
    override fun needUseSoftInput() = true



    /**
     * Public so that other classes can fill the list from a MagicGongItemBean; old rows are always
     * cleared, even when the new list is null.
     */
    fun showListData(bean: MagicGongItemBean) {
        if (mLlListContent.childCount > 0) {
            mLlListContent.removeAllViews()
        }

        if (bean.list != null) {
            bean.list?.forEach {
                //单个item循环添加数据
                val mItemView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_new_data_item, null, false)
                val mTvContent = mItemView.findViewById<MyTextView>(R.id.mTvContent)
                // Each row reads "name：spell", with the name part and the spell part in two
                // different font colours.
                val str =
                    "<font color='#C41D21'>" + it.name + "：" + "</font><font color='#222222'>" + it.spell + "</font>"
                mTvContent.text = Html.fromHtml(str)
                mLlListContent.addView(mItemView)
            }
        }
    }

    /**
     * Example: with CK on and YC off, tapping YC turns YC on and CK off; tapping YC again leaves
     * both off.
     */
    private fun showPlateCKLayout() {
        showCKBol = !showCKBol
        if (showCKBol) {
            showYCBol = false
        }
        switchCKLayout()
    }

    /**
     * Public so that callers can refresh the buttons and panels after setting the two flags
     * directly.
     */
    fun switchCKLayout() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCKBol) "#ffffff" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCKBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mTvGCCanKao.setTextColor(Color.parseColor(if (!showYCBol) "#2F2F2F" else "#ffffff"))
        mTvGCCanKao.setBackgroundResource(if (!showYCBol) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        // YC controls both the original-text panel and the yaoci container; CK controls only
        // mLlZpBottom.
        mLlGcLayout.visibility = if (showYCBol) View.VISIBLE else View.GONE
        mLlContent.visibility = if (showYCBol) View.VISIBLE else View.GONE
        mLlZpBottom.visibility = if (showCKBol) View.VISIBLE else View.GONE
    }

    private fun showPlateYCLayout() {
        showYCBol = !showYCBol
        if (showYCBol) {
            showCKBol = false
        }
        switchCKLayout()
    }

    /**
     * Selecting the active element again deselects it. Example: with 2 selected, tapping 2 gives
     * −1 and hides the list; tapping 3 selects index 3.
     */
    private fun switchWxLayout(index:Int) {
        checkWxIndex = if (checkWxIndex == index) -1 else index
        mTvWxIndex1.setBackgroundResource(if (checkWxIndex == 0) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex2.setBackgroundResource(if (checkWxIndex == 1) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex3.setBackgroundResource(if (checkWxIndex == 2) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex4.setBackgroundResource(if (checkWxIndex == 3) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex5.setBackgroundResource(if (checkWxIndex == 4) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)

        if (checkWxIndex == -1) {
            mLlWxListLayout?.gone()
        } else {
            mLlWxListLayout?.visible()

            // Tab order is wood, fire, earth, metal, water; the fallback is unreachable because −1
            // is handled above.
            val mNowCsBean = when (checkWxIndex) {
                0 -> "木"
                1 -> "火"
                2 -> "土"
                3 -> "金"
                4 -> "水"
                else -> "木"
            }
            // wxcs is keyed by element, and each value is keyed by the same twelve stage names as
            // dgcs.
            val  mTwcsBean= mMHPlateBean?.wxcs?.get(mNowCsBean)
            mTvWxCs1.textAndColor(mTwcsBean?.get("长生"))
            mTvWxCs2.textAndColor(mTwcsBean?.get("沐浴"))
            mTvWxCs3.textAndColor(mTwcsBean?.get("冠带"))
            mTvWxCs4.textAndColor(mTwcsBean?.get("临官"))
            mTvWxCs5.textAndColor(mTwcsBean?.get("帝旺"))
            mTvWxCs6.textAndColor(mTwcsBean?.get("衰"))
            mTvWxCs7.textAndColor(mTwcsBean?.get("病"))
            mTvWxCs8.textAndColor(mTwcsBean?.get("死"))
            mTvWxCs9.textAndColor(mTwcsBean?.get("墓"))
            mTvWxCs10.textAndColor(mTwcsBean?.get("绝"))
            mTvWxCs11.textAndColor(mTwcsBean?.get("胎"))
            mTvWxCs12.textAndColor(mTwcsBean?.get("养"))

        }
    }

    /**
     * Runs each time the note dialog is opened, so a new note starts private with empty fields and
     * a zero counter, whatever the field default of isPublic.
     */
    private fun clearNoteDialog() {
        isPublic = false
        mIvPublic.isSelected = false
        mEtTitle.setText("")
        mEtContent.setText("")
        mTvRightNum.text = "0"
    }

    private fun switchGlLayout() {
        // The two check icons are swapped so that exactly one option looks selected.
        mIvDaCheck1.setImageResource(if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvDaCheck2.setImageResource(if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)

        // The name, linked-user and add-user rows appear only for the linked option; the birthday
        // and sex rows are left as they are.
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
     * Wires every dialog and tab control; the linked-user rows start hidden or shown according to
     * isGlDa's current value.
     */
    private fun initListener() {
        // 解盘请教，保存，分享
        switchGlLayout()

        mLlDaCheck1.setOnClickListener {
            isGlDa = true
            switchGlLayout()
        }

        mLlDaCheck2.setOnClickListener {
            isGlDa = false
            switchGlLayout()
        }

        // A plate without pzlid has not been saved yet, so the save dialog opens instead of the
        // note dialog.
        mTvJpNote.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                // When the result already has a PZLID, all person rows are hidden, because saving
                // will use that ID as plid.
                val strID = mMHPlateBean?.data?.PZLID
                if (!TextUtils.isEmpty(strID)) {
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

        // The selected state of the icon mirrors isPublic; a public note must have a summary.
        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The counter shows the trimmed length, e.g. "  ab " counts 2.
            override fun afterTextChanged(s: Editable?) {
                val strContent = mEtContent.text.toString().trim()
                if (strContent.isNotEmpty()) {
                    mTvRightNum.text = strContent.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })
        //弹窗 确定
        mTvNoteDialogSure.singleClickListener {
            // The summary is required only for public notes; content is always required.
            val mTitle = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(mTitle)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val mContent = mEtContent.text.toString()
            if (TextUtils.isEmpty(mContent)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            // Type "1", kind "2" and termid "MH" are fixed. "summary" is sent only for public
            // notes, "open" is "1" or "0", and null ppinfo or logid entries are removed before
            // sending.
            val map = HashMap<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "MH"
            if (isPublic) {
                map["summary"] = mTitle
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = mContent
            // StringBuilder appends null as "null", so a missing name gives "null-question".
            map["title"] = StringBuilder().append(mPlatePostBean?.name)
                .append('-').append(mPlatePostBean?.question)
                .toString()

            map["ppinfo"] = mMHPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map.filterValues { it != null } as Map<String, Any>)
        }

        // Collapsing stores "0", which initView reads on the next launch.
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3?.gone()
            mIvOnlineJp2?.gone()
            hs_mh_close?.visible()
            setG_JP_IS_EXPAND(this, "0")
        }

        // Expanding stores "1".
        hs_mh_close.setOnSingleTapUp {
            mIvOnlineJp3?.visible()
            mIvOnlineJp2?.visible()
            hs_mh_close?.gone()
            setG_JP_IS_EXPAND(this, "1")
        }

        // The master panel opens only when chatMaster has a non-empty muid; otherwise a toast is
        // shown.
        mLinOnlineJp.setOnSingleTapUp {
            if (mMHPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMHPlateBean?.chatMaster?.muid)) {
                mFlJpLayout.visible()
            } else {
                showShortMsg("暂无大师信息")
            }
        }

        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }

        // Runs the same master check again before building the order.
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }


        // The two reference buttons switch their panels, and enabling one disables the other.
        mTvGCCanKao.setOnClickListener {
            showPlateYCLayout()
        }

        mTvYSCanKao.setOnClickListener {
            showPlateCKLayout()
        }

        // Each tab passes its position; the key mapping is in switchGuaIndex.
        mTvBottomIndex1.setOnClickListener {
            switchGuaIndex(0)
        }

        mTvBottomIndex2.setOnClickListener {
            switchGuaIndex(1)
        }

        mTvBottomIndex3.setOnClickListener {
            switchGuaIndex(2)
        }

        mTvBottomIndex4.setOnClickListener {
            switchGuaIndex(3)
        }

        mTvBottomIndex5.setOnClickListener {
            switchGuaIndex(4)
        }





        //五行 切换
        mTvWxIndex1.setOnClickListener {
            // Each element button passes its position; tapping the same one twice hides the list.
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



        // Shows or hides the settings menu list built by initSettingLayout.
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }



        // Opens the same save dialog as mTvJpNote's first branch, with the same rule for hiding
        // the person rows.
        mTvSavePlate.singleClickListener {
            //显示保存弹窗
            mFlSavePlateLayout.visible()
            val strID = mMHPlateBean?.data?.PZLID
            if (!TextUtils.isEmpty(strID)) {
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
        //搜索
        mTvSearch.singleClickListener {
            // checkUser is cleared before every search, so an earlier pick never survives a new
            // search.
            val mStrInputName = mEtInputName.text.toString().trim()
            checkUser= null
            // An empty name shows the search and add rows, hides birthday and sex, and sends no
            // request.
            if (TextUtils.isEmpty(mStrInputName)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }else{
                // The results come back through the view model observer; picking one happens in
                // PlumPlateOptionsClickListener.
                getPlateList(mStrInputName)
            }
        }

        mLlBoy.setOnClickListener {
            //男
            checkSex=1
            // The check icons show which sex will be sent; this row picks usex 1 and the girl row
            // picks usex 2.
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            //女
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }

        mTvBirthday.singleClickListener {
            // The time picking is handled by PlumPlateTimeClickListener, which receives this
            // activity so it can set nsBean.
            PlumPlateTimeClickListener(this).invoke(it)
        }

        //弹窗 完成
        mTvDialogSure.singleClickListener {
            // Saves the plate; the question is required. termid "MH", the question and the plate's
            // canshu are always sent.
            val title = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["termid"] = "MH"//唯一标识
            map["question"] = title
            map["canshu"] = mMHPlateBean?.canshu
            // Unlinked saves send "isme" = "1". Linked saves use the plate's PZLID if present,
            // else the picked user's PLID, else a new person's name, sex, birthday and datetype
            // "0".
            if (isGlDa) {
                if (TextUtils.isEmpty(mMHPlateBean?.data?.PZLID)) {
                    //为空 选择搜索用户或搜索生辰
                    if (checkUser == null) {
                        //不是搜索用户信息，显示的是生辰输入框
                        //用户姓名
                        val mStrInputName = mEtInputName.text.toString().trim()
                        // The new-person path needs both a name and a chosen birthday, checked in
                        // that order before the request.
                        if (TextUtils.isEmpty(mStrInputName)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        map["name"] = mStrInputName
                        map["usex"] = checkSex.toString()
                        if (nsBean == null) {
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        map["datetype"]="0"
                    } else {
                        map["plid"] = checkUser?.PLID.toString()
                    }
                } else {
                    map["plid"] = mMHPlateBean?.data?.PZLID.toString()
                }
            } else {
                map["isme"] = "1"
            }
            // This map is sent without removing nulls, so a null canshu stays in it.
            vm?.savePlateResult(map)

        }

        //清空数据
        mLlAddUser.setOnClickListener {
            //直接显示 Birthday sex 输入框，和新建 ，隐藏 搜索框和显示搜索结果
            checkUser = null
            // Switches the dialog to new-person entry: search result and the two rows hidden,
            // birthday and sex shown.
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }

        // Opens the picker for search results; the listener receives this activity so it can set
        // checkUser.
        mLlGlUser.singleClickListener {
            PlumPlateOptionsClickListener(this).invoke(it)
        }

    }

    /**
     * Opens the master order screen only when chatMaster has a non-empty muid, closing the master
     * panel first.
     */
    private fun startCreateChatOrder() {
        if (mMHPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMHPlateBean?.chatMaster?.muid)) {
            mFlJpLayout.gone()
            val intent =
                Intent(this@PlumPlateActivity, ConfirmMasterOrderActivity::class.java)
            // aValue carries muid, bValue dpid (the text "null" when missing), cValue is empty,
            // fValue the JSON of canshu and gValue the plate type "MH".
            intent.putExtra("data", TransBean().apply {
                this.aValue = mMHPlateBean?.chatMaster?.muid.toString()
                this.bValue = mMHPlateBean?.chatMaster?.dpid.toString()
                this.cValue = ""
                this.fValue = GsonUtils.toJson(mMHPlateBean?.canshu)
                this.gValue = "MH"
            })
            ActivityUtils.startActivity(intent)
        } else {
            showShortMsg("暂无大师信息")
        }
    }
}

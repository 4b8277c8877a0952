/*
 * Runs a screen that shows one of three lists chosen by mPlatePostBean.type: plate rows for types
 * 1 and 2, ask records for type 3 and HP pairings for type 4, with a filter panel above the plate
 * list. Each filter control writes into the shared mPlatePostBean and calls refresh, which resets
 * currentPage so load requests page 1 of the current type through PlateViewModel; PlateObserver is
 * registered on the view model's liveData. Row actions copy a row into a PlatePostBean, HPPostBean
 * or TransBean, then either start another activity with it under the "data" extra or hand it back
 * with setResult and finish. The listener classes after the activity act on its internal members,
 * and filterEmptyStr tidies comma-separated keyword text.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.JKJCanshuBean
import com.alnebex.app.entity.LRCanshuBean
import com.alnebex.app.entity.LYCanshuBean
import com.alnebex.app.entity.MHCanshuBean
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.epoxy.controller.HPPlateRoomController
import com.alnebex.app.ext.singleClickListener
import kotlinx.android.synthetic.main.activity_exercise_room.*
import java.io.Serializable
import java.util.HashMap
import android.widget.FrameLayout
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.transToItemRes
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import android.graphics.Color
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import java.util.ArrayList
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.isAuditSwitch
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alnebex.app.adapter.ZodiacItemAdapter

/**
 * Keeps the screen's state in fields: the request filters in mPlatePostBean, the row picked by the
 * last long-press, delete or multi-plate tap, and the open or closed flags of the filter panels.
 * Most listeners change one of these fields and then call refresh(false), so the list is requested
 * again with the values just set.
 */
class ExerciseRoomActivity: BaseVmActivity<PlateViewModel>() {
    /**
     * Read from the "data" extra in fetchData. Only aValue is used there: "1" opens on type 3, "2"
     * opens on type 4, and anything else, including null, opens on the plate list.
     */
    private var mTransBean: TransBean? = null
    /**
     * Flipped only by showSearchBar. Besides the search views, it moves the multi-plate dialog:
     * that dialog's top margin starts at 113.dp while the bar is shown and at 45.dp while it is
     * hidden.
     */
    private var showSearch: Boolean = false
    private var showAddressLayout: Boolean = false
    private var showGZLayout: Boolean = false
    private var showSsLayout: Boolean = false
    private var showWxLayout: Boolean = false

    /**
     * Sum of every dy that recycler_view's scroll listener reports, so it is the plate list's
     * vertical scroll offset in pixels. showPlateClickDialog subtracts it so the dialog lines up
     * with the tapped row. Only the plate list adds to it.
     */
    private var scrollY: Int = 0

    /**
     * Sent as "p" on every request. refresh sets it to 0 and load adds one before it asks, so a
     * refresh requests page 1 and each load-more after that requests 2, 3 and so on.
     */
    internal var currentPage = 1

    /**
     * Built again on every pillar tap in switchSZContent, so it holds the picker shown last.
     */
    private lateinit var szOptions: OptionsPickerView<String>

    /**
     * Filled in initListData with "-" first and then the ten stems. A pillar showing "-" counts as
     * unset when switchSZContent builds sizhu.
     */
    private val szList = arrayListOf<String>() // 四柱

    /**
     * The list the pillar picker shows. initListData appends szList's entries to it without
     * clearing it first.
     */
    var szOptionsItems: MutableList<String> = ArrayList()
    /**
     * Built again on every five-element tap in switchWXContent.
     */
    private lateinit var wxOptions: OptionsPickerView<String>

    /**
     * Filled in initListData with "-" first and then five entries. A slot showing "-" is left out
     * of bigwx.
     */
    private val wxList = arrayListOf<String>() // 五行

    /**
     * The list the five-element picker shows. initListData appends wxList's entries to it without
     * clearing it first.
     */
    var wxOptionsItems: MutableList<String> = ArrayList()

    /**
     * Province list that initAreaBean walks. It is not private, and initAreaBean reads whatever it
     * holds at the moment it is called.
     */
    var areaListData = arrayListOf<CitysBean>() // 地区
    /**
     * The three option lists run in parallel. options1Items[i] is province i's name,
     * options2Items[i] holds that province's city names, and options3Items[i][c] holds the
     * districts of city c. This is the nested shape a three-level options picker expects.
     */
    var options1Items: MutableList<String> = arrayListOf() // 省
    var options2Items: MutableList<List<String>> = arrayListOf() // 市
    var options3Items: MutableList<List<List<String>>> = arrayListOf() // 区
    internal lateinit var pvOptions: OptionsPickerView<String>

    /**
     * Twenty-seven labels. initView lays them out as nine rows of three, and tapping one adds it
     * to or removes it from mPlatePostBean.keywords through SsItemClickListener.
     */
    private val ssDataList = arrayOf("天乙贵人", "太极贵人", "文昌贵人", "国印", "金舆", "学堂", "词馆",
        "禄神", "羊刃", "飞刃", "流霞", "红艳", "驿马", "将星", "华盖", "劫煞", "亡神", "天罗地网", "桃花", "灾煞", "孤辰", "寡宿", "勾绞", "天喜", "红鸾", "元辰", "披麻")

    /**
     * Single stems have type 0 and single branches type 1. addGanZhiData uses that type to route a
     * chosen chip into gan or zhi.
     */
    private val mGanZhiList = arrayListOf<GanZhiItemSxBean>()
    /**
     * Stem pairs, all type 0, so a chosen pair is added to gan as two characters.
     */
    private val mTGList = arrayListOf<GanZhiItemSxBean>()
    /**
     * Branch pairs, all type 1. For entries ending in "（暗）", only the part before "（" is counted,
     * shown and sent.
     */
    private val mDZList = arrayListOf<GanZhiItemSxBean>()

    /**
     * Three-branch groups, type 1, so each one adds three characters to zhi and three to the
     * six-character limit.
     */
    private val mDZ3List = arrayListOf<GanZhiItemSxBean>()
    private val mDZ3List2 = arrayListOf<GanZhiItemSxBean>()

    /**
     * Type 1 groups, some repeating one branch, such as "辰辰". That entry still counts as two
     * characters.
     */
    private val mDZListXing = arrayListOf<GanZhiItemSxBean>()
    /**
     * These three lists are type 1 pairs, each shown in its own FlexboxLayout by initView.
     */
    private val mDZListSix1 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix3 = arrayListOf<GanZhiItemSxBean>()

    /**
     * Chips the user picked, in the order picked. sendToGZList refuses a second copy of the same
     * text and keeps the total length at six characters or fewer. addGanZhiData rebuilds gan and
     * zhi from this list.
     */
    private val checkGZDataList = arrayListOf<GanZhiItemSxBean>()

    /**
     * Set by a long-press or a delete on a plate row. The switch-plate menu actions, the star
     * toggle and the delete confirmation for type 1 read it. Nothing here clears it after use.
     */
    private var checkPlateBean: PlateItemBean? = null
    /**
     * Set only when a tapped plate has more than one shenSha entry. goAskPage and goPlatePage
     * clear it after navigating, and show a message instead if it is already null.
     */
    private var checkPlateClickItemBean: PlateItemBean? = null
    /**
     * Set by the edit or delete action on an ask row. mTvEditSure and the delete confirmation for
     * type 3 read it.
     */
    private var checkAskQuesItemBean: AskQuestionItemBean? = null

    /**
     * Request state shared by every list. type picks the list: 1 and 2 for plates, 3 for asks, 4
     * for pairings. The filter fields are sent only by getPlateList, but keywords goes with every
     * request. The switch methods use "" and a kindid of 0 to mean a filter is off.
     */
    val mPlatePostBean = PlatePostBean()

    /**
     * Set by the delete action on a pairing row. deleteHPItem sends its HPID, and mTvHPCancel sets
     * it back to null.
     */
    var checkHPItemBean: HPItemBean? = null

    /**
     * Drives recycler_view inside smartRefreshLayout, the list shown for types 1 and 2.
     */
    val controller: PlateListController by lazy { PlateListController() }

    /**
     * Item 0 of each list is a head label rather than a value. Tapping it clears the matching
     * filter in the click listeners.
     */
    internal val zList = ArrayList<ZodiacBean>()
    internal val dList = ArrayList<ZodiacBean>()

    /**
     * Adapters for the horizontal mRvSX and mRvDay rows, given zList and dList in initView.
     */
    internal val zAdapter: ZodiacItemAdapter by lazy { ZodiacItemAdapter() }
    internal val dAdapter: ZodiacItemAdapter by lazy { ZodiacItemAdapter() }
    /**
     * controller1 drives recycler_view1 inside smartRefreshLayout1 for type 3. controller2 drives
     * recycler_view2 inside smartRefreshLayout2 for type 4.
     */
    internal val controller1: AskQuestionListController by lazy { AskQuestionListController() }
    internal val controller2: HPPlateRoomController by lazy { HPPlateRoomController() }

    /**
     * Prepares the first display: it shows the load view on mLoadLayout, reads the incoming
     * TransBean, fills the fixed chip and picker lists, and then requests the first page of the
     * starting list.
     */
    override fun fetchData() {
        super.fetchData()
        val loadView = findViewById<MyFrameLayout>(R.id.mLoadLayout)
        showViewLoadSir(loadView)

        // Any extra that is not a TransBean, including a missing one, is ignored, and mTransBean
        // stays null.
        val transData = intent.getSerializableExtra("data")
        if(transData is TransBean) {
            mTransBean = transData
        }
        // initView builds its chips by looping over the lists filled here. If initView ran while
        // they were still empty, no chips would be added.
        initListData()

        // type is set to 1 first because switchPage does nothing when asked for the type already
        // set. A start on 3 or 4 therefore goes through switchPage, which reloads. The plate start
        // calls refresh directly.
        mPlatePostBean.type = 1
        // The literal comes first in these comparisons, so a null mTransBean or aValue simply
        // falls through to the else branch.
        if("1" == mTransBean?.aValue) {
            switchPage(3)
        } else if("2" == mTransBean?.aValue) {
            switchPage(4)
        } else {
            refresh(true)
        }
    }

    /**
     * Restarts paging from the first page of the current type. bol is passed on to load unchanged.
     */
    fun refresh(bol: Boolean) {
        currentPage = 0
        load(bol)
    }

    /**
     * The page is advanced before the request, so each call fetches the page after the one last
     * sent. Types other than 1 to 4 send no request.
     */
    fun load(bol: Boolean) {
        // Example: refresh sets 0, so this step makes it 1. Later load-more calls then send 2, 3
        // and so on.
        currentPage++
        when (mPlatePostBean.type) {
            // Types 1 and 2 use the same request. They differ only in the "type" value that
            // getPlateList puts into the map.
            1, 2 -> {
                getPlateList(bol)
            }
            3 -> {
                getAskQuestionList()
            }
            4 -> {
                getHPPlateList()
            }
        }
    }

    /**
     * Ask-record request. Only page and keywords are sent, so the plate filters in mPlatePostBean
     * have no effect on type 3.
     */
    private fun getAskQuestionList() {
        val hashMap = HashMap<String, String>()
        hashMap["p"] = currentPage.toString()
        hashMap["keywords"] = mPlatePostBean.keywords

        getVm()?.getUserAskPlateList(hashMap)
    }

    /**
     * Pairing request with the same two keys as the ask request. The plate filters have no effect
     * on type 4 either.
     */
    private fun getHPPlateList() {
        val hashMap = HashMap<String, String>()
        hashMap["p"] = currentPage.toString()
        hashMap["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserHepanList(hashMap)
    }

    /**
     * Sends every plate filter as text, with cleared filters sent as their off values: "" for
     * strings and "0" for kindid. getVm() may return null, and then no request is made.
     */
    private fun getPlateList(bol: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = mPlatePostBean.type.toString()

        hashMap["shengxiao"] = mPlatePostBean.shengxiao
        hashMap["rigan"] = mPlatePostBean.rigan
        hashMap["kindid"] = mPlatePostBean.kindid.toString()

        hashMap["sex"] = mPlatePostBean.sex
        hashMap["gan"] = mPlatePostBean.gan
        hashMap["zhi"] = mPlatePostBean.zhi
        hashMap["area"] = mPlatePostBean.area
        hashMap["shensha"] = mPlatePostBean.shensha
        hashMap["bigwx"] = mPlatePostBean.bigwx
        hashMap["sizhu"] = mPlatePostBean.sizhu
        hashMap["keywords"] = mPlatePostBean.keywords
        hashMap["p"] = currentPage.toString()

        getVm()?.getPlateList(hashMap, true)
    }

    /**
     * Registers a PlateObserver, built with this activity, on the view model's liveData. The
     * observation is tied to this activity's lifecycle.
     */
    override fun initObserver() {
        super.initObserver()

        getVm()?.liveData?.observe(this, PlateObserver<Any>(this))
    }

    /**
     * Sets the title, hides toolbarLine, shows the mAijl button and gives the right toolbar icon
     * the search image. It then runs initData, initView and initListener in that order, which
     * attach the list controllers, build the filter chips and wire the remaining clicks.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("档案室")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mAijl).visible()

        findViewById<MyImageView>(R.id.toolbarRightImgView).setImageResource(R.mipmap.toolbar_search)

        initData()
        initView()
        initListener()
    }

    private fun initData() {
        // Keeps scrollY current so the multi-plate dialog can be placed over the tapped row.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                Log.e("ZYS", "当前滑动距离：$scrollY")
            }
        })
        // All three refresh layouts call the same refresh and load. load chooses the request from
        // the current type, and switchPage keeps only that type's layout visible.
        smartRefreshLayout.setOnRefreshListener { refresh(true) }
        smartRefreshLayout.setOnLoadMoreListener { load(true) }
        smartRefreshLayout1.setOnRefreshListener { refresh(true) }
        smartRefreshLayout1.setOnLoadMoreListener { load(true) }
        smartRefreshLayout2.setOnRefreshListener { refresh(true) }
        smartRefreshLayout2.setOnLoadMoreListener { load(true) }
        //设置刷新控件
        controller1.setRefreshLayout(smartRefreshLayout1)
        controller2.setRefreshLayout(smartRefreshLayout2)

        // Each list gets its controller here. The listeners set below decide what a row's tap,
        // edit and delete do.
        recycler_view1.setControllerAndBuildModels(controller1)
        recycler_view2.setControllerAndBuildModels(controller2)
        controller1.setOnAskQuestionItemOperateListener(object :
                AskQuestionListController.OnAskQuestionItemOperateListener {
            // Chooses the target activity by termID and copies the matching jsonResult fields into
            // a parameter bean of that kind on postBean. A termID other than QM, JK, MH, LR or LY
            // leaves intent null, and nothing is started.
            override fun clickAskItem(bean: AskQuestionItemBean) {
                //根据问题的类型跳转到对应的排盘页，并带上起卦参数

                var intent: Intent? = null

                val postBean = PlatePostBean()
                postBean.fromHome = 1
                when (bean.termID) {
                    "QM" -> {
                        // QM has three targets. defaultType "1" with yinpanmode 2 goes to
                        // MingLiMagicPlateActivity with panmode 2. defaultType "1" with any other
                        // yinpanmode goes to NewYinMagicPlateActivity, with panmode taken from
                        // yinpanmode or 1 when that is null. Any other defaultType goes to
                        // NewMagicPlateActivity and leaves postBean.panmode as it was.
                        if (TextUtils.equals(bean.jsonResult?.defaultType, "1")) {
                            if (bean.jsonResult?.yinpanmode == 2) {
                                intent = Intent(
                                    this@ExerciseRoomActivity,
                                    MingLiMagicPlateActivity::class.java
                                )
                                postBean.panmode = 2
                            } else {
                                intent = Intent(
                                    this@ExerciseRoomActivity,
                                    NewYinMagicPlateActivity::class.java
                                )
                                val panmode = bean.jsonResult?.yinpanmode ?: 1
                                postBean.panmode = panmode
                            }
                        } else {
                            intent = Intent(
                                this@ExerciseRoomActivity,
                                NewMagicPlateActivity::class.java
                            )
                        }
                        // The QM parameters are copied the same way whichever of the three
                        // activities was chosen.
                        val qmCanshuBean = QMCanshuBean()
                        qmCanshuBean.address = bean.jsonResult?.address
                        qmCanshuBean.date = bean.jsonResult?.date
                        qmCanshuBean.datetype = bean.jsonResult?.datetype
                        qmCanshuBean.fpsn = bean.jsonResult?.fpsn
                        qmCanshuBean.jd = bean.jsonResult?.jd
                        qmCanshuBean.panmode = bean.jsonResult?.panmode
                        qmCanshuBean.qjumode = bean.jsonResult?.qjumode
                        qmCanshuBean.sex = bean.jsonResult?.sex
                        qmCanshuBean.zty = bean.jsonResult?.zty
                        qmCanshuBean.defaultType = bean.jsonResult?.defaultType
                        qmCanshuBean.yinpanmode = bean.jsonResult?.yinpanmode

                        postBean.qmCanshu = qmCanshuBean
                    }
                    "JK" -> {
                        // JK copies the shared time and place fields plus its own guimode, zhouye,
                        // dfzhi and jiangmode.
                        intent = Intent(this@ExerciseRoomActivity, NewJKJPlateActivity::class.java)
                        val jkjCanshuBean = JKJCanshuBean()

                        jkjCanshuBean.address = bean.jsonResult?.address
                        jkjCanshuBean.birthyear = bean.jsonResult?.birthyear
                        jkjCanshuBean.date = bean.jsonResult?.date

                        jkjCanshuBean.datetype = bean.jsonResult?.datetype
                        jkjCanshuBean.guimode = bean.jsonResult?.guimode
                        jkjCanshuBean.jd = bean.jsonResult?.jd
                        jkjCanshuBean.paixyear = bean.jsonResult?.paixyear
                        jkjCanshuBean.sex = bean.jsonResult?.sex
                        jkjCanshuBean.zty = bean.jsonResult?.zty

                        jkjCanshuBean.zhouye = bean.jsonResult?.zhouye
                        jkjCanshuBean.dfzhi = bean.jsonResult?.dfzhi
                        jkjCanshuBean.jiangmode = bean.jsonResult?.jiangmode

                        postBean.jkjCanshu = jkjCanshuBean
                    }
                    "MH" -> {
                        intent =
                            Intent(this@ExerciseRoomActivity, PlumPlateActivity::class.java)
                        val mhCanshuBean = MHCanshuBean()

                        mhCanshuBean.address = bean.jsonResult?.address
                        mhCanshuBean.biannum = bean.jsonResult?.biannum
                        mhCanshuBean.date = bean.jsonResult?.date

                        mhCanshuBean.datetype = bean.jsonResult?.datetype
                        mhCanshuBean.downnum = bean.jsonResult?.downnum
                        mhCanshuBean.jd = bean.jsonResult?.jd
                        mhCanshuBean.mode = bean.jsonResult?.mode
                        mhCanshuBean.sex = bean.jsonResult?.sex
                        mhCanshuBean.zty = bean.jsonResult?.zty

                        mhCanshuBean.upnum = bean.jsonResult?.upnum

                        // Among the five kinds, only the MH parameters also carry the record's
                        // pLID and question.
                        mhCanshuBean.pLID = bean.pLID
                        mhCanshuBean.question = bean.question

                        postBean.mhCanshu = mhCanshuBean
                    }
                    "LR" -> {
                        // LR copies the same base fields as JK plus scpg and zhouye.
                        intent = Intent(
                            this@ExerciseRoomActivity,
                            NewSexRenPlateActivity::class.java
                        )
                        val lrCanshuBean = LRCanshuBean()

                        lrCanshuBean.address = bean.jsonResult?.address
                        lrCanshuBean.birthyear = bean.jsonResult?.birthyear
                        lrCanshuBean.date = bean.jsonResult?.date

                        lrCanshuBean.datetype = bean.jsonResult?.datetype
                        lrCanshuBean.guimode = bean.jsonResult?.guimode
                        lrCanshuBean.jd = bean.jsonResult?.jd
                        lrCanshuBean.paixyear = bean.jsonResult?.paixyear
                        lrCanshuBean.sex = bean.jsonResult?.sex
                        lrCanshuBean.zty = bean.jsonResult?.zty

                        lrCanshuBean.scpg = bean.jsonResult?.scpg
                        lrCanshuBean.zhouye = bean.jsonResult?.zhouye

                        postBean.lrCanshu = lrCanshuBean
                    }
                    "LY" -> {
                        intent =
                            Intent(this@ExerciseRoomActivity, LYaoPlateActivity::class.java)
                        val lyCanshuBean = LYCanshuBean()

                        lyCanshuBean.address = bean.jsonResult?.address
                        lyCanshuBean.byao = bean.jsonResult?.byao
                        lyCanshuBean.date = bean.jsonResult?.date
                        lyCanshuBean.datetype = bean.jsonResult?.datetype
                        lyCanshuBean.downnum = bean.jsonResult?.downnum
                        lyCanshuBean.isbian = bean.jsonResult?.isbian
                        lyCanshuBean.jd = bean.jsonResult?.jd
                        // LY's mode is filled from yinpanmode turned into text, not from a mode
                        // field.
                        lyCanshuBean.mode = bean.jsonResult?.yinpanmode.toString()
                        lyCanshuBean.sex = bean.jsonResult?.sex

                        lyCanshuBean.zty = bean.jsonResult?.zty
                        lyCanshuBean.upnum = bean.jsonResult?.upnum

                        postBean.lyCanshu = lyCanshuBean
                    }

                }
                // These common fields are set for every kind that found a target. usex is 1 only
                // when jsonResult.sex is "1". A null or any other value gives 2, so "2" gives 2
                // and "0" also gives 2.
                if (null != intent) {
                    postBean.question = bean.question.toString()
                    postBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) {
                        2
                    } else {
                        1
                    }
                    postBean.pzlid = bean.pZLID.toString()
                    postBean.gl_birthday = bean.jsonResult?.date.toString()
                    intent.putExtra("data", postBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
            }

            // Fills the edit overlay: the question goes into mTvYuanQues and the summary into
            // mEtQues. mTvEditSure later sends the edit for this stored bean.
            override fun editAskItem(bean: AskQuestionItemBean) {
                this@ExerciseRoomActivity.checkAskQuesItemBean = bean
                mTvYuanQues.setText(checkAskQuesItemBean?.question.toString())
                mEtQues.setText(checkAskQuesItemBean?.summary.toString())
                mFlEditLayout.visible()
            }

            // Uses the same delete overlay as the plate list. mTvSure decides from the current
            // type which stored bean to delete.
            override fun deleteAskItem(bean: AskQuestionItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkAskQuesItemBean = bean
                mFlDeleteLayout.visible()
            }
        })

        controller2.setOnPlateItemBeanItemOperateListener(object :
                HPPlateRoomController.OnPlateItemBeanItemOperateListener {
            // Copies name, sex, birthtime and usingGod of both sides of the pairing, from pan1 and
            // pan2. If a side is null, its four fields stay null.
            override fun clickAskItem(bean: HPItemBean) {
                //点击合盘 跳转到合盘分析排盘页

                val intent = Intent(this@ExerciseRoomActivity, EightCharHPAnalyseActivity::class.java)
                val postBean = HPPostBean()
                postBean.name1 = bean.pan1?.name
                postBean.usex1 = bean.pan1?.sex
                postBean.birthtime1 = bean.pan1?.birthtime
                postBean.usingGod1 = bean.pan1?.usingGod
                postBean.name2 = bean.pan2?.name
                postBean.usex2 = bean.pan2?.sex
                postBean.birthtime2 = bean.pan2?.birthtime
                postBean.usingGod2 = bean.pan2?.usingGod
                intent.putExtra("data", postBean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            // Opens the pairing input page without passing the tapped bean.
            override fun editAskItem(bean: HPItemBean) {
                //跳转到合盘输入页
                ActivityUtils.startActivity(Intent(this@ExerciseRoomActivity,EightCharHPActivity::class.java))
            }

            // Pairing deletes use their own overlay, mFlDeleteHPLayout, confirmed by mTvHPSure
            // through deleteHPItem.
            override fun deleteAskItem(bean: HPItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkHPItemBean = bean
                mFlDeleteHPLayout.visible()
            }
        })

        // Attaches the plate controller. The custom text below is what the controller shows once
        // there is no more data.
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        //设置无更多的自定义文字
        controller.setNoMoreCustomContent("长按可记录该用户的起卦，左滑可编辑删除")
        controller.setOnPlateItemOperateListener(object :
                PlateListController.OnPlateItemOperateListener {
            // A plate with more than one shenSha entry opens the choice dialog at the tapped
            // index. One entry or none goes straight to a plate page with the request built below.
            override fun clickPlateItem(plateBean: PlateItemBean, index: Int) {
                //如果有命盘 直接进入排盘页面 如果有多个命盘 选择一个
                if ((plateBean.shenSha?.size ?: 0) > 1){
                    //选择不同的排盘页面
                    checkPlateClickItemBean = plateBean
                    showPlateClickDialog(index)
                    return
                }
                // Builds a viewing request: save is 0, pid, sid and cid are empty, and plid comes
                // from PLID.
                val bean = PlatePostBean()
                bean.name = plateBean.trueName.toString()
                // parseInt throws NumberFormatException when sex holds text that is not a whole
                // number. A null sex gives 1.
                bean.usex = if (plateBean.sex != null) {
                    Integer.parseInt(plateBean.sex.toString())
                } else {
                    1
                }
                bean.gl_birthday = plateBean.birthday.toString()
                // zty is 1 only when isZhen is "1", and only in that case are glshengri and area
                // filled as well.
                bean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                    1
                } else {
                    0
                }
                bean.save = 0
                bean.pid = ""
                bean.sid = ""
                bean.cid = ""
                bean.plid = plateBean.PLID.toString()
                if (TextUtils.equals("1", plateBean.isZhen)) {
                    bean.glshengri = plateBean.glstr.toString()
                    bean.area = plateBean.birthAddress.toString()
                }
                // A null kindID gives 0. Text that is not a whole number throws, the same as sex.
                bean.kindid = if (plateBean.kindID != null) {
                    Integer.parseInt(plateBean.kindID.toString())
                } else {
                    0
                }
                var intent: Intent
                // termID "BZ" goes to EightChatDoublePlateActivity. Any other value, including
                // null, goes to ZWPlateActivity.
                if (TextUtils.equals("BZ", plateBean.termID)) {
                    intent = Intent(
                            this@ExerciseRoomActivity,
                        EightChatDoublePlateActivity::class.java
                    )
                } else {
                    intent = Intent(this@ExerciseRoomActivity, ZWPlateActivity::class.java)
                }

                intent.putExtra("data", bean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            // Stores the row for the switch-plate menu, puts the person's name into mTvAsk1's
            // label and sets mTvAsk6's label from isStar: "0" offers pinning, and any other value
            // offers unpinning.
            override fun longClickPlateItem(bean: PlateItemBean) {
                //长按了排盘
                checkPlateBean = bean
                mTvAsk1.setText("${checkPlateBean?.trueName}的问事记录")
                mFlSwitchPlateLayout.visible()

                //星标置顶
                if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                    mTvAsk6.setText("星标置顶")
                } else {
                    mTvAsk6.setText("取消置顶")
                }
            }

            // Returns the plate to the caller rather than opening it. Result code 1001 carries
            // save 1, the area in every case, and termid, and then the activity finishes.
            override fun editPlateItem(plateBean: PlateItemBean) {
                //点击了编辑
                //把排盘数据返回给上一页
                val postBean = PlatePostBean()
                postBean.name = plateBean.trueName.toString()
                postBean.usex = if (plateBean.sex != null) {
                    Integer.parseInt(plateBean.sex.toString())
                } else {
                    1
                }
                postBean.gl_birthday = plateBean.birthday.toString()
                postBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                    1
                } else {
                    0
                }
                postBean.save = 1
                postBean.area = plateBean.birthAddress.toString()
                postBean.plid = plateBean.PLID.toString()
                postBean.kindid = if (plateBean.kindID != null) {
                    Integer.parseInt(plateBean.kindID.toString())
                } else {
                    0
                }
                postBean.termid = plateBean.termID.toString()
                val intent = Intent()
                intent.putExtra("data", postBean as Serializable)
                setResult(1001, intent)
                finish()
            }

            // Stores the row for the type 1 branch of mTvSure, which sends its plid to
            // deletePlateItem.
            override fun deletePlateItem(bean: PlateItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkPlateBean = bean
                mFlDeleteLayout.visible()
            }
        })

        // Tapping the overlay background or cancel closes the edit overlay without sending
        // anything.
        mFlEditLayout.singleClickListener {
            mFlEditLayout.gone()
        }

        mTvEditCancel.singleClickListener {
            mFlEditLayout.gone()
        }

        // A blank title stops the save with a toast. The "summary" key is sent only when the
        // summary is not blank, so a blank summary leaves the key out rather than sending "".
        // Nothing is sent when no ask row was chosen.
        mTvEditSure.singleClickListener {
            val quesSummary = mEtQues.text.toString().trim()
            val question = mTvYuanQues.text.toString().trim()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }
            if (checkAskQuesItemBean!=null){
                //开始编辑
                val map = HashMap<String,String>()
                map["pzlid"] = checkAskQuesItemBean?.pZLID.toString()
                map["plid"] = checkAskQuesItemBean?.pLID.toString()
                map["question"] =question
                if (!TextUtils.isEmpty(quesSummary)){
                    map["summary"] =quesSummary
                }
                vm?.saveAskPlateItem(map)
            }
        }


    }

    /**
     * Called only from clickPlateItem when shenSha has more than one entry, so slots 1 and 2
     * always have an entry. Each slot shows the icon from transToItemRes and, when tapped, goes on
     * through jumpNextPage with that entry.
     */
    private fun showPlateClickDialog(index: Int) {
        val shenshaList = checkPlateClickItemBean?.shenSha
        mFlCheckPlateLayout.visible()
        // Place the cover list over the clicked plate item, below the (optional) search bar
        val layoutParams = mCoverPlateList.layoutParams as FrameLayout.LayoutParams
        // Top margin = search offset + 220.dp + index × 96.dp − scrollY. Example: search bar
        // hidden, index 2, no scroll gives 45.dp + 220.dp + 192.dp = 457.dp. With the bar shown,
        // 68.dp more is added.
        layoutParams.setMargins(15.dp, (if (showSearch) 113.dp else 45.dp) + 220.dp + index * 96.dp - scrollY, 15.dp, 0)
        // Four entries or fewer fit in the shorter 133.dp box, and five or more get 202.dp.
        layoutParams.height = if (shenshaList!!.size <= 4) 133.dp else 202.dp
        mCoverPlateList.layoutParams = layoutParams

        mIvCheckPlate1.visible()
        mIvCheckPlate1.setImageResource(shenshaList?.get(0).transToItemRes())
        mIvCheckPlate1.singleClickListener { jumpNextPage(shenshaList?.get(0)) }

        mIvCheckPlate2.visible()
        mIvCheckPlate2.setImageResource(shenshaList?.get(1).transToItemRes())
        mIvCheckPlate2.singleClickListener { jumpNextPage(shenshaList?.get(1)) }

        // Each step fills one more slot while entries remain. At the first missing entry, that
        // slot and every later one are hidden and the method returns. Example: three entries fill
        // slots 1 to 3, set slot 4 to inVisible and set 5 to 7 to gone. Entries after the seventh
        // get no slot.
        if (shenshaList.size > 2){
            mIvCheckPlate3.visible()
            mIvCheckPlate3.setImageResource(shenshaList[2].transToItemRes())
            mIvCheckPlate3.singleClickListener { jumpNextPage(shenshaList[2]) }
        } else {
            mIvCheckPlate3.inVisible()
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 3){
            mIvCheckPlate4.visible()
            mIvCheckPlate4.setImageResource(shenshaList[3].transToItemRes())
            mIvCheckPlate4.singleClickListener { jumpNextPage(shenshaList[3]) }
        } else {
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 4){
            mIvCheckPlate5.visible()
            mIvCheckPlate5.setImageResource(shenshaList[4].transToItemRes())
            mIvCheckPlate5.singleClickListener { jumpNextPage(shenshaList[4]) }
        } else {
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 5){
            mIvCheckPlate6.visible()
            mIvCheckPlate6.setImageResource(shenshaList[5].transToItemRes())
            mIvCheckPlate6.singleClickListener { jumpNextPage(shenshaList[5]) }
        } else {
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 6){
            mIvCheckPlate7.visible()
            mIvCheckPlate7.setImageResource(shenshaList[6].transToItemRes())
            mIvCheckPlate7.singleClickListener { jumpNextPage(shenshaList[6]) }
        } else {
            mIvCheckPlate7.gone()
            return
        }

    }

    /**
     * "BZ" opens the plate page of type 0 and "ZW" the one of type 1. Every other value, including
     * null, opens the ask list for the chosen person.
     */
    private fun jumpNextPage(plate: String?) {
        when(plate){
            "BZ" -> goPlatePage(0)
            "ZW" -> goPlatePage(1)
            else -> goAskPage()
        }
    }

    /**
     * Passes the person's trueName and plid in a TransBean, then closes the dialog and clears the
     * choice so a second tap cannot reuse it.
     */
    private fun goAskPage(){
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent = Intent(this, AskQuestionListActivity::class.java)
        val bean = TransBean()
        bean.aValue = checkPlateClickItemBean?.trueName.toString()
        bean.bValue = checkPlateClickItemBean?.plid.toString()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    /**
     * Builds the same viewing request as clickPlateItem, but from the stored choice. Type 0 opens
     * EightChatDoublePlateActivity and any other type opens ZWPlateActivity. Afterwards the dialog
     * closes and the choice is cleared.
     */
    private fun goPlatePage(type: Int) {
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val bean = PlatePostBean()
        bean.name = checkPlateClickItemBean?.trueName.toString()
        // toInt throws NumberFormatException on a sex that is not a whole number. A null sex gives
        // 1.
        bean.usex = checkPlateClickItemBean?.sex?.toInt() ?: 1
        bean.gl_birthday = checkPlateClickItemBean?.birthday.toString()
        bean.zty = (if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) 1 else 0)
        bean.save = 0
        bean.pid = ""
        bean.sid = ""
        bean.cid = ""
        bean.plid = checkPlateClickItemBean?.plid.toString()
        if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) {
            bean.glshengri = checkPlateClickItemBean?.glstr.toString()
            bean.area = checkPlateClickItemBean?.birthAddress.toString()
        }
        bean.kindid = if (checkPlateClickItemBean?.kindID != null) checkPlateClickItemBean!!.kindID!!.toInt() else 0
        val intent = if (type == 0) Intent(this, EightChatDoublePlateActivity::class.java)
        else Intent(this, ZWPlateActivity::class.java)
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    private fun initListener() {
        // Cancelling a pairing delete forgets the chosen row and hides the overlay.
        findViewById<MyTextView>(R.id.mTvHPCancel).setOnClickListener {
            checkHPItemBean = null
            findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvHPSure).setOnClickListener {
            deleteHPItem()
        }
        findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        }
        // The four index tabs and the two plate sub-tabs all go through switchPage, which ignores
        // a tap on the tab already selected.
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchPage(3)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            switchPage(4)
        }
        findViewById<MyTextView>(R.id.mSxLeftText).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyTextView>(R.id.mSxRightText).setOnClickListener {
            switchPage(2)
        }
        // Tapping the sex already selected sends "", which turns both off. Example: with sex "1",
        // tapping mSexBoy gives "" and tapping mSexGirl gives "2".
        findViewById<MyTextView>(R.id.mSexBoy).setOnClickListener {
            switchSex(if (TextUtils.equals("1", mPlatePostBean.sex)) "" else "1")
        }
        findViewById<MyTextView>(R.id.mSexGirl).setOnClickListener {
            switchSex(if (TextUtils.equals("2", mPlatePostBean.sex)) "" else "2")
        }
        // The same toggle for the four teams: tapping the selected team sends 0, and both sexes
        // and teams reload the list.
        findViewById<MyTextView>(R.id.mTeam1).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 1) 0 else 1)
        }
        findViewById<MyTextView>(R.id.mTeam2).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 2) 0 else 2)
        }
        findViewById<MyTextView>(R.id.mTeam3).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 3) 0 else 3)
        }
        findViewById<MyTextView>(R.id.mTeam4).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 4) 0 else 4)
        }
        // Switches tixing between "0" and "1" and swaps the icon. This does not reload the list.
        findViewById<MyFrameLayout>(R.id.mAijl).singleClickListener {
            if (TextUtils.equals(mPlatePostBean.tixing, "0")) {
                mPlatePostBean.tixing = "1"
                findViewById<MyImageView>(R.id.ivAijl).setImageResource(R.mipmap.yl_icon6)
            } else {
                mPlatePostBean.tixing = "0"
                findViewById<MyImageView>(R.id.ivAijl).setImageResource(R.mipmap.yl_icon5)
            }
        }
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            showSearchBar()
        }
        findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
        }
        // Opens the ask list for the long-pressed plate, passing its trueName and plid.
        findViewById<MyTextView>(R.id.mTvAsk1)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
            val intent = Intent(this, AskQuestionListActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = checkPlateBean?.trueName.toString()
            transBean.bValue = checkPlateBean?.plid.toString()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        // mTvAsk2, 3, 4, 5 and 7 each return result code 1002 with aValue "3", "4", "5", "6" or
        // "7" and the plate's plid, and then finish. They do nothing when no row is stored.
        findViewById<MyTextView>(R.id.mTvAsk2)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "3"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk3)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "4"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk4)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "5"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk5)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "6"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk7)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "7"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        // Sends act "1" when isStar is "0" and "-1" otherwise, matching the label set on
        // long-press.
        findViewById<MyTextView>(R.id.mTvAsk6)?.singleClickListener {
            if (checkPlateBean != null) {
                val params = HashMap<String, String>()
                params["plid"] = checkPlateBean?.plid.toString()
                params["act"] = if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                    "1"
                } else {
                    "-1"
                }
                vm?.setStarStatePlate(params)
            }
        }
        findViewById<MyFrameLayout>(R.id.mSxLayout)?.setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mSxLayout).gone()
        }
        // Clears the search field's focus and hides the keyboard, then shows or hides the
        // mSxLayout panel.
        findViewById<MyLinearLayout>(R.id.mLlCheck)?.setOnClickListener {
            findViewById<MyEditText>(R.id.mEt).clearFocus()
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyFrameLayout>(R.id.mSxLayout).visibility = if (findViewById<MyFrameLayout>(R.id.mSxLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // mLlGzLayout and mGanZhiLayout are never shown together. The flag decides which one is
        // visible.
        findViewById<MyLinearLayout>(R.id.mLlGzb)?.setOnClickListener {
            showGZLayout = !showGZLayout
            findViewById<MyLinearLayout>(R.id.mLlGzLayout).visibility = if (showGZLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<FlexboxLayout>(R.id.mGanZhiLayout).visibility = if (showGZLayout) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // Shows or hides the address text and swaps its arrow icon to match showAddressLayout.
        findViewById<MyRelativeLayout>(R.id.mRlAddress)?.setOnClickListener {
            showAddressLayout = !showAddressLayout
            findViewById<MyTextView>(R.id.mTvAddress).visibility = if (showAddressLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyImageView>(R.id.mIvAddress).setImageResource(if (showAddressLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        // Shows or hides both five-element rows together with their arrow icon.
        findViewById<MyRelativeLayout>(R.id.mRlWx)?.setOnClickListener {
            showWxLayout = !showWxLayout
            findViewById<MyLinearLayout>(R.id.mLlWx1).visibility = if (showWxLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyLinearLayout>(R.id.mLlWx2).visibility = if (showWxLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyImageView>(R.id.mIvWx).setImageResource(if (showWxLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        // Shows or hides the label grid built in initView, along with its arrow icon.
        findViewById<MyRelativeLayout>(R.id.mRlSs)?.setOnClickListener {
            showSsLayout = !showSsLayout
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).visibility = if (showSsLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyImageView>(R.id.mIvSs).setImageResource(if (showSsLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        // The eight pillar fields pass indexes 1 to 8: year stem and branch are 1 and 2, month 3
        // and 4, day 5 and 6, hour 7 and 8. switchSZContent writes the picked value back by the
        // same index.
        findViewById<MyTextView>(R.id.mTvYearZhu1).setOnClickListener {
            switchSZContent(1)
        }
        findViewById<MyTextView>(R.id.mTvYearZhu2).setOnClickListener {
            switchSZContent(2)
        }
        findViewById<MyTextView>(R.id.mTvMonthZhu1).setOnClickListener {
            switchSZContent(3)
        }
        findViewById<MyTextView>(R.id.mTvMonthZhu2).setOnClickListener {
            switchSZContent(4)
        }
        findViewById<MyTextView>(R.id.mTvDayZhu1).setOnClickListener {
            switchSZContent(5)
        }
        findViewById<MyTextView>(R.id.mTvDayZhu2).setOnClickListener {
            switchSZContent(6)
        }
        findViewById<MyTextView>(R.id.mTvHourZhu1).setOnClickListener {
            switchSZContent(7)
        }
        findViewById<MyTextView>(R.id.mTvHourZhu2).setOnClickListener {
            switchSZContent(8)
        }
        // Picking the address writes its text into hzq and hides the view. This does not reload
        // the list.
        findViewById<MyTextView>(R.id.mTvAddress).singleClickListener {
            findViewById<MyTextView>(R.id.mTvAddress).text = (it as MyTextView).text
            mPlatePostBean.hzq = it.text.toString()
            findViewById<MyTextView>(R.id.mTvAddress).gone()
        }
        // The five-element slots pass 1 to 5 to switchWXContent.
        findViewById<MyTextView>(R.id.mTvWx1).singleClickListener {
            switchWXContent(1)
        }
        findViewById<MyTextView>(R.id.mTvWx2).singleClickListener {
            switchWXContent(2)
        }
        findViewById<MyTextView>(R.id.mTvWx3).singleClickListener {
            switchWXContent(3)
        }
        findViewById<MyTextView>(R.id.mTvWx4).singleClickListener {
            switchWXContent(4)
        }
        findViewById<MyTextView>(R.id.mTvWx5).singleClickListener {
            switchWXContent(5)
        }
        // Tapping the overlay background or cancel hides the delete overlay. Neither clears the
        // stored rows.
        findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        // Type 1 deletes the checked plate, type 3 the checked ask record.
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            if (mPlatePostBean.type == 1) {
                if (checkPlateBean != null) {
                    val params = HashMap<String, String>()
                    params["plid"] = checkPlateBean?.plid.toString()
                    vm?.deletePlateItem(params)
                }
            } else if (mPlatePostBean.type == 3) {
                if (checkAskQuesItemBean != null) {
                    val params = HashMap<String, String>()
                    params["pzlid"] = checkAskQuesItemBean?.pzlid.toString()
                    vm?.deleteAskPlateItem(params)
                }
            }
        }
    }

    /**
     * Shows the three search views when showSearch is false and hides them when it is true, then
     * flips the flag. switchPage calls it only while the flag is true, so from there it always
     * closes the bar.
     */
    private fun showSearchBar() {
        Log.e("当前界面是搜索", "sefdsercareadfea")
        if (showSearch) {
            val mToolBarSearchLayout = findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout)
            mToolBarSearchLayout.visibility = View.GONE

            val mLlCheck = findViewById<MyLinearLayout>(R.id.mLlCheck)
            mLlCheck.visibility = View.GONE
            val mTemp = findViewById<View>(R.id.mTemp)
            mTemp.visibility = View.GONE
        } else {
            val mToolBarSearchLayout = findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout)
            mToolBarSearchLayout.visibility = View.VISIBLE
            val mLlCheck = findViewById<MyLinearLayout>(R.id.mLlCheck)
            mLlCheck.visibility = View.VISIBLE
            val mTemp = findViewById<View>(R.id.mTemp)
            mTemp.visibility = View.VISIBLE
        }
        showSearch = !showSearch
    }

    // 删除盘单记录
    private fun deleteHPItem() {
        val mParams = HashMap<String, String>()
        mParams["hpid"] = checkHPItemBean?.HPID.toString()
        vm?.delHepanLog(mParams)
    }

    /**
     * Builds a new picker on each call. The callback keeps index, so the picked value lands in the
     * slot that was tapped. It then rebuilds bigwx from all five slots and reloads. The picker
     * opens on item 0, the "-" entry.
     */
    private fun switchWXContent(index: Int) {
        wxOptions = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
            val wx = if (wxOptionsItems.isNotEmpty()) wxOptionsItems[options1] else ""
            when (index) {
                1 -> {
                    val mTvWx1 = findViewById<MyTextView>(R.id.mTvWx1)
                    mTvWx1.text = wx
                    // A slot set to "-" is drawn unselected, and any other value selected.
                    switchTextColorAndBg(mTvWx1, !TextUtils.equals(wx, "-"))
                }

                2 -> {
                    val mTvWx2 = findViewById<MyTextView>(R.id.mTvWx2)
                    mTvWx2.text = wx
                    switchTextColorAndBg(mTvWx2, !TextUtils.equals(wx, "-"))
                }

                3 -> {
                    val mTvWx3 = findViewById<MyTextView>(R.id.mTvWx3)
                    mTvWx3.text = wx
                    switchTextColorAndBg(mTvWx3, !TextUtils.equals(wx, "-"))
                }

                4 -> {
                    val mTvWx4 = findViewById<MyTextView>(R.id.mTvWx4)
                    mTvWx4.text = wx
                    switchTextColorAndBg(mTvWx4, !TextUtils.equals(wx, "-"))
                }

                5 -> {
                    val mTvWx5 = findViewById<MyTextView>(R.id.mTvWx5)
                    mTvWx5.text = wx
                    switchTextColorAndBg(mTvWx5, !TextUtils.equals(wx, "-"))
                }
            }
            // Join every slot that is set (not empty and not "-") into "value|value", in slot order
            var bigwx = ""
            // Example: slots showing "金", "-", "水" and two empty ones give bigwx "金|水".
            for (id in arrayOf(R.id.mTvWx1, R.id.mTvWx2, R.id.mTvWx3, R.id.mTvWx4, R.id.mTvWx5)) {
                val wxText = findViewById<MyTextView>(id).text.toString()
                if (wxText.isNotEmpty() && !TextUtils.equals("-", wxText)) {
                    bigwx += if (TextUtils.isEmpty(bigwx)) wxText else "|$wxText"
                }
            }
            mPlatePostBean.bigwx = bigwx
            refresh(false)
        }
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false) // 是否显示为对话框样式
            .build<String>()
        wxOptions.setPicker(wxOptionsItems)
        wxOptions.show()
    }

    /**
     * The pillar counterpart of switchWXContent: a new picker each call, the value written to the
     * tapped pillar, then sizhu rebuilt and the list reloaded.
     */
    private fun switchSZContent(index: Int) {
        szOptions = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
            val sz = (if (szOptionsItems.isNotEmpty()) szOptionsItems[options1] else "")!!
            when (index) {
                1 -> {
                    val mTvYearZhu1 = findViewById<MyTextView>(R.id.mTvYearZhu1)
                    mTvYearZhu1.text = sz
                    switchTextColorAndBg(mTvYearZhu1, !TextUtils.equals(sz, "-"))
                }

                2 -> {
                    val mTvYearZhu2 = findViewById<MyTextView>(R.id.mTvYearZhu2)
                    mTvYearZhu2.text = sz
                    switchTextColorAndBg(mTvYearZhu2, !TextUtils.equals(sz, "-"))
                }

                3 -> {
                    val mTvMonthZhu1 = findViewById<MyTextView>(R.id.mTvMonthZhu1)
                    mTvMonthZhu1.text = sz
                    switchTextColorAndBg(mTvMonthZhu1, !TextUtils.equals(sz, "-"))
                }

                4 -> {
                    val mTvMonthZhu2 = findViewById<MyTextView>(R.id.mTvMonthZhu2)
                    mTvMonthZhu2.text = sz
                    switchTextColorAndBg(mTvMonthZhu2, !TextUtils.equals(sz, "-"))
                }

                5 -> {
                    val mTvDayZhu1 = findViewById<MyTextView>(R.id.mTvDayZhu1)
                    mTvDayZhu1.text = sz
                    switchTextColorAndBg(mTvDayZhu1, !TextUtils.equals(sz, "-"))
                }

                6 -> {
                    val mTvDayZhu2 = findViewById<MyTextView>(R.id.mTvDayZhu2)
                    mTvDayZhu2.text = sz
                    switchTextColorAndBg(mTvDayZhu2, !TextUtils.equals(sz, "-"))
                }

                7 -> {
                    val mTvHourZhu1 = findViewById<MyTextView>(R.id.mTvHourZhu1)
                    mTvHourZhu1.text = sz
                    switchTextColorAndBg(mTvHourZhu1, !TextUtils.equals(sz, "-"))
                }

                8 -> {
                    val mTvHourZhu2 = findViewById<MyTextView>(R.id.mTvHourZhu2)
                    mTvHourZhu2.text = sz
                    switchTextColorAndBg(mTvHourZhu2, !TextUtils.equals(sz, "-"))
                }
            }

            // Join every pillar that is not "-" into "Key:value|Key:value"
            var sizhu = ""
            // Example: year stem 甲, day stem 丙 and every other pillar "-" give
            // "NianGan:甲|RiGan:丙". The keys always follow year, month, day, hour order, stem
            // before branch.
            val yearGan = findViewById<MyTextView>(R.id.mTvYearZhu1).text.toString()
            if (!TextUtils.equals("-", yearGan)) {
                sizhu = "NianGan:$yearGan"
            }
            val yearZhi = findViewById<MyTextView>(R.id.mTvYearZhu2).text.toString()
            if (!TextUtils.equals("-", yearZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "NianZhi:$yearZhi" else "|NianZhi:$yearZhi"
            }
            val monthGan = findViewById<MyTextView>(R.id.mTvMonthZhu1).text.toString()
            if (!TextUtils.equals("-", monthGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "YueGan:$monthGan" else "|YueGan:$monthGan"
            }
            val monthZhi = findViewById<MyTextView>(R.id.mTvMonthZhu2).text.toString()
            if (!TextUtils.equals("-", monthZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "YueZhi:$monthZhi" else "|YueZhi:$monthZhi"
            }
            val dayGan = findViewById<MyTextView>(R.id.mTvDayZhu1).text.toString()
            if (!TextUtils.equals("-", dayGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "RiGan:$dayGan" else "|RiGan:$dayGan"
            }
            val dayZhi = findViewById<MyTextView>(R.id.mTvDayZhu2).text.toString()
            if (!TextUtils.equals("-", dayZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "RiZhi:$dayZhi" else "|RiZhi:$dayZhi"
            }
            val hourGan = findViewById<MyTextView>(R.id.mTvHourZhu1).text.toString()
            if (!TextUtils.equals("-", hourGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "ShiGan:$hourGan" else "|ShiGan:$hourGan"
            }
            val hourZhi = findViewById<MyTextView>(R.id.mTvHourZhu2).text.toString()
            if (!TextUtils.equals("-", hourZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "ShiZhi:$hourZhi" else "|ShiZhi:$hourZhi"
            }
            mPlatePostBean.sizhu = sizhu
            refresh(false)
        }
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false) // 是否显示为对话框样式
            .build<String>()
        szOptions.setPicker(this.szOptionsItems)
        szOptions.show()
    }

    /**
     * true gives white text on the checked background, and false gives grey text on the normal
     * one. The filter chips use this for their selected and unselected looks.
     */
    internal fun switchTextColorAndBg(view: MyTextView, bol: Boolean) {
        view.setTextColor(Color.parseColor(if (bol) "#FFFFFF" else "#555555"))
        view.background = resources.getDrawable(
            if (bol) R.drawable.shape_sx_normal_check_bg else R.drawable.shape_sx_normal_normal_bg
        )
    }

    /**
     * Highlights only the team matching team. 0 leaves all four plain and sends kindid 0.
     */
    private fun switchTeam(team: Int) {
        mPlatePostBean.kindid = team
        switchTextColorAndBg(findViewById(R.id.mTeam1), team == 1)
        switchTextColorAndBg(findViewById(R.id.mTeam2), team == 2)
        switchTextColorAndBg(findViewById(R.id.mTeam3), team == 3)
        switchTextColorAndBg(findViewById(R.id.mTeam4), team == 4)
        refresh(false)
    }

    /**
     * Highlights the boy chip for "1" and the girl chip for "2". "" leaves both plain.
     */
    private fun switchSex(sex: String) {
        mPlatePostBean.sex = sex
        switchTextColorAndBg(findViewById(R.id.mSexBoy), TextUtils.equals("1", sex))
        switchTextColorAndBg(findViewById(R.id.mSexGirl), TextUtils.equals("2", sex))
        refresh(false)
    }

    /**
     * The whole body runs only when i differs from the current type, so tapping the current tab
     * neither restyles nor reloads.
     */
    private fun switchPage(i: Int) {
        if (i != mPlatePostBean.type) {
            mPlatePostBean.type = i
            // A new type starts with no keywords and an empty search field.
            mPlatePostBean.keywords = ""
            findViewById<MyEditText>(R.id.mEt).setText("")

            // The selected tab gets the accent colour, 16f text and its indicator. The others get
            // grey, 15f and an invisible indicator.
            findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(Color.parseColor(if (i == 1) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvLeftIndex).textSize = if (i == 1) 16f else 15f
            findViewById<MyImageView>(R.id.mIvLeftIndex).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(Color.parseColor(if (i == 2) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex).textSize = if (i == 2) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex3).setTextColor(Color.parseColor(if (i == 3) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex3).textSize = if (i == 3) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex3).visibility = if (i == 3) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex4).setTextColor(Color.parseColor(if (i == 4) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex4).textSize = if (i == 4) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex4).visibility = if (i == 4) View.VISIBLE else View.INVISIBLE

            // Types 1 and 2 show the search, filter rows, mBottomTip and smartRefreshLayout. Type
            // 3 shows only smartRefreshLayout1, and type 4 shows smartRefreshLayout2 with
            // mBottomTip2.
            if (mPlatePostBean.type != 3 && mPlatePostBean.type != 4) {
                findViewById<MyFrameLayout>(R.id.mFlSearch).visible()
                findViewById<MyLinearLayout>(R.id.mLlCheck).visible()
                // An open search bar is closed on every type change. showSearchBar toggles, so it
                // is called only while the bar is shown.
                if (showSearch) {
                    showSearchBar()
                }
                findViewById<RecyclerView>(R.id.mRvSX).visible()
                findViewById<RecyclerView>(R.id.mRvDay).visible()
                findViewById<MyLinearLayout>(R.id.mBottomTip).visible()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visible()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
                findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
            } else {
                findViewById<MyFrameLayout>(R.id.mFlSearch).gone()
                findViewById<MyLinearLayout>(R.id.mLlCheck).gone()
                findViewById<RecyclerView>(R.id.mRvSX).gone()
                findViewById<RecyclerView>(R.id.mRvDay).gone()
                findViewById<MyLinearLayout>(R.id.mBottomTip).gone()
                if (mPlatePostBean.type == 3) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).visible()
                    findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).visible()
                    findViewById<MyLinearLayout>(R.id.mBottomTip2).visible()
                }
                if (showSearch) {
                    showSearchBar()
                }
            }

            // The plate sub-tabs are highlighted only for types 1 and 2. On 3 and 4, both show the
            // transparent background.
            findViewById<MyTextView>(R.id.mSxLeftText).setTextColor(Color.parseColor(if (i == 1) "#FFFFFF" else "#ff7049f3"))
            findViewById<MyTextView>(R.id.mSxLeftText).background = resources.getDrawable(
                if (i == 1) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent
            )
            findViewById<MyTextView>(R.id.mSxRightText).setTextColor(Color.parseColor(if (i == 2) "#FFFFFF" else "#ff7049f3"))
            findViewById<MyTextView>(R.id.mSxRightText).background = resources.getDrawable(
                if (i == 2) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent
            )
            refresh(false)
        }
    }

    private fun initView() {
        // The zodiac and day-master taps are handled by the listener classes after the activity,
        // which hold this activity.
        zAdapter.setOnItemClickListener(ZAdapterItemClickListener(this))
        findViewById<RecyclerView>(R.id.mRvSX).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRvSX).adapter = zAdapter
        zAdapter.setList(zList)

        dAdapter.setOnItemClickListener(DAdapterItemClickListener(this))
        findViewById<RecyclerView>(R.id.mRvDay).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRvDay).adapter = dAdapter
        dAdapter.setList(dList)

        // Single stems and branches use createFlowLayout1 with square cells and the type 0
        // background. The grouped lists use createFlowLayout with the type 1 background.
        for (bean in mGanZhiList) {
            createFlowLayout1(findViewById<FlexboxLayout>(R.id.mGanZhiLayout), bean, 0)
        }
        for (bean in mTGList) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mTgLayout), bean, 1)
        }
        for (bean in mDZList) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzLayout), bean, 1)
        }
        for (bean in mDZ3List) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDz3Layout), bean, 1)
        }
        for (bean in mDZ3List2) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDz32Layout), bean, 1)
        }
        for (bean in mDZListXing) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzXingLayout), bean, 1)
        }
        for (bean in mDZListSix1) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout1), bean, 1)
        }
        for (bean in mDZListSix2) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout2), bean, 1)
        }
        for (bean in mDZListSix3) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout3), bean, 1)
        }

        // Group the entries into rows of up to three items
        val rows = ArrayList<List<String>>()
        val length = ssDataList.size
        ssDataList.forEachIndexed { index, s ->
            if (index % 3 == 0) {
                val row = ArrayList<String>()
                row.add(s)
                if (index + 1 < length) {
                    row.add(ssDataList[index + 1])
                    if (index + 2 < length) {
                        row.add(ssDataList[index + 2])
                    }
                }
                rows.add(row)
            }
        }

        // Removes rows left from an earlier run so calling initView again does not add a second
        // grid.
        if (findViewById<MyLinearLayout>(R.id.mLlSsLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).removeAllViews()
        }
        for (row in rows) {
            val rowLayout = LinearLayout(this)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (s in row) {
                val view = View.inflate(this, R.layout.layout_palte_sx_ss, null)
                val mTvName = view.findViewById<MyTextView>(R.id.mTvName)
                mTvName.text = s
                mTvName.setOnClickListener(SsItemClickListener(s, view, mTvName, rowLayout, this))
                rowLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Example: with screen width 1080 and getDp(80) 240, each cell is (1080 − 240) / 3
                // = 280 wide and getDp(30) tall.
                params.width = (getScreenWidth() - getDp(80)) / 3
                params.height = getDp(30)
                view.layoutParams = params
            }
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).addView(rowLayout)
            // Each row spans the full width at the same height as its cells.
            val params = LinearLayout.LayoutParams(rowLayout.layoutParams)
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.height = getDp(30)
            rowLayout.layoutParams = params
        }

        // Keywords are taken only on the search action, and the typed text replaces any labels the
        // grid put there. Returning false leaves the action unconsumed.
        findViewById<MyEditText>(R.id.mEt).setOnEditorActionListener { _, actionId, _ ->
            val keywords = findViewById<MyEditText>(R.id.mEt).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                mPlatePostBean.keywords = keywords
                refresh(false)
            }
            false
        }

        // When isAuditSwitch() is true, mTvAsk3 and mTvAsk4 and their divider lines are hidden.
        if (isAuditSwitch()) {
            findViewById<MyTextView>(R.id.mTvAsk3).gone()
            findViewById<View>(R.id.mLineAsk3).gone()
            findViewById<MyTextView>(R.id.mTvAsk4).gone()
            findViewById<View>(R.id.mLineAsk4).gone()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exercise_room
    }

    //添加天干地支
    private fun createFlowLayout1(
        tabLayout: FlexboxLayout,
        bean: GanZhiItemSxBean,
        type: Int
    ) {
        // Inflates one single stem or branch chip. A tap adds it to the selection through
        // sendToGZList.
        val flowLayout = View.inflate(this@ExerciseRoomActivity, R.layout.layout_plate_sx_flow_item1, null)
        val mText = flowLayout.findViewById<MyTextView>(R.id.mText)
        mText.text = bean.str
        // Only type 1 gives the rounded background. Type 0 and any other value give the normal
        // one.
        val bgId: Int =
            if (type == 0) R.drawable.shape_sx_normal_normal_bg else if (type == 1) R.drawable.shape_f4_round_3 else R.drawable.shape_sx_normal_normal_bg
        mText.setBackground(resources.getDrawable(bgId))
        flowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendToGZList(bean)
            }
        })
        tabLayout.addView(flowLayout)
        val layoutParams = FrameLayout.LayoutParams(mText.layoutParams)
        // Square cell. Example: with width 1080 and getDp(150) 450, the side is (1080 − 450) / 10
        // = 63.
        layoutParams.width = (getScreenWidth(this) - getDp(150)) / 10
        layoutParams.height = layoutParams.width
        mText.setLayoutParams(layoutParams)
    }

    //添加天干地支
    private fun createFlowLayout(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        // Inflates one grouped chip at its layout size. A tap sends it to sendToGZList the same
        // way as a single chip.
        val flowLayout =
            View.inflate(this@ExerciseRoomActivity, R.layout.layout_plate_sx_flow_item, null)
        val mText = flowLayout.findViewById<MyTextView>(R.id.mText)
        mText.text = bean.str
        val bgId: Int =
            if (type == 0) R.drawable.shape_sx_normal_normal_bg else if (type == 1) R.drawable.shape_f4_round_3 else R.drawable.shape_sx_normal_normal_bg
        mText.setBackground(resources.getDrawable(bgId))
        flowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendToGZList(bean)
            }
        })
        tabLayout.addView(flowLayout)
    }

    /**
     * 添加干支
     *
     * @param bean 选中的干支项，全部已选项合计最多6个字
     */
    private fun sendToGZList(bean: GanZhiItemSxBean) {
        // curLen adds up the characters already chosen. Each entry counts only the text before
        // "（", so "寅丑（暗）" counts 2.
        var curLen = 0
        for (b in checkGZDataList) {
            if (TextUtils.equals(b.str, bean.str)) {
                ToastUtils.showShort("请勿重复选择")
                return
            }
            curLen += b.str.split("（")[0].length
        }
        val curSize = bean.str.split("（")[0].length
        // Example: "申子辰" (3) plus "寅丑（暗）" (2) gives 5. Adding "子午" (2) would make 7, so it is
        // refused with a toast.
        if (curLen + curSize > 6) {
            ToastUtils.showShort("最多选择6个字")
            return
        }
        checkGZDataList.add(bean)

        //底部添加
        findViewById<MyTextView>(R.id.mAddHInt).gone()
        // Adds a chip for the choice to mLlAddLayout, showing only the text before "（", and hides
        // the empty hint.
        val ganZhiItemLayout = View.inflate(this@ExerciseRoomActivity, R.layout.layout_gan_zhi_item_layout, null)
        val mText = ganZhiItemLayout.findViewById<MyTextView>(R.id.mText)
        mText.setText(bean.str.split("（")[0])
        ganZhiItemLayout.setOnClickListener(object : View.OnClickListener {
            // Tapping the chip removes the choice and its view, shows the hint again when nothing
            // is left, and rebuilds gan and zhi, which reloads the list.
            override fun onClick(v: View) {
                // 移除选中干支
                checkGZDataList.remove(bean)
                val addLayout = findViewById<MyLinearLayout>(R.id.mLlAddLayout)
                addLayout.removeView(ganZhiItemLayout)

                if (checkGZDataList.size==0){
                    findViewById<MyTextView>(R.id.mAddHInt).visible()
                }else{
                    findViewById<MyTextView>(R.id.mAddHInt).gone()
                }
                //重新刷新干支
                addGanZhiData()
            }
        })
        findViewById<MyLinearLayout>(R.id.mLlAddLayout).addView(ganZhiItemLayout)
        addGanZhiData()
    }

    //添加变更干支数据
    private fun addGanZhiData() {
        // Example: choosing "甲己" (type 0), then "子丑" and "午亥（暗）" (type 1), gives gan "甲己" and zhi
        // "子丑午亥", in the order chosen.
        var gan = ""
        var zhi = ""
        for (bean in checkGZDataList) {
            if (bean.type == 0) {
                gan += bean.str.split("（")[0]
            } else {
                zhi += bean.str.split("（")[0]
            }
        }
        mPlatePostBean.gan = gan
        mPlatePostBean.zhi = zhi
        refresh(false)
    }

    /**
     * Fills the fixed filter lists. Each list is cleared before it is filled, except
     * szOptionsItems and wxOptionsItems, which are only appended to.
     */
    private fun initListData() {
        //生肖
        zList.clear()
        // Position 0 holds the head label. ZAdapterItemClickListener treats a tap there as
        // clearing shengxiao.
        zList.add(ZodiacBean(0, "生肖", 1))
        zList.add(ZodiacBean(1, "鼠", 0))
        zList.add(ZodiacBean(2, "牛", 0))
        zList.add(ZodiacBean(3, "虎", 0))
        zList.add(ZodiacBean(4, "兔", 0))
        zList.add(ZodiacBean(5, "龙", 0))
        zList.add(ZodiacBean(6, "蛇", 0))
        zList.add(ZodiacBean(7, "马", 0))
        zList.add(ZodiacBean(8, "羊", 0))
        zList.add(ZodiacBean(9, "猴", 0))
        zList.add(ZodiacBean(10, "鸡", 0))
        zList.add(ZodiacBean(11, "狗", 0))
        zList.add(ZodiacBean(12, "猪", 0))

        //日主
        dList.clear()
        // Position 0 holds the head label. DAdapterItemClickListener treats a tap there as
        // clearing rigan.
        dList.add(ZodiacBean(0, "日主", 1))
        dList.add(ZodiacBean(1, "甲", 0))
        dList.add(ZodiacBean(2, "乙", 0))
        dList.add(ZodiacBean(3, "丙", 0))
        dList.add(ZodiacBean(4, "丁", 0))
        dList.add(ZodiacBean(5, "戊", 0))
        dList.add(ZodiacBean(6, "己", 0))
        dList.add(ZodiacBean(7, "庚", 0))
        dList.add(ZodiacBean(8, "辛", 0))
        dList.add(ZodiacBean(9, "壬", 0))
        dList.add(ZodiacBean(10, "癸", 0))
        /*******************************--所有干支集合--**********************************************/
        //初始赋值
        mGanZhiList.clear()
        // Ten stems with type 0, then twelve branches with type 1.
        mGanZhiList.add(GanZhiItemSxBean(0, "甲"))
        mGanZhiList.add(GanZhiItemSxBean(0, "乙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丁"))
        mGanZhiList.add(GanZhiItemSxBean(0, "戊"))
        mGanZhiList.add(GanZhiItemSxBean(0, "己"))
        mGanZhiList.add(GanZhiItemSxBean(0, "庚"))
        mGanZhiList.add(GanZhiItemSxBean(0, "辛"))
        mGanZhiList.add(GanZhiItemSxBean(0, "壬"))
        mGanZhiList.add(GanZhiItemSxBean(0, "癸"))
        mGanZhiList.add(GanZhiItemSxBean(1, "子"))
        mGanZhiList.add(GanZhiItemSxBean(1, "丑"))
        mGanZhiList.add(GanZhiItemSxBean(1, "寅"))
        mGanZhiList.add(GanZhiItemSxBean(1, "卯"))
        mGanZhiList.add(GanZhiItemSxBean(1, "辰"))
        mGanZhiList.add(GanZhiItemSxBean(1, "巳"))
        mGanZhiList.add(GanZhiItemSxBean(1, "午"))
        mGanZhiList.add(GanZhiItemSxBean(1, "未"))
        mGanZhiList.add(GanZhiItemSxBean(1, "申"))
        mGanZhiList.add(GanZhiItemSxBean(1, "酉"))
        mGanZhiList.add(GanZhiItemSxBean(1, "戌"))
        mGanZhiList.add(GanZhiItemSxBean(1, "亥"))
        //天干集合
        mTGList.clear()
        mTGList.add(GanZhiItemSxBean(0, "甲己"))
        mTGList.add(GanZhiItemSxBean(0, "乙庚"))
        mTGList.add(GanZhiItemSxBean(0, "丙辛"))
        mTGList.add(GanZhiItemSxBean(0, "丁壬"))
        mTGList.add(GanZhiItemSxBean(0, "戊癸"))
        /*******************************--六合地支集合--**********************************************/
        //地支集合
        mDZList.clear()
        mDZList.add(GanZhiItemSxBean(1, "子丑"))
        mDZList.add(GanZhiItemSxBean(1, "寅亥"))
        mDZList.add(GanZhiItemSxBean(1, "卯戌"))
        mDZList.add(GanZhiItemSxBean(1, "辰酉"))
        mDZList.add(GanZhiItemSxBean(1, "巳申"))
        mDZList.add(GanZhiItemSxBean(1, "午未"))
        mDZList.add(GanZhiItemSxBean(1, "寅丑（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "卯申（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "午亥（暗）"))
        /*******************************--三合地支集合--**********************************************/
        //三合
        mDZ3List.clear()
        mDZ3List.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List.add(GanZhiItemSxBean(1, "巳酉丑"))
        mDZ3List.add(GanZhiItemSxBean(1, "寅午戌"))
        mDZ3List.add(GanZhiItemSxBean(1, "亥卯未"))
        /*******************************--三会地支集合--**********************************************/
        //三会
        mDZ3List2.clear()
        mDZ3List2.add(GanZhiItemSxBean(1, "寅卯辰"))
        mDZ3List2.add(GanZhiItemSxBean(1, "巳午未"))
        mDZ3List2.add(GanZhiItemSxBean(1, "申酉戌"))
        mDZ3List2.add(GanZhiItemSxBean(1, "亥子丑"))
        /*******************************--相刑地支集合--**********************************************/
        //相刑
        mDZListXing.clear()
        mDZListXing.add(GanZhiItemSxBean(1, "子卯"))
        mDZListXing.add(GanZhiItemSxBean(1, "辰辰"))
        mDZListXing.add(GanZhiItemSxBean(1, "午午"))
        mDZListXing.add(GanZhiItemSxBean(1, "酉酉"))
        mDZListXing.add(GanZhiItemSxBean(1, "亥亥"))
        mDZListXing.add(GanZhiItemSxBean(1, "寅巳申"))
        mDZListXing.add(GanZhiItemSxBean(1, "丑戌未"))
        /*******************************--冲破害地支集合--**********************************************/
        //六冲
        mDZListSix1.clear()
        mDZListSix1.add(GanZhiItemSxBean(1, "子午"))
        mDZListSix1.add(GanZhiItemSxBean(1, "丑未"))
        mDZListSix1.add(GanZhiItemSxBean(1, "寅申"))
        mDZListSix1.add(GanZhiItemSxBean(1, "卯酉"))
        mDZListSix1.add(GanZhiItemSxBean(1, "辰戌"))
        mDZListSix1.add(GanZhiItemSxBean(1, "巳亥"))
        //六破
        mDZListSix2.clear()
        mDZListSix2.add(GanZhiItemSxBean(1, "子酉"))
        mDZListSix2.add(GanZhiItemSxBean(1, "卯午"))
        mDZListSix2.add(GanZhiItemSxBean(1, "申巳"))
        mDZListSix2.add(GanZhiItemSxBean(1, "寅亥"))
        mDZListSix2.add(GanZhiItemSxBean(1, "辰丑"))
        mDZListSix2.add(GanZhiItemSxBean(1, "未戌"))
        //六害
        mDZListSix3.clear()
        mDZListSix3.add(GanZhiItemSxBean(1, "子未"))
        mDZListSix3.add(GanZhiItemSxBean(1, "丑午"))
        mDZListSix3.add(GanZhiItemSxBean(1, "寅巳"))
        mDZListSix3.add(GanZhiItemSxBean(1, "申亥"))
        mDZListSix3.add(GanZhiItemSxBean(1, "卯辰"))
        mDZListSix3.add(GanZhiItemSxBean(1, "戌酉"))
        /*******************************--各类选项集合--**********************************************/
        //数值集合
        szList.clear()
        // "-" is row 0, which the pickers open on.
        szList.add("-")
        szList.add("甲")
        szList.add("乙")
        szList.add("丙")
        szList.add("丁")
        szList.add("戊")
        szList.add("己")
        szList.add("庚")
        szList.add("辛")
        szList.add("壬")
        szList.add("癸")
        for (s in szList) {
            szOptionsItems.add(s)
        }
        //五行集合
        wxList.clear()
        wxList.add("-")
        wxList.add("金")
        wxList.add("木")
        wxList.add("水")
        wxList.add("火")
        wxList.add("土")
        for (s in wxList) {
            wxOptionsItems.add(s)
        }
    }

    /***************************************
     * 地址管理
     *************************************/
    //地址设置事件
    internal fun initAreaBean() {
        //遍历省份
        for (i in areaListData.indices) {
            //得到省份对象
            val ccb: CitysBean = areaListData[i]
            //加入省份
            val name: String = ccb.name.orEmpty()
            // First pass: one province name per entry, in order. A null name becomes "".
            options1Items.add(name)
        }
        //遍历地区
        for (i in areaListData.indices) {
            // Second pass: for each province, one list of city names and one list of district
            // lists.
            val cityList = ArrayList<String>() //该省的城市列表（第二级）
            val areacityList =
                ArrayList<MutableList<String>>() //该省的所有地区列表（第三极）
            val city = areaListData[i].city
            // A null city list counts as zero cities. The province still gets empty lists, so
            // index i lines up across all three option lists.
            val citysize = if (city != null) city.size else 0
            //遍历某个省的所有城市
            for (c in 0 until citysize) {
                val strCity = areaListData[i].city?.get(c)?.name.orEmpty() //获取某个城市名称
                cityList.add(strCity) //添加城市
                val cityAreaList =
                    ArrayList<String>() //该城市的所有地区列表
                //无地区数据时使用空列表，防止数据为null
                val area = areaListData[i].city?.get(c)?.area ?: ArrayList()

                cityAreaList.addAll(area)
                areacityList.add(cityAreaList)
            }

            // Results are appended to what the lists already hold. A second call adds another full
            // set after the first.
            options2Items.add(cityList)
            options3Items.add(areacityList)
        }
    }

    override fun createVm(): PlateViewModel = PlateViewModel()
}

/**
 * Handles taps on the zodiac row. It writes shengxiao, moves the check mark to the tapped item,
 * redraws and reloads.
 */
internal class ZAdapterItemClickListener(private val instance: ExerciseRoomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        instance.apply {
            // The adapter items must be ZodiacBean; any other type throws on this cast. Position 0
            // is the "生肖" head and clears the zodiac filter.
            mPlatePostBean.shengxiao = if (position == 0) "" else (adapter.data[position] as ZodiacBean).content
            // Every bean in zList is reset to 0 before the tapped adapter item is set to 1.
            zList.forEach { it.isCheck = 0 }
            (adapter.data[position] as ZodiacBean).isCheck = 1
            // Redraws the whole row because at least two items changed check state.
            zAdapter.notifyDataSetChanged()
            refresh(false)
        }
    }
}

/**
 * Handles taps on the day-master row the same way, writing rigan instead of shengxiao.
 */
internal class DAdapterItemClickListener(private val instance: ExerciseRoomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        instance.apply {
            // The day master is its own filter beside the zodiac, so the zodiac's check stays.
            // Position 0 is the "日主" head and clears the day-master filter.
            mPlatePostBean.rigan = if (position == 0) "" else (adapter.data[position] as ZodiacBean).content
            // Resets dList before setting the tapped item to 1. zList is left as it is.
            dList.forEach { it.isCheck = 0 }
            (adapter.data[position] as ZodiacBean).isCheck = 1
            dAdapter.notifyDataSetChanged()
            refresh(false)
        }
    }
}

/**
 * Handles one label cell in the grid. It keeps the label, the cell, its text view and the row the
 * cell sits in, so it can restyle them.
 */
internal class SsItemClickListener(
    private val text: String,
    private val itemView: View,
    private val nameView: MyTextView,
    private val rowLayout: LinearLayout,
    private val instance: ExerciseRoomActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {

        instance.apply {
            // The search field is emptied first, because typed searches and grid labels both write
            // mPlatePostBean.keywords.
            findViewById<MyEditText>(R.id.mEt).text?.clear()
            // contains tests the label as a substring of the whole keywords text. Found means
            // remove, and not found means append after a "," when keywords is not empty. Example:
            // "禄神" plus tapping "华盖" gives "禄神,华盖".
            if (!mPlatePostBean.keywords.contains(text)) {
                if (mPlatePostBean.keywords.isNotEmpty()) {
                    mPlatePostBean.keywords = mPlatePostBean.keywords + "," + text
                } else {
                    mPlatePostBean.keywords = text
                }
                nameView.setTextColor(Color.parseColor("#ff815BFC"))
                (itemView.layoutParams as LinearLayout.LayoutParams).apply {
                    // Reapplies the cell size used in initView together with the checked
                    // background.
                    width = (instance.getScreenWidth() - getDp(80)) / 3
                    height = getDp(30)
                }.let {
                    itemView.layoutParams = it
                }
                itemView.background = itemView.resources.getDrawable(R.drawable.shape_sx_item_bg)
                // mIvCheckSs is shown whenever a label is added.
                findViewById<MyImageView>(R.id.mIvCheckSs).visible()

            } else {
                // Removal deletes the label's text and leaves commas behind. Example: "禄神,羊刃,华盖"
                // becomes "禄神,,华盖", which the next line tidies.
                mPlatePostBean.keywords = mPlatePostBean.keywords.replace(text, "")
                nameView.setTextColor(Color.parseColor("#ff7049f3"))
                itemView.background = itemView.resources.getDrawable(R.drawable.shape_transparent)
            }
            // filterEmptyStr drops empty parts and trim removes commas at either end. Example:
            // "禄神,,华盖" gives "禄神,华盖", and removing the only label gives "".
            mPlatePostBean.keywords = filterEmptyStr(mPlatePostBean.keywords).trim(',')
            // With no labels left, every cell in rowLayout returns to the plain look, mIvCheckSs
            // is hidden and the search field is emptied.
            if (mPlatePostBean.keywords.isEmpty()) {
                //移除所有勾选
                for (i in 0 until rowLayout.childCount) {
                    val child = rowLayout.getChildAt(i)
                    val textView = child.findViewById<MyTextView>(R.id.mTvName)
                    textView.setTextColor(Color.parseColor("#ff7049f3"))
                    child.background = child.resources.getDrawable(R.drawable.shape_transparent)
                    findViewById<MyImageView>(R.id.mIvCheckSs).gone()
                    findViewById<MyEditText>(R.id.mEt).text?.clear()
                }
            }
            refresh(false)
        }
    }
}

/**
 * Splits on ",", or on "，" when the text has no ASCII comma, and drops the empty parts. It joins
 * the rest with "," and removes every space, including spaces inside a part. Empty input returns
 * "". The Context receiver is not used in the body.
 */
fun Context.filterEmptyStr(str: String): String {
    var strings = ""
    if (str.isNotEmpty()) {
        var spliter = ","
        if (!str.contains(",")) {
            spliter = "，"
        }
        // The list is joined through List.toString: ["a", "b"] gives "[a, b]", and removing the
        // brackets and spaces gives "a,b". Example: "a,,b" gives "a,b", and "a，b" gives "a,b".
        strings = str.split(spliter).filter {
            it.isNotEmpty()
        }.toString().removePrefix("[").removeSuffix("]").replace(" ", "")
    }
    return strings
}

/*
 * Drives an archive screen with four tabs. Types 1 and 2 list saved plates behind a filter panel,
 * type 3 lists asked questions and type 4 lists couple records, each in its own refreshable list
 * bound to one of three controllers. All state sent to the server lives in the shared
 * mPlatePostBean. Every filter, tab and search handler writes one of its fields and then calls
 * refresh, which restarts at page 1 and lets load pick the request for the current type. Replies
 * from PlateViewModel reach the fragment through the PlateObserver attached in initObserver. Taps
 * on list items either open a plate, question or couple screen with a Serializable payload under
 * the "data" extra, or fill a check* field and show an overlay whose confirm button sends the
 * matching view-model call.
 */
package com.alnebex.app.ui.user

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.fragment_exercise_room.*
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
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.EightCharHPAnalyseActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import com.alnebex.app.ui.activity.NewYinMagicPlateActivity
import com.alnebex.app.ui.activity.PlumPlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.Serializable
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.transToItemRes
import com.alnebex.app.ui.activity.AskQuestionListActivity
import com.alnebex.app.view.MyImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.ext.setG_SHOW_TS_DAS
import com.alnebex.app.ext.setG_SHOW_TS_DAS2
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.google.android.flexbox.FlexboxLayout
import java.util.HashMap
import android.graphics.Color
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import java.util.ArrayList
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.ext.getG_SHOW_TS_DAS
import com.alnebex.app.ext.getG_SHOW_TS_DAS2
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.adapter.ZodiacItemAdapter

class ExerciseRoomFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Question picked by editAskItem or deleteAskItem. The edit overlay's mTvEditSure reads its
     * PZLID and PLID, and so does the shared delete overlay's mTvSure when type is 3. Nothing here
     * clears it, so it keeps the last picked question.
     */
    private var checkAskQuesItemBean: AskQuestionItemBean? = null

    /**
     * Couple record waiting in the mFlDeleteHPLayout overlay. controller2's deleteAskItem sets it
     * and deleteHPItem reads its HPID. Only mTvHPCancel sets it back to null.
     */
    var checkHPItemBean: HPItemBean? = null

    /**
     * Plate from the last long click or delete swipe in the plate list. The mTvAsk* menu, the star
     * toggle and the delete confirm (when type is 1) all read it, and nothing here resets it.
     */
    private var checkPlateBean: PlateItemBean? = null
    /**
     * Plate whose shenSha chooser overlay is open. clickPlateItem sets it before
     * showPlateClickDialog; goAskPage and goPlatePage send it on and then null it. Either of them
     * running with it null only shows the "数据异常" toast.
     */
    private var checkPlateClickItemBean: PlateItemBean? = null
    internal lateinit var pvOptions: OptionsPickerView<String>

    /**
     * Running total of the dy values reported by recycler_view's scroll listener, in pixels.
     * showPlateClickDialog subtracts it so the chooser lands over the tapped row rather than where
     * that row would sit unscrolled.
     */
    private var scrollY = 0

    /**
     * Fold flags for the filter panel's sections. Each click handler flips its flag and then sets
     * the matching views' visibility and arrow image from the new value.
     */
    private var showAddressLayout: Boolean = false
    private var showGZLayout: Boolean = false
    /**
     * Whether the toolbar search bar is open. Only showSearchBar flips it, after changing the
     * views. While it is true, showPlateClickDialog adds 68 units to the chooser's top offset.
     */
    private var showSearch: Boolean = false
    private var showSsLayout: Boolean = false
    private var showWxLayout: Boolean = false

    /**
     * Pickers for the eight pillar slots and the five element slots. Each tap on a slot builds a
     * new picker and assigns it here, so the field holds the one last shown.
     */
    private lateinit var szOptions: OptionsPickerView<String>

    private lateinit var wxOptions: OptionsPickerView<String>

    /**
     * Page number of the last request sent. refresh sets it to 0 and load increments it before
     * sending, so a refresh asks for p=1 and each load-more asks for the page after the last.
     */
    internal var currentPage = 1
    /**
     * Single entries for the mGanZhiLayout chip grid, type 0 for the first ten and type 1 for the
     * twelve after them. The type later decides whether a chosen chip goes into gan or zhi.
     */
    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()

    /**
     * Chip sources for the grouped sections of the filter panel. mTGList holds pairs with type 0,
     * and every other list holds groups with type 1. initListData fills them and initView turns
     * each entry into a chip in its own FlexboxLayout.
     */
    private val mTGList: ArrayList<GanZhiItemSxBean> = arrayListOf()
    private val mDZList: ArrayList<GanZhiItemSxBean> = arrayListOf()

    private val mDZ3List = arrayListOf<GanZhiItemSxBean>()
    private val mDZ3List2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListXing = arrayListOf<GanZhiItemSxBean>()

    private val mDZListSix1 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix3 = arrayListOf<GanZhiItemSxBean>()

    /**
     * Source values for the pillar picker. initListData copies them into szOptionsItems, where the
     * "-" at index 0 marks a slot as unset.
     */
    private val szList = ArrayList<String>();

    /**
     * Entries the pillar picker shows. On select, switchSZContent reads szOptionsItems[options1],
     * or uses an empty string when the list is empty.
     */
    var szOptionsItems: MutableList<String> = ArrayList()

    /**
     * Element picker values, copied into wxOptionsItems by initListData. As with the pillars, "-"
     * at index 0 means the slot is unset and is left out of bigwx.
     */
    private val wxList = ArrayList<String>();

    var wxOptionsItems: MutableList<String> = ArrayList()

    /**
     * Region tree source and the three parallel picker levels that initAreaBean builds from it.
     * Index i of options1Items names a region, options2Items[i] lists its cities and
     * options3Items[i][j] lists the areas of city j.
     */
    var areaListData = ArrayList<CitysBean>()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<List<String>> = ArrayList()
    var options3Items: MutableList<List<List<String>>> = ArrayList()
    /**
     * Labels for the shensha chips. initView lays them out three to a row, so these 27 labels give
     * nine rows. Tapping a chip only flips its selected state and look.
     */
    private val ssDataList = arrayOf(
        "\u5929\u4e59\u8d35\u4eba", "\u592a\u6781\u8d35\u4eba",
        "\u6587\u660c\u8d35\u4eba", "\u56fd\u5370", "\u91d1\u8206", "\u5b66\u5802", "\u8bcd\u9986", "\u7984\u795e",
        "\u7f8a\u5203", "\u98de\u5203", "\u6d41\u971e", "\u7ea2\u8273", "\u9a7f\u9a6c", "\u5c06\u661f",
        "\u534e\u76d6", "\u52ab\u715e", "\u4ea1\u795e", "\u5929\u7f57\u5730\u7f51", "\u6843\u82b1", "\u707e\u715e",
        "\u5b64\u8fb0", "\u5be1\u5bbf", "\u52fe\u7ede", "\u5929\u559c", "\u7ea2\u9e3e", "\u5143\u8fb0",
        "\u62ab\u9ebb"
    )

    /**
     * Shared request and filter state. type selects the tab and the request: 1 and 2 for plates, 3
     * for questions, 4 for couple records. getPlateList reads the other fields as they stand at
     * every page load.
     */
    val mPlatePostBean = PlatePostBean();
    /**
     * Chips chosen in the filter panel, in tap order. sendToGZList adds to it, a chosen chip's own
     * click removes from it, and addGanZhiData turns it into gan and zhi.
     */
    private val checkGZDataList = ArrayList<GanZhiItemSxBean>()

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Controller for recycler_view, the plate list used by types 1 and 2. initData binds it to
     * smartRefreshLayout and sets its item listener.
     */
    val controller by lazy {
        PlateListController()
    }

    /**
     * Items for the zodiac row (zList) and the day-master row (dList). Index 0 of each is the head
     * entry, and the adapters' click handlers mark exactly one item checked.
     */
    val zList = ArrayList<ZodiacBean>();
    val dList = ArrayList<ZodiacBean>();

    /**
     * Adapters for mRvSX and mRvDay, created on first use in initView.
     */
    internal val zAdapter by lazy {
        ZodiacItemAdapter()
    }

    internal val dAdapter by lazy {
        ZodiacItemAdapter()
    }

    /**
     * controller1 drives recycler_view1 (questions, type 3) and controller2 drives recycler_view2
     * (couple records, type 4). initData ties each one to its own refresh layout.
     */
    internal val controller1 by lazy {
        AskQuestionListController()
    }

    internal val controller2 by lazy {
        HPPlateRoomController()
    }

    /**
     * Shows the load-state view over mLoadLayout, fills the chip and picker lists, then starts on
     * the plate tab. type is set directly rather than through switchPage, so no tab styling or
     * view switching happens here. refresh(true) then requests page 1 of type 1.
     */
    override fun fetchData() {
        showViewLoadSir(mLoadLayout)
        initListData()

        mPlatePostBean.type = 1
        refresh(true)
    }

    // The address filter's reload: page 1 again, as the other filter taps do.
    internal fun reloadList() = refresh(false)

    /**
     * Restarts paging: currentPage goes to 0 and load raises it to 1 before sending. For example,
     * after ten load-mores have sent p=11, the next refresh sends p=1 again. isDowm is only handed
     * on to getPlateList.
     */
    fun refresh(isDowm:Boolean) {
        currentPage = 0
        load(isDowm)
    }

    // Loads the next page for the current archive type (1 and 2: plates, 3: questions, 4: couple plates)
    fun load(isDowm:Boolean) {
        // The page advances before the type check, so a type other than 1 to 4 still consumes a
        // page number while sending no request.
        currentPage++
        when(mPlatePostBean.type){
            1, 2-> getPlateList(isDowm)
            3->getAskQuestionList()
            4-> getHPPlateList()
        }

    }

    /**
     * Question list request for type 3. Only the page and search keywords are sent, so the zodiac,
     * sex, team and other plate filters have no effect on this tab.
     */
    private fun getAskQuestionList() {
        var map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        map["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserAskPlateList(map)
    }

    /**
     * Couple record request for type 4. Like the question list, it sends only p and keywords.
     */
    private fun getHPPlateList() {
        var map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        map["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserHepanList(map)
    }

    /**
     * Plate list request for types 1 and 2. Every filter field of mPlatePostBean is sent on each
     * page, empty ones as empty strings. kindid goes as a number, with 0 when no team is
     * highlighted. The view-model call gets true as its second argument whatever isDowm is.
     */
    private fun getPlateList(isDowm:Boolean) {
        var map = HashMap<String, String>()
        map["type"] = mPlatePostBean.type.toString()
        map["shengxiao"] = mPlatePostBean.shengxiao
        map["rigan"] = mPlatePostBean.rigan
        map["kindid"] = mPlatePostBean.kindid.toString()
        map["sex"] = mPlatePostBean.sex
        map["gan"] = mPlatePostBean.gan
        map["zhi"] = mPlatePostBean.zhi
        map["area"] = mPlatePostBean.area
        map["shensha"] = mPlatePostBean.shensha
        map["bigwx"] = mPlatePostBean.bigwx
        map["sizhu"] = mPlatePostBean.sizhu
        map["keywords"] = mPlatePostBean.keywords
        map["p"] = currentPage.toString()
        getVm()?.getPlateList(map,true)
    }

    /**
     * Attaches a PlateObserver built with this fragment to the view model's liveData, with the
     * fragment as lifecycle owner. Replies are therefore delivered only while the fragment is at
     * least started.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, PlateObserver(this))
    }

    /**
     * Sets the toolbar title, hides the back button and the toolbar line, shows mAijl and puts the
     * search icon on the right. The three init calls run in this order, and initView builds the
     * chip rows from the lists as they are at that moment.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("\u6863\u6848\u5ba4")
        commonBack?.visibility = View.INVISIBLE
        toolbarLine?.gone()
        mAijl.visible()
        toolbarRightImgView.setImageResource(R.mipmap.toolbar_search)
        initData()
        initView()
        initListener()
    }

    /**
     * Wires the three lists: scroll tracking for recycler_view, refresh and load-more on each
     * SmartRefreshLayout, controller binding and item listeners. All three layouts call the same
     * refresh and load, which act on whichever type is current rather than on the layout that
     * fired.
     */
    private fun initData() {
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only recycler_view is tracked; scrollY feeds the chooser position in
                    // showPlateClickDialog.
                    scrollY += dy
                    Log.e("ZYS", "当前滑动距离：" + scrollY)
                }
            },
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refresh(true)
                }
            },
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        // Load-more continues from currentPage, so it asks for the page after the
                        // last one sent.
                        load(true)
                    }
                },
            )

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1)
            .setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        refresh(true)
                    }
                },
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        load(true)
                    }
                },
            )

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
            .setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        refresh(true)
                    }
                },
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        load(true)
                    }
                },
            )
        // setRefreshLayout hands each controller the layout it lives in; recycler_view's
        // controller gets its layout further down.
        controller1.setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout1))
        controller2.setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout2))
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1)
            .setControllerAndBuildModels(controller1)

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2)
            .setControllerAndBuildModels(controller2)
        controller1.setOnAskQuestionItemOperateListener(
            object :
                AskQuestionListController.OnAskQuestionItemOperateListener {
                // Opens the plate screen that matches the question's termID. The stored parameters
                // are copied from jsonResult into that screen's parameter bean, and fromHome is
                // set to 1 in every case.
                override fun clickAskItem(bean: AskQuestionItemBean) {
                    var intent: Intent? = null
                    var plateItemBean: PlatePostBean = PlatePostBean()
                    plateItemBean.fromHome = 1
                    // The question's term decides which plate screen opens and which parameters it gets
                    when (bean.termID) {
                        "LY" -> {
                            intent = Intent(getMActivity(), LYaoPlateActivity::class.java)
                            var canshu = LYCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.byao = bean.jsonResult?.byao
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.downnum = bean.jsonResult?.downnum
                            canshu.isbian = bean.jsonResult?.isbian
                            canshu.jd = bean.jsonResult?.jd
                            // For this screen, mode comes from yinpanmode, converted to a string.
                            canshu.mode = bean.jsonResult?.yinpanmode.toString()
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.upnum = bean.jsonResult?.upnum
                            plateItemBean.lyCanshu = canshu

                        }

                        "JK" -> {
                            intent = Intent(getMActivity(), NewJKJPlateActivity::class.java)
                            var canshu = JKJCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.birthyear = bean.jsonResult?.birthyear
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.guimode = bean.jsonResult?.guimode
                            canshu.jd = bean.jsonResult?.jd
                            canshu.paixyear = bean.jsonResult?.paixyear
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.zhouye = bean.jsonResult?.zhouye
                            canshu.dfzhi = bean.jsonResult?.dfzhi
                            canshu.jiangmode = bean.jsonResult?.jiangmode
                            plateItemBean.jkjCanshu = canshu

                        }

                        "MH" -> {
                            intent = Intent(getMActivity(), PlumPlateActivity::class.java)
                            var canshu = MHCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.biannum = bean.jsonResult?.biannum
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.downnum = bean.jsonResult?.downnum
                            canshu.jd = bean.jsonResult?.jd
                            canshu.mode = bean.jsonResult?.mode
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.upnum = bean.jsonResult?.upnum
                            canshu.PLID = bean.PLID
                            canshu.question = bean.question
                            plateItemBean.mhCanshu = canshu
                        }


                        "QM" -> {
                            // The "QM" case picks one of three screens. With defaultType "1" and
                            // yinpanmode 2 it opens MingLiMagicPlateActivity with panmode 2. With
                            // defaultType "1" and yinpanmode 3 it opens NewYinMagicPlateActivity
                            // with panmode 3, and a null yinpanmode gives panmode 1 there. Any
                            // other defaultType opens NewMagicPlateActivity and leaves panmode as
                            // constructed.
                            if (TextUtils.equals("1", bean.jsonResult?.defaultType)) {
                                if (bean.jsonResult?.yinpanmode == 2) {
                                    intent =
                                        Intent(getMActivity(), MingLiMagicPlateActivity::class.java)
                                    plateItemBean.panmode = 2
                                } else {
                                    intent =
                                        Intent(getMActivity(), NewYinMagicPlateActivity::class.java)
                                    plateItemBean.panmode = bean.jsonResult?.yinpanmode ?: 1
                                }
                            } else {
                                intent = Intent(getMActivity(), NewMagicPlateActivity::class.java)
                            }
                            var canshu = QMCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.fpsn = bean.jsonResult?.fpsn
                            canshu.jd = bean.jsonResult?.jd
                            canshu.panmode = bean.jsonResult?.panmode
                            canshu.qjumode = bean.jsonResult?.qjumode
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.defaultType = bean.jsonResult?.defaultType
                            canshu.yinpanmode = bean.jsonResult?.yinpanmode
                            plateItemBean.qmCanshu = canshu


                        }

                        "LR" -> {
                            intent = Intent(getMActivity(), NewSexRenPlateActivity::class.java)
                            var canshu = LRCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.birthyear = bean.jsonResult?.birthyear
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.guimode = bean.jsonResult?.guimode
                            canshu.jd = bean.jsonResult?.jd
                            canshu.paixyear = bean.jsonResult?.paixyear
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.scpg = bean.jsonResult?.scpg
                            canshu.zhouye = bean.jsonResult?.zhouye
                            plateItemBean.lrCanshu = canshu

                        }

                    }
                    // A termID other than the five handled leaves intent null, and the tap opens
                    // nothing. Otherwise the shared fields are added and the bean travels under
                    // the "data" extra.
                    if (intent != null) {
                        plateItemBean.question = bean.question.toString()
                        // Only the string "1" maps to 1; any other value, null included, gives 2.
                        plateItemBean.usex =
                            if (TextUtils.equals("1", bean.jsonResult?.sex)) (1) else (2)
                        plateItemBean.gl_birthday = bean.jsonResult?.date ?: null.toString()
                        plateItemBean.pzlid = bean.PZLID.toString()
                        intent.putExtra("data", plateItemBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }

                }

                // Puts the question's title into mTvYuanQues and its summary into mEtQues, then
                // opens the edit overlay. mTvEditSure further down sends the change.
                override fun editAskItem(bean: AskQuestionItemBean) {
                    checkAskQuesItemBean = bean
                    requireView().findViewById<MyEditText>(R.id.mTvYuanQues)
                        .setText((checkAskQuesItemBean?.question.toString()))
                    requireView().findViewById<MyEditText>(R.id.mEtQues).setText((checkAskQuesItemBean?.summary.toString()))
                    requireView().findViewById<View>(R.id.mFlEditLayout).visible()
                }

                // Uses the same mFlDeleteLayout overlay as plate deletion. mTvSure tells the two
                // apart by the current type, which is 3 while this list is shown.
                override fun deleteAskItem(bean: AskQuestionItemBean) {
                    checkAskQuesItemBean = bean
                    requireView().findViewById<View>(R.id.mFlDeleteLayout).visible()
                }
            },
        )

        controller2.setOnPlateItemBeanItemOperateListener(
            object :
                HPPlateRoomController.OnPlateItemBeanItemOperateListener {
                // Copies both people's name, sex, birth time and usingGod from pan1 and pan2 into
                // an HPPostBean. It then opens the analysis screen with that bean under "data".
                override fun clickAskItem(bean: HPItemBean) {
                    var intent =
                        Intent(getMActivity(), EightCharHPAnalyseActivity::class.java)
                    var plateItemBean: HPPostBean = HPPostBean()
                    plateItemBean.name1 = bean.pan1?.name
                    plateItemBean.usex1 = bean.pan1?.sex
                    plateItemBean.birthtime1 = bean.pan1?.birthtime
                    plateItemBean.usingGod1 = bean.pan1?.usingGod
                    plateItemBean.name2 = bean.pan2?.name
                    plateItemBean.usex2 = bean.pan2?.sex
                    plateItemBean.birthtime2 = bean.pan2?.birthtime
                    plateItemBean.usingGod2 = bean.pan2?.usingGod


                    intent.putExtra("data", plateItemBean as Serializable)
                    ActivityUtils.startActivity(intent)

                }

                // Opens the couple entry screen with no extras; the tapped record is not passed
                // on.
                override fun editAskItem(bean: HPItemBean) {
                    var intent =
                        Intent(getMActivity(), EightCharHPActivity::class.java)


                    ActivityUtils.startActivity(intent)
                }

                // Remembers the record and opens mFlDeleteHPLayout; mTvHPSure then deletes it by
                // HPID.
                override fun deleteAskItem(bean: HPItemBean) {
                    checkHPItemBean = bean
                    requireView().findViewById<View>(R.id.mFlDeleteHPLayout).visible()
                }
            },
        )

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(controller)
        // The plate list is bound to smartRefreshLayout and given the text it shows once there is
        // no more data.
        controller.setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout))
        controller.setNoMoreCustomContent("长按可记录该用户的起卦，左滑可编辑删除")
        controller.setOnPlateItemOperateListener(
            object : PlateListController.OnPlateItemOperateListener {
                // A plate with more than one shenSha entry first shows the chooser overlay at the
                // tapped row. With one entry or a null list it opens directly: a "BZ" termID goes
                // to EightChatDoublePlateActivity and any other to ZWPlateActivity.
                override fun clickPlateItem(plateBean: PlateItemBean, index: Int) {

                    if (plateBean.shenSha != null && plateBean.shenSha?.size!! > 1) {
                        checkPlateClickItemBean = plateBean
                        showPlateClickDialog(index)
                    } else {
                        var plateItemBean = PlatePostBean()
                        plateItemBean.name = plateBean.trueName.toString()
                        // A null sex gives 1, while a non-numeric sex string makes toInt throw
                        // NumberFormatException. kindID below follows the same rule, with 0 as its
                        // fallback.
                        plateItemBean.usex = plateBean.sex?.toInt() ?: 1
                        plateItemBean.gl_birthday = plateBean.birthday.toString()
                        plateItemBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                            1
                        } else {
                            0
                        }
                        // The open payload uses save 0 and empty pid, sid and cid. goPlatePage
                        // builds the same payload for the chooser path, so the two must change
                        // together.
                        plateItemBean.save = 0
                        plateItemBean.pid = ""
                        plateItemBean.sid = ""
                        plateItemBean.cid = ""
                        plateItemBean.plid = plateBean.PLID.toString()
                        // glshengri and area are only filled when isZhen is "1"; zty above uses
                        // the same test.
                        if (TextUtils.equals("1", plateBean.isZhen)) {
                            plateItemBean.glshengri = plateBean.glstr.toString()
                            plateItemBean.area = plateBean.birthAddress.toString()
                        }
                        plateItemBean.kindid = plateBean.kindID?.toInt() ?: 0
                        var intent =
                            if (TextUtils.equals("BZ", plateBean.termID)) {
                                Intent(
                                    getMActivity(),
                                    EightChatDoublePlateActivity::class.java,
                                )
                            } else {
                                Intent(getMActivity(), ZWPlateActivity::class.java)
                            }
                        intent.putExtra("data", plateItemBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                }

                // Remembers the plate, names it in the mTvAsk1 label and opens the action menu.
                // The star item reads "星标置顶" when isStar is "0" and "取消置顶" for any other value,
                // which matches the act value that mTvAsk6 sends.
                override fun longClickPlateItem(bean: PlateItemBean) {
                    checkPlateBean = bean
                    requireView().findViewById<MyTextView>(R.id.mTvAsk1).setText("${checkPlateBean?.trueName}的问事记录")
                    requireView().findViewById<View>(R.id.mFlSwitchPlateLayout).visible()
                    if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                        requireView().findViewById<MyTextView>(R.id.mTvAsk6).setText("星标置顶")
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvAsk6).setText("取消置顶")
                    }
                }

                // Builds a save=1 payload and hands it to MainActivity.editPlant. Unlike the open
                // path, area and termid are always filled here. The host activity must be a
                // MainActivity, or the cast throws ClassCastException.
                override fun editPlateItem(plateBean: PlateItemBean) {
                    var plateItemBean = PlatePostBean()
                    plateItemBean.name = plateBean.trueName.toString()
                    plateItemBean.usex = plateBean.sex?.toInt() ?: 1
                    plateItemBean.gl_birthday = plateBean.birthday.toString()
                    plateItemBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                        1
                    } else {
                        0
                    }
                    plateItemBean.save = 1
                    plateItemBean.area = plateBean.birthAddress.toString()
                    plateItemBean.plid = plateBean.PLID.toString()
                    plateItemBean.kindid = plateBean.kindID?.toInt() ?: 0
                    plateItemBean.termid = plateBean.termID.toString()
                    Intent().putExtra("data", plateItemBean as Serializable)
                    (getMActivity() as MainActivity).editPlant(plateItemBean)
                }

                // Opens the shared delete overlay for this plate; mTvSure deletes it by PLID when
                // type is 1.
                override fun deletePlateItem(bean: PlateItemBean) {
                    checkPlateBean = bean
                    requireView().findViewById<View>(R.id.mFlDeleteLayout).visible()
                }
            },
        )

        // Tapping the overlay background or mTvEditCancel closes the edit overlay without sending
        // anything.
        requireView().findViewById<MyFrameLayout>(R.id.mFlEditLayout).singleClickListener {
            requireView().findViewById<View>(R.id.mFlEditLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvEditCancel).singleClickListener {
            requireView().findViewById<View>(R.id.mFlEditLayout).gone()
        }
        // Sends the edited question. The title is required, and a blank one stops with a toast.
        // The summary key is only added when mEtQues is not blank. Nothing is sent without a
        // picked question, and this handler leaves the overlay open.
        requireView().findViewById<MyTextView>(R.id.mTvEditSure).singleClickListener {
            var question = requireView().findViewById<MyEditText>(R.id.mEtQues).text.toString().trim()
            var mTvYuanQues = requireView().findViewById<MyEditText>(R.id.mTvYuanQues).text.toString().trim()
            if (TextUtils.isEmpty(mTvYuanQues)) {
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }
            if (checkAskQuesItemBean != null) {
                var map: MutableMap<String, String> = mutableMapOf()
                map.put("pzlid", checkAskQuesItemBean?.PZLID.toString())
                map.put("plid", checkAskQuesItemBean?.PLID.toString())
                map.put("question", mTvYuanQues)
                if (!TextUtils.isEmpty(question)) {
                    map.put("summary", question)
                }

                getVm()?.saveAskPlateItem(map)
            }
        }

    }

    /**
     * Places the chooser over the tapped row and fills up to seven icons from the plate's shenSha
     * list. Callers must pass a plate with at least two entries, since slots 1 and 2 are filled
     * unconditionally; clickPlateItem only calls it when size > 1.
     */
    private fun showPlateClickDialog(index: Int) {
        val plateList = checkPlateClickItemBean?.shenSha
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).visible()
        val mCoverPlateListParams =
            requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams as FrameLayout.LayoutParams
        // Top offset = toolbar (45 units, plus 68 while the search bar is open) + 220 + 96 per row
        // index - scrollY. Example with getDp giving 3 px per unit, search closed, index 2 and
        // scrollY 300: 135 + 660 + 576 - 300 = 1071 px.
        val mTopSize = (if (showSearch) 68 + 45 else 45).getDp()
        mCoverPlateListParams.setMargins(
            15.getDp(),
            mTopSize + 220.getDp() + index * 96.getDp() - scrollY,
            15.getDp(),
            0
        )
        // Up to four entries fit one row at 133 units; five to seven need 202.
        mCoverPlateListParams.height = if (plateList!!.size <= 4) 133.getDp() else 202.getDp()
        requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams =
            mCoverPlateListParams

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1)
            .setImageResource(plateList[0].transToItemRes())
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).singleClickListener {
            jumpNextPage(plateList[0])
        }

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2)
            .setImageResource(plateList[1].transToItemRes())
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).singleClickListener {
            jumpNextPage(plateList[1])
        }
        // Each further slot is filled only when the list is long enough, and the first missing
        // slot ends the method after hiding the rest. Slots 3 and 4 are made invisible so the
        // first row keeps its spacing, while slots 5 to 7 are gone. With three entries: slots 1–3
        // shown, 4 invisible, 5–7 gone.
        if (plateList.size > 2) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3)
                .setImageResource(plateList[2].transToItemRes())
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).singleClickListener {
                jumpNextPage(plateList[2])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }
        if (plateList.size > 3) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4)
                .setImageResource(plateList[3].transToItemRes())
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).singleClickListener {
                jumpNextPage(plateList[3])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }
        if (plateList.size > 4) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5)
                .setImageResource(plateList[4].transToItemRes())
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).singleClickListener {
                jumpNextPage(plateList[4])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }

        if (plateList.size > 5) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6)
                .setImageResource(plateList[5].transToItemRes())
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).singleClickListener {
                jumpNextPage(plateList[5])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }

        if (plateList.size > 6) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7)
                .setImageResource(plateList[6].transToItemRes())
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).singleClickListener {
                jumpNextPage(plateList[6])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
        }
    }

    /**
     * "BZ" opens the double-plate screen and "ZW" the ZW plate screen. Any other value, null
     * included, opens the question list for the plate.
     */
    private fun jumpNextPage(str: String?) {
        when (str) {
            "BZ" -> {
                goPlatePage(0)
            }
            "ZW" -> {
                goPlatePage(1)
            }
            else -> {
                goAskPage()
            }
        }
    }

    /**
     * Opens AskQuestionListActivity with the plate's trueName in aValue and PLID in bValue. It
     * then closes the chooser and clears checkPlateClickItemBean.
     */
    private fun goAskPage() {
        if (this.checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent = Intent(mActivity, AskQuestionListActivity::class.java)
        val bean = TransBean()
        bean.aValue = this.checkPlateClickItemBean?.trueName.toString()
        bean.bValue = this.checkPlateClickItemBean?.PLID.toString()
        intent.putExtra("data", bean as Serializable?)
        ActivityUtils.startActivity(intent)
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        this.checkPlateClickItemBean = null
    }

    /**
     * type 0 opens EightChatDoublePlateActivity and any other value ZWPlateActivity, with the same
     * payload clickPlateItem builds for a direct open. It then closes the chooser and clears the
     * held plate.
     */
    private fun goPlatePage(type: Int) {
        if (this.checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val bean = PlatePostBean()
        bean.name = this.checkPlateClickItemBean?.trueName.toString()
        bean.usex = this.checkPlateClickItemBean?.sex?.toInt() ?: 1
        bean.gl_birthday = this.checkPlateClickItemBean?.birthday.toString()
        bean.zty = if (TextUtils.equals("1", this.checkPlateClickItemBean?.isZhen)) 1 else 0
        bean.save = 0
        bean.pid = ""
        bean.sid = ""
        bean.cid = ""
        bean.plid = this.checkPlateClickItemBean?.PLID.toString()
        if (TextUtils.equals("1", this.checkPlateClickItemBean?.isZhen)) {
            bean.glshengri = this.checkPlateClickItemBean?.glstr.toString()
            bean.area = this.checkPlateClickItemBean?.birthAddress.toString()
        }
        bean.kindid = this.checkPlateClickItemBean?.kindID?.toInt() ?: 0
        var intent = if (type == 0) {
            Intent(
                mActivity,
                EightChatDoublePlateActivity::class.java
            )
        } else {
            Intent(
                mActivity,
                ZWPlateActivity::class.java
            )
        }

        intent.putExtra("data", bean as Serializable?)
        ActivityUtils.startActivity(intent)
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        this.checkPlateClickItemBean = null
    }

    /**
     * Wires every overlay, tab and filter control. Filter handlers change one field of
     * mPlatePostBean and then reload from page 1 through refresh.
     */
    private fun initListener(){

        // Closing a tip passes false to setG_SHOW_TS_DAS or setG_SHOW_TS_DAS2. switchPage checks
        // the matching getter before showing that tip again.
        requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).singleClickListener {
            setG_SHOW_TS_DAS(false)
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).gone()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).singleClickListener {
            setG_SHOW_TS_DAS2(false)
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
        }

        requireView().findViewById<MyTextView>(R.id.mTvHPCancel).setOnClickListener {
            checkHPItemBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()
        }
        // Sends the delete request; this handler neither closes mFlDeleteHPLayout nor clears
        // checkHPItemBean.
        requireView().findViewById<MyTextView>(R.id.mTvHPSure).setOnClickListener {
            deleteHPItem()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        }

        // The four tab headers. switchPage ignores a tap on the tab already shown.
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchPage(1)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(2)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchPage(3)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            switchPage(4)
        }

        // The segment control above the plate list also selects type 1 or 2.
        requireView().findViewById<MyTextView>(R.id.mSxLeftText).setOnClickListener {
            switchPage(1)
        }
        requireView().findViewById<MyTextView>(R.id.mSxRightText).setOnClickListener {
            switchPage(2)
        }

        // Tapping the sex already chosen clears the filter to ""; tapping the other one chooses
        // it.
        requireView().findViewById<MyTextView>(R.id.mSexBoy).setOnClickListener {
            switchSex(if(TextUtils.equals("1",mPlatePostBean.sex)){""}else{"1"})
        }
        requireView().findViewById<MyTextView>(R.id.mSexGirl).setOnClickListener {
            switchSex(if(TextUtils.equals("2",mPlatePostBean.sex)){""}else{"2"})
        }

        // The same toggle for the four teams: tapping the chosen team again sets kindid to 0,
        // which highlights none.
        requireView().findViewById<MyTextView>(R.id.mTeam1).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==1){0}else{1})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam2).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==2){0}else{2})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam3).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==3){0}else{3})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam4).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==4){0}else{4})
        }

        // Shows mCLSearch in place of the title and the right image.
        requireView().findViewById<MyFrameLayout>(R.id.mAijl).singleClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.mCLSearch).visible()
            requireView().findViewById<MyTextView>(R.id.commonTitle).gone()
            requireView().findViewById<MyImageView>(R.id.toolbarRightImgView).gone()
        }
        // Opens or closes the toolbar search bar together with mLlCheck.
        requireView().findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            showSearchBar()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout)?.singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
        }
        // Opens the question list for the long-clicked plate. With no plate held, the string
        // templates turn the null values into the text "null".
        requireView().findViewById<MyTextView>(R.id.mTvAsk1)?.singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
            val intent = Intent(mActivity, AskQuestionListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "${checkPlateBean?.trueName}"
            mTransBean.bValue = "${checkPlateBean?.PLID}"
            intent.putExtra("data",mTransBean)
            ActivityUtils.startActivity(intent)
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk2)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "3"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk3)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "4"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk4)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "5"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk5)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "6"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk7)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "7"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        // Toggles the star: act "1" when isStar is "0", and "-1" otherwise, sent with the plate's
        // PLID.
        requireView().findViewById<MyTextView>(R.id.mTvAsk6)?.singleClickListener {
            checkPlateBean?.let {
                val childMap = HashMap<String, String>()
                childMap["plid"] =  "${checkPlateBean?.PLID}"
                childMap["act"] = if(TextUtils.equals("0" ,checkPlateBean?.isStar)){"1"}else{"-1"}
                vm?.setStarStatePlate(childMap)
            }
        }

        requireView().findViewById<MyFrameLayout>(R.id.mSxLayout)?.setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).gone()
        }

        // Ends search editing, hides the keyboard, and then shows the filter panel if it is hidden
        // or hides it if it is shown.
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheck)?.setOnClickListener {
            requireView().findViewById<MyEditText>(R.id.mEt).clearFocus()
            KeyboardUtils.hideSoftInput(mActivity)
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).visibility = if(requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).visibility == View.VISIBLE){View.GONE}else{View.VISIBLE}
        }
        // Switches between the single-entry grid and the grouped layout; exactly one of the two is
        // visible at a time.
        requireView().findViewById<MyLinearLayout>(R.id.mLlGzb)?.setOnClickListener {
            showGZLayout = !showGZLayout
            requireView().findViewById<MyLinearLayout>(R.id.mLlGzLayout).visibility = if(showGZLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<FlexboxLayout>(R.id.mGanZhiLayout).visibility = if(showGZLayout){View.GONE}else{View.VISIBLE}
        }
        // Folds the address row and swaps its arrow image.
        requireView().findViewById<MyRelativeLayout>(R.id.mRlAddress)?.setOnClickListener {
            showAddressLayout = !showAddressLayout
            requireView().findViewById<MyTextView>(R.id.mTvAddress).visibility = if(showAddressLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyImageView>(R.id.mIvAddress).setImageResource(if(showAddressLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }
        requireView().findViewById<MyRelativeLayout>(R.id.mRlWx)?.setOnClickListener {
            showWxLayout = !showWxLayout
            requireView().findViewById<MyLinearLayout>(R.id.mLlWx1).visibility = if(showWxLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyLinearLayout>(R.id.mLlWx2).visibility = if(showWxLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyImageView>(R.id.mIvWx).setImageResource(if(showWxLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }
        requireView().findViewById<MyRelativeLayout>(R.id.mRlSs)?.setOnClickListener {
            showSsLayout = !showSsLayout
            requireView().findViewById<MyLinearLayout>(R.id.mLlSsLayout).visibility = if(showSsLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyImageView>(R.id.mIvSs).setImageResource(if(showSsLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }

        // The eight pillar slots map to switchSZContent indices 1 to 8: mTvYearZhu1 and
        // mTvYearZhu2, then the Month, Day and Hour pairs, in that order.
        requireView().findViewById<MyTextView>(R.id.mTvYearZhu1).setOnClickListener {
            switchSZContent(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvYearZhu2).setOnClickListener {
            switchSZContent(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1).setOnClickListener {
            switchSZContent(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2).setOnClickListener {
            switchSZContent(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayZhu1).setOnClickListener {
            switchSZContent(5)
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayZhu2).setOnClickListener {
            switchSZContent(6)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourZhu1).setOnClickListener {
            switchSZContent(7)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourZhu2).setOnClickListener {
            switchSZContent(8)
        }

        // Tapping the address when it equals the current filter clears it; otherwise it becomes
        // the filter. area copies address, and the filter panel closes before the reload.
        val addressClickListener: (View) -> Unit = {
            if(TextUtils.equals(mPlatePostBean?.address,requireView().findViewById<MyTextView>(R.id.mTvAddress).text)){
                setAddress("")
                mPlatePostBean.address = ""
            }else{
                setAddress("${requireView().findViewById<MyTextView>(R.id.mTvAddress).text}")
                mPlatePostBean.address = "${requireView().findViewById<MyTextView>(R.id.mTvAddress).text}"
            }
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).gone()
            mPlatePostBean.area = mPlatePostBean.address ?: ""

            reloadList()
        }
        requireView().findViewById<MyTextView>(R.id.mTvAddress).singleClickListener { addressClickListener(it) }

        // The five element slots map to switchWXContent indices 1 to 5.
        requireView().findViewById<MyTextView>(R.id.mTvWx1).singleClickListener {
            switchWXContent(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx2).singleClickListener {
            switchWXContent(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx3).singleClickListener {
            switchWXContent(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx4).singleClickListener {
            switchWXContent(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx5).singleClickListener {
            switchWXContent(5)
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }

        requireView().findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }

        // Confirms deletion for the type that owns the overlay: type 1 deletes checkPlateBean by
        // PLID and type 3 deletes checkAskQuesItemBean by PZLID. Any other type sends nothing, and
        // nothing is sent while the relevant bean is null.
        requireView().findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            if(mPlatePostBean?.type==1){
                checkPlateBean?.let {
                    val childMap = HashMap<String, String>()
                    childMap["plid"] =  "${checkPlateBean?.PLID}"
                    vm?.deletePlateItem(childMap)
                }
            }else if(mPlatePostBean?.type==3){
                //取消问题
                checkAskQuesItemBean?.let {
                    val childMap = HashMap<String, String>()
                    childMap["pzlid"] =  "${checkAskQuesItemBean?.PZLID}"
                    vm?.deleteAskPlateItem(childMap)
                }
            }
        }

    }

    /**
     * Shows or hides mToolBarSearchLayout, mLlCheck and mTemp together, then flips showSearch.
     * Each call therefore inverts the current state.
     */
    private fun showSearchBar() {
        Log.e("当前界面是搜索", "sefdsercareadfea")
        if (showSearch) {
            requireView().findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout).visibility =
                View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.mTemp).visibility = View.GONE
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout).visibility =
                View.VISIBLE
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
        }
        showSearch = !showSearch
    }

    /**
     * 删除历史记录
     */
    private fun deleteHPItem() {
        val map = HashMap<String, String>()
        // With no record held, toString on the null value sends the text "null".
        map["hpid"] = checkHPItemBean?.HPID.toString()
        getVm()?.delHepanLog(map)
    }

    /**
     * index 1 to 5 maps to mTvWx1 to mTvWx5. Any other index changes no label but still rebuilds
     * bigwx and refreshes.
     */
    private fun switchWXContent(index: Int) {
        // A fresh picker is built per tap and bound to this slot's index through the listener
        // closure. It shows wxOptionsItems with the first entry preselected.
        wxOptions = OptionsPickerBuilder(mActivity,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    val content =
                        if (wxOptionsItems.size > 0) {
                            wxOptionsItems[options1]
                        } else {
                            ""
                        }
                    // Only the chosen slot's text changes, and choosing "-" shows that slot
                    // unselected.
                    when (index) {
                        1 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        2 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        3 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx3)
                                .setText(content)

                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx3),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        4 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx4)
                                .setText(content)

                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx4),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        5 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvWx5)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvWx5),
                                !TextUtils.equals(content, "-")
                            )
                        }
                    }
                    // Like sizhu in switchSZContent, the filter is rebuilt from all five views: slots
                    // that are set (not empty and not "-") are joined with "|" in slot order.
                    var bigwx = ""
                    // Example: slots "金", "-", "水", "", "土" give bigwx "金|水|土".
                    for (id in arrayOf(R.id.mTvWx1, R.id.mTvWx2, R.id.mTvWx3, R.id.mTvWx4, R.id.mTvWx5)) {
                        val wx = requireView().findViewById<MyTextView>(id).getText().toString()
                        if (wx.isNotEmpty() && !TextUtils.equals("-", wx)) {
                            bigwx = if (TextUtils.isEmpty(bigwx)) wx else "$bigwx|$wx"
                        }
                    }
                    mPlatePostBean.bigwx = bigwx
                    refresh(false)
                }
            })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(
                Color.parseColor("#181A26")
            )//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .build()
        wxOptions.setPicker(wxOptionsItems)
        wxOptions.show()

    }

    /**
     * Works like switchWXContent, but for the eight pillar slots. Each pick writes one slot,
     * restyles it and rebuilds sizhu from all eight.
     */
    private fun switchSZContent(index: Int) {
        szOptions = OptionsPickerBuilder(mActivity,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    val content =
                        if (szOptionsItems.size > 0) {
                            szOptionsItems[options1]
                        } else {
                            ""
                        }
                    when (index) {
                        1 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvYearZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvYearZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        2 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvYearZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvYearZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        3 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvMonthZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        4 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvMonthZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        5 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvDayZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvDayZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        6 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvDayZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvDayZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        7 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvHourZhu1)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvHourZhu1),
                                !TextUtils.equals(content, "-")
                            )
                        }

                        8 -> {
                            requireView().findViewById<MyTextView>(R.id.mTvHourZhu2)
                                .setText(content)
                            switchTextColorAndBg(
                                requireView().findViewById(R.id.mTvHourZhu2),
                                !TextUtils.equals(content, "-")
                            )
                        }
                    }

                    // sizhu joins key:value pairs with "|" in a fixed order: NianGan, NianZhi,
                    // YueGan, YueZhi, RiGan, RiZhi, ShiGan, ShiZhi. Only the text "-" leaves a
                    // slot out. Example: mTvYearZhu1 "甲", mTvDayZhu1 "丙" and the rest "-" give
                    // "NianGan:甲|RiGan:丙".
                    var sizhu = ""
                    var zhu = requireView().findViewById<MyTextView>(R.id.mTvYearZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu = "NianGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvYearZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "NianZhi:$zhu" else "$sizhu|NianZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "YueGan:$zhu" else "$sizhu|YueGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "YueZhi:$zhu" else "$sizhu|YueZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvDayZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "RiGan:$zhu" else "$sizhu|RiGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvDayZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "RiZhi:$zhu" else "$sizhu|RiZhi:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvHourZhu1).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "ShiGan:$zhu" else "$sizhu|ShiGan:$zhu"
                    }
                    zhu = requireView().findViewById<MyTextView>(R.id.mTvHourZhu2).getText()
                        .toString()
                    if (!TextUtils.equals("-", zhu)) {
                        sizhu =
                            if (TextUtils.isEmpty(sizhu)) "ShiZhi:$zhu" else "$sizhu|ShiZhi:$zhu"
                    }
                    mPlatePostBean.sizhu = sizhu
                    refresh(false)
                }
            })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(
                Color.parseColor("#181A26")
            )//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .build()
        szOptions.setPicker(szOptionsItems)
        szOptions.show()

    }

    /**
     * The selected look is white text on shape_sx_normal_check_bg; the unselected look is #555555
     * on shape_sx_normal_normal_bg. Every slot, team, sex and shensha chip in the filter panel
     * uses this pair.
     */
    internal fun switchTextColorAndBg(
        textView: MyTextView,
        isChecked: Boolean
    ) {
        textView.setTextColor(Color.parseColor(if (isChecked) "#FFFFFF" else "#555555"))
        textView.background = resources.getDrawable(
            if (isChecked) {
                R.drawable.shape_sx_normal_check_bg
            } else {
                R.drawable.shape_sx_normal_normal_bg

            }
        )
    }

    /**
     * Highlights at most the one matching team; team 0 highlights none and sends kindid 0 on the
     * reload.
     */
    private fun switchTeam(team: Int) {
        mPlatePostBean.kindid = team
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam1), team == 1)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam2), team == 2)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam3), team == 3)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam4), team == 4)
        refresh(false)
    }

    /**
     * sex "1" or "2" highlights that button, and "" highlights neither.
     */
    private fun switchSex(sex: String) {
        mPlatePostBean.sex = sex
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mSexBoy), sex == "1")
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mSexGirl), sex == "2")
        refresh(false)
    }

    /**
     * Changes tab, and a tap on the current type returns early with no reload. Otherwise keywords
     * and the search text are cleared. The other filter fields keep their values for the next
     * plate request.
     */
    private fun switchPage(type: Int) {
        if (type == mPlatePostBean.type) {
            return
        }
        mPlatePostBean.type = type
        mPlatePostBean.keywords = ""
        requireView().findViewById<MyEditText>(R.id.mEt).setText("")


        // The active tab header gets #ff7049f3 at size 16 with its indicator visible. The others
        // get #FF8C8C8C at size 15 with their indicators INVISIBLE, so the layout does not shift.
        requireView().findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(
            android.graphics.Color.parseColor(if (type == 1) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvLeftIndex).textSize =
            (if (type == 1) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvLeftIndex).visibility =
            if (type == 1) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(
            android.graphics.Color.parseColor(if (type == 2) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex).textSize =
            (if (type == 2) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex).visibility =
            if (type == 2) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex3).setTextColor(
            android.graphics.Color.parseColor(if (type == 3) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex3).textSize =
            (if (type == 3) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex3).visibility =
            if (type == 3) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex4).setTextColor(
            android.graphics.Color.parseColor(if (type == 4) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex4).textSize =
            (if (type == 4) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex4).visibility =
            if (type == 4) View.VISIBLE else View.INVISIBLE


        // Types 3 and 4 have no filters. The search entry, filter toggle, zodiac and day rows and
        // the first tip are hidden, and the matching list layout is the only one shown.
        if (mPlatePostBean.type == 3 || mPlatePostBean.type == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSearch).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).gone()
            requireView().findViewById<RecyclerView>(R.id.mRvSX).gone()
            requireView().findViewById<RecyclerView>(R.id.mRvDay).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).gone()

            if (mPlatePostBean.type == 3) {

                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).visible()

                requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).visible()

                if (getG_SHOW_TS_DAS2()) {
                    requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).visible()
                }
            }

            // An open search bar is closed here, since mFlSearch, which reopens it, is hidden on
            // these tabs.
            if (showSearch) {
                showSearchBar()
            }
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSearch).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCheck).visible()
            // The plate tabs also close an open search bar on switch.
            if (showSearch) {
                showSearchBar()
            }
            requireView().findViewById<RecyclerView>(R.id.mRvSX).visible()
            requireView().findViewById<RecyclerView>(R.id.mRvDay).visible()
            if (getG_SHOW_TS_DAS()) {
                requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).visible()
            }

            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visible()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
        }
        // The segment control mirrors types 1 and 2; on types 3 and 4 both halves are transparent.
        requireView().findViewById<MyTextView>(R.id.mSxLeftText)
            .setTextColor(Color.parseColor(if (type == 1) "#FFFFFF" else "#ff7049f3"))
        requireView().findViewById<MyTextView>(R.id.mSxLeftText).background = resources.getDrawable(
            if (type == 1) {
                R.drawable.shape_sx_check_bg
            } else {
                R.drawable.shape_transparent
            }
        )
        requireView().findViewById<MyTextView>(R.id.mSxRightText).setTextColor(
            Color.parseColor(if (type == 2) "#FFFFFF" else "#ff7049f3")
        )
        requireView().findViewById<MyTextView>(R.id.mSxRightText).background = resources.getDrawable(
            if (type == 2) {
                R.drawable.shape_sx_check_bg
            } else {
                R.drawable.shape_transparent
            }
        )

        // Reloads page 1 for the new type, which is already stored so load picks the right
        // request.
        refresh(false)
    }

    private fun initView() {

        // Marks only the tapped zodiac checked and hands the list back to the adapter.
        zAdapter.setOnItemClickListener { adapter, view, position ->
            zList.forEachIndexed { index, bean ->
                bean.isCheck = if (index == position) 1 else 0
            }
            zAdapter.setList(zList)
            // Position 0 is the "生肖" head and clears the zodiac filter; any other gives its zodiac.
            mPlatePostBean.shengxiao = if (position == 0) "" else zList[position].content
            refresh(false)
        }

        requireView().findViewById<RecyclerView>(R.id.mRvSX).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRvSX).adapter = zAdapter
        zAdapter.setList(zList)

        // As the zodiac list, but for the day master, which is its own filter beside the zodiac.
        dAdapter.setOnItemClickListener { adapter, view, position1 ->
            dList.forEachIndexed { index, bean ->
                bean.isCheck = if (index == position1) 1 else 0
            }
            dAdapter.setList(dList)
            mPlatePostBean.rigan = if (position1 == 0) "" else dList[position1].content
            refresh(false)
        }

        requireView().findViewById<RecyclerView>(R.id.mRvDay).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRvDay).adapter = dAdapter

        dAdapter.setList(dList)

        // mGanZhiList chips go through createFlowLayout1 with style 0; all grouped lists use
        // createFlowLayout with style 1.
        mGanZhiList.forEach {
            createFlowLayout1(requireView().findViewById<FlexboxLayout>(R.id.mGanZhiLayout), it, 0)
        }

        mTGList.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mTgLayout), it, 1)
        }

        mDZList.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzLayout), it, 1)
        }

        mDZ3List.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDz3Layout), it, 1)
        }

        mDZ3List2.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDz32Layout), it, 1)
        }

        mDZListXing.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzXingLayout), it, 1)
        }

        mDZListSix1.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout1), it, 1)
        }
        mDZListSix2.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout2), it, 1)
        }
        mDZListSix3.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout3), it, 1)
        }

        // Split ssDataList into rows of up to three labels
        val result = ArrayList<List<String>>()
        // Starts a row at every index divisible by three and adds up to two followers. Example:
        // seven labels give rows [0,1,2], [3,4,5] and [6].
        ssDataList.forEachIndexed { index, s ->
            if (index % 3 == 0) {
                val innerList = ArrayList<String>()
                innerList.add(s)
                if (index + 1 < ssDataList.size) {
                    innerList.add(ssDataList[index + 1])
                    if (index + 2 < ssDataList.size) {
                        innerList.add(ssDataList[index + 2])
                    }
                }
                result.add(innerList)
            }
        }

        val mLlSsLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlSsLayout)
        // Clears earlier rows so that running initView again does not stack them.
        if (mLlSsLayout.childCount > 0) {
            mLlSsLayout.removeAllViews()
        }
        result.forEach {
            val linearLayout = LinearLayout(mActivity)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            it.forEach {


                // Each label is inflated from layout_palte_sx_ss. Its click toggles isSelected on
                // the inflated root and styles the text from that flag.
                val inflate = View.inflate(mActivity, R.layout.layout_palte_sx_ss, null)
                val nameText = inflate.findViewById<MyTextView>(R.id.mTvName)
                nameText.text = it

                nameText.setOnClickListener {
                    inflate.isSelected = !inflate.isSelected
                    switchTextColorAndBg(nameText, inflate.isSelected)
                }
                linearLayout.addView(inflate)

                val layoutParams =
                    LinearLayout.LayoutParams(inflate.layoutParams)
                // Three cells share the screen width minus 80 units. For example, a 1080 px screen
                // with getDp giving 3 px per unit gives (1080 - 240) / 3 = 280 px per cell, each
                // 30 units high.
                layoutParams.width =
                    ((getScreenWidth(this) - getDp(80)) / 3)
                layoutParams.height = getDp(30)
                inflate.layoutParams = layoutParams
            }

            mLlSsLayout.addView(linearLayout)
            val layoutParams =
                LinearLayout.LayoutParams(linearLayout.layoutParams)
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = getDp(30)
            linearLayout.layoutParams = layoutParams
        }

        // Only the search action applies the keyword and reloads. Returning false lets the
        // editor's default handling run as well.
        requireView().findViewById<MyEditText>(R.id.mEt).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                val keyword = requireView().findViewById<MyEditText>(R.id.mEt).text.toString().trim()
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    mPlatePostBean.keywords = keyword
                    refresh(false)
                }
                return false
            }
        })

        // When isAuditSwitch() is true, mTvAsk3, mTvAsk4 and their divider lines are hidden from
        // the long-click menu.
        if (isAuditSwitch()) {
            requireView().findViewById<MyTextView>(R.id.mTvAsk3).gone()
            requireView().findViewById<View>(R.id.mLineAsk3).gone()

            requireView().findViewById<MyTextView>(R.id.mTvAsk4).gone()
            requireView().findViewById<View>(R.id.mLineAsk4).gone()
        }
    }

    /**
     * Builds a square chip for the single-entry grid, with side = (screen width - 150 units) / 10;
     * e.g. (1080 - 450) / 10 = 63 px at 3 px per unit. type chooses the background: 1 gives
     * shape_f4_round_3, and any other value the normal background.
     */
    private fun createFlowLayout1(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        val view = View.inflate(mActivity, R.layout.layout_plate_sx_flow_item1, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        mText.text = bean.str;
        mText.background = resources.getDrawable(
            when (type) {
                0 -> R.drawable.shape_sx_normal_normal_bg
                1 -> R.drawable.shape_f4_round_3
                else -> R.drawable.shape_sx_normal_normal_bg
            }
        );
        view.setOnClickListener {
            sendToGZList(bean);
        }

        tabLayout.addView(view)
        val params = FrameLayout.LayoutParams(mText.layoutParams);
        val width = (getScreenWidth() - getDp(150)) / 10
        val height = width
        params.width = width
        params.height = height
        mText.layoutParams = params
    }

    /**
     * Builds a grouped chip with the same background rule and click as createFlowLayout1, but the
     * item keeps its layout's own size.
     */
    private fun createFlowLayout(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        val view = View.inflate(mActivity, R.layout.layout_plate_sx_flow_item, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        mText.text = bean.str;
        mText.background = resources.getDrawable(
            when (type) {
                0 -> R.drawable.shape_sx_normal_normal_bg
                1 -> R.drawable.shape_f4_round_3
                else -> R.drawable.shape_sx_normal_normal_bg
            }
        );
        view.setOnClickListener {
            sendToGZList(bean);
        }
        tabLayout.addView(view)

    }

    /**
     * Adds a chip to the chosen list, keyed by its full str. A duplicate shows a toast and leaves;
     * forEachIndexed is inline, so that return leaves sendToGZList itself. The text before "（"
     * counts toward a limit of six characters. Example: with "子丑" (2) and "申子辰" (3) chosen, adding
     * "寅丑（暗）" counts 2 for a total of 7 and is refused, while "甲" makes 6 and is accepted.
     */
    private fun sendToGZList(bean: GanZhiItemSxBean) {
        var numCount: Int = 0
        checkGZDataList.forEachIndexed { _, ganZhiItemSxBean ->
            if (TextUtils.equals(ganZhiItemSxBean.str, bean.str)) {
                ToastUtils.showShort("请勿重复选择");
                return;
            }
            numCount += ganZhiItemSxBean.str.split("（")[0].length
        }
        numCount += bean.str.split("（")[0].length
        if (numCount > 6) {
            ToastUtils.showShort("最多选择6个字");
            return
        }
        checkGZDataList.add(bean)
        requireView().findViewById<MyTextView>(R.id.mAddHInt).gone()
        // The chosen chip shows the text before "（". Tapping it removes the bean and its view,
        // restores the hint when the list is empty, and rebuilds gan and zhi.
        val view = View.inflate(mActivity, R.layout.layout_gan_zhi_item_layout, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        mText.text = bean.str.split("（")[0]
        view.setOnClickListener {
            checkGZDataList.remove(bean)
            requireView().findViewById<MyLinearLayout>(R.id.mLlAddLayout).removeView(view);
            if (checkGZDataList.size == 0) {
                requireView().findViewById<MyTextView>(R.id.mAddHInt).visible()
            } else {
                requireView().findViewById<MyTextView>(R.id.mAddHInt).gone();
            }
            addGanZhiData();
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlAddLayout).addView(view)

        addGanZhiData();
    }

    /**
     * Concatenates the chosen texts, without the "（" suffix, in selection order: type 0 goes into
     * gan and all other types into zhi. Example: 甲 (0), 子丑 (1), 寅午戌 (1) give gan "甲" and zhi
     * "子丑寅午戌". It then reloads page 1.
     */
    private fun addGanZhiData() {
        var gan = "";
        var zhi = "";
        checkGZDataList.forEachIndexed { _, bean ->
            if (bean.type == 0) {
                gan += bean.str.split("（")[0]
            } else {
                zhi += bean.str.split("（")[0]
            }
        }
        mPlatePostBean.gan = gan;
        mPlatePostBean.zhi = zhi;
        refresh(false)
    }

    /**
     * Fills the chip and picker sources. The head entry of zList and dList is created checked,
     * matching the click handlers, where position 0 clears the filter.
     */
    private fun initListData() {
        zList.clear();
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

        dList.clear();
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

        mGanZhiList.clear()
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

        mTGList.clear()
        mTGList.add(GanZhiItemSxBean(0, "甲己"))
        mTGList.add(GanZhiItemSxBean(0, "乙庚"))
        mTGList.add(GanZhiItemSxBean(0, "丙辛"))
        mTGList.add(GanZhiItemSxBean(0, "丁壬"))
        mTGList.add(GanZhiItemSxBean(0, "戊癸"))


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

        mDZ3List.clear()
        mDZ3List.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List.add(GanZhiItemSxBean(1, "巳酉丑"))
        mDZ3List.add(GanZhiItemSxBean(1, "寅午戌"))
        mDZ3List.add(GanZhiItemSxBean(1, "亥卯未"))

        mDZ3List2.clear()
        mDZ3List2.add(GanZhiItemSxBean(1, "寅卯辰"))
        mDZ3List2.add(GanZhiItemSxBean(1, "巳午未"))
        mDZ3List2.add(GanZhiItemSxBean(1, "申酉戌"))
        mDZ3List2.add(GanZhiItemSxBean(1, "亥子丑"))

        mDZListXing.clear()
        mDZListXing.add(GanZhiItemSxBean(1, "子卯"))
        mDZListXing.add(GanZhiItemSxBean(1, "辰辰"))
        mDZListXing.add(GanZhiItemSxBean(1, "午午"))
        mDZListXing.add(GanZhiItemSxBean(1, "酉酉"))
        mDZListXing.add(GanZhiItemSxBean(1, "亥亥"))
        mDZListXing.add(GanZhiItemSxBean(1, "寅巳申"))
        mDZListXing.add(GanZhiItemSxBean(1, "丑戌未"))

        mDZListSix1.clear()

        mDZListSix1.add(GanZhiItemSxBean(1, "子午"))
        mDZListSix1.add(GanZhiItemSxBean(1, "丑未"))
        mDZListSix1.add(GanZhiItemSxBean(1, "寅申"))
        mDZListSix1.add(GanZhiItemSxBean(1, "卯酉"))
        mDZListSix1.add(GanZhiItemSxBean(1, "辰戌"))
        mDZListSix1.add(GanZhiItemSxBean(1, "巳亥"))

        mDZListSix2.clear()
        mDZListSix2.add(GanZhiItemSxBean(1, "子酉"))
        mDZListSix2.add(GanZhiItemSxBean(1, "卯午"))
        mDZListSix2.add(GanZhiItemSxBean(1, "申巳"))
        mDZListSix2.add(GanZhiItemSxBean(1, "寅亥"))
        mDZListSix2.add(GanZhiItemSxBean(1, "辰丑"))
        mDZListSix2.add(GanZhiItemSxBean(1, "未戌"))

        mDZListSix3.clear()
        mDZListSix3.add(GanZhiItemSxBean(1, "子未"))
        mDZListSix3.add(GanZhiItemSxBean(1, "丑午"))
        mDZListSix3.add(GanZhiItemSxBean(1, "寅巳"))
        mDZListSix3.add(GanZhiItemSxBean(1, "申亥"))
        mDZListSix3.add(GanZhiItemSxBean(1, "卯辰"))
        mDZListSix3.add(GanZhiItemSxBean(1, "戌酉"))

        // The picker lists start with "-", which both join loops treat as unset.
        szList.clear()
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
        for (x in szList) {
            szOptionsItems.add(x);
        }

        wxList.clear()
        wxList.add("-")
        wxList.add("金")
        wxList.add("木")
        wxList.add("水")
        wxList.add("火")
        wxList.add("土")
        for (x in wxList) {
            wxOptionsItems.add(x);
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_room
    }

    override fun onShow(show: Boolean) {}

    /**
     * Builds the three picker levels from areaListData, appending to whatever the lists already
     * hold. Example: a region with city A (areas [x, y]) and city B (area null) adds [A, B] to
     * options2Items and [[x, y], []] to options3Items. Null names become "".
     */
    internal fun initAreaBean() {
        // 添加一级数据
        areaListData.forEachIndexed { index, areaBean ->
            options1Items.add(areaBean.name ?: "")
        }

        // 添加二级数据
        areaListData.forEachIndexed { index, areaBean ->
            val options2ItemsTemp = mutableListOf<String>()
            // 添加三级数据
            val options3ItemsTemp1 = mutableListOf<MutableList<String>>()

            val size1 = areaListData[index].city?.size ?: 0
            for (j in 0 until size1) {
                options2ItemsTemp.add(areaListData[index].city?.get(j)?.name ?: "")

                val temp1 = mutableListOf<String>()
                temp1.addAll(areaListData[index].city?.get(j)?.area ?: mutableListOf())
                options3ItemsTemp1.add(temp1)
            }

            options2Items.add(options2ItemsTemp)
            options3Items.add(options3ItemsTemp1)
        }

    }

    // 地区筛选生效时地区标签显示选中样式
    private fun setAddress(address: String) {
        switchTextColorAndBg(requireView().findViewById(R.id.mTvAddress), address.isNotEmpty())
    }
}

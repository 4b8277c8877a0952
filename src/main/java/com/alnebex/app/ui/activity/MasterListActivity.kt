/*
 * Shows a paged list of teachers with a row of four sort tabs and a slide-out filter panel for
 * zodiac, style, level and area. A tab tap goes through switchTop, which clears every filter,
 * turns filtering off and reloads from page 1. The panel's confirm button turns filtering on and
 * reloads. getMasterList turns the tab index, the checked items and the chosen area into a query
 * map for the view model, and initObserver passes each result to the Epoxy controller. Style
 * options come from a term-list request, and area data is read from area.json on first use.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.ScreenItemAdapter
import com.alnebex.app.adapter.ZodiacItemAdapter2
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.ScreenItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.epoxy.controller.MasterListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.ShareUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_master_list.*

/**
 * 老师列表
 */
class MasterListActivity : BaseVmActivity<MasterViewModel>() {
    // Page number sent as "p". refresh sets it to 0 and load increments it before requesting, so a
    // fresh load asks for page 1. The observer replaces the list on page 1 and appends to it on
    // later pages.
    var currentPage = 0
    // Filters are added to the request only while this is true. The confirm button sets it, and
    // switchTop clears it.
    private var mIsOpen = false
    // Stays null when the "data" extra is missing or not a TransBean, because the cast failure is
    // caught in fetchData.
    private var mTransBean: TransBean? = null

    // Selected sort tab, from 1 to 4. Tab 1 adds no sort key, and tabs 2 to 4 each add one key in
    // getMasterList.
    private var mCheckTopIndex = 1
    private val mMasterListController: MasterListController by lazy { MasterListController() }
    private val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    // Each item's index equals its list position, because the click handler looks items up with
    // xsList[bean.index].
    private val xsList = ArrayList<ZodiacBean>()
    // Rebuilt from the term list on each emission. Each item's index is its position and its id is
    // the term id sent as "termid".
    private val styleList = ArrayList<ScreenItemBean>()
    // The id of the checked level is sent as "rank".
    private val levelList = ArrayList<ScreenItemBean>()
    private val mZodiacItemAdapter: ZodiacItemAdapter2 by lazy { ZodiacItemAdapter2() }
    private val mZodiacItemAdapter2: ScreenItemAdapter by lazy { ScreenItemAdapter() }
    private val mZodiacItemAdapter3: ScreenItemAdapter by lazy { ScreenItemAdapter() }

    @SuppressLint("SetTextI18n")
    override fun fetchData() {
        super.fetchData()

        // A missing extra makes the cast throw, and the empty catch leaves mTransBean null.
        try{
            mTransBean = intent.getSerializableExtra("data") as TransBean
        }catch (e:Exception){

        }

        showViewLoadSir(smartRefreshLayout)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Writes a shared constant, so any code that reads MyConstants.PAY_CHANNEL later sees this
        // screen's value.
        MyConstants.PAY_CHANNEL = "app-master-list"
        sTitle("老师列表")
        toolbarLine?.gone()
        init()
        setListener()
        // Highlights the first tab and triggers the first page load through refresh.
        switchTop(1)
        initView()

        getHomeTermList()


    }

    private fun getHomeTermList() {

        val map: MutableMap<String, String> = java.util.HashMap()
        map["fun"] = "9"
        map["type"] = "1"

        mHomeViewModel.getHomeTermList(map)
        // Each emission replaces the style options with all items unchecked. Clearing first stops
        // a repeated emission from duplicating entries.
        mHomeViewModel.liveData.observe(this@MasterListActivity) { listBean ->
            if (listBean == null) {
                return@observe
            }
            val list: List<TermItemBean>? = listBean.termList
            if (list == null) {
                return@observe
            }
            styleList.clear()

            list.forEachIndexed { index, termListBean ->
                val bean = ScreenItemBean()
                bean.index = index
                bean.content = termListBean.name
                bean.id = termListBean.iD
                bean.isCheck = 0
                styleList.add(bean)
            }
            mZodiacItemAdapter2.setList(styleList)

        }
    }


    // Filled lazily from area.json the first time the area text is tapped.
    var areaListData = ArrayList<CitysBean>()
    // Province names, kept index-aligned with options2Items, which the picker needs to pair its
    // two wheels.
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()

    @SuppressLint("CheckResult")
    fun initAreaBean() {
        //选项1
        for (i in areaListData.indices) { //遍历省份
            val province_AreaBean: CitysBean = areaListData[i]
            //省份列表
            options1Items.add(province_AreaBean.name ?: "")
        }
        for (i in areaListData.indices) { //遍历该省份的所有城市

            //城市列表
            val CityList = ArrayList<String>()
            //该城市的所有地区列表
            val Province_AreaList = ArrayList<ArrayList<String>>()
            for (c in 0 until (areaListData[i].city?.size ?: 0)) { //遍历该省份的所有城市
                val CityName: String = areaListData[i].city?.get(c)?.name ?: ""
                CityList.add(CityName) //添加城市
                val city_AreaList = ArrayList<String>() //该城市的所有地区列表

                city_AreaList.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                Province_AreaList.add(city_AreaList) //添加该省所有地区数据
            }
            options2Items.add(CityList)
        }
    }


    private fun init() {

        //根据id更新客服信息
        ShareUtils().addWorkWx("5") { workWxBean ->
            btn_add_assistant.text = workWxBean.btn_name ?: "添加专属1v1学习助教"
            if (workWxBean.url.isNullOrEmpty()) {
                isShowOpenWX = false
                btn_add_assistant.gone()
            }

            btn_add_assistant.singleClickListener {   jump2NextPage(workWxBean.url) }
        }











        // The zodiac options in fixed order. Each first argument matches the item's list position,
        // which the click handler relies on.
        xsList.add(ZodiacBean(0, "鼠", 0))
        xsList.add(ZodiacBean(1, "牛", 0))
        xsList.add(ZodiacBean(2, "虎", 0))
        xsList.add(ZodiacBean(3, "兔", 0))
        xsList.add(ZodiacBean(4, "龙", 0))
        xsList.add(ZodiacBean(5, "蛇", 0))
        xsList.add(ZodiacBean(6, "马", 0))
        xsList.add(ZodiacBean(7, "羊", 0))
        xsList.add(ZodiacBean(8, "猴", 0))
        xsList.add(ZodiacBean(9, "鸡", 0))
        xsList.add(ZodiacBean(10, "狗", 0))
        xsList.add(ZodiacBean(11, "猪", 0))

        // Level options. Each content string is shown to the user and its id string is sent as
        // "rank".
        levelList.add(ScreenItemBean().apply {
            index = 0
            isCheck = 0
            content="顽强青铜"
            id="3"
        })
        levelList.add(ScreenItemBean().apply {
            index = 1
            isCheck = 0
            content="白银王者"
            id="4"

        })
        levelList.add(ScreenItemBean().apply {
            index = 2
            isCheck = 0
            content="超级大神"
            id="5"

        })
    }

    // Restarts paging. currentPage goes to 0, and load raises it to 1 before the request.
    fun refresh() {
        currentPage = 0
        load()
    }

    // Moves to the next page before requesting. For example, after page 2 has loaded, a load-more
    // asks for page 3.
    fun load() {
        currentPage++
        getMasterList()
    }

    // Builds the list query. For example, tab 3 with the filters applied, 龙 checked and area "A-B"
    // gives {timeSort=1, shengxiao=龙, area=A-B, p=1}. With the filters off, only the sort key and
    // p are sent.
    private fun getMasterList() {
        val map: MutableMap<String, String> = java.util.HashMap()
        when (mCheckTopIndex) {
            2 -> map.put("isnew", "1")
            3 -> map["timeSort"] = "1"
            4 -> map["scoreSort"] = "1"
        }


        if (mIsOpen) {
            var shengxiao = ""
            // The click handlers keep at most one item checked, so this finds the single selection
            // or leaves the string empty.
            xsList.forEachIndexed { _, zodiacBean ->
                if (zodiacBean.isCheck == 1) {
                    shengxiao = zodiacBean.content
                }
            }

            if (!TextUtils.isEmpty(shengxiao)) {
                map["shengxiao"] = shengxiao
            }

            var checkStyleBean: ScreenItemBean? = null
            styleList.forEachIndexed { _, mScreenItemBean ->
                if (mScreenItemBean.isCheck == 1) {
                    checkStyleBean =mScreenItemBean
                }
            }
            if (checkStyleBean!=null) {
                map["termid"] = checkStyleBean?.id!!
            }

            var rank = ""
            levelList.forEachIndexed { index, mScreenItemBean ->
                if (mScreenItemBean.isCheck == 1) {
                    rank = mScreenItemBean.id.toString()
                }
            }

            if (!TextUtils.isEmpty(rank)) {
                map["rank"] = rank
            }

            // Holds "province-city" from the picker and is emptied by 不限 and switchTop. Empty
            // means no area filter.
            if (!TextUtils.isEmpty(addressStr)) {
                map["area"] = addressStr
            }

        }
        map["p"] = currentPage.toString()

        vm?.getHomeMasterList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // For each list result, it hides the loading view and lets the controller compare
        // currentPage with the total page count to decide whether there are more pages. Page 1
        // replaces the data and scrolls to the top; the scroll is posted so it runs after the new
        // models are laid out.
        vm?.liveData?.observe(this@MasterListActivity) { t: MasterViewModel.MasterUiModel? ->
            t?.materListBean?.let {
                hideViewLoadSir()
                mMasterListController.showNoMore(currentPage, it.pages)

                if (currentPage > 1) {
                    mMasterListController.addData(it.list)
                } else {
                    mMasterListController.setData(it.list.toMutableList())
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }

    }

    private fun initView() {
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }

        recycler_view.setControllerAndBuildModels(mMasterListController)
        mMasterListController.setRefreshLayout(smartRefreshLayout)
        // Opens a teacher's detail screen by uid, and also passes pageSource when the screen was
        // started with a non-empty one.
        mMasterListController.block = {
            if (mTransBean != null && !mTransBean?.pageSource.isNullOrEmpty()) {
                startMasterActivity(this, it.uid.toString(), "", mTransBean?.pageSource.toString())
            } else {
                startMasterActivity(this, it.uid.toString())
            }
        }

        // Opens the filter panel and hides the assistant button while it is open.
        mLlTop5?.singleClickListener {
            mLlSXLayout.visibility = View.VISIBLE

            btn_add_assistant.gone()
        }

        // Applies the filters. It closes the panel, turns filtering on and reloads from page 1.
        // The selections stay as they are until switchTop clears them.
        mTvSure?.singleClickListener {
            mLlSXLayout.visibility = View.GONE
            if (isShowOpenWX) {
                btn_add_assistant.visible()
            }
            mIsOpen = true
            refresh()
        }

        // Closes the panel without reloading. Checked items remain checked but only count if
        // filtering is already on.
        mViewLeft?.singleClickListener {
            mLlSXLayout.visibility = View.GONE
            if (isShowOpenWX) {
                btn_add_assistant.visible()
            }
        }

        mRvSXLayout.layoutManager = GridLayoutManager(this, 3)
        mRvSXLayout.adapter = mZodiacItemAdapter
        mZodiacItemAdapter.setList(xsList)
        // Single-select toggle. Tapping the checked item clears every item. Tapping another item
        // clears every item and checks that one. For example, with 牛 checked, tapping 虎 leaves
        // only 虎 checked.
        mZodiacItemAdapter.setOnSXItemTagClickListener(object : ZodiacItemAdapter2.OnSXItemTagClickListener {
            override fun clickItem(bean: ZodiacBean) {
                if (bean.isCheck == 1) {
                    xsList.forEachIndexed { index, zodiacBean ->
                        zodiacBean.isCheck = 0
                    }
                } else {
                    xsList.forEachIndexed { index, zodiacBean ->
                        zodiacBean.isCheck = 0
                    }
                    xsList[bean.index].isCheck = 1
                }

                mZodiacItemAdapter.setList(xsList)
            }
        })
        mRvFSLayout.layoutManager = GridLayoutManager(this, 3)
        mRvFSLayout.adapter = mZodiacItemAdapter2
        // Same single-select toggle for styles, looked up by the bean's index.
        mZodiacItemAdapter2.setOnSXItemTagClickListener(object : ScreenItemAdapter.OnSXItemTagClickListener {
            override fun clickItem(bean: ScreenItemBean) {
                if (bean.isCheck == 1) {
                    styleList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
                } else {
                    styleList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
                    styleList[bean.index!!].isCheck = 1
                }

                mZodiacItemAdapter2.setList(styleList)
            }
        })
        mRvLevelLayout.layoutManager = GridLayoutManager(this, 3)
        mRvLevelLayout.adapter = mZodiacItemAdapter3
        mZodiacItemAdapter3.setList(levelList)
        // Same single-select toggle for levels.
        mZodiacItemAdapter3.setOnSXItemTagClickListener(object : ScreenItemAdapter.OnSXItemTagClickListener {
            override fun clickItem(bean: ScreenItemBean) {
                if (bean.isCheck == 1) {
                    levelList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
                } else {
                    levelList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
                    levelList[bean.index!!].isCheck = 1
                }

                mZodiacItemAdapter3.setList(levelList)
            }
        })
    }

    private fun setListener() {

        // Each tab switches the sort through switchTop, which also resets all filters.
        mTvTop1.setOnClickListener {
            switchTop(1)
        }
        mTvTop2.setOnClickListener {
            switchTop(2)
        }
        mLlTop3.setOnClickListener {
            switchTop(3)
        }
        mLlTop4.setOnClickListener {
            switchTop(4)
        }

        // Clears the area filter and its label. The picker keeps its last wheel position.
        mTvNoXian?.singleClickListener {
            mTvAddressText.text = "选择地区"
            addressStr = ""
        }


        mTvAddressText?.singleClickListener {

            // Parses area.json only while no area data is loaded, then builds the picker lists
            // from it.
            if (areaListData.size == 0) {
                val JsonData: String = JavaAreaUtil.getJson("area.json", this@MasterListActivity)
                //Gson 解析
                areaListData = GsonUtils.fromJson(JsonData, object : TypeToken<java.util.ArrayList<CitysBean>>() {}.type)
                initAreaBean()
            }

            // Builds the picker once and reuses it on later taps. On select, it joins the province
            // and city with "-". A level whose list is empty adds "" instead, so an empty data set
            // gives "-".
            if (!::pvOptions.isInitialized) {
                pvOptions = OptionsPickerBuilder(this@MasterListActivity,
                        OnOptionsSelectListener { options1, options2, options3, v ->
                            //返回的分别是三个级别的选中位置
                            val tx: String = (
                                    if (options1Items.size > 0) options1Items[options1] else "")
                                    .toString() + "-" + (
                                    if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
                                    )
                            addressStr = tx
                            mTvAddressText.text = addressStr
                        })
                        .setSubmitText("确定")//确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("")//标题
                        .setBgColor(0x1000000)//滚轮背景颜色
                        .setContentTextSize(14)//滚轮文字大小
                        .setLabels("", "", "")
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)//点击外部dismiss
                        .isDialog(false) //是否显示为对话框样式
                        .build()

                // Supplies two levels only, so options3 in the callback is not read.
                pvOptions.setPicker(options1Items, options2Items)
            }
            pvOptions.show()
        }

    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    var addressStr = ""

    // Highlights the chosen tab and stores it. It then unchecks every filter item, clears the
    // area, turns filtering off and reloads page 1, so changing the sort drops any applied
    // filters.
    private fun switchTop(index: Int) {
        mTvTop1.setTextColor(Color.parseColor(if (index == 1) "#ff7049f3" else "#333333"))
        mTvTop2.setTextColor(Color.parseColor(if (index == 2) "#ff7049f3" else "#333333"))
        mTvTop3.setTextColor(Color.parseColor(if (index == 3) "#ff7049f3" else "#333333"))
        mTvTop4.setTextColor(Color.parseColor(if (index == 4) "#ff7049f3" else "#333333"))

        mCheckTopIndex = index
        mIsOpen = false
        xsList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
        mZodiacItemAdapter.setList(xsList)

        styleList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
        mZodiacItemAdapter2.setList(styleList)

        levelList.forEachIndexed { index, zodiacBean -> zodiacBean.isCheck = 0 }
        mZodiacItemAdapter3.setList(levelList)

        mTvAddressText.text = "选择地区"
        addressStr = ""
        refresh()
    }

    // Created on the first tap on the area text, so the isInitialized check above guards each use.
    private lateinit var pvOptions: OptionsPickerView<String>

    // Cleared when the assistant url comes back empty. It controls whether closing the filter
    // panel shows the button again.
    var isShowOpenWX = true


    override fun getLayoutId(): Int {
        return R.layout.activity_master_list
    }
}

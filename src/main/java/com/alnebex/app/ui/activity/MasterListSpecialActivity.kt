/*
 * Shows a paged list of masters for the "dpid" passed in the intent, loaded through
 * MasterViewModel and rendered by MasterListController in an Epoxy recycler. `refresh` and `load`
 * share `currentPage`: `refresh` zeroes it and `load` increments it before each request. The
 * `liveData` observer reads that same counter when a result arrives, so it uses the current value
 * rather than the page that was requested. Page 1 replaces the list and scrolls to the top, while
 * later pages append. Pull-to-refresh and load-more on the SmartRefreshLayout drive these calls,
 * and tapping an item opens that master's page by UID.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.ScreenItemBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.epoxy.controller.MasterListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MasterListSpecialActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * Zero means nothing is requested yet; `load` increments before requesting, so the first
     * request sends p=1.
     */
    private var currentPage = 0

    private var mIsOpen = false
    private var pvOptions: OptionsPickerView<String>? = null
    private var mCheckTopIndex: Int = 1
    private val mMasterListController: MasterListController by lazy {
        MasterListController()
    }
    private val mHomeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }
    /**
     * Sent as the "dpid" request parameter; when the extra is missing it stays null and is sent as
     * an empty string.
     */
    private var dpid: String? = null


    override fun fetchData() {
        super.fetchData()
        try {
            // Any exception here is swallowed, leaving `dpid` null.
            dpid = intent.getStringExtra("dpid")
        } catch (e: Exception) {
        }
        // The loading overlay covers the refresh layout until the observer gets its first non-null
        // list bean and hides it.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        // Overwrites the shared `PAY_CHANNEL` value with this screen's channel name.
        MyConstants.PAY_CHANNEL = "app-master-list"
        sTitle("老师列表")
        findViewById<View>(R.id.toolbarLine)?.gone()

        // `init` must run before `switchTop`, because `switchTop` resets the check flags on the
        // entries `init` adds to `xsList`.
        init()
        setListener()
        switchTop(1)
        initView()
    }


    var areaListData = ArrayList<CitysBean>()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()

    //格式化地区数据
    private fun initAreaBean() {
        // Builds two parallel lists, so `options2Items[i]` holds the city names of province
        // `options1Items[i]`. For example, two provinces with 3 and 0 cities give 2 names and [3
        // names, empty list].
        for (i in areaListData.indices) {
            //省数据
            val bean = areaListData[i]
            options1Items.add(bean.name.orEmpty())
        }
        /*--------- 二级城市列表 --------*/
        for (i in areaListData.indices) {
            val city1: MutableList<String> = ArrayList()
            val areaOptions: MutableList<ArrayList<String>> = ArrayList()
            // A null city list counts as zero cities, which still adds an empty list and keeps
            // both lists aligned.
            val cityLengh = areaListData[i].city?.size ?: 0
            for (k in 0 until cityLengh) {
                //拿到二级菜单名称
                val cityName = areaListData[i].city?.get(k)?.name ?: ""
                city1.add(cityName)

                /*--------- 级联数据 --------*/
                val areaArray = ArrayList<String>()
                areaArray.addAll(areaListData[i].city?.get(k)?.area ?: arrayListOf())
                areaOptions.add(areaArray)
            }
            options2Items.add(city1)
        }
    }


    private val xsList = ArrayList<ZodiacBean>()

    private val styleList = ArrayList<ScreenItemBean>()
    private val levelList = ArrayList<ScreenItemBean>()

    private var addressStr = ""
    private var isShowOpenWX = true

    private fun init() {
        // Twelve entries with indices 0 to 11 in order, all unchecked.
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
        // Each entry's `index` is its position in the list, while `id` ("3" to "5") is a separate
        // value.
        levelList.add(ScreenItemBean().apply {
            index = 0
            isCheck = 0
            content = "顽强青铜"
            id = "3"
        })
        levelList.add(ScreenItemBean().apply {
            index = 1
            isCheck = 0
            content = "白银王者"
            id = "4"
        })
        levelList.add(ScreenItemBean().apply {
            index = 2
            isCheck = 0
            content = "超级大神"
            id = "5"
        })
    }


    /**
     * Zeroing the page makes the next request p=1, which the observer treats as a replace rather
     * than an append.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMasterList()
    }

    /**
     * After a refresh (p=1), one load-more sends p=2.
     */
    private fun getMasterList() {
        val map = hashMapOf<String, String>()
        map["dpid"] = dpid.orEmpty()
        map["p"] = currentPage.toString()
        vm?.getHomeMasterList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // Only results carrying a `materListBean` are handled; others are ignored.
        vm?.liveData?.observe(this, Observer {
            it?.materListBean?.let { materListBean ->
                this.hideViewLoadSir()
                // The banner is set only when the image URL is non-empty; any failure is ignored
                // and the list is still updated.
                try {
                    if (!materListBean.top_picture?.img.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.iv_adbg).loadNormal(
                            materListBean.top_picture?.img
                        )
                        findViewById<ImageView>(R.id.iv_adbg).singleClickListener {
                            this.jump2NextPage(materListBean.top_picture?.url)
                        }
                    }
                } catch (e: Exception) {
                }
                // The controller compares the current page with the total page count to decide
                // whether more pages exist.
                this.mMasterListController.showNoMore(this.currentPage, materListBean.pages)
                // Any page above 1 appends, while page 1 (or lower) replaces the whole list.
                if (this.currentPage > 1) {
                    this.mMasterListController.addData(materListBean.list)
                } else {
                    this.mMasterListController.setData(materListBean.list.toMutableList())
                    // Posting defers the scroll until the recycler has processed the new data.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(
                            0
                        )
                    }
                }
            }
        })
    }

    private fun initView() {

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            mMasterListController
        )
        mMasterListController.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // Each tapped item's UID is converted to a string to open that master's page.
        mMasterListController.setBlock {
            startMasterActivity(this, it.UID.toString())
        }
    }


    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Clears the open flag, every zodiac check flag and the address text, then reloads from page
     * 1.
     */
    private fun switchTop(index: Int) {
        mCheckTopIndex = index
        mIsOpen = false
        for (bean in xsList) {
            bean.check = 0
        }
        addressStr = ""
        refresh()
    }

    private fun setListener() {
    }


    override fun getLayoutId() = R.layout.activity_master_special_list
}

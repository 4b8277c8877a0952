package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.FortuneAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.G_LAST_PAN_INDEX
import com.alnebex.app.ext.G_LAST_PAN_NAME
import com.alnebex.app.ext.G_PLATE_SAVE_SZ
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseVmFragment<HomeViewModel>() {



    /**
     * Holds the latest offset reported by the scroll view's listener.
     */
    private var scrollY: Int = 0

    private val scope: CoroutineScope = MainScope()

    internal val mTermList: ArrayList<TermItemBean> = ArrayList()

    private lateinit var areaListData: ArrayList<CitysBean>
    //筛选地点
    private var options1Items: MutableList<String> = mutableListOf()
    private var options2Items: MutableList<List<String>> = mutableListOf()
    private var options3Items: MutableList<List<List<String>>> = mutableListOf()
    private var optionsYearItems1: MutableList<String> = mutableListOf()
    private var optionsYearItems2: MutableList<String> = mutableListOf()
    private var optionsYearItems3: MutableList<String> = mutableListOf()
    private var optionsYearItems4: MutableList<String> = mutableListOf()
    private var optionsGlMonthItems1: MutableList<String> = mutableListOf()
    private var optionsYlMonthItems1: MutableList<String> = mutableListOf()
    private var optionsDayItems: MutableList<String> = mutableListOf()
    private var optionsTimeItems: MutableList<String> = mutableListOf()

    /**
     * areaListData must be assigned before this runs, or the lateinit access throws. The lists are
     * never cleared, so a second call appends duplicate entries.
     */
    fun initAreaBean() {
        for (npmodel in areaListData) {
            options1Items.add(npmodel.name ?: "")
        }

        //渲染城市数据
        for (i in areaListData.indices) {//遍历省份
            val CityList: MutableList<String> = java.util.ArrayList() //该省的城市列表（第二级）
            val Province_AreaList: MutableList<List<String>> =
                java.util.ArrayList() //该省的所有地区列表（第三极）
            // A province with a null city list still adds empty lists below. This keeps index i
            // aligned across options1Items, options2Items and options3Items.
            for (c in 0 until (areaListData[i].city?.size ?: 0)) {//遍历该省份的所有城市
                val cityName = areaListData[i].city?.get(c)?.name ?: ""
                CityList.add(cityName) //添加城市
                val City_AreaList: MutableList<String> = java.util.ArrayList()
                // Within a province, options3Items[i][c] is the area list for city c, and a null
                // area list becomes empty.
                val areaList = areaListData[i].city?.get(c)?.area ?: ArrayList()
                City_AreaList.addAll(areaList)
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }

    }

    private var currentTime: String = ""

    private var mPanIndex = 0

    private var checkSave = false
    private lateinit var mPanName: String

    private fun initInputYear() {
        // The year is picked as four digit columns, the first limited to 1 or 2, giving 1000 to
        // 2999.
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")

        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")

        // Twelve two-hour periods cover the day; the first label starts at 00.
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }


    private fun initDayList(year: Int, month: Int, yue: Int) {
        // Cleared first so repeated calls rebuild the list instead of appending to it.
        optionsDayItems.clear()
        // A yue of 0 selects the solar branch; any other value gives a fixed 30 lunar days,
        // ignoring year and month.
        if (yue == 0) {
            // 公历逻辑
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            // Month is 1-based. February gets 29日 only when the year is divisible by 4, otherwise
            // 28 entries.
            if (month == 2) {
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                // Every month other than 2 gets at least 30 days, including values outside 1..12.
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // 农历逻辑
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }

    }

    // Name of the first checked term, or the prompt text when none is checked
    fun getCheckTermName(): String {
        for (termBean in mTermList) {
            // Only the exact value 1 counts as checked; any other value is treated as unchecked
            // here and in the count.
            if (termBean.isCheck == 1) {
                return termBean.name ?: ""
            }
        }
        return "选择术数"
    }

    private fun getCheckTermCount(): Int {
        var count = 0
        for (termBean in mTermList) {
            if (termBean.isCheck == 1) {
                count++
            }
        }
        return count
    }


    /**
     * An index other than 1 or 2 leaves checkSave at its previous value, and only the icon is
     * refreshed.
     */
    fun switchSavePlate() {
        if (mPanIndex == 1) {
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_SZ)
        } else if (mPanIndex == 2) {
            checkSave = TextUtils.equals("1", G_PLATE_SAVE_ZW)
        }
        requireView().findViewById<MyImageView>(R.id.mIvSaveList).setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun initView() {
        // This runs before mPanIndex is loaded from G_LAST_PAN_INDEX below. At this point the
        // index is still the field's current value, 0 on first use.
        switchSavePlate()
        requireView().findViewById<MyScrollView>(R.id.mHomeScrollView).setScrollYListener {
            scrollY = it
        }
        requireView().findViewById<ImageView>(R.id.iv_qian_dao).singleClickListener {
        }
        requireView().findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
        })
        // A pull-to-refresh reloads the whole home page through getHomeData.
        requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.setOnRefreshListener {
            getHomeData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.setOnLoadMoreListener {
            // Load-more is acknowledged at once; no further data is requested.
            requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishLoadMore()

        }
        requireView().findViewById<MyTextView>(R.id.mTvQPTime).text = currentTime
        mPanIndex = G_LAST_PAN_INDEX
        // mPanName is lateinit and is first assigned here, before the delayed switchPan that
        // follows.
        mPanName = G_LAST_PAN_NAME
        // switchPan is deferred 500 ms on the main thread, after the rest of initView has set up
        // the views.
        scope.launch {
            delay(500)
            switchPan(mPanIndex)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).gone()

        mFortuneAdapter.setOnTermItemClickListener(object : FortuneAdapter.OnTermItemClickListener {
            override fun clickItem(item: TermItemBean) {
                if (item.isCheck == 1) {
                    for (termItemBean in mTermList) {
                        // Matching is by ID rather than by object, so every list entry sharing the
                        // clicked ID flips together.
                        if (TextUtils.equals(item.ID, termItemBean.ID)) {
                            termItemBean.isCheck = 0
                        }
                    }
                } else {
                    // Unchecking is always allowed, but a new check is refused once four terms are
                    // already checked. With 3 checked, the count is 3 and the fourth goes through.
                    // With 4 checked, the count is 4 (> 3) and the toast is shown instead.
                    if (getCheckTermCount() > 3) {
                        ToastUtils.showShort("最多选择4个术数")
                    } else {
                        for (termItemBean in mTermList) {
                            if (TextUtils.equals(item.ID, termItemBean.ID)) {
                                termItemBean.isCheck = 1
                            }
                        }
                    }
                }
                // The adapter is handed the mutated list again so the changed check marks are
                // redrawn. The labels show the first checked term in list order, not the last one
                // clicked.
                mFortuneAdapter.setList(mTermList)
                requireView().findViewById<MyTextView>(R.id.mTvFortune).text = getCheckTermName()
                requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = getCheckTermName()
            }
        })
        // The term grid shows three items per row.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mFortuneAdapter

        requireView().findViewById<MyTextView>(R.id.mTvMasterState).text = if (isAuditSwitch) "闯关" else "问老师"
        requireView().findViewById<MyTextView>(R.id.mTvMasterState1).text = if (isAuditSwitch) "海量题库练习" else "真人1对1咨询"
        Log.e("当前得到的open", isAuditSwitch.toString())
        // isAuditSwitch chooses between two mutually exclusive sets of visible sections. A view
        // added to one branch needs its opposite visibility set in the other.
        if (isAuditSwitch) {
            requireView().findViewById<MyLinearLayout>(R.id.mView3).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).visible()
            requireView().findViewById<View>(R.id.mConCenterLayoutView1).visible()
            requireView().findViewById<View>(R.id.v_line_open1).gone()
            switchHwLayout(0)
            requireView().findViewById<View>(R.id.mConCenterLayoutView).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).gone()
            requireView().findViewById<ImageView>(R.id.iv_home_add).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).gone()
            requireView().findViewById<LinearLayout>(R.id.llBaogao).gone()
        } else {
            requireView().findViewById<Banner>(R.id.mBanner).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mView3).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).visible()
            requireView().findViewById<LinearLayout>(R.id.llBaogao).visible()
            requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            requireView().findViewById<View>(R.id.mConCenterLayoutView1).gone()
            requireView().findViewById<View>(R.id.v_line_open1).gone()
            requireView().findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).gone()
            requireView().findViewById<View>(R.id.mConCenterLayoutView).visible()
            requireView().findViewById<ImageView>(R.id.iv_home_add).visible()
        }

    }
}

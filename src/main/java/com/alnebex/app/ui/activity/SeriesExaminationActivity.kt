/*
 * Runs a series-exam screen with a banner, a left category list and a right series list, all fed
 * by one QAViewModel LiveData. fetchData shows a loading overlay and requests home data. Each
 * delivery removes the "MYQ" category, renumbers and marks the categories, stores the bean and
 * redraws. The first delivery also requests data for the selected category, and later deliveries
 * fill the right list. checkCateIndex is the shared selection: category taps set it to the tapped
 * position, and the record button sets it to -1.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerAdapter
import com.alnebex.app.adapter.SeriesCateListAdapter
import com.alnebex.app.adapter.SeriesListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.entity.SeriesHomeBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner

class SeriesExaminationActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Position in the filtered cate list; -1 stands for the answer-record view, which load turns
     * into termid "MYQ".
     */
    private var checkCateIndex = 0
    private var seriesHomeBean: SeriesHomeBean? = null
    /**
     * Decides whether a delivery starts a category request or only fills the right list.
     */
    private var isFirstEnter = true

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination
    }

    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(this)
    }

    override fun createVm(): QAViewModel? {
        return QAViewModel()
    }

    private val cateAdapter: SeriesCateListAdapter by lazy {
        SeriesCateListAdapter()
    }

    private val seriesAdapter: SeriesListAdapter by lazy {
        SeriesListAdapter(R.layout.item_series_list)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this@SeriesExaminationActivity, object : Observer<QAViewModel.QAUiModel?> {

            override fun onChanged(model: QAViewModel.QAUiModel?) {
                //系列套题页面数据监听
                model?.seriesHomeBean.let {
                    if (it != null) {
                        hideViewLoadSir()
                        if (it.cate != null && it.cate!!.isNotEmpty()) {
                            //移除 MYQ 分类
                            val mData = ArrayList<SeriesCateItemBean>()
                            it.cate?.let {
                                for (item in it) {
                                    if (!TextUtils.equals("MYQ", item.ID)) {
                                        mData.add(item)
                                    }
                                }
                            }
                            it.cate = mData
                            it.cate?.let {
                                for (index in it.indices) {
                                    it[index].index = index
                                    it[index].check = checkCateIndex == index
                                }
                            }
                        }
                        seriesHomeBean = it
                        showSeriesHomeLayout()
                    }
                }
            }

        })
    }

    private fun showSeriesHomeLayout() {
        //bannerAdapter
        seriesHomeBean?.banner?.let {
            bannerAdapter.setData(it)
            bannerAdapter.notifyDataSetChanged()
        }
        // The category list is reset on every delivery so its check marks follow checkCateIndex.
        cateAdapter.setList(seriesHomeBean?.cate)
        //左边第一次进来
        if (isFirstEnter) {
            // The first delivery has no list for a category yet, so one is requested; the flag
            // cleared below sends the next delivery to the else branch.
            refresh()
        } else {
            seriesAdapter.setList(seriesHomeBean?.list)
        }
        isFirstEnter = false
    }

    fun refresh() {
        load()
    }

    fun load() {
        if (checkCateIndex != -1) {
            val params: HashMap<String, String> = HashMap()
            // getOrNull gives null when the index is out of range, so a missing cate list, a bad
            // index or a null ID returns without a request.
            val bean = seriesHomeBean?.cate?.getOrNull(checkCateIndex)
            val termid = bean?.ID ?: return
            params["termid"] = termid.toString()
            getVm()?.getSeriesHomeData(params)
        } else {
            val params: HashMap<String, String> = HashMap()
            params["termid"] = "MYQ"
            getVm()?.getSeriesHomeData(params)
        }
    }

    override fun fetchData() {
        super.fetchData()

        val mViewOver = findViewById<View>(R.id.mViewOver)
        showViewLoadSir(mViewOver)
        val params: HashMap<String, String> = HashMap()
        // Resets the state so this load again triggers a request for the first category.
        isFirstEnter = true
        checkCateIndex = 0
        // The params map is empty here, so no termid is sent.
        getVm()?.getSeriesHomeData(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("系列套题")

        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLljLView)?.visible()
        findViewById<MyTextView>(R.id.mTvjLView).setText("答题记录")
        findViewById<MyLinearLayout>(R.id.mLljLView).singleClickListener {
            // -1 makes load send "MYQ", and no category stays checked after the next delivery.
            checkCateIndex = -1
            refresh()
        }

        val w = getDp(15)
        // Banner height is the width minus two margins divided by 3.224, e.g. a 1080 px screen
        // with 45 px margins gives (1080 - 90) / 3.224 ≈ 307 px.
        val bannerHeight = (getScreenWidth(this) - w * 2) / 3.224

        val mBanner = findViewById<Banner>(R.id.mBanner)
        // The cast requires FrameLayout.LayoutParams and throws otherwise.
        mBanner.layoutParams = (mBanner.layoutParams as FrameLayout.LayoutParams).apply {
            mBanner.layoutParams?.width = FrameLayout.LayoutParams.MATCH_PARENT
            mBanner.layoutParams?.height = bannerHeight.toInt()
        }

        mBanner.adapter = bannerAdapter
        bannerAdapter.setOnBannerItemClickListener { _, item ->
            jump2NextPage(item?.url)
        }

        val mRvLeftList = findViewById<MyRecycleView>(R.id.mRvLeftList)
        mRvLeftList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvLeftList.adapter = cateAdapter
        cateAdapter.setSeriesCateClickListener(object : SeriesCateListAdapter.SeriesCateClickListener {
            override fun clickCateItem(index: Int) {
                // The tapped position becomes the selection; the following delivery updates the
                // check marks.
                checkCateIndex = index
                refresh()
            }
        })

        val mRvRightList = findViewById<MyRecycleView>(R.id.mRvRightList)
        mRvRightList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvRightList.adapter = seriesAdapter

    }
}

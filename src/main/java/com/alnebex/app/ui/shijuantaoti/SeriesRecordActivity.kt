/*
 * Shows a horizontal row of categories parsed from the "data" intent extra, and below it a
 * vertical list of records for the selected category. fetchData parses the categories and requests
 * records for checkCateIndex. Tapping a different category or pulling to refresh builds a new
 * request through loadMyExamRecord. The observer fills the record list from the view model's live
 * data.
 */
package com.alnebex.app.ui.shijuantaoti

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.SeriesRecordAdapter
import com.alnebex.app.adapter.TKTermTagAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SeriesListBean
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.RoastAndSuggestionsActivity
import kotlinx.android.synthetic.main.activity_series_record.*

class SeriesRecordActivity : BaseVmActivity<QAViewModel>() {

    // Replaced as a whole on each result; stays null until the first result arrives.
    private var seriesList: MutableList<SeriesListBean>? = null
    private val  cateAdapter by lazy { TKTermTagAdapter(R.layout.item_tk_term_tag_bottom_point) }
    private val  taoTiAdapter by lazy { SeriesRecordAdapter(R.layout.item_paper_record) }
    // Index into cate of the selected category; it starts at 0, so the first request uses the
    // first category.
    var checkCateIndex = 0
    var cate: List<SeriesCateItemBean>? = null

    override fun fetchData() {
        super.fetchData()
        cate = JSON.parseArray(
            intent.getStringExtra("data"),
            SeriesCateItemBean::class.java
        )
        loadMyExamRecord()
    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.activity_series_record

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("套题记录")
        rv_term.layoutManager= LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        rv_term.adapter=cateAdapter
        cateAdapter.setNewInstance(cate?.toMutableList())
        //配置rv_record
        rv_record.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rv_record.adapter=taoTiAdapter

        // The empty view appears while the record list is empty, and its tv_roast link opens the
        // suggestions screen.
        val view: View = LayoutInflater.from(this)
            .inflate(R.layout.empty_test_paper_layout, null)

        val tvRoast = view.findViewById<TextView>(R.id.tv_roast)
        tvRoast.setOnClickListener { ActivityUtils.startActivity(RoastAndSuggestionsActivity::class.java) }

        taoTiAdapter.setEmptyView(view)
        initListener()
    }

    fun initListener(){
        smartRefreshLayout.setOnRefreshListener {
            loadMyExamRecord()
        }
        cateAdapter.setSeriesCateClickListener(object :TKTermTagAdapter.SeriesCateClickListener{
            override fun clickCateItem(index: Int) {
                // Tapping the category that is already selected sends no new request.
                if(checkCateIndex!=index){
                    checkCateIndex = index
                    // Rewrites index and check on every item so only the tapped one is checked;
                    // for example, tapping 2 of 4 leaves only item 2 checked.
                    cate?.forEachIndexed { i, seriesCateItemBean ->
                        run {
                            seriesCateItemBean.index = i
                            seriesCateItemBean.check =  checkCateIndex==i
                        }
                    }
                    cateAdapter.setList(cate)
                    loadMyExamRecord()
                }
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { qaUiModel ->
            qaUiModel.examListBean?.let { examListBean->
                if (smartRefreshLayout.isRefreshing) {
                    smartRefreshLayout.finishRefresh()
                }
                // A null seriesList becomes an empty list, so the empty view shows.
                seriesList = examListBean.seriesList?.toMutableList() ?: ArrayList()
                taoTiAdapter.setList(seriesList)
            }
        })
    }

    fun loadMyExamRecord() {
        val request: MutableMap<String, String> =
            HashMap()
        val seriesCateItemBean :SeriesCateItemBean? = cate?.get(checkCateIndex)
        // If cate is null, termid is sent as the text "null".
        request["termid"] = seriesCateItemBean?.id.toString()
        vm?.myExamList(request)
    }
}

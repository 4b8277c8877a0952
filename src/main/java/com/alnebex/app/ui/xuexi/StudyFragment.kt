/*
 * Shows a study home screen as a two-column grid whose items come from StudyHomeController. Data
 * is requested through the view model's getStudyHome, both from fetchData and from
 * pull-to-refresh, and arrives through the liveData observer. The observer keeps the latest
 * StudyHomeBean and passes it to the controller. Later, title clicks read their URLs from that
 * kept bean. Course clicks open one of two detail activities, and other clicks hand a page type or
 * URL to jump2NextPage.
 */
package com.alnebex.app.ui.xuexi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.study.StudyHomeBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.xuexi.StudyHomeController
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.DaShiShuoViewModel
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_study.*

class StudyFragment : BaseVmFragment<DaShiShuoViewModel>() {
    // Null until the first response that carries a bean, so title clicks before then pass null to
    // jump2NextPage.
    private var studyHomeBean: StudyHomeBean? = null
    private lateinit var gridLayoutManager: GridLayoutManager

    val controller: StudyHomeController by lazy {
        StudyHomeController()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study
    }

    override fun onShow(show: Boolean) {
    }

    override fun fetchData() {
        refreshPage()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshPage()
            }
        })

        // Create a GridLayoutManager with 2 columns
        gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View types are compared against layout resource ids, so each item type sets its
                // own width.
                val viewType = controller.adapter.getItemViewType(position)
                Log.e("SpanSizeLookup", "Position: $position, ViewType: $viewType")

                // With 2 spans per row, the course and top2 items take 1 span each and sit in
                // pairs, while every other type fills a whole row.
                return when (viewType) {
                    R.layout.item_study_course,
                    R.layout.item_study_top2 -> 1 // Half width
                    else -> 2 // Full width
                }
            }
        }

        ervStudy.layoutManager = gridLayoutManager

        ervStudy.adapter = controller.adapter

        controller.setBlock {
            // Only courseVersion "1" opens the vertical detail page, and any other value, null
            // included, opens CourseDetailsActivity; both pass the course cid in a TransBean under
            // "data".
            if (it.courseVersion != null && it.courseVersion == "1"){
                val intent = Intent(mActivity, CourseVerticalDetailsActivity::class.java)
                val trans = TransBean()
                trans.aValue = it.cid
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            }else{
                val intent = Intent(mActivity, CourseDetailsActivity::class.java)
                val trans = TransBean()
                trans.aValue = it.cid
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            }
        }

        controller.setStudyTopBlock2 {
            mActivity.jump2NextPage(it.pagetype)
        }
        controller.setTitleBlock {
            // Index 0 uses the first head banner URL, indexes 1 to 3 use headNav entries 0 to 2,
            // index 4 uses the fixed value "13", and any other index does nothing.
            when (it) {
                0 -> {
                    mActivity.jump2NextPage(studyHomeBean?.headBanner?.get(0)?.url)
                }

                1 -> {
                    mActivity.jump2NextPage(studyHomeBean?.headNav?.get(0)?.url)
                }

                2 -> {
                    mActivity.jump2NextPage(studyHomeBean?.headNav?.get(1)?.url)
                }

                3 -> {
                    mActivity.jump2NextPage(studyHomeBean?.headNav?.get(2)?.url)
                }

                4 -> {
                    mActivity.jump2NextPage("13")
                }

                else -> {

                }
            }
        }
    }

    fun refreshPage() {
        vm?.getStudyHome()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val bean = it?.studyHomeBean
            // A response without a bean is ignored entirely, so the refresh indicator is not
            // finished for it.
            if (bean != null) {
                smartRefreshLayout.finishRefresh()
                studyHomeBean = bean
                controller.setSHB(bean)
            }
        }
    }

    override fun createVm(): DaShiShuoViewModel {
        return DaShiShuoViewModel()
    }

}

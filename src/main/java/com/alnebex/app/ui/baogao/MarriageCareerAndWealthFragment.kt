/*
 * Shows the marriage, career and wealth analysis as a vertical list in recMcawf, with a banner and
 * a ShapeBlurView overlay (ivYlBg). A ReportName arrives through setBaseData before the view
 * exists, or through refreshData afterwards. Its is_buy value selects the paid or the free
 * PlateViewModel call, and both calls send the same birthday, Sex, plid and type "BG" fields. Each
 * observed PlateUiModel with a non-null marriageCareerAndWealthBean then sets the banner, the
 * overlay and the adapter's rows.
 */
package com.alnebex.app.ui.baogao

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.BaseBriefAnalysisItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.MarriageCareerAndWealthBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.blurview.ShapeBlurView

/*
 * 合婚事业财富
 * */
class MarriageCareerAndWealthFragment : BaseVmFragment<PlateViewModel>(){
    override fun createVm() = PlateViewModel()
    override fun getLayoutId() = R.layout.fragment_marriage_career_and_wealth
    override fun fetchData() {}
    override fun onShow(show: Boolean) {}
    private var reportBean: ReportName? = null
    /**
     * Created lazily once, so every response refills the same adapter instance.
     */
    private val mAdapter by lazy { BaseBriefAnalysisItemAdapter() }
    /**
     * No request is made when reportBean is still null, for example if setBaseData was not called
     * before the view was created. Only is_buy == "1" counts as bought and hides the blur overlay.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recMcawf).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recMcawf).adapter = mAdapter
        reportBean?.run {
            if (is_buy == "1"){
                requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility=View.GONE
                getData()
            }else{
                requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility=View.VISIBLE
                getFreeData()
            }
        }
    }

    /**
     * Just keeps the report for onCreateV and does not trigger a request.
     */
    fun setBaseData(bean: ReportName) {
        reportBean = bean
    }

    /**
     * Needs a live view because it calls requireView, and it requests new data each time it is
     * called, even with an unchanged bean.
     */
    fun refreshData(bean: ReportName) {
        reportBean = bean
        if (reportBean?.is_buy == "1"){
            requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility=View.GONE
            getData()
        }else{
            requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility=View.VISIBLE
            getFreeData()
        }
    }

    private fun getData() {
        //网络请求
        val map: MutableMap<String, String> = HashMap()
        // A null birthday or sex is sent as the literal text "null" because of the string
        // template.
        map["birthday"] = "${reportBean?.birthday}"
        map["Sex"] = "${reportBean?.sex}"
        // An empty or null plid is omitted from the map rather than sent blank.
        if (reportBean?.plid?.isNotEmpty() == true) {
            map["plid"] = "${reportBean?.plid}"
        }
        map["type"] = "BG"
        vm?.getReportOrderDetailMCAW(map)
    }

    /**
     * Builds the same map as getData, field for field; only the view model method called differs.
     */
    private fun getFreeData() {
        //网络请求
        val map: MutableMap<String, String> = HashMap()
        map["birthday"] = "${reportBean?.birthday}"
        map["Sex"] = "${reportBean?.sex}"
        if (reportBean?.plid?.isNotEmpty() == true) {
            map["plid"] = "${reportBean?.plid}"
        }
        map["type"] = "BG"
        vm?.getReportOrderDetailMCAWFree(map)
    }

    override fun initObserver() {
        super.initObserver()
        // Ignores models whose marriageCareerAndWealthBean is null, so updates for other report
        // types leave this screen as it is.
        vm?.liveData?.observe(this, object : Observer<PlateViewModel.PlateUiModel?> {
            override fun onChanged(model: PlateViewModel.PlateUiModel?) {
                model?.run {
                    marriageCareerAndWealthBean?.run {
                        // Hides the banner view when the URL is null or "", and loads it
                        // otherwise.
                        if (banner.isNullOrEmpty()) {
                            requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.ivBanner).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivBanner)
                                .loadNormal(banner ?: "")
                        }
                        // Exceptions from initView are logged, so the banner change above stays
                        // even if the list is not filled.
                        try {
                            initView(this)
                        }catch (e:Exception){
                            Log.e("MarriageCareerAndWealthFragment", "initView failed", e)
                        }

                    }
                }
            }
        })
    }

    /**
     * is_sample from the response decides the overlay last, after the is_buy choice. For example,
     * is_buy "1" with is_sample "1" ends with the blur shown.
     */
    private fun initView(bean: MarriageCareerAndWealthBean) {
        if (bean.is_sample == "1") {
            requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ShapeBlurView>(R.id.ivYlBg).visibility = View.GONE
        }
        // consultData is passed to the adapter only when present, so an earlier value stays if a
        // later response lacks it.
        bean.consultData?.let {
            mAdapter.setConsultData(it)
        }
        // The rows are replaced by bean.data on every update.
        mAdapter.list = bean.data
        // The click handler is set again on each update, whether or not consultData was present,
        // and opens the item's url through jump2NextPage.
        mAdapter.setConsultBlock {
            mActivity.jump2NextPage(it.url)
        }
    }
}

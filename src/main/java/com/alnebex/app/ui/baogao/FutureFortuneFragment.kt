/*
 * Shows a yearly fortune list in a vertical RecyclerView, with a banner image and an ivYlBg
 * overlay. A caller hands in a ReportName through setBaseData before the view is created, or
 * through refreshData afterwards. Its is_buy value then picks the paid or the free PlateViewModel
 * request. Each PlateUiModel observed on liveData that carries a futureFortuneBean updates the
 * banner, the overlay and the adapter.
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
import com.alnebex.app.adapter.baogao.FutureFortuneItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.FutureFortuneBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.mvvm.vm.PlateViewModel

/*
 * 未来命气指数
 * */
class FutureFortuneFragment : BaseVmFragment<PlateViewModel>() {
    override fun createVm() = PlateViewModel()
    override fun getLayoutId() = R.layout.fragment_future_fortune
    override fun fetchData() {}
    override fun onShow(show: Boolean) {}
    private var reportBean: ReportName? = null

    private val futureFortuneAdatper by lazy {
        FutureFortuneItemAdapter()
    }

    /**
     * Attaches the list, then requests data only if setBaseData already stored a report. is_buy
     * must equal "1" exactly for the paid request, so null or any other value takes the free path
     * and shows the overlay.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_future_fortune).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_future_fortune).adapter =futureFortuneAdatper
        reportBean?.run {
            if (is_buy == "1"){
                getData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility=View.GONE
            }else{
                getFreeData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility=View.VISIBLE
            }
        }
    }

    /**
     * Only stores the report and touches no views, so it may run before the view exists; the
     * request waits for onCreateV.
     */
    fun setBaseData(bean: ReportName) {
        reportBean = bean
    }

    /**
     * Stores the report and requests again at once; requireView throws IllegalStateException when
     * no view exists yet or any more.
     */
    fun refreshData(bean: ReportName) {
        reportBean = bean
        if (reportBean?.is_buy == "1"){
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility=View.GONE
            getData()
        }else{
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility=View.VISIBLE
            getFreeData()
        }
    }

    private fun getData() {
        //网络请求
        val map: MutableMap<String, String> = HashMap()
        // A string template turns a null field into the text "null", so a report without a
        // birthday sends birthday=null.
        map["birthday"] = "${reportBean?.birthday}"
        map["Sex"] = "${reportBean?.sex}"
        // plid is sent only when non-empty; null or "" leaves the key out.
        if (reportBean?.plid?.isNotEmpty() == true) {
            map["plid"] = "${reportBean?.plid}"
        }
        map["type"] = "FN"
        vm?.getReportOrderDetailFN(map)
    }

    private fun getFreeData() {
        //网络请求
        val map: MutableMap<String, String> = HashMap()
        // The free request carries only the type, not birthday, Sex or plid.
        map["type"] = "FN"
        vm?.getReportOrderDetailFNFree(map)
    }

    override fun initObserver() {
        super.initObserver()
        // The fragment is the lifecycle owner here, and models with a null futureFortuneBean are
        // ignored.
        vm?.liveData?.observe(this, object : Observer<PlateViewModel.PlateUiModel?> {
            override fun onChanged(model: PlateViewModel.PlateUiModel?) {
                model?.run {
                    futureFortuneBean?.run {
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
                            Log.e("FutureFortuneFragment", "initView failed", e)
                        }
                    }
                }
            }
        })
    }

    /**
     * The response's is_sample flag overrides the overlay state chosen from is_buy. "1" shows the
     * overlay and anything else hides it, so a paid report marked as a sample stays covered.
     */
    private fun initView(bean: FutureFortuneBean) {
        if (bean.is_sample == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
        }
        // The consult click handler is registered only when consultData is present, so a response
        // without it keeps any handler set earlier.
        bean.consultData?.let {
            futureFortuneAdatper.setConsultData(it)
            futureFortuneAdatper.setConsultBlock {
                mActivity.jump2NextPage(it.url)
            }
        }

        // Replaces the adapter's whole list with yearMsg on each update.
        futureFortuneAdatper.list = bean.yearMsg
    }
}

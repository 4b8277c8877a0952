/*
 * Loads and shows the annual fortune (LN) report in a vertical list. The report must be handed in
 * through setBaseData before the view is created, because onCreateV reads it only once;
 * refreshData can swap it in later. Either path checks the report's purchase flag and sends the
 * full or the free LN request through PlateViewModel. The LiveData observer takes
 * annualFortuneBean from the result, shows or hides the banner, sets the ivYlBg overlay from the
 * sample flag and passes news_data to the list adapter.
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
import com.alnebex.app.adapter.baogao.AnnualFortuneItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.AnnualFortuneBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.mvvm.vm.PlateViewModel

class AnnualFortuneFragment: BaseVmFragment<PlateViewModel>() {

    /**
     * Set by setBaseData or refreshData; while it is null, onCreateV sends no request and the list
     * stays empty.
     */
    private var reportBean: ReportName?=null

    /**
     * A single lazy instance, so the adapter attached in onCreateV is the same one that initView
     * fills.
     */
    private val annualFortuneItemAdapter by lazy {
        AnnualFortuneItemAdapter()
    }

    override fun getLayoutId() = R.layout.fragment_annual_fortune

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_annual_fortune).run {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_annual_fortune).run {
            adapter = annualFortuneItemAdapter
        }
        // is_buy is compared with the string "1"; any other value takes the free path and shows
        // the ivYlBg overlay.
        reportBean?.let {
            if (it.is_buy == "1") {
                getData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            } else {
                getFreeData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            }
        }
    }

    override fun onShow(show: Boolean) {

    }

    fun setBaseData(bean: ReportName) {
        reportBean = bean
    }

    private fun getData() {
        val paramMap = HashMap<String, String>()
        // Calling toString on a null value yields the text "null", so this key and "Sex" are still
        // sent when the bean or the field is missing.
        paramMap["birthday"] = reportBean?.birthday.toString()
        paramMap["Sex"] = reportBean?.sex.toString()
        paramMap["type"] = "LN"
        // plid is added only when it is non-empty, so an empty or null plid leaves the key out.
        if (!reportBean?.plid.isNullOrEmpty()) {
            paramMap["plid"] = reportBean?.plid.toString()
        }
        paramMap["year"] = reportBean?.year.toString()
        vm?.getReportOrderDetailLN(paramMap)
    }

    /**
     * The free request carries only the type and no birth data.
     */
    private fun getFreeData() {
        val paramMap = HashMap<String, String>()
        paramMap["type"] = "LN"
        vm?.getReportOrderDetailLNFree(paramMap)
    }

    override fun fetchData() {

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@AnnualFortuneFragment, object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(it: PlateViewModel.PlateUiModel?) {
                it?.let {
                    // Updates whose annualFortuneBean is null leave the banner and list as they
                    // were.
                    it.annualFortuneBean?.run {
                        if (banner.isNullOrEmpty()) {
                            requireView().findViewById<ImageView>(R.id.iv_annual_fortune).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.iv_annual_fortune).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.iv_annual_fortune).loadNormal(this.banner)
                        }
                        // A failure in initView is logged; the banner change made above stays in
                        // place.
                        try {
                            initView(this)
                        }catch (e:Exception){
                            Log.e("AnnualFortuneFragment", "initView failed", e)
                        }

                    }
                }
            }
        })
    }

    /**
     * This calls requireView, so it must run while the fragment's view exists.
     */
    fun refreshData(bean: ReportName) {
        this.reportBean = bean
        if (bean.is_buy == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            getData()
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            getFreeData()
        }
    }

    private fun initView(bean: AnnualFortuneBean) {
        // The sample flag in the response overrides the overlay state set when the request was
        // made, so a sample answer shows ivYlBg even for a bought report.
        if (bean.is_sample == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
        }
        annualFortuneItemAdapter.setList(bean.news_data)
    }
}

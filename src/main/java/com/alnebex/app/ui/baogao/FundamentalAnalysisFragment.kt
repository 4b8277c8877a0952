/*
 * Shows a basic analysis report: the host passes a ReportName to setBaseData, and then onCreateV
 * sets up the list and calls getData, which builds a request map for the view model. Each emission
 * of the view model's liveData that carries luckData updates the banner, then initView fills the
 * text views, badges, four cards and the adapter's list. setBaseData must come before onCreateV,
 * because getData reads reportBean only once. fetchData and onShow do nothing.
 */
package com.alnebex.app.ui.baogao

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.BaseBriefAnalysisItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.bean.user.LuckData
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.UiUtils
import kotlinx.android.synthetic.main.fragment_fundamental_analysis.*

//基础分析
class FundamentalAnalysisFragment : BaseVmFragment<BookViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_fundamental_analysis
    }

    // Set only by setBaseData and read only by getData; it stays null if the host never calls
    // setBaseData.
    private var reportBean: ReportName? = null

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        mrvBaseCount.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // First access here creates the lazy adapter. initView later assigns its list, so both use
        // the same instance.
        mrvBaseCount.adapter = baseBriefAnalysisItemAdapter
        getData()
    }

    private val baseBriefAnalysisItemAdapter by lazy {
        BaseBriefAnalysisItemAdapter()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        // A null reportBean or a null field becomes the text "null" through toString, so the key
        // is still sent, with that text as its value.
        map["birthday"] = reportBean?.birthday.toString()
        map["Sex"] = reportBean?.sex.toString()
        map["type"] = "Base"
        map["year"] = reportBean?.year.toString()
        // isNullOrEmpty is true for a null reportBean or plid, so in those cases the "plid" key is
        // left out of the map entirely.
        if (!reportBean?.plid.isNullOrEmpty()) {
            map["plid"] = reportBean?.plid.toString()
        }
        // With a null vm the safe call skips the request, and the observer never receives data.
        vm?.getReportOrderDetail(map)
    }

    fun setBaseData(bean: ReportName) {
        this.reportBean = bean
    }
    // The load is started from onCreateV, not from here.
    override fun fetchData() {

    }

    override fun onShow(show: Boolean) {

    }

    override fun initObserver() {
        super.initObserver()
        // Observing with the fragment as lifecycle owner ties updates to the fragment's lifecycle.
        vm?.liveData?.observe(this) {
            // A null emission or a null luckData is ignored, and the views keep whatever they last
            // showed.
            it?.luckData?.let { luckData ->
                if (luckData.banner.isNullOrEmpty()) {
                    ivBanner.visibility = View.GONE
                } else {
                    ivBanner.visibility = View.VISIBLE
                    ivBanner.loadNormal(luckData.banner)
                }

                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse. The catch logs it, so views set before the failing call keep their new
                // values and all later ones are skipped. For example, a bad yongshencolour leaves
                // tvXYS with its new text, but nothing after it is updated, including the adapter
                // list.
                try {
                    initView(luckData)
                } catch (e: Exception) {
                    Log.e("FundamentalAnalysisFragment", "initView failed", e)
                }
            }
        }
    }

    private fun initView(luckData: LuckData) {
        tvXYS.text = luckData.yongshen
        tvXYS.setTextColor(Color.parseColor(luckData.yongshencolour))
        // Each element view shows its character, a line break, and then the score, such as the
        // character followed by a newline and 12.
        tvJin.text = "金\n" + luckData.wuxingscore.金.toString()
        tvMu.text = "木\n" + luckData.wuxingscore.木.toString()
        tvShui.text = "水\n" + luckData.wuxingscore.水.toString()
        tvHuo.text = "火\n" + luckData.wuxingscore.火.toString()
        tvTu.text = "土\n" + luckData.wuxingscore.土.toString()
        // These five backgrounds use fixed colours that do not depend on luckData. A new UiUtils
        // is created for each call.
        tvJin.background = UiUtils().createPrimaryDrawable(Color.parseColor("#33FFA500"), Color.parseColor("#FFFFA500"), 2)
        tvMu.background = UiUtils().createPrimaryDrawable(Color.parseColor("#FFCEEFCE"), Color.parseColor("#FF008000"), 2)
        tvShui.background = UiUtils().createPrimaryDrawable(Color.parseColor("#FFD1E9FA"), Color.parseColor("#FF0000FF"), 2)
        tvHuo.background = UiUtils().createPrimaryDrawable(Color.parseColor("#FFFFDADA"), Color.parseColor("#FFFF0000"), 2)
        tvTu.background = UiUtils().createPrimaryDrawable(Color.parseColor("#FFE8DAD0"), Color.parseColor("#FF8B4513"), 2)
        // Only the badge whose character equals root is made visible. This method hides none of
        // them, so the others keep the visibility the layout or an earlier emission gave them.
        if(!luckData.root.isNullOrEmpty()){
            // A root that matches none of the five characters falls through the when, and no badge
            // changes.
            when(luckData.root){
                "金"->{
                    tvJinRZ.visible()
                    tvJinRZ.background = UiUtils().createGradientDrawable(8f,Color.parseColor("#FFFFA500"))
                }
                "木"->{
                    tvMuRZ.visible()
                    tvMuRZ.background = UiUtils().createGradientDrawable(8f,Color.parseColor("#FF08AE08"))
                }
                "水"->{
                    tvShuiRZ.visible()
                    tvShuiRZ.background = UiUtils().createGradientDrawable(8f,Color.parseColor("#FF0000FF"))
                }
                "火"->{
                    tvHuoRZ.visible()
                    tvHuoRZ.background = UiUtils().createGradientDrawable(8f,Color.parseColor("#FFFF0000"))
                }
                "土"->{
                    tvTuRZ.visible()
                    tvTuRZ.background = UiUtils().createGradientDrawable(8f,Color.parseColor("#FF8B4513"))
                }
            }
        }
        tvHuoShen.text = luckData.wuxingshen.火
        tvJinShen.text = luckData.wuxingshen.金
        tvMuShen.text = luckData.wuxingshen.木
        tvShuiShen.text = luckData.wuxingshen.水
        tvTuShen.text = luckData.wuxingshen.土
        // The colour, number, person and area cards follow the same pattern: a background with a
        // radius of 10f, an icon, then content and title, both in contentColour.
        cl_home_ysbg3.background = UiUtils().createGradientDrawable(10f, Color.parseColor(luckData.colour.bgColor))
        iv_home_ysbg3.loadNormal(luckData.colour.iconUrl)
        tv_home_ysbg_title3.text = luckData.colour.content
        tv_home_ysbg_title3.setTextColor(Color.parseColor(luckData.colour.contentColour))
        tv_home_ysbg_name3.text = luckData.colour.title
        tv_home_ysbg_name3.setTextColor(Color.parseColor(luckData.colour.contentColour))
        cl_home_ysbg4.background = UiUtils().createGradientDrawable(10f, Color.parseColor(luckData.number.bgColor))
        iv_home_ysbg4.loadNormal(luckData.number.iconUrl)
        tv_home_ysbg_title4.text = luckData.number.content
        tv_home_ysbg_title4.setTextColor(Color.parseColor(luckData.number.contentColour))
        tv_home_ysbg_name4.text = luckData.number.title
        tv_home_ysbg_name4.setTextColor(Color.parseColor(luckData.number.contentColour))
        cl_home_ysbg5.background = UiUtils().createGradientDrawable(10f, Color.parseColor(luckData.person.bgColor))
        iv_home_ysbg5.loadNormal(luckData.person.iconUrl)
        tv_home_ysbg_title5.text = luckData.person.content
        tv_home_ysbg_title5.setTextColor(Color.parseColor(luckData.person.contentColour))
        tv_home_ysbg_name5.text = luckData.person.title
        tv_home_ysbg_name5.setTextColor(Color.parseColor(luckData.person.contentColour))
        cl_home_ysbg6.background = UiUtils().createGradientDrawable(10f, Color.parseColor(luckData.area.bgColor))
        iv_home_ysbg6.loadNormal(luckData.area.iconUrl)
        tv_home_ysbg_title6.text = luckData.area.content
        tv_home_ysbg_title6.setTextColor(Color.parseColor(luckData.area.contentColour))
        tv_home_ysbg_name6.text = luckData.area.title
        tv_home_ysbg_name6.setTextColor(Color.parseColor(luckData.area.contentColour))
        tvIndustry.text = luckData.industry
        tvIndustry.background = UiUtils().createGradientDrawable(20f, Color.parseColor(luckData.industrybgcolour))
        tvIndustry.setTextColor(Color.parseColor(luckData.industrycontentcolour))
        // Assigned last, so the list is updated only if every parse call above succeeds.
        baseBriefAnalysisItemAdapter.list = luckData.dataList
    }
}

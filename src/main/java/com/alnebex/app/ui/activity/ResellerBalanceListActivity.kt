/*
 * Shows a reseller's paged balance log in an Epoxy list, with two tabs that pick the log type.
 * Refresh and load-more both go through load(), which raises currentPage and asks MineViewModel
 * for the log with the tab index and page number. ResellerBalanceObserver applies each response,
 * using currentPage to decide whether to append or replace. A tab switch restyles both tabs and
 * reloads from page one. Returning to the screen in onResume also reloads from page one.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.BalanceController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_re_balance_list.*
import java.util.HashMap

class ResellerBalanceListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Filled from the intent's "data" extra in fetchData; its aValue is the first balance text
     * shown.
     */
    private var mTransBean: TransBean? = null
    val controller : BalanceController  by lazy {
        BalanceController()
    }
    override fun createVm(): MineViewModel {
       return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        try {
            // If the extra is missing or has another type, the cast throws and the exception is
            // swallowed. The loading view and the first refresh are then skipped.
            mTransBean = intent.getSerializableExtra("data") as TransBean
            showViewLoadSir(mTempLayout)
            refresh()
        }catch (e:Exception){
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_re_balance_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易铢")
        try {
            findViewById<View>(R.id.toolbarLine)?.gone()
            // This is only the initial text; the observer replaces it with Credit when a response
            // carries a non-empty value.
            tv_text.text = mTransBean?.aValue

            smartRefreshLayout.setOnRefreshListener {
                refresh()
            }
            // Load-more only raises currentPage, so it asks for the page after the last one
            // requested for the current tab.
            smartRefreshLayout.setOnLoadMoreListener {
                load()
            }

            // The controller gets the refresh layout so it can show the no-more-data state that
            // the observer sets.
            controller.setRefreshLayout(smartRefreshLayout)
            recycler_view.setControllerAndBuildModels(controller)
            initListener()
            // While the audit switch is on, the top-up entry is hidden; otherwise it is shown.
            if (this.isAuditSwitch()){
                go_pay.inVisible()
            }else{
                go_pay.visible()
            }

        }catch (e:Exception){
        }
    }
    private fun initListener(){
        // Clicking the tab that is already selected does nothing; any other tab becomes current
        // and reloads.
        mLlIndex1.setOnClickListener {
            if(mCurrentIndex!=1){
                mCurrentIndex=1
                switchIndex()
            }
        }

        mLlIndex2.setOnClickListener {
            if(mCurrentIndex!=2){
                mCurrentIndex=2
                switchIndex()
            }
        }
        how_use?.singleClickListener {
            ActivityUtils.startActivity(this,YiZhuObtainActivity::class.java)
        }
        go_pay?.singleClickListener {
            ActivityUtils.startActivity(this,YZTopUpActivity::class.java)
        }
    }
    /**
     * Pages are numbered from one. refresh() sets this to 0 so that load() asks for page 1, and
     * each load-more then asks for 2, 3 and so on.
     */
    var currentPage = 1
    fun refresh(){
        currentPage=0
        load()
    }

    fun load (){
        currentPage++
        getBalanceList()
    }

    /**
     * Either 1 or 2; it is sent as the "type" parameter of each request.
     */
    private  var mCurrentIndex = 1
    /**
     * Each resume requests page 1 again, so the list shows fresh data after returning from a
     * screen this one opened.
     */
    override fun onResume() {
        refresh()
        super.onResume()
    }

    private fun getBalanceList() {
        val hashMap = HashMap<String, String>()
        // "type" carries the tab index and "data" carries the page number.
        hashMap["type"] = mCurrentIndex.toString()
        hashMap["data"] = currentPage.toString()
        vm?.getResellerFinanceLog(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, ResellerBalanceObserver(this))
    }
    private fun switchIndex() {

        // The selected tab gets the purple colour, 17sp text and a visible underline image, while
        // the other gets grey, 15sp text and an invisible underline that still keeps its space.
        val color1 = if (mCurrentIndex==1){
            "#ff7049f3"
        }else{
            "#666666"
        }
        mTvIndexTop1.setTextColor(Color.parseColor(color1))
        mTvIndexTop1.setTextSize(TypedValue.COMPLEX_UNIT_SP,if (mCurrentIndex==1)17F else 15F)
        mIvIndexBottom1.visibility = if (mCurrentIndex==1) View.VISIBLE else View.INVISIBLE

        val color2 = if (mCurrentIndex==2){
            "#ff7049f3"
        }else{
            "#666666"
        }
        mTvIndexTop2.setTextColor(Color.parseColor(color2))
        mTvIndexTop2.setTextSize(TypedValue.COMPLEX_UNIT_SP,if (mCurrentIndex==2)17F else 15F)
        mIvIndexBottom2.visibility = if (mCurrentIndex==2) View.VISIBLE else View.INVISIBLE
        // The new tab's log is fetched from page 1.
        refresh()
    }
}

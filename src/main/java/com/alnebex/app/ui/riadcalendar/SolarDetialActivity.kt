/*
 * Shows a horizontal strip of entries over a vertical list of details for the selected entry,
 * starting from the index passed in the launching intent. fetchData has to set mTransBean before
 * the view model's data arrives, because the observer reads its iValue as the starting index.
 * getSolarList fills liveData, and the observer then sets up both lists and the screen title.
 */
package com.alnebex.app.ui.riadcalendar

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.HomeViewModel

class SolarDetialActivity : BaseVmActivity<HomeViewModel>() {
    var mTransBean: TransBean? = null
    lateinit var solarTermsAdapter: SolarListsAdapter

    lateinit var solarDetialAdapter: SolarDetialsAdapter

    override fun createVm() = HomeViewModel()


    override fun fetchData() {
        super.fetchData()
        // Reads the launch payload; its iValue picks the entry that is shown first.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initData()
        } catch (e: Exception){}
        vm?.getSolarList()
    }

    private fun initData() {
        // Only layout managers are set here; the adapters are attached later by the observer.
        findViewById<RecyclerView>(R.id.rv_jieqi).run {
            layoutManager = LinearLayoutManager(this@SolarDetialActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        findViewById<RecyclerView>(R.id.rv_count).run {
            layoutManager = LinearLayoutManager(this@SolarDetialActivity, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.let {it ->
                it.solarList?.let {
                    // Inside the click lambda, it is the clicked entry, not the list; each click
                    // replaces the detail adapter and the title.
                    solarTermsAdapter = SolarListsAdapter(it,mTransBean?.iValue!!){
                        solarDetialAdapter = SolarDetialsAdapter(it.data)
                        findViewById<RecyclerView>(R.id.rv_count).adapter = solarDetialAdapter
                        sTitle("${it.season}详情-星历通")
                    }
                    findViewById<RecyclerView>(R.id.rv_jieqi).adapter = solarTermsAdapter

                    // Initial selection: with iValue 2, the third entry's data fills rv_count and
                    // its season sets the title, so iValue must be within the list's range.
                    solarDetialAdapter = SolarDetialsAdapter(it[mTransBean?.iValue!!].data)
                    findViewById<RecyclerView>(R.id.rv_count).adapter = solarDetialAdapter
                    sTitle("${it[mTransBean?.iValue!!].season}详情-星历通")
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_solar_detial
    }


}

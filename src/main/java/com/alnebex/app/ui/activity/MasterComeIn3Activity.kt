/*
 * Reads the accumulated params and the bean from the intent, opens the exam URL on request and
 * submits params through the view model. The liveData observer moves to step four only when
 * applyMasterStatus is true, then closes steps one and two and this page.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterComeInActivity4
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView

/**
 * story：大师入驻第 3 步：可先参加入驻考试（BEAN.ExamUrl），然后提交 PARAMS 里的申请，成功后到第 4 步。
 */
class MasterComeIn3Activity : BaseVmActivity<MineViewModel>() {

    /**
     * Kept as a field because the observer, not onCreateV, forwards it to step four.
     */
    private var mBean: MasterComeInBean? = null

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_master_come_in3

    @Suppress("UNCHECKED_CAST")
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("提交申请")
        val params = intent.getSerializableExtra("PARAMS") as HashMap<String, String>? ?: hashMapOf()
        mBean = intent.getParcelableExtra("BEAN")
        findViewById<MyTextView>(R.id.mTvExam).singleClickListener {
            // A null bean passes a null URL to the web view.
            startWebViewActivity(this, mBean?.ExamUrl)
        }
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            vm?.applyMasterComeIn(params)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // A null value or a false status leaves the user on this page.
            if (it?.applyMasterStatus == true) {
                startMasterComeInActivity4(this, mBean)
                // 前面几步的页面一起关掉
                ActivityUtils.finishActivity(MasterComeInActivity::class.java)
                ActivityUtils.finishActivity(MasterComeIn2Activity::class.java)
                finish()
            }
        })
    }
}

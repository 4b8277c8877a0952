/*
 * Shows the quick-reply list and opens EditQuickReplyActivity to add or edit a reply. It passes a
 * TransBean whose aValue is "0" for a new reply, or "1" with the reply's ID and content for an
 * edit. Every onResume asks MineViewModel for the list again, so the rows are current after the
 * editor closes. Results arrive through the shared liveData and go into the Epoxy controller.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QuickReplyListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alnebex.app.R

/**
 * 快捷回复列表页
 */
class QuickReplyActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Created on first use, which is when the recycler is bound in onCreateV.
     */
    private val controller: QuickReplyListController by lazy { QuickReplyListController() }
    /**
     * Read from the launching intent in fetchData; its aValue is sent as "muid" on every reload.
     */
    private var mTransBean: TransBean? = null

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_reply
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("快捷回复")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.mAddQuick).singleClickListener {
            val intent = Intent(this@QuickReplyActivity,EditQuickReplyActivity::class.java)
            val mTransBean = TransBean()
            // "0" tells the editor to create a reply, and no ID is sent.
            mTransBean.aValue = "0"
            intent.putExtra("data",mTransBean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The block receives the tapped reply, and its ID and content prefill the editor.
        controller.setBlock {
            val intent = Intent(this@QuickReplyActivity,EditQuickReplyActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "1"
            mTransBean.bValue = it.ID
            mTransBean.cValue = it.content
            intent.putExtra("data",mTransBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun fetchData() {
        super.fetchData()

        // The loading placeholder stays over the refresh layout until the observer gets a reply
        // list.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))

        // A missing or null extra shows a toast and closes the screen.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val map = HashMap<String, String>()
        // If mTransBean or aValue is null, toString() gives the text "null", and that is what gets
        // sent.
        map["muid"] = mTransBean?.aValue.toString()
        getVm()?.getQuickReplyList(map)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, object : Observer<MineViewModel.MineUiModel>{
            override fun onChanged(mineUiModel: MineViewModel.MineUiModel?) {
                if (mineUiModel != null) {
                    // MineUiModel is shared with other requests, so only updates that carry
                    // quickReplyBean change this screen.
                    mineUiModel.quickReplyBean?.let { bean ->
                        hideViewLoadSir()
                        // A null or empty reply list clears the rows, so a deleted last reply
                        // does not stay on screen.
                        controller.setReplyList(bean.reply)
                    }
                }
            }
        })
    }
}

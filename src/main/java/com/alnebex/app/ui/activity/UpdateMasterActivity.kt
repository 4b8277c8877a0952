/*
 * Lets the user move an order to another teacher. fetchData loads candidates for the order.
 * Tapping one sends a replace request with the order, teacher, dpid and message ids, and on
 * success opens a chat with that teacher and closes. newMasterId carries the chosen teacher from
 * the tap to the success handler. A second action opens the cancel-or-update cause page and closes
 * this one.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.UpdateMasterListController
import com.alnebex.app.ext.IS_ADMIN
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.startCancelORUpdateCauseActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView

/**
 * story：更换老师。extras：DOID 订单，MSG_ID 申请更换的消息，FROM 来源。
 * 选一位老师就把订单换给他，然后去和他聊天；没有可换的老师时可以退款回余额。
 */
class UpdateMasterActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Missing extras become empty strings, which are still sent in the requests.
     */
    private val doid by lazy { intent.getStringExtra("DOID") ?: "" }
    private val msgId by lazy { intent.getStringExtra("MSG_ID") ?: "" }

    private var newMasterId = ""

    private val controller by lazy { UpdateMasterListController() }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_update_master

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更换老师")
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setBlock {
            // Saved before the request so the observer can open the chat with the same teacher.
            // Another tap before success overwrites it.
            newMasterId = it.UID ?: ""
            val map = HashMap<String, String>()
            map["doid"] = doid
            map["muid"] = newMasterId
            map["dpid"] = it.DPID ?: ""
            map["msgid"] = msgId
            vm?.orderReplaceMaster(map)
        }
        //退款回余额
        controller.setReturnBalanceBlock {
            startCancelORUpdateCauseActivity(this, doid, msgId, intent.getStringExtra("FROM"))
            finish()
        }
    }

    override fun fetchData() {
        super.fetchData()
        vm?.getUpdateMasterList(hashMapOf("doid" to doid))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.updateMasterListBean?.let { bean ->
                controller.setData(IS_ADMIN(), bean.list, bean.otherList)
            }
            if (it?.updateMasterBol == true) {
                ToastUtils.showShort("更换成功")
                goChat(newMasterId)
                finish()
            }
        })
    }
}

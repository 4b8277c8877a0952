/*
 * Shows the admin remarks kept in a local Realm and lets the admin chat from a remark or delete
 * it. showRemarks reads a detached, sorted copy into AdminRemarkController. onResume calls it so
 * the list is rebuilt each time the page returns, and deleteRemark calls it again after removing
 * rows.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.db.db.RealmConfigStore
import com.alnebex.app.db.db.realm
import com.alnebex.app.epoxy.controller.AdminRemarkController
import com.alnebex.app.epoxy.view.message.AdminRemarkItemView
import com.alnebex.app.ext.NorReadAdminRemarkComparator
import com.alnebex.app.ext.goChat
import com.alnebex.app.util.AdminRemarkRealm
import com.alnebex.app.view.MyEpoxyRecyclerView
import io.realm.Realm

/**
 * story：管理员备注列表（消息页"优惠"入口，仅管理员）。本地保存的备注按时间从新到旧，
 * 点一条和该用户聊天，长按删除这条备注。
 */
class AdminRemarkListActivity : BaseActivity() {

    private val controller by lazy { AdminRemarkController() }

    override fun getLayoutId(): Int = R.layout.activity_admin_remark_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("备注列表")
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // Any type other than CLICK is treated as a delete, and a null uid opens the chat with an
        // empty id.
        controller.setBlock { type, bean ->
            if (type == AdminRemarkItemView.CLICK) {
                goChat(bean.uid ?: "")
            } else {
                deleteRemark(bean.uid)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showRemarks()
    }

    private fun openRealm(): Realm {
        val conf = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)
        // Uses the configuration stored for AdminRemarkRealm when there is one, or else the
        // default Realm. The caller must close the Realm, which use does here.
        return conf?.let { realm(it) } ?: Realm.getDefaultInstance()
    }

    private fun showRemarks() {
        val list = try {
            openRealm().use {
                // copyFromRealm detaches the rows, so the sorted list stays readable after use
                // closes the Realm.
                it.copyFromRealm(it.where(AdminRemarkRealm::class.java).findAll())
                    .sortedWith(NorReadAdminRemarkComparator())
            }
        } catch (e: Exception) {
            // Any read failure hands null to the controller instead of crashing.
            null
        }
        controller.setData(list)
    }

    private fun deleteRemark(uid: String?) {
        try {
            openRealm().use {
                // Removes every row with this uid, not only the one pressed. If an error occurs,
                // the transaction is cancelled and the exception is ignored.
                it.executeTransaction { r ->
                    r.where(AdminRemarkRealm::class.java).equalTo("uid", uid).findAll().deleteAllFromRealm()
                }
            }
        } catch (e: Exception) {
        }
        showRemarks()
    }
}

/*
 * Shows the current user's stored system notifications, newest first, and handles marking them
 * read, tapping through to a target page and adding pushed messages live. The lazy controller
 * holds the displayed list. The database load, the mark-all-read button, item taps and EventBus
 * pushes each copy or change that list and hand it back through setData. The controller is
 * attached to the recycler before the asynchronous load delivers its data. On destroy, an
 * EventMessageBean with status "17" is posted so other subscribers can react.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.db.db.deleteAll
import com.alnebex.app.db.db.queryAllAsync
import com.alnebex.app.db.db.save
import com.alnebex.app.db.db.saveAll
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.epoxy.controller.SysNotificationController
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getNotReadAllMsg
import com.alnebex.app.ext.jumpNextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.BadgeUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SysNotificationActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Single list source for the screen; every path that changes what is shown reads
     * controller.list, edits a copy and passes it back through setData.
     */
    val controller: SysNotificationController by lazy {
        SysNotificationController()
    }

    override fun fetchData() {
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sys_notification
    }

    override fun openEventBus(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initToolbar() {
        super.initToolbar()
        sTitle("系统消息")

        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        // The right-hand toolbar text becomes a mark-all-read button that is shown even before any
        // data has loaded.
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "全部已读"

        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            try {
                // Sets read to "1" on every shown entry, rebuilds the models and persists the
                // entries with saveAll. An empty or null list returns early, so nothing is
                // written.
                val list = controller.list ?: mutableListOf()
                if (list.isEmpty()) {
                    return@singleClickListener
                }
                // Only the list is copied. The entities are the same objects the controller
                // already holds, so their read flag changes in place.
                val data = ArrayList(list)
                for (datum in data) {
                    datum.read = "1"
                }
                controller.setData(data)
                if (data.size > 0) {
                    data.saveAll()
                }
            } catch (e: Exception) {

            }

        }


    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {


        // The controller is bound before the asynchronous query, so its result lands in a recycler
        // that is already attached.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // Loads every stored notification, sorts it by createTime descending and keeps the rows
        // whose userId equals getG_UID(). For example, 5 stored rows with 3 for this user show
        // those 3 and reveal the toolbar button. With none, an empty list is shown.
        queryAllAsync<SysNotificationEntity> { entities: List<SysNotificationEntity> ->
            val newList = entities.sortedByDescending { it.createTime }

            val oldList = mutableListOf<SysNotificationEntity>()
            val list = mutableListOf<SysNotificationEntity>()
            if (newList.isNotEmpty()) {
                val g_UID = getG_UID()
                for (sysNotificationEntity in newList) {
                    val equals = TextUtils.equals(sysNotificationEntity.userId, g_UID)
                    if (equals) {
                        oldList.add(sysNotificationEntity)
                    }
                }
            }

            if (oldList.isNotEmpty()) {
                findViewById<MyTextView>(R.id.commonRightTv)?.run {
                    visible()
                }

                // At most 30 of this user's newest entries are kept. With 30 or more, every stored
                // row is deleted and those 30 are saved back with other users' rows. For example,
                // 45 matches leaves 30 of this user's rows. Exactly 30 also triggers the rewrite.
                if (oldList.size >= 30) {
                    //保存30条数据
                    val tempNewList = oldList.subList(0, 30)
                    list.addAll(tempNewList)

                    //删除本地所有历史
                    deleteAll<SysNotificationEntity>()

                    //保存最近30条
                    if (tempNewList.size > 0) {
                        tempNewList.saveAll()
                    }

                    //保存其他用户的数据
                    val currentUid = getG_UID()
                    val otherList = ArrayList(newList.filter { !TextUtils.equals(it.userId, currentUid) })
                    if (otherList.size > 0) {
                        otherList.saveAll()
                    }
                } else {
                    list.addAll(oldList)
                }
            }


            // Gets the trimmed or full list for this user, or an empty list if no rows matched.
            controller.setData(list)
        }

        // On a tap, the entry is marked read and saved, and the models are rebuilt. It then
        // navigates only when extraStr holds JSON with a non-empty pagetype, using idSTR and
        // pagetype. After navigating, it refreshes the badge with the unread count. An empty
        // extraStr or pagetype stops right after the entry is marked read.
        controller.block = block@{
            try {

                //点击item 设置消息为已读
                it.read = "1"
                it.save()
                //刷新适配器
                controller.requestModelBuild()

                //点击条目跳转
                val extraStr = it.extraStr ?: ""
                if (extraStr == "") {
                    return@block
                }

                val notificationBean = GsonUtils.fromJson(extraStr, NotificationBean::class.java)
                val pagetype = notificationBean?.pagetype ?: ""
                val idSTR = notificationBean?.idSTR ?: ""

                if (pagetype == "") {
                    return@block
                }
                jumpNextPage(idSTR, pagetype)
                getNotReadAllMsg { count ->
                    BadgeUtils.showNotificationBadge(count, this)
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * 获取推送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {
        // A push can arrive while this activity is finishing, so the list is only touched while it
        // is alive.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }

        controller ?: return

        sysNotificationEntity ?: return

        val list = controller.list ?: mutableListOf()
        val data = ArrayList(list)
        // Inserting at index 0 keeps the newest-first order. The pushed entity is only shown here,
        // not saved.
        data.add(0, sysNotificationEntity)
        controller.setData(data)

        findViewById<MyTextView>(R.id.commonRightTv)?.run {
            visible()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy, so the event goes out as the screen closes.
        val eventMessageBean = EventMessageBean()
        eventMessageBean.status = "17"
        EventBus.getDefault().post(eventMessageBean)
    }

}

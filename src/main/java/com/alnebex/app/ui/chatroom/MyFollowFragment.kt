/*
 * Shows the rooms fetched with is_follow 1 in a two-column grid and opens a room when an item is
 * tapped. onCreateV wires the list and loads once. Each pull-to-refresh repeats that load. The
 * observer from initObserver passes each response's room list to the adapter and ends the refresh.
 */
package com.alnebex.app.ui.chatroom

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.chatroom.ChatRoomFollowAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.fragment_my_follow.*

class MyFollowFragment: BaseVmFragment<MasterViewModel>() {
    private val followAdapter: ChatRoomFollowAdapter by lazy {
        ChatRoomFollowAdapter()
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_follow
    }

    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        rv_follow.layoutManager = GridLayoutManager(mActivity, 2)
        rv_follow.adapter = followAdapter
        // The adapter calls this with the tapped item. Its roomInfo's channel_name goes out as the
        // roomId extra, which is null when roomInfo is null.
        followAdapter.myBlock = {
            val intent = Intent(mActivity, ChatRoomActivity::class.java)
            intent.putExtra("roomId", it.roomInfo?.channel_name)
            ActivityUtils.startActivity(intent)
        }

        getRoomData()

        followSrl.setOnRefreshListener {
            getRoomData()
        }

    }

    private fun getRoomData() {
        val map = HashMap<String, String>()
        // is_follow is the only field that differs from OnLineChatFragment's request, which sends
        // 0.
        map["is_follow"] = "1"
        map["is_home"] = "0"
        map["size"] = "100"
        getVm()?.getRoomList(map)
    }

    override fun fetchData() {

    }

    override fun initObserver() {
        super.initObserver()

        getVm()?.liveData?.observe(this, Observer {
            (it?:return@Observer).chatRoomList?.let {
                followSrl.finishRefresh()
                followAdapter.setNewInstance(it.lists)
            }
        })

    }


}

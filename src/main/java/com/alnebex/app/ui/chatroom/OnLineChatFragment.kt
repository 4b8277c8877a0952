/*
 * Lists the rooms fetched with is_follow 0 in a two-column grid and opens the tapped room in
 * ChatRoomActivity. The first load runs in onCreateV and each pull on srl_online reloads. Every
 * non-null chatRoomList that reaches the observer stops the refresh and fills the adapter.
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
import kotlinx.android.synthetic.main.fragment_online_chat.*

class OnLineChatFragment : BaseVmFragment<MasterViewModel>() {

    private val followAdapter: ChatRoomFollowAdapter by lazy {
        ChatRoomFollowAdapter()
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_online_chat
    }

    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        rv_online.layoutManager = GridLayoutManager(mActivity, 2)
        rv_online.adapter = followAdapter
        // The roomId extra carries the item's channel_name, or null when the item has no roomInfo.
        followAdapter.myBlock = {
            val intent = Intent(mActivity, ChatRoomActivity::class.java)
            intent.putExtra("roomId", it.roomInfo?.channel_name)
            ActivityUtils.startActivity(intent)
        }

        getRoomData()

        srl_online.setOnRefreshListener {
            getRoomData()
        }

    }

    private fun getRoomData() {
        val map = HashMap<String, String>()
        map["size"] = "100"
        // This differs from MyFollowFragment's request only in is_follow, which is 0 here.
        map["is_follow"] = "0"
        map["is_home"] = "0"
        getVm()?.getRoomList(map)
    }

    override fun fetchData() {

    }

    override fun initObserver() {
        super.initObserver()

        getVm()?.liveData?.observe(this, Observer {
            (it ?: return@Observer).chatRoomList?.let {
                srl_online.finishRefresh()
                followAdapter.setNewInstance(it.lists)
            }
        })

    }

}

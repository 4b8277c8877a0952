/*
 * Takes a page of member ids from Hyphenate, adds them to the list it was given, fetches user info
 * for that whole list, and replaces the audience adapter's data on the UI thread. Because ids
 * build up in that list, each fetch asks for every id added so far, not only this page's.
 */
package com.alnebex.app.ui.chatroom

import android.util.Log
import com.alnebex.app.bean.chatroom.Audience
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMUserInfo

internal class FetchAllChatRoomMembersCallback(
    private val activity: ChatRoomActivity,
    private val allMembers: MutableList<String>,
) : EMValueCallBack<EMCursorResult<String>> {

    override fun onSuccess(value: EMCursorResult<String>?) {
        if (value != null) {
            // A page with null data adds nothing, and an id that is already in the list is added
            // again.
            allMembers.addAll(value.data ?: emptyList())
            EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(
                allMembers.toTypedArray(),
                object : EMValueCallBack<Map<String, EMUserInfo>> {
                    override fun onSuccess(userInfoMap: Map<String, EMUserInfo>?) {
                        activity.runOnUiThread {
                            val data = mutableListOf<Audience>()
                            // Entries follow the map's iteration order, not allMembers, and ids
                            // missing from the map get no entry.
                            userInfoMap?.forEach { (_, value) ->
                                data.add(Audience(value.avatarUrl, value.userId))
                            }
                            activity.userQueueAdapter.setData(data)
                        }
                    }

                    override fun onError(code: Int, errorMsg: String?) {
                        Log.e("ChatRoomActivity", "获取用户信息失败: $errorMsg")
                    }
                },
            )
        }
    }

    override fun onError(error: Int, errorMsg: String?) {
    }
}

/*
 * Stores unsent chat drafts in SharedPreferences keyed by chat user name, and builds an EaseUser
 * from the locally stored friend record.
 */
package com.alnebex.app.ext

import com.blankj.utilcode.util.SPStaticUtils
import com.alnebex.app.db.findHxUserFirstData
import com.alnebex.app.easeui.domain.EaseUser

/**
 * 保存未发送完毕消息
 * @param toChatUsername 要保存到的用户
 * @param content 要保存的内容
 */
fun saveUnSendMsg(
    toChatUsername: String,
    content: String
) {
    // One entry per user name: a newer draft overwrites the older one.
    SPStaticUtils.put(toChatUsername, content)
}

/**
 * @param toChatUsername 要获取的用户
 * @return 获取到的保存信息
 */
fun getUnSendMsgInfo(toChatUsername: String): String {
    // Returns an empty string when nothing was saved.
    return SPStaticUtils.getString(toChatUsername, "")
}


/**
 *@description：根据环信id获取好友基本信息
 */
fun getUserInfo(username: String): EaseUser {
    val user = EaseUser()
    //uid 设置成环信id
    val hxUser = findHxUserFirstData(username, username)
    // With no record found, the EaseUser is returned with none of these fields set.
    if (hxUser != null) {
        // toString on a null field gives the text "null".
        user.setUsername(hxUser.uid.toString())
        user.setNickname(hxUser.name.toString())
        user.setAvatar(hxUser.avatar.toString())
    }
    return user
}

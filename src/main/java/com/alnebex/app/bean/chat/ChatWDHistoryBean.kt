/*
 * Bundles master info, chat entries and user info; isOrder is nullable.
 */
package com.alnebex.app.bean.chat

data class ChatWDHistoryBean(
    val masterInfo: MasterInfo,
    val userChatLists: List<UserChatLists>,
    val user_info: UserInfo,
    val isOrder: String?
)

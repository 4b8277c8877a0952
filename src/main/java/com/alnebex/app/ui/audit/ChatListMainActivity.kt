/*
 * Shows the message list screen by placing a NewMessageListFragment in mFlChatList.
 */
package com.alnebex.app.ui.audit

import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.ui.fragment.NewMessageListFragment

/**
 * 审核版首页时钟进入的消息列表页，内容就是消息列表。
 */
class ChatListMainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_chat_list_main

    override fun onCreateV(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the earlier fragment, so replacing again
        // would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mFlChatList, NewMessageListFragment())
                .commit()
        }
    }
}

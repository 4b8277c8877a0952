package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.ext.goChat
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation

/**
 * story：未读消息（消息页的未读入口，管理员和指定用户可见）：列出有未读消息的单聊，点一条进入聊天。
 */
class UnReadIMActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_un_read_im

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("未读消息")
    }

    override fun onResume() {
        super.onResume()
        val layout = findViewById<LinearLayout>(R.id.mLlList)
        layout.removeAllViews()
        EMClient.getInstance().chatManager().allConversations.values
            .filter { it.type == EMConversation.EMConversationType.Chat && it.unreadMsgCount > 0 }
            .forEach { conversation ->
                layout.addView(TextView(this).apply {
                    text = "${conversation.conversationId()}（${conversation.unreadMsgCount}条未读）"
                    setPadding(40, 30, 40, 30)
                    setOnClickListener { goChat(conversation.conversationId()) }
                })
            }
    }
}

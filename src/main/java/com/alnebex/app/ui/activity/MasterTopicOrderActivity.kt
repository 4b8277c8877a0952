package com.alnebex.app.ui.activity

/**
 * story：大师的问答订单（路由 9，大师端）。列表项按 IS_MASTER 显示大师的状态文字。
 */
class MasterTopicOrderActivity : TopicOrderActivity() {

    override fun pageTitle() = "我的回答"
}

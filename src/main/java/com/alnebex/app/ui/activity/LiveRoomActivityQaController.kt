package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.LiveRoomQaListController

/**
 * 创建直播间问答列表的控制器
 */
fun getMQaController(): () -> LiveRoomQaListController =
    { LiveRoomQaListController() }

package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.ChatGroupMasterController

//看大师说课程详情
internal val ChatGroupMasterControllerFactory: () -> ChatGroupMasterController = {
    ChatGroupMasterController()
}

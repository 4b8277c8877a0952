package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.MasterSayCharListController

//看大师说课程详情
internal val MlControllerFactory: () -> MasterSayCharListController = {
    MasterSayCharListController()
}

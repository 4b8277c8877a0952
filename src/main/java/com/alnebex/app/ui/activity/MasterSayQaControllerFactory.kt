package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.MasterSayQaListController

//看大师说课程详情
internal val MasterSayQaControllerFactory: () -> MasterSayQaListController = {
    MasterSayQaListController()
}

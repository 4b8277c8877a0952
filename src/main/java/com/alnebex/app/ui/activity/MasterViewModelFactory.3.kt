package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

//看大师说课程详情
internal val MasterViewModelFactory: () -> MasterViewModel = {
    MasterViewModel()
}

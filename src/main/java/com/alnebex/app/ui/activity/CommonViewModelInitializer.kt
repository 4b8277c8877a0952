/*
 * Function object that builds a new CommonViewModel on each invoke call and keeps no state.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.CommonViewModel

// 自定义ViewModel初始化策略（无参数版本）
internal object CommonViewModelInitializer : () -> CommonViewModel {
    override fun invoke(): CommonViewModel {
        return CommonViewModel()
    }
}

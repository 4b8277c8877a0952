package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.QAViewModel

/**
 * 创建问答的ViewModel
 */
fun getMQaViewModel(): () -> QAViewModel = { QAViewModel() }

package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel

/**
 * The view model of the voice chat page. The call itself runs in One2oneVoiceChatService, so the
 * page makes no requests of its own.
 */
class One2oneViewModel : BaseAppViewModel()

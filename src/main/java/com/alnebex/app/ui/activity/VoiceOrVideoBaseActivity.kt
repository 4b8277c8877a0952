/*
 * Base for one-to-one call screens; each one reports its channel name, which may be null, through
 * getChannelName.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.One2oneViewModel

/**
 * 一对一通话页的基类。对方取消呼叫（CALL_ONE_TO_ONE_CANCEL）时，MainActivity 按频道名找到并关闭这个页面。
 */
abstract class VoiceOrVideoBaseActivity : BaseVmActivity<One2oneViewModel>() {

    abstract fun getChannelName(): String?
}

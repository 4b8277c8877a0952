package com.alnebex.app.base

/**
 * Base of the app's view models; requests go through the launch extension in ext/Ext.kt.
 */
open class BaseAppViewModel : BaseViewModel()

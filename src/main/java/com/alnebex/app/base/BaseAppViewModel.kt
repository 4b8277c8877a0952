package com.alnebex.app.base

/**
 * Base of the app's view models; requests go through the launch extension in ext/ExtKt.kt.
 */
open class BaseAppViewModel : BaseViewModel()

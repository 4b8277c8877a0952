/*
 * Zero-argument function that returns a new HomeTimerTask on each call, which reaches the fragment
 * through this factory.
 */
package com.alnebex.app.ui.fragment

import java.util.TimerTask

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class HomeTimerTaskFactory(val fragment: HomeFragment) : Lambda<TimerTask>(0), Function0<TimerTask> {
    override fun invoke(): TimerTask = HomeTimerTask(this)
}

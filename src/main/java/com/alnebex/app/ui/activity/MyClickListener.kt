package com.alnebex.app.ui.activity

import android.view.View

/**
 * 点击回调：收到被点的 View。
 */
typealias MyClickListener = (View) -> Unit

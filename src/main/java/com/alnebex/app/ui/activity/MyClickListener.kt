package com.alnebex.app.ui.activity

import android.view.View

/**
 * 点击事件：一个按下的 View 交给 invoke，可直接作为 singleClickListener 的 block。
 */
interface MyClickListener : (View) -> Unit

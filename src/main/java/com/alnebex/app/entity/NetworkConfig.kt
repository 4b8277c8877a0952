package com.alnebex.app.entity

import android.content.Context

/**
 * Des:网络请求包装，如菊花控制
 */
data class NetworkConfig(
    val context: Context? = null,
    val showLoading: Boolean = true
)

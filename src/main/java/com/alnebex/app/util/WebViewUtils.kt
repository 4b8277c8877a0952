/*
 * Enables scripts, DOM storage and file access for local pages; a plain WebViewClient keeps
 * navigation inside the view.
 */
package com.alnebex.app.util

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 打开本地网页（如 assets 里的 pdf 阅读页）用的 WebView 设置：页面里的脚本可以读取网络上的文件。
 */
fun WebView.initWeb() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.allowFileAccess = true
    settings.allowUniversalAccessFromFileURLs = true
    webViewClient = WebViewClient()
}

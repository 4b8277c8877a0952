/*
 * Shows a book's details in a WebView. fetchData reads a TransBean from the intent; if it or its
 * aValue is missing, it shows a toast and calls finish; it then asks BookViewModel for details
 * keyed by nid. initObserver waits for bookDetailsBean and loads a local asset page with the image
 * URL appended. The lifecycle overrides pass resume, pause and destroy on to the WebView.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.initWeb

/**
 * 电子书
 */
class EBooksBrowsingActivity : BaseVmActivity<BookViewModel>() {

    private var mTransBean: TransBean? = null

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The extra under key "data" is read as a serialized TransBean; its aValue becomes the nid
        // field of the request.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getEBookDetails()

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        val mWebView = findViewById<WebView>(R.id.mWebView)
        mWebView.initWeb()
    }

    /**
     * 请求数据
     */
    private fun getEBookDetails() {
        val jsonObject = HashMap<String, String>()
        jsonObject["nid"] = mTransBean?.aValue.toString()
        vm?.getBookDetails(jsonObject)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val listData = it?.bookDetailsBean
            if (listData != null) {
                hideViewLoadSir()
                findViewById<WebView>(R.id.mWebView).loadUrl("file:///android_asset/pdf/index.html?" + listData.info?.bigImageURL.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.mWebView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.mWebView).onPause()
    }

    /**
     * Loading is stopped and child views are removed before destroy(), since the WebView must not
     * be used after destroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.mWebView).clearCache(true)
        findViewById<WebView>(R.id.mWebView).stopLoading()
        findViewById<WebView>(R.id.mWebView).removeAllViews()
        findViewById<WebView>(R.id.mWebView).destroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_e_book_browsing
}

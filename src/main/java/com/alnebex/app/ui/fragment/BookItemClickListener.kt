/*
 * Handles a tap on a book card built by BookListObserver. Cards of type "2" open the video player;
 * every other card opens its link in a web view from the observer's fragment.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.VideoPlayerActivity

class BookItemClickListener(
    private val itemBean: BookItemsBean?,
    private val outer: BookListObserver
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // TextUtils.equals tolerates null, so a null item or type is not "2" and takes the web
        // branch.
        if (TextUtils.equals("2", itemBean?.type)) {
            val intent = Intent(outer.fragment.mActivity as Context, VideoPlayerActivity::class.java)
            val mTransBean = TransBean()
            // The "data" extra carries nID in aValue, termID in bValue and an empty cValue.
            mTransBean.aValue = itemBean?.nID
            mTransBean.bValue = itemBean?.termID
            mTransBean.cValue = ""
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        } else {
            // The shared PAY_CHANNEL value is overwritten before the web view starts.
            MyConstants.PAY_CHANNEL = "app-news-details"
            outer.fragment.startWebViewActivity(outer.fragment.mActivity as Context, itemBean?.linkURL)
        }
    }
}

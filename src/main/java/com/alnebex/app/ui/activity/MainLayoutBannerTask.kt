package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView

class MainLayoutBannerTask(private val activity: LiveRoomActivity) :
    Runnable {
    /**
     * Uses findViewById, so this must run on the UI thread.
     */
    override fun run() {
        activity.findViewById<MyImageView>(R.id.mBanner2).loadNormal(activity.shareBean?.solve?.url)
        activity.findViewById<MyImageView>(R.id.mBanner2).singleClickListener {
            // solve.url is read again at click time. If it is null by then, the click does nothing.
            val url = activity.shareBean?.solve?.url ?: return@singleClickListener
            val paths: ArrayList<String> = arrayListOf(url)
            activity.scanBigImage(url, paths)
        }
    }
}

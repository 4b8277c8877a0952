/*
 * Loads a fixed image URL into mBanner2 and makes a tap open it full size. The URL is captured
 * once at construction, unlike BannerBeanRunnable.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView

/**
 * 图片地址
 */
internal class BannerUrlRunnable(private val url: String, private val listener: LiveRoomActivityMsgListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<MyImageView>(R.id.mBanner2).loadNormal(url)
        listener.activity.findViewById<MyImageView>(R.id.mBanner2).singleClickListener {
            val arrayListOf = ArrayList<String>()
            arrayListOf.add(url)
            listener.activity.scanBigImage(url, arrayListOf)
        }
    }
}

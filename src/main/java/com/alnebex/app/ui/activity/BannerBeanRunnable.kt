/*
 * Shows the image of the currently selected chat message in the mBanner2 view and makes it open
 * full size when tapped. The URL is read from mChatGroupItemBean when the runnable runs and again
 * on each tap, so it follows the selection at that moment rather than at construction.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView

/**
 * 显示当前选中消息的图片
 */
internal class BannerBeanRunnable(private val listener: LiveRoomActivityMsgListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<MyImageView>(R.id.mBanner2).loadNormal(listener.activity.mChatGroupItemBean?.url
        )
        listener.activity.findViewById<MyImageView>(R.id.mBanner2)
            .singleClickListener {
                // The image list holds just this one URL. A null url becomes the text "null"
                // through toString.
                val arrayListOf = ArrayList<String>()
                arrayListOf.add(listener.activity.mChatGroupItemBean?.url.toString())
                listener.activity.scanBigImage(
                    listener.activity.mChatGroupItemBean?.url.toString(),
                    arrayListOf
                )
            }
    }
}

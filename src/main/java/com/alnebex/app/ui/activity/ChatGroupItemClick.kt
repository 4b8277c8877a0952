/*
 * Handles taps on chat-history items by toggling the selected message held in the activity.
 * Selecting a different item shows content by message type. Tapping the current item again clears
 * the selection and restores the shared file view.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView

/**
 * 消息历史item点击
 */
internal class ChatGroupItemClick(private val activity: LiveRoomActivity) :
    (ChatGroupItemBean?) -> Unit {
    override fun invoke(bean: ChatGroupItemBean?) {
        // While the teacher is speaking, the tap is refused and the selection is left as it was.
        if (activity.mIsMasterSpeaking) {
            activity.showShortMsg("老师正在讲解，请稍后再试")
            return
        }
        // Uses equals. A null tap when nothing is selected also counts as equal and takes the
        // clear branch.
        if (activity.mChatGroupItemBean != bean) {
            activity.mChatGroupItemBean = bean
            // For a null bean, and for any msgType other than 99 or 98, the selection is stored
            // but nothing is shown.
            if (bean != null) {
                if (bean.msgType == 99) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        activity.showPlateSolve(bean.url)
                    } else {
                        activity.showShortMsg("数据异常")
                    }
                } else if (bean.msgType == 98) {
                    // Switches the main view to mode "5" first, then fills the banner on the UI
                    // thread.
                    activity.showMainView("5")
                    activity.runOnUiThread {
                        activity.findViewById<MyImageView>(R.id.mBanner2).loadNormal(bean.url)
                        activity.findViewById<MyImageView>(R.id.mBanner2).singleClickListener {
                            val arrayListOf = ArrayList<String>()
                            arrayListOf.add(bean.url)
                            activity.scanBigImage(bean.url, arrayListOf)
                        }
                    }
                }
            }
        } else {
            // Mode comes from shareBean's fileType. A null shareBean passes the text "null".
            activity.mChatGroupItemBean = null
            val shareBean = activity.shareBean
            activity.showMainView(shareBean?.fileType.toString())
        }
    }
}

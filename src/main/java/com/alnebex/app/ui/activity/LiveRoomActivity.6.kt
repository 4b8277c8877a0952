package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_CP_URL
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.startWebViewActivityForResult
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
    private var postTime : String? = ""
    private var postTime2 : String? = ""
    private var liveNoteBean: NoteItemBean? = null
    private var shareBean: MasterSayTopBean? = null


    /**
     * 开启查盘
     */
    private fun startCheckPlate() {
        // Clearing the other cache id means only one of postTime and postTime2 holds an id at a
        // time, which marks the variant that was opened.
        postTime2 = ""
        // Id is "CACHE" plus whole seconds, e.g. 1700000000123 ms gives "CACHE1700000000"; two
        // calls in the same second get the same id.
        postTime = "CACHE" + System.currentTimeMillis() / 1000
        startWebViewActivityForResult("$G_CP_URL&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime&CasePan=1&v=${AppUtils.getAppVersionName()}")
    }

    /**
     * 开启查盘，附带渠道参数
     */
    private fun startCheckPlate2() {
        postTime = ""
        postTime2 = "CACHE" + System.currentTimeMillis() / 1000
        startWebViewActivityForResult("$G_CP_URL&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime2&CasePan=1&market=$G_CHANNEL&v=${AppUtils.getAppVersionName()}")
    }

    /**
     * 打开分享弹窗并填充分享数据
     */
    private fun showShareDialog() {
        val shareDialog = NewShareDialog.getInstance(this)
        shareDialog.shareListener { platform: Int? ->
            if (!ActivityUtils.isActivityAlive(this@LiveRoomActivity)) {
                // Drop the share result once this activity is no longer alive.
                return@shareListener
            }
            // Result handling always runs on the UI thread.
            runOnUiThread(ShareResultRunnable(platform))

        }
        shareDialog.show()
        // A null shareBean or liveNoteBean passes null for its fields.
        shareDialog.setShareData(
            shareBean?.title, shareBean?.description,
            null,
            shareBean?.shareURL, shareBean?.shareImage, liveNoteBean?.info?.content
        )
    }

}

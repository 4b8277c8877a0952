/*
 * Handles a tap on the send-voice button on the course details screen. Only a user whose g_UID
 * equals the transfer bean's dValue gets past a permission explanation dialog, whose block
 * requests microphone and storage access; everyone else sees a short message. On full grant, the
 * input bar switches to voice mode and the keyboard is hidden. If microphone or read-storage
 * access is denied, a shared dialog lists the denied ones and offers the app's settings page.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback

internal class SendVoiceClickAction(private val activity: MasterSayCourseDetailsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // TextUtils.equals also returns true when both sides are null, so if mTransBean is null
        // and g_UID is null, this branch is still taken.
        if (TextUtils.equals(activity.g_UID, activity.mTransBean?.dValue)) {
            val permissions = ArrayList<String>()
            // These are display labels for the explanation dialog; the permissions actually
            // requested are the manifest constants in the block.
            permissions.add("麦克风权限")
            permissions.add("内存读取及写入权限")
            // The PermissionX request is passed as block, so it runs only if showPermissionDialog
            // invokes it.
            activity.showPermissionDialog(
                permissions, "发送语音消息"
                , block = {
                    PermissionX.init(activity)
                        .permissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onExplainRequestReason(ExplainReasonCallback { _, _ -> })
                        .request { allGranted: Boolean, _: MutableList<String>?, deniedList: MutableList<String>? ->
                            val mIvTxt = activity.findViewById<MyImageView>(R.id.mIvTxt)
                            // Views are looked up each time the result arrives, and the null-safe
                            // calls below skip any id missing from the current layout.
                            val mTvLongTab = activity.findViewById<MyTextView>(R.id.mTvLongTab)
                            val mIvVoice = activity.findViewById<MyImageView>(R.id.mIvVoice)
                            val mEtContent = activity.findViewById<MyEditText>(R.id.mEtContent)
                            val mConExtendLayout = activity.findViewById<ConstraintLayout>(R.id.mConExtendLayout)
                            val extendMenuContainer = activity.findViewById<FrameLayout>(R.id.extendMenuContainer)
                            val mIvMore = activity.findViewById<MyImageView>(R.id.mIvMore)
                            // Full grant switches to voice input. The text toggle and the
                            // long-press tab are shown, while the voice icon, the text box and
                            // both extension areas are hidden.
                            if (allGranted) {
                                mIvTxt?.visible()
                                mTvLongTab?.visible()
                                mIvVoice?.gone()
                                mEtContent?.gone()
                                mConExtendLayout?.gone()
                                extendMenuContainer?.gone()
                                mIvMore?.setImageResource(R.drawable.ease_type_select_btn)
                                // The text box has just been hidden, so the soft keyboard is
                                // dismissed as well.
                                KeyboardUtils.hideSoftInput(activity)
                            } else {
                                if (deniedList != null && deniedList.size > 0) {
                                    // Both flags are true when the permission was not denied. For
                                    // example, deniedList = [RECORD_AUDIO, WRITE_EXTERNAL_STORAGE]
                                    // gives recordAudio false and storageRead true, so only the
                                    // recording line is listed. A write-only denial shows no
                                    // dialog.
                                    val recordAudio = !deniedList.contains(Manifest.permission.RECORD_AUDIO)
                                    val storageRead = !deniedList
                                        .contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    if (!recordAudio || !storageRead) {
                                        val msg = "您拒绝了如下权限${
                                            if (!recordAudio) "\n*录音权限" else ""
                                        }${
                                            if (!storageRead) "\n*內存读取权限" else ""
                                        }\n如需完整体验大师说功能请重新赋予权限"
                                        // The dialog is one shared instance, so its text and click
                                        // handler are reset on every denial.
                                        CommonDialog.instance.apply {
                                            showInActivity(activity)
                                            title(msg)
                                            enterText("去设置")
                                            cancelText("取消")
                                            setOnClick {
                                                // Exceptions from opening settings are caught and
                                                // ignored.
                                                if (it == DIALOG_ENTER) {
                                                    try {
                                                        PermissionUtils.launchAppDetailsSettings()
                                                    } catch (e: Exception) {}
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
            )
        } else {
            // Users who do not match get only this message; no permission request is made.
            activity.showShortMsg("暂时只有老师可以发送语音")
        }
    }
}

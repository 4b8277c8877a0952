/*
 * Switches the chat input bar from text to voice mode. When getG_VOICE_PERMISSION returns false,
 * the app first shows its own explanation dialog and then requests the recording and storage
 * permissions through PermissionX. A full grant stores the flag with setG_VOICE_PERMISSION and
 * performs the same switch, so later clicks go straight to voice mode. A partial denial opens a
 * dialog that names the refused permissions and offers a route to settings.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.ext.getG_VOICE_PERMISSION
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_VOICE_PERMISSION
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

internal class VoiceClickListener(private val activity: LiveRoomActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A true flag skips both the explanation and the system request.
        if (getG_VOICE_PERMISSION(activity)) {
            //切换语音
            activity.findViewById<MyImageView>(R.id.mIvChatVoice).gone()
            // The text-toggle icon and the hold-to-talk label appear, while the text field, emoji
            // button, divider, more panel and extend menu are hidden. Hiding the soft keyboard
            // stops it from staying open over the voice bar.
            activity.findViewById<MyImageView>(R.id.mIvTxt).visible()
            activity.findViewById<MyTextView>(R.id.mTvLongTab).visible()
            activity.findViewById<MyEditText>(R.id.mEtInput).gone()
            activity.findViewById<MyImageView>(R.id.mIvChatBq).gone()
            activity.findViewById<View>(R.id.mLineTemp).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
            activity.findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            KeyboardUtils.hideSoftInput(activity)
        } else {
            // These two labels are listed in the app's explanation dialog. The system request runs
            // only from that dialog's callback lambda.
            val msg = ArrayList<String>()
            msg.add("麦克风权限")
            msg.add("内存读取及写入权限")
            activity.showPermissionDialog(msg, "发送语音消息") {
                // Three permissions are requested together, and EmptyExplainReasonCallback
                // receives PermissionX's rationale step.
                PermissionX.init(activity)
                    .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onExplainRequestReason(EmptyExplainReasonCallback)
                    .request(object : RequestCallback {
                        override fun onResult(
                            allGranted: Boolean,
                            grantedList: List<String>?,
                            deniedList: List<String>?
                        ) {
                            // This repeats the view changes of the already-granted branch, so any
                            // change to the voice layout must be made in both places.
                            if (allGranted) {
                                // The flag is stored before the views change, so the next click
                                // takes the fast path.
                                setG_VOICE_PERMISSION(activity, true)
                                //切换语音
                                activity.findViewById<MyImageView>(R.id.mIvChatVoice).gone()
                                activity.findViewById<MyImageView>(R.id.mIvTxt).visible()
                                activity.findViewById<MyTextView>(R.id.mTvLongTab).visible()
                                activity.findViewById<MyEditText>(R.id.mEtInput).gone()
                                activity.findViewById<MyImageView>(R.id.mIvChatBq).gone()
                                activity.findViewById<View>(R.id.mLineTemp).gone()
                                activity.findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
                                activity.findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                                KeyboardUtils.hideSoftInput(activity)
                            } else {
                                // A null or empty deniedList shows nothing.
                                if (deniedList != null) {
                                    if (deniedList.size > 0) {
                                        // deniedRecord is true when RECORD_AUDIO is absent from
                                        // the denied list, and deniedRead works the same way for
                                        // READ_EXTERNAL_STORAGE. The check that follows therefore
                                        // passes when at least one of the two was denied.
                                        val deniedRecord =
                                            !deniedList.contains(Manifest.permission.RECORD_AUDIO)
                                        val deniedRead =
                                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        // With only WRITE_EXTERNAL_STORAGE denied, both values are
                                        // true and no dialog appears. With only RECORD_AUDIO
                                        // denied, the message lists just the recording line.
                                        if (!deniedRecord || !deniedRead) {
                                            val confirmShow =
                                                "您拒绝了如下权限${if (!deniedRecord) "\n*录音权限" else ""}${if (!deniedRead) "\n*內存读取权限" else ""}\n如需完整体验大师说功能请重新赋予权限"
                                            // The shared dialog is shown in the activity before
                                            // its title, button texts and click callback are set.
                                            // PermissionSettingsCallback handles the choice
                                            // between going to settings and cancelling.
                                            val commonDialog = CommonDialog.instance
                                            commonDialog.showInActivity(activity)
                                            commonDialog.title(confirmShow)
                                            commonDialog.enterText("去设置")
                                            commonDialog.cancelText("取消")
                                            commonDialog.setOnClick(PermissionSettingsCallback)
                                        }
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }
}

/*
 * A full-screen, non-cancellable prompt that either sends the user to this app's system settings
 * page or records a timestamped close in G_NOTIFICATION_DIALOG_TIME. Views are found and wired in
 * onCreate. show and dismiss are skipped when the dialog's context is not an alive activity.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alnebex.app.R
import com.alnebex.app.ext.G_NOTIFICATION_DIALOG_TIME
import com.alnebex.app.ext.singleClickListener

/**
 * Built only through getInstance, which supplies the custom_dialog3 theme.
 */
class OpenNotificationDialog private constructor(content: Context, themeResId: Int) :
    AlertDialog(content, themeResId) {

    var mTvSure: View? = null
    var mIvClose: View? = null

    companion object {
        fun getInstance(context: Context): OpenNotificationDialog {
            return OpenNotificationDialog(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_notification)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back press and outside taps are both disabled, so only the two buttons can close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        val attributes = window?.attributes
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.decorView?.setPadding(0, 0, 0, 0)

        mTvSure = findViewById(R.id.tv_sure)
        mIvClose = findViewById(R.id.iv_close)

        mTvSure?.singleClickListener {
            try {
                // Opens the app details settings screen; dismiss runs only if that call does not
                // throw.
                AppUtils.launchAppDetailsSettings()
                dismiss()
            } catch (e: Exception) {
            }
        }
        mIvClose?.singleClickListener {
            try {
                // When the stored value is empty, the close writes prefix 1 plus the current
                // millis; otherwise it writes prefix 2, for example "2|" followed by the time.
                if (G_NOTIFICATION_DIALOG_TIME == "") {
                    G_NOTIFICATION_DIALOG_TIME = "1|" + System.currentTimeMillis()
                } else {
                    G_NOTIFICATION_DIALOG_TIME = "2|" + System.currentTimeMillis()
                }
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun show() {
        try {
            // The context is checked first so that the window is not shown on an activity that is
            // no longer alive; any other exception is dropped.
            if (!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            // The same check guards dismiss, so on an activity that is no longer alive the dialog
            // is left as it is.
            if (!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.dismiss()
        } catch (e: Exception) {
        }
    }

}

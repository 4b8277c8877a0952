/*
 * Shows a download progress dialog for an app update and then installs the downloaded APK.
 * download() builds a GET request for the given info's URL, starts a pulsing placeholder text, and
 * runs the request with a file callback that writes the APK to the owner activity's download
 * folder. Progress callbacks widen a bar view to the same fraction of a track view's width, then
 * switch from the pulsing text to the bar and a percentage label. On success the dialog dismisses
 * and installs the APK; on error it only dismisses. initView must have run so the view fields are
 * set before progress arrives.
 */
package com.alnebex.app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.request.RequestCall

import java.io.File

import okhttp3.Call

class DownloadDialog : NormalDialog<DownloadDialog>() {

    /**
     * Created on the first download() call and reused afterwards, so later calls keep the first
     * URL even if a different info object is passed.
     */
    private var requestCall: RequestCall? = null

    /**
     * Pulses tvTemp's alpha until progress passes 3 percent. It is cancelled and cleared at that
     * point, or when download() throws.
     */
    private var valueTvAnim: ValueAnimator? = null

    private var tvTemp: MyTextView? = null
    private var tv: MyTextView? = null
    private var downView: View? = null
    private var bottomView: View? = null

    override fun initView(dialog: AppCompatDialog?, parent: View?) {
        super.initView(dialog, parent)
        windowBackground(R.drawable.transparency)

        dialog?.window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)

        // downView is the growing bar, bottomView the track it is measured against, tvTemp the
        // pulsing placeholder and tv the percentage label.
        downView = parent?.findViewById(R.id.down_width)
        bottomView = parent?.findViewById(R.id.bottom_view)
        tvTemp = parent?.findViewById(R.id.tvTemp)
        tv = parent?.findViewById(R.id.tv)
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_download
    }

    override fun provideDialogStyle(): Int {
        return R.style.custom_dialog3
    }

    fun download(sys: SystemInfoBean? = null) {
        try {
            if (requestCall == null) {
                requestCall = OkHttpUtils
                    .get()
                    .url(sys?.downloadURL ?: "")
                    .build()
            }

            val activity = mNestedDialog?.ownerActivity
            // Nothing starts without a live owner activity, but the request built above is still
            // kept for a later call.
            if (!ActivityUtils.isActivityAlive(activity)) return

            if (valueTvAnim == null) {
                // Alpha goes from 0 to 1 and back to 0 in each one-second cycle, repeating until
                // cancelled.
                valueTvAnim = ValueAnimator.ofFloat(0F, 1F, 0F)
                valueTvAnim?.addUpdateListener {
                    (it?.animatedValue as Float?)?.let { figure ->
                        tvTemp?.alpha = figure
                    }
                }
                valueTvAnim?.duration = 1000L
                valueTvAnim?.repeatCount = ValueAnimator.INFINITE
                valueTvAnim?.start()
            }

            // Saves to the app's external Downloads directory, or to the external storage root if
            // that is unavailable, under a name that includes the version.
            requestCall?.execute(object : FileCallBack(
                activity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: Environment.getExternalStorageDirectory().absolutePath,
                "alnebex_${sys?.version}.apk"
            ) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismiss()
                }

                override fun onResponse(file: File, id: Int) {
                    // The activity is checked again because the download may finish after it has
                    // been closed.
                    if (!ActivityUtils.isActivityAlive(mNestedDialog?.ownerActivity)) return
                    dismiss()

                    // 安装下载的包；未允许未知来源时，系统安装器会先请用户在设置中允许
                    AppUtils.installApp(file)
                }

                override fun inProgress(progress: Float, total: Long, id: Int) {
                    super.inProgress(progress, total, id)

                    val activity = mNestedDialog?.ownerActivity
                    if (!ActivityUtils.isActivityAlive(activity)) return
                    (activity as? BaseActivity)?.runOnUiThread(object : Runnable {
                        override fun run() {

                            // progress is a fraction from 0 to 1, and this is the whole percent,
                            // so 0.456 gives 45.
                            val duration = (progress * 100).toInt()
                            val width = bottomView?.width ?: 0
                            // Width is 0 until the track has been laid out, so updates are skipped
                            // until then.
                            if (width != 0) {


                                // For a 600-pixel track at progress 0.456 this is 273.6, so the
                                // bar becomes 273 pixels wide.
                                val figure: Float = width * progress   // 以原生比例计算  千万别弄 缩放密度

                                (downView?.layoutParams as ConstraintLayout.LayoutParams?)?.width = figure.toInt()
                                // Setting the params again makes the view request a new layout so
                                // the new width shows.
                                downView?.layoutParams = (downView?.layoutParams as ConstraintLayout.LayoutParams?)


                                // At exactly 3 percent neither branch runs and the views keep
                                // their previous state. The label behaves the same way at exactly
                                // 10 percent.
                                if (duration > 3) {
                                    tvTemp?.gone()
                                    if (valueTvAnim?.isStarted == true || valueTvAnim?.isRunning == true) {
                                        valueTvAnim?.cancel()
                                        valueTvAnim = null
                                    }
                                    downView?.visible()
                                } else if (duration < 3) {
                                    tvTemp?.visible()
                                    downView?.gone()
                                }

                                if (duration > 10) {
                                    tv?.text = "$duration%"
                                } else if (duration < 10) {
                                    tv?.text = ""
                                }

                                if (progress >= 1F) {
                                    tv?.text = "下载完成"
                                    dismiss()
                                }
                            }
                        }
                    })
                }
            })
        } catch (e: Exception) {
            // Any exception while setting up the request or the animation stops the pulse and
            // closes the dialog.
            e.printStackTrace()
            valueTvAnim?.cancel()
            valueTvAnim = null
            dismiss()
        }
    }

    /**
     * 判断是否允许安装未知来源应用
     * 8.0及以上才需要判断
     */
    fun canRequestInstall(context: Context?): Boolean? {
        // Returns null when the context is null and the permission result on Android 8.0 and
        // later. It returns true below 8.0, or when the check throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context ?: return null
            try {
                return context.packageManager?.canRequestPackageInstalls()
            } catch (e: Exception) {
            }
        }
        return true
    }

}

/*
 * Downloads an image into the gallery after asking for storage permission. The permission method
 * rejects an empty URL, shows an explanation dialog, then asks for read and write external storage
 * through PermissionX. It starts the download only when both are granted, and otherwise offers a
 * link to the app's settings. The download method runs AndroidDownloadManager on a new thread
 * behind a loading dialog, and an instance flag makes it refuse a second download while one is
 * running.
 */
package com.alnebex.app.util.download.util

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.LoadingViewDialog2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope
import java.io.File

class DownImageFileUtils {
    /**
     * 调用动态权限内存读取及写入请求方法
     */
    fun getPermissionDownImage(activity: FragmentActivity,imgUrl:String){
        // An empty URL only shows a toast; no permission is requested.
        if (TextUtils.isEmpty(imgUrl)){
            showShortMsg("图片地址异常")
        }else{
            val permissionList = ArrayList<String>()
            permissionList.add("内存读取及写入权限")
            // Both the explanation dialog and the PermissionX request use the current top activity
            // rather than the activity that was passed in, and the request is made inside the
            // lambda given to showPermissionDialog.
            ActivityUtils.getTopActivity().showPermissionDialog(permissionList,"保存分享图片"){
                // The cast throws ClassCastException if the top activity is not a
                // FragmentActivity.
                PermissionX.init(ActivityUtils.getTopActivity() as FragmentActivity)
                    .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onExplainRequestReason(object : ExplainReasonCallback {
                        // The empty body does nothing with the denied list.
                        override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
                        }
                    })
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // 通过了
                            Log.e("kaisssssdfe", "通过了方法" )
                            // The download uses the passed activity as its context, not the top
                            // activity.
                            downLoadImage(activity,imgUrl)
                        } else {
                            if (deniedList != null && deniedList.size > 0) {
                                // readGranted is true when read access was granted. The dialog
                                // appears only when read access is among the denied, so denying
                                // write alone shows nothing.
                                val readGranted = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                if (!readGranted) {
                                    // This branch runs only when read access was denied, so the
                                    // inline condition always adds the read-permission line.
                                    val dialogContent = "您拒绝了如下权限"  +
                                            (if (!readGranted) "\n*图片读取权限" else "") +
                                            "\n如需下载图片请重新赋予权限"
                                    // CommonDialog.instance is a shared instance; its title,
                                    // button texts and click handler are set after it is shown.
                                    var instance = CommonDialog.instance
                                    instance.showInActivity(activity)
                                    instance.title(dialogContent)
                                    instance.enterText("去设置")
                                    instance.cancelText("取消")
                                    instance.setOnClick { position ->
                                        when (position) {
                                            // Only DIALOG_ENTER opens the app's details settings
                                            // page; any failure to launch it is ignored.
                                            DIALOG_ENTER -> {
                                                try {
                                                    PermissionUtils.launchAppDetailsSettings()
                                                } catch (e: Exception) {
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
            }
        }
    }
    /**
     * True while no download from this instance is running. downLoadImage sets it to false, and
     * only the listener's onSuccess or onFailed set it back, so if neither fires, later calls only
     * show the "downloading" toast.
     */
    private var  flag = true
    /**
     * 下载图片
     */
    fun downLoadImage(context: Context, path: String) {
        // The loading dialog is fetched on every call but shown only when a download starts.
        val dialog = LoadingViewDialog2.getInstance(context)
        if (!flag){
            showShortMsg("图片正在下载……")
        }else{
            dialog?.show()
            flag = false
            // download() is called on a new background thread, off the calling thread.
            Thread {
                AndroidDownloadManager(context,path)
                    .setListener(object : AndroidDownloadManagerListener {
                        override fun onPrepare() {
                            Log.d("downloadVideo", "onPrepare")
                        }

                        override fun onSuccess(path: String) {
                            dialog?.hideDialog()
                            Toast.makeText(context,"图片已保存到相册", Toast.LENGTH_SHORT).show()
                            // The downloaded path is passed to FileUtils.saveImage after the
                            // success toast, and the flag is cleared afterwards.
                            FileUtils.saveImage(context, File(path))
                            flag = true
                            Log.d("downloadVideo", "onSuccess >>>>$path")
                        }

                        override fun onFailed(throwable: Throwable) {
                            dialog?.hideDialog()
                            Toast.makeText(context,"图片下载失败，请重新下载！", Toast.LENGTH_SHORT).show()
                            Log.e("downloadVideo", "onFailed", throwable)
                            // Clearing the flag on failure lets the user retry.
                            flag = true
                        }
                    }).download()

            }.start()
        }


    }

}

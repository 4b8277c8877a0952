/*
 * Shows a PDF whose link arrives in the intent's "data" extra. fetchData stores that extra in
 * mTransBean and onCreateV reads it back to choose a file name, then hands both to scanPdf.
 * scanPdf shows the app's own permission note, requests storage access, and then opens a copy
 * already in the app's external "pdf" directory or downloads it first. pdfPath and pdfName are
 * filled only after a file has been handed to the viewer, either from that cached copy or from a
 * finished download.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import java.io.File

/**
 *类描述：电子书本浏览
 */
class PdfReadActivity : BaseVmActivity<BookViewModel>() {
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pdf_read
    }

    /**
     * Both stay empty until a file is opened, then hold its absolute path and its file name.
     */
    var pdfPath = ""
    var pdfName = ""
    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // An empty or null aValue means there is no link, so a message is shown and the activity
        // is closed.
        if (TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // toString on a null value gives the text "null", which has no "/" and so ends at the
        // error message below.
        var pdfUrl = mTransBean?.aValue.toString()
        if (!TextUtils.isEmpty(pdfUrl)) {
            if (pdfUrl.contains("/")) {
                val split = pdfUrl.split("/")
                val s = split.get(split.size - 1)
                // The file name is bValue when it is set, otherwise the last path segment, e.g.
                // "a/b/book.pdf" gives "book.pdf".
                scanPdf(
                    pdfUrl,
                    if (mTransBean?.bValue.isNullOrEmpty()) split[split.size - 1] else mTransBean?.bValue.toString()

                )
                // Returning here skips the link error message and finish below.
                return
            }
        }
        showShortMsg("链接异常，请稍后重试")
        finish()
    }


    /**
     * Loads the local file into the layout's PDFView, scaling pages to the view's width rather
     * than fitting each page whole.
     */
    fun startScanPdf(file: File) {
        findViewById<PDFView>(R.id.pdfView)
            .fromFile(file)
            .fitEachPage(false)
            .pageFitPolicy(FitPolicy.WIDTH)
            .load()
    }

    /**
     * The app's explanation dialog runs first, and its callback starts the runtime request for
     * read and write storage access.
     */
    private fun scanPdf(pdfUrl: String, pdfName: String) {
        val tPermissions: MutableList<String> = ArrayList()
        tPermissions.add("照片读取权限")
        showPermissionDialog(tPermissions, "查看pdf") {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList -> }
                .request(object : RequestCallback {
                    override fun onResult(
                        allGranted: Boolean,
                        grantedList: List<String>?,
                        deniedList: List<String>?
                    ) {
                        if (allGranted) {
                            // The cached copy is found by pdfName alone, so two links that give
                            // the same name share one file.
                            val file = File(this@PdfReadActivity.getExternalFilesDir("pdf"), pdfName)
                            if (file.exists()) {
                                startScanPdf(file)
                                this@PdfReadActivity.pdfPath = File(
                                    this@PdfReadActivity.getExternalFilesDir("pdf"),
                                    pdfName
                                ).absolutePath
                                this@PdfReadActivity.pdfName = pdfName
                            } else {
                                downLoadPdf(pdfUrl, pdfName)
                            }
                        } else {
                            // When not all permissions were granted but no denied list is given,
                            // nothing is shown.
                            if (deniedList.isNullOrEmpty()) {
                                return
                            }

                            //判断拒绝的权限中是否包含文件读取权限
                            val photo = !deniedList!!.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ?: false
                            // The settings dialog is shown only when read access was denied, and
                            // no dialog appears when only write access was refused.
                            if (!photo) {

                                // photo is always false inside this branch, so the file browsing
                                // line is always part of the message.
                                val content = "您拒绝了如下权限" +
                                        (if (!photo) "\n*文件浏览权限" else "") +
                                        "\n如需浏览电子书请重新赋予权限"
                                val instance = CommonDialog.instance
                                instance.showInActivity(this@PdfReadActivity)
                                instance.title(content)
                                instance.enterText("去设置")
                                instance.cancelText("取消")
                                instance.setOnClick {
                                        when (it) {
                                            // Only enter opens the app's details settings,
                                            // and any exception it throws is ignored. Other values
                                            // only rely on the dialog's own behaviour.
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
                })
        }
    }

    private fun downLoadPdf(pdfUrl: String, pdfName: String) {
        // The loading view stays up until the listener reports success or failure.
        showLoading2()

        Thread {
            // The download is started on a new thread, and its listener reports the result back.
            AndroidDownloadManager(this, pdfUrl, pdfName)
                .setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    override fun onSuccess(path: String) {
                        hideLoading2()
                        // The viewer opens the file by pdfName in the "pdf" directory, while the
                        // path reported by the download is the one kept in pdfPath.
                        startScanPdf(File(this@PdfReadActivity.getExternalFilesDir("pdf"), pdfName))
                        this@PdfReadActivity.pdfPath = path
                        this@PdfReadActivity.pdfName = pdfName
                    }

                    override fun onFailed(throwable: Throwable) {
                        // On failure the user sees a message, the loading view is hidden, the
                        // activity closes and the error is logged.
                        showShortMsg("电子书打开失败请稍后重试")
                        hideLoading2()
                        finish()
                        Log.e("downloadVideo", "onFailed", throwable)
                    }
                })
                .downloadPdf()
        }.start()
    }


}

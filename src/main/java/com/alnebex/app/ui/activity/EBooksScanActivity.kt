/*
 * Displays an e-book's PDF and lets the user save it or fetch a download link. fetchData reads a
 * TransBean extra and sends its aValue as "nid" to BookViewModel. The liveData observer then takes
 * the PDF URL from the details and asks for storage permissions. It loads the file from the app's
 * "pdf" folder if already present, or downloads it on a background thread first. pdfPath and
 * pdfName are filled only once a PDF is shown, and the save button relies on them being set.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.DownLoadBookDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.OperateBookPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileSaveUtils
import com.alnebex.app.view.MyFrameLayout
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileInputStream

@Suppress("DEPRECATION")
class EBooksScanActivity : BaseVmActivity<BookViewModel>() {
    /**
     * Filled in fetchData from the "data" extra. Its aValue is the "nid" for both the details
     * request and the download-URL request.
     */
    private var mTransBean: TransBean? = null
    /**
     * Built lazily on the first download-link emission, and the same dialog is reused for later
     * ones.
     */
    private val downLoadBookDialog: DownLoadBookDialog by lazy { DownLoadBookDialog(this) }
    /**
     * Holds the last book details received, so the download dialog can show the book title.
     */
    var bookDetailsBean: BookDetailsBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        // The null checks allow layouts that lack these views. The click wiring below looks up
        // mFfDownLoad without such a check.
        if (findViewById<View>(R.id.toolbarLine) != null) {
            findViewById<View>(R.id.toolbarLine).gone()
        }
        if (findViewById<View>(R.id.mFfDownLoad) != null) {
            findViewById<View>(R.id.mFfDownLoad).visible()
        }
        // Each click asks for the download URL. The result arrives through liveData's
        // eBookDownLoad field rather than as a return value.
        findViewById<MyFrameLayout>(R.id.mFfDownLoad).singleClickListener {
            val operateBookPostBean = OperateBookPostBean()
            operateBookPostBean.nid = mTransBean?.aValue.toString()
            getBookUrl(operateBookPostBean)
        }
        try {
            // Until pdfPath is set by a displayed PDF, cached or freshly downloaded, a tap only
            // shows a toast.
            findViewById<TextView>(R.id.mTvStartDown).singleClickListener {
                if (pdfPath.isEmpty()) {
                    ToastUtils.showShort("书籍还没准备好")
                } else {
                    savePdf()
                }
            }
        } catch (e:Exception){

        }

    }

    /**
     * A null nid is sent as an empty string. The response is handled in initObserver.
     */
    private fun getBookUrl(operateBookPostBean: OperateBookPostBean) {
        val map = HashMap<String, String>()
        map["nid"] = operateBookPostBean.nid ?: ""
        getVm()?.getBookUrl(map)
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_book_scan
    }

    /**
     * TextUtils.isEmpty is true for both null and empty, so either case closes the screen before
     * any request is made.
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
            return
        }
        getEBookDetails()
    }

    private fun getEBookDetails() {
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()
        getVm()?.getBookDetails(map)
    }

    /**
     * One observer serves both requests. Each emission is checked separately for details and for a
     * download link, and each branch runs only when its field is non-null.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            it?.bookDetailsBean?.let { book ->
                hideViewLoadSir()
                bookDetailsBean = book
                val pdfUrl = book.info?.bigImageURL
                // A URL that is empty or has no "/" shows an error and closes the screen.
                if (!TextUtils.isEmpty(pdfUrl) && pdfUrl?.contains("/") == true) {
                    val strings = pdfUrl.split("/")
                    scanPdf(pdfUrl, strings[strings.size - 1])
                } else {
                    showShortMsg("链接异常，请稍后重试")
                    finish()
                }
            }
            it?.eBookDownLoad?.let { eBookDownLoad ->
                // 下载书籍
                downLoadBookDialog.show()
                // The dialog's callback copies the URL to the clipboard and then dismisses the
                // dialog.
                downLoadBookDialog.setData(bookDetailsBean?.info?.title.toString(), eBookDownLoad.url)
                downLoadBookDialog.setCallback {
                    ClipboardUtils.copyTextToClipboard(this, eBookDownLoad.url)
                    downLoadBookDialog.dismiss()
                }
            }
        }
    }

    /**
     * Loads the whole file into the PDFView, with pages fitted to the view's width.
     */
    fun startScanPdf(file: File) {
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        pdfView.fromFile(file).fitEachPage(false).pageFitPolicy(FitPolicy.WIDTH).load()
    }

    fun scanPdf(pdfUrl: String, name: String) {
        val permissionList = arrayListOf<String>()
        permissionList.add("照片读取权限")
        // The PermissionX request is made inside the callback passed to showPermissionDialog,
        // after the explanation dialog.
        showPermissionDialog(permissionList, "查看电子书") {

            PermissionX.init(this@EBooksScanActivity).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).onExplainRequestReason { scope, deniedList ->

            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //说明同意了所有权限，直接加载
                    val file = File(getExternalFilesDir("pdf"), name)
                    // A file already in the app's "pdf" folder under this name is shown without
                    // downloading, and its path becomes pdfPath.
                    if (file.exists()) {
                        //存在，直接展示
                        startScanPdf(file)
                        pdfPath = File(getExternalFilesDir("pdf"), name).absolutePath
                        pdfName = name
                    } else {
                        //不存在，先下载
                        downLoadPdf(pdfUrl, name)
                    }
                } else {
                    // Only a denied READ permission leads to the settings prompt. If only WRITE is
                    // denied, nothing further happens.
                    if (deniedList != null && deniedList.size > 0) {
                        //判断是否拒绝了READ权限，拒绝了就提示去设置中设置
                        val isRead = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (!isRead) {
                            val sbNo = StringBuilder()
                            sbNo.append(if (!isRead) "\n*文件浏览权限" else "")
                            val tip = "您拒绝了如下权限" + sbNo + "\n如需浏览电子书请重新赋予权限"
                            // The shared CommonDialog instance is shown first, then given its
                            // title, button texts and click handler.
                            val confirmDialog: CommonDialog = CommonDialog.instance
                            confirmDialog.showInActivity(this@EBooksScanActivity)
                            confirmDialog.title(tip)
                            confirmDialog.enterText("去设置")
                            confirmDialog.cancelText("取消")
                            confirmDialog.setOnClick { position ->
                                when (position) {
                                    // Only enter opens the app's settings page. Any other
                                    // position does nothing.
                                    DIALOG_ENTER -> try {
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

    /**
     * Empty until a PDF has been displayed. savePdf copies the file at this path.
     */
    var pdfPath: String = ""
    var pdfName: String = ""

    /**
     * The loading indicator stays up until the listener reports success or failure.
     */
    private fun downLoadPdf(pdfUrl: String, name: String) {
        showLoading2()
        Thread {
            AndroidDownloadManager(this@EBooksScanActivity, pdfUrl, name).setListener(object : AndroidDownloadManagerListener {
                override fun onPrepare() {
                    Log.d("downloadVideo", "onPrepare")
                }

                // The view loads from the app's "pdf" folder plus name, while pdfPath takes the
                // path reported by the download manager.
                override fun onSuccess(path: String) {
                    hideLoading2()
                    startScanPdf(File(getExternalFilesDir("pdf"), name))
                    pdfPath = path
                    pdfName = name
                }

                // A failed download closes the screen after the message.
                override fun onFailed(throwable: Throwable) {
                    showShortMsg("电子书打开失败请稍后重试")
                    hideLoading2()
                    finish()
                    Log.e("downloadVideo", "onFailed", throwable)
                }
            }).downloadPdf()
        }.start()
    }

    /**
     * The button is disabled first and re-enabled only in the catch, so after a successful save it
     * stays off for this screen.
     */
    private fun savePdf() {
        findViewById<TextView>(R.id.mTvStartDown).isEnabled = false

        val inputStream = FileInputStream(File(pdfPath))
        try {
            FileSaveUtils.saveFileToDownloads(this, inputStream, pdfName)
            ToastUtils().showShortMsg("下载成功")
        } catch (e: Exception) {
            ToastUtils().showShortMsg("下载失败")
            findViewById<TextView>(R.id.mTvStartDown).isEnabled = true
        }
    }
}

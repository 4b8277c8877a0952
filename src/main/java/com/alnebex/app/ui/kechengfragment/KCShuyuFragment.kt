/*
 * Shows a five-column grid of term items for the course id read from the hosting
 * NewCourseActivity, and opens a detail panel (constraintLayout) when an item is tapped. Every
 * request goes through CourseViewModel, and one LiveData observer routes the replies. The term
 * list fills the adapter, a detail reply feeds the Epoxy controller, and a collect reply
 * re-fetches the open term's details, first calling downloadImg when isDownload is true. The
 * download checks the detail's videoURL, asks for storage permissions through PermissionX, then
 * runs AndroidDownloadManager on a new thread, with flag guarding it.
 */
package com.alnebex.app.ui.kechengfragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.NewQuestionTypeAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.epoxy.controller.TermNewDetailController
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.ui.activity.NewCourseActivity
import com.alnebex.app.util.OnTermItemClickListener
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.fragment_k_c_shuyu.*
import java.io.File
import java.util.HashMap

// 术语
class KCShuyuFragment : BaseVmFragment<CourseViewModel>() {

    private val mQuestionTypeAdapter: NewQuestionTypeAdapter by lazy { NewQuestionTypeAdapter() }
    /**
     * The term last opened in the panel; setTagCollect and the refresh after a collect reply both
     * read its tID, so it must be set before a collect is sent.
     */
    var mTransBean: TermItemBean? = null
    val controller by lazy { TermNewDetailController() }

    // 下载所需参数
    private var flag = true
    private var isDownload = false
    private var examinationBean: CreateDownloadOrderBean? = null
    /**
     * Latest detail reply; collectTerm reads its isCollect and downloadImg reads its videoURL, so
     * both see null until the first detail arrives.
     */
    private var mTermDetails: TermDetailsBean? = null

    override fun createVm(): CourseViewModel = CourseViewModel()

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_k_c_shuyu

    override fun fetchData() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The list request goes out before the adapter is attached; its reply reaches the same
        // lazy adapter through initObserver.
        getCourseTermList()
        recycler_view.layoutManager = GridLayoutManager(getMActivity(), 5)//创建布局管理
        recycler_view.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnTermItemClickListener(object :OnTermItemClickListener{
            override fun jumpTermDetails(bean: TermItemBean) {
               // Any exception thrown while opening the detail is caught and dropped, so the tap
               // then does nothing visible.
               try {
                   showDetial(bean)
               }catch (e:Exception){

               }
            }

        })

        initDetial()

    }

    private fun initDetial() {

        rc_shuyu_ditial.setControllerAndBuildModels(controller)
        controller.setOnTermClickListener(object : TermNewDetailController.OnTermClickListener {
            override fun downloadPic(bean: TermInfoBean) {
            }

            override fun collectTerm() {
                val info: String = "${mTermDetails?.info?.isCollect ?: ""}"
                // isCollect is turned into a string, and missing details give "", which counts as
                // not collected: "1" sends action "-2", and anything else sends "2".
                setTagCollect(if (TextUtils.equals("1", info)) "-2" else "2")
            }
        })

    }


    private fun showDetial(bean: TermItemBean) {
        // The panel is made visible at once, before the detail reply arrives, so it first shows
        // whatever the controller already holds.
        constraintLayout.visibility = View.VISIBLE
        getTermDetails(bean)
        mTransBean = bean
    }


    private fun getTermDetails(mTransBean: TermItemBean) {
        val mParameters = HashMap<String, String>()
        mParameters["tid"] = "${mTransBean.tID}"
        getVm()?.getTagDetails(mParameters)
    }

    private fun setTagCollect(type: String) {
        val mParameters = HashMap<String, String>()
        // If no term was opened yet, the template writes the text "null" as the tid.
        mParameters["tid"] = "${mTransBean?.tID}"
        mParameters["action"] = type
        getVm()?.setTagCollect(mParameters)
    }


    private fun getCourseTermList() {
        val mParameters = HashMap<String, String>()
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mParameters["cid"] = "${(getMActivity() as NewCourseActivity).getKCData()}"
        getVm()?.getCourseTermList(mParameters)
    }

    override fun initObserver() {
        super.initObserver()

        // Each emitted model is checked for list, details and collect on its own, so a single
        // emission can drive all three branches.
        getVm()?.liveData?.observe(this, Observer { courseUiModel ->

            if(null != courseUiModel){
                courseUiModel.courseTermList?.let {
                    mQuestionTypeAdapter.setList(it.list)
                }
            }

            if(null != courseUiModel){
                courseUiModel.termDetailsBean?.let {
                    hideViewLoadSir()
                    mTermDetails = it
                    controller.setTermInfoAndList(it.info, it.list)
                }
            }

            // A collect reply refreshes the open term's details so the shown collect state is
            // updated; isDownload is cleared first, so one reply starts at most one download.
            if(null != courseUiModel && null != courseUiModel.termCollect){
                if (isDownload) {
                    downloadImg()
                }
                isDownload = false
                mTransBean?.let {
                    getTermDetails(it)
                }
            }
        })
    }


    private fun downloadImg() {
        val info = mTermDetails?.info
        val videoURL = info?.videoURL
        // Null or empty videoURL shows a message and returns before any permission prompt.
        if (TextUtils.isEmpty(videoURL)) {
            showShortMsg("暂无高清图片")
            return
        } else {
            val prems: ArrayList<String> = ArrayList()
            prems.add("內存读取及写入权限")
            // An explanation dialog comes first; the PermissionX request only runs from its
            // callback.
            getMActivity().showPermissionDialog(prems, "保存图片") {
                // 开始请求权限
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onExplainRequestReason { scope, deniedList -> }
                    // 请求权限回调
                    .request() { allGranted2, grantedList, deniedList ->
                        if (allGranted2) {
                            // 业务操作：全部授予
                            downLoadImage(videoURL ?: "")
                        } else {
                            // 业务操作：部分未被授予
                            if (deniedList != null && deniedList.size > 0) {
                                // readD is true when the read permission was not denied, so the
                                // settings dialog appears only when read was refused; a refusal of
                                // write alone shows nothing.
                                var readD: Boolean = !deniedList.contains(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                if (!readD) {
                                    var showStr: String =
                                        "您拒绝了如下权限${if (!readD) "\n*图片读取权限" else ""}"
                                    val dialog = CommonDialog.instance
                                    dialog.showInActivity(getMActivity())
                                    dialog.title("$showStr" + "\n如需下载高清图片请重新赋予权限")
                                    dialog.enterText("去设置")
                                    dialog.cancelText("取消")
                                    dialog.setOnClick {
                                        // Only DIALOG_ENTER opens the app's system settings
                                        // page; an error from that launch is ignored.
                                        if (it == DIALOG_ENTER) {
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

    private fun downLoadImage(path: String) {
        // A second call while a download runs only shows a message. For example, two taps in a row
        // give one download and one "正在下载" message.
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false

        // The download runs on its own thread and reports back through the listener.
        val t1 = Thread {
            AndroidDownloadManager(
                getMActivity(),
                path
            )
                .setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    // The path passed here is the downloaded file, which is handed to
                    // FileUtils.saveImage; then flag is reset and the controller's button is
                    // hidden.
                    override fun onSuccess(path: String) {
                        showShortMsg("图片已保存到相册")
                        hideLoading2()
                        FileUtils.saveImage(getMActivity(), File(path))
                        flag = true
                        Log.d("downloadVideo", "onSuccess >>>>$path")
                        controller.hideBtn()

                    }

                    // On failure flag is also reset, so the user can start the download again.
                    override fun onFailed(throwable: Throwable) {
                        showShortMsg("图片下载失败，请重新下载！")
                        hideLoading2()
                        flag = true
                        Log.e("downloadVideo", "onFailed", throwable)
                    }
                })
                .download()
        }
        t1.start()
    }

    /**
     * Returns false when this call hid an open panel, so the caller can treat the back press as
     * handled. It returns true only when the panel was already not visible.
     */
    fun closePage(): Boolean {
        if (constraintLayout.visibility == View.VISIBLE) {
            constraintLayout.visibility = View.GONE
            return false
        } else {
            return true
        }
    }
}

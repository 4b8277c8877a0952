/*
 * Shows a share-material detail screen. fetchData reads a TransBean from the intent and asks
 * MineViewModel for details by its aValue. initObserver turns the reply into a remark text and an
 * image list shown in a ViewPager2, with the poster first when imageUrl is present and the photos
 * after it. The share button requests storage permissions and then downloads either the poster or
 * every other image, while the flag field lets only one download chain run at a time. The copy
 * button puts the remark on the clipboard.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.GlideApp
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
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File

class MaterialDetailsActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Set from the "data" extra in fetchData; its aValue is sent as the id in the details request.
     */
    private var mTransBean: TransBean? = null

    /**
     * Rebuilt on each details update with the poster URL first when it is non-empty, then each
     * non-empty photo URL; the pager adapter, the arrow bounds, the preview click and
     * downLoadImageList all read this same list.
     */
    var urlList = arrayListOf<String>()
    /**
     * Poster URL, or empty when the reply had none; while empty, the share button only shows an
     * error message.
     */
    var imgUrl = ""
    /**
     * Busy guard for downloads: false while a download thread is active, set back to true in each
     * success or failure callback.
     */
    var flag = true
    /**
     * Remark text shown in mTvContent and copied by mTvCopy; it stays empty until the details
     * arrive.
     */
    private var markContent = ""
    /**
     * Page currently selected in the pager; 0 makes the share button save the poster, any other
     * value saves the images from index 1 on.
     */
    var mCheckIndex = 0

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("分享赚")
        findViewById<View>(R.id.toolbarLine)?.gone()


        adapter = Adapter()
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Stored so the share click knows which action to run; the button label changes to
                // match that action.
                mCheckIndex = position
                val string = when (position) {
                    0 -> {
                        "保存海报到手机"
                    }
                    else -> "保存其他所有图片"
                }
                findViewById<MyTextView>(R.id.mTvShare).text = string

            }
        })

        findViewById<MyImageView>(R.id.mIvLeft)?.setOnClickListener(View.OnClickListener {
            val currentItem = findViewById<ViewPager2>(R.id.view_pager).currentItem
            // Stops at the first page; the arrows are only made visible when the list has more
            // than one entry.
            if(currentItem>0){
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(currentItem-1,true)
            }
        })
        findViewById<MyImageView>(R.id.mIvRight)?.setOnClickListener(View.OnClickListener {
            val currentItem = findViewById<ViewPager2>(R.id.view_pager).currentItem
            // Stops at the last page; for example, with three URLs and currentItem 2, 2 is not
            // below 2, so nothing moves.
            if(currentItem<urlList.size-1){
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(currentItem+1,true)
            }
        })

        //设置监听
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, LookImageActivity::class.java)//预览图片
            // The preview screen receives the tapped URL in aValue and the whole list in qValue.
            val bean=TransBean()
            bean.aValue=urlList.get(position)
            bean.qValue=urlList
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)

        }
        findViewById<MyTextView>(R.id.mTvShare)?.singleClickListener {
            if (TextUtils.isEmpty(imgUrl)) {
                showShortMsg("图片地址异常")
            } else {
                // Label shown in the explanation dialog, which runs before the system permission
                // request.
                var permissionArr = arrayListOf<String>(
                    "内存读取及写入权限"
                )
                showPermissionDialog(permissionArr, "保存分享图片") {
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        .onExplainRequestReason(object : ExplainReasonCallback {
                            // Left empty, so no rationale is shown when the library offers a
                            // chance to explain.
                            override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
                            }
                        })
                        .request(object : RequestCallback {
                            override fun onResult(
                                allGranted: Boolean,
                                grantedList: MutableList<String>,
                                deniedList: MutableList<String>
                            ) {
                                when (allGranted) {
                                    true -> {//授权成功

                                        // Page 0 saves only the poster; any other page starts the
                                        // chain at index 1, skipping the poster at index 0. For
                                        // example, a poster plus two photos downloads indices 1
                                        // and 2 in turn.
                                        if (mCheckIndex == 0) {
                                            downLoadImage(imgUrl)
                                        } else {
                                            downLoadImageList(1, urlList)
                                        }

                                    }
                                    else -> when {
                                        deniedList.isNotEmpty() -> {
                                            // noRead is true when the read permission was not
                                            // among the denied ones, meaning only write was
                                            // denied; the message adds the read line only when
                                            // read was denied.
                                            var noRead = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)

                                            val message = "您拒绝了如下权限" +
                                                    (if (!noRead) "\n*图片读取权限" else "") +
                                                    "\n如需下载图片请重新赋予权限"
                                            // This condition evaluates to noRead, so the settings
                                            // dialog appears only when read was denied; a denial
                                            // of write alone ends with no message.
                                            if (false
                                                .let { noRead }
                                            ) {
                                                return
                                            }
                                            CommonDialog.instance.apply {
                                                showInActivity(this@MaterialDetailsActivity)
                                                title(message)
                                                enterText("去设置")
                                                cancelText("取消")
                                                setOnClick {
                                                    // Only enter opens the app settings. Any
                                                    // exception from launching them is swallowed.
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
                        })
                }

            }
        }

        findViewById<MyTextView>(R.id.mTvCopy)?.singleClickListener {
            // A plain-text clip with no label.
            var clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    markContent
                )
            )
            ToastUtils.showShort("复制成功")
        }
    }

    /**
     * Runs one download on a new thread. If flag is false, a download is already running, so it
     * only shows a message. Otherwise the loading overlay stays up until either callback hides it,
     * and on success the file is passed to FileUtils.saveImage.
     */
    fun downLoadImage(path: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false
        Thread(Runnable {
            AndroidDownloadManager(this, path).setListener(object : AndroidDownloadManagerListener {
                override fun onPrepare() {
                    Log.d("downloadVideo", "onPrepare");
                }

                // Shows the toast, hides the overlay, hands the file to FileUtils.saveImage and
                // then clears the busy guard.
                override fun onSuccess(path: String) {
                    Toast.makeText(this@MaterialDetailsActivity, "图片已保存到相册", Toast.LENGTH_SHORT).show()
                    hideLoading2()
                    FileUtils.saveImage(this@MaterialDetailsActivity, File(path))
                    flag = true
                    Log.d("downloadVideo", "onSuccess >>>>" + path);
                }

                override fun onFailed(throwable: Throwable) {
                    Toast.makeText(this@MaterialDetailsActivity, "图片下载失败，请重新下载！", Toast.LENGTH_SHORT).show()
                    hideLoading2()
                    Log.e("downloadVideo", "onFailed", throwable);
                    flag = true
                }
            }).download()
        }).start()

    }

    /**
     * Downloads the entries one at a time (index, index + 1 and so on), starting each step only
     * from the success callback of the step before. An index past the end returns at once; for
     * example, a one-entry list called with 1 does nothing. The loading overlay is shown only when
     * index is 1, the first step of the chain started by the share button.
     */
    fun downLoadImageList(index: Int, urlList: List<String>) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        if (index > urlList.size - 1) {
            return
        }
        if (index == 1) {
            showLoading2()
        }
        // Set before the thread starts, so a second tap sees the busy state.
        flag = false
        Thread(Runnable {
            AndroidDownloadManager(this, urlList.get(index)).setListener(object : AndroidDownloadManagerListener {
                override fun onPrepare() {
                    Log.d("downloadVideo", "onPrepare");
                }

                override fun onSuccess(path: String) {
                    FileUtils.saveImage(this@MaterialDetailsActivity, File(path))
                    // The flag must be true before the recursive call below, or that call would
                    // hit the busy guard and the chain would stop.
                    flag = true
                    Log.d("downloadVideo", "onSuccess >>>>" + path);
                    // At the last index the chain closes the overlay and reports success;
                    // otherwise it moves on to the next entry.
                    if (index == urlList.size - 1) {
                        hideLoading2()
                        ToastUtils.showShort("图片已保存到相册")
                    } else {
                        downLoadImageList(index + 1, urlList)
                    }
                }

                // A failure ends the chain, so later entries are not tried; the guard is cleared
                // so the share button can start again from index 1.
                override fun onFailed(throwable: Throwable) {
                    Toast.makeText(this@MaterialDetailsActivity, "图片下载失败，请重新下载！", Toast.LENGTH_SHORT).show()
                    hideLoading2()
                    Log.e("downloadVideo", "onFailed", throwable);
                    flag = true
                }
            }).download()
        }).start()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_material_details
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The load-state view covers the main layout until the observer receives details and hides
        // it.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))

        // A missing bean shows an error toast and finishes the screen.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getResellerDetails()
    }

    /**
     * 获取分享详情
     */
    private fun getResellerDetails() {
        val map = HashMap<String, String>()
        // The id is the bean's aValue converted to a string.
        map["id"] = mTransBean?.aValue.toString()
        vm?.getUserResellerDetails(map)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, Observer {
            // Null values and replies without shareDetailsBean are ignored, and the load-state
            // view stays up.
            if (it == null) return@Observer

            it.shareDetailsBean?.let {
                hideViewLoadSir()
                markContent = it.remark.toString()
                findViewById<MyTextView>(R.id.mTvContent).text = markContent
                imgUrl = it.imageUrl?.toString() ?: ""
                // Cleared before refilling so that repeated updates do not add duplicate URLs.
                urlList.clear()
                if (!TextUtils.isEmpty(it.imageUrl)) {
                    urlList.add(it.imageUrl.toString())
                }
                if (!it.photos.isNullOrEmpty()) {
                    for (url in it.photos!!) {
                        if (!TextUtils.isEmpty(url)) {
                            urlList.add(url)
                        }
                    }
                }
                adapter.setNewInstance(urlList)
                // The arrows are shown only when there is more than one image to page through.
                if (urlList.size > 1) {
                    findViewById<MyImageView>(R.id.mIvLeft).visible()
                    findViewById<MyImageView>(R.id.mIvRight).visible()
                } else {
                    findViewById<MyImageView>(R.id.mIvLeft).gone()
                    findViewById<MyImageView>(R.id.mIvRight).gone()
                }
            }


        })
    }

    private lateinit var adapter: Adapter

    /**
     * Pager adapter in which each item is a URL loaded into mIvImage.
     */
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_share) {

        override fun convert(holder: BaseViewHolder, item: String) {

            val imageView = holder.getView<MyImageView>(R.id.mIvImage)

            // Loads with Glide and falls back to zw_tp on error; nothing is loaded when the
            // adapter has no context.
            context?.let {
                GlideApp.with(it).asDrawable()
                    .error(R.mipmap.zw_tp)
                    .load(item)
                    .into(imageView)
            }
        }
    }
}

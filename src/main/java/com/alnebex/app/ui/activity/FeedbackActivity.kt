/*
 * Runs a feedback screen where the user submits text, a contact value and up to three images, and
 * which shows a paged list of earlier feedback. When the intent's TransBean has oValue set, the
 * screen switches to a service-rating mode with four fixed rating tags and sends the rated service
 * id. On submit, each chosen image is uploaded through ImageUploadViewModel, and publishFeedback
 * runs once all the returned paths are collected. publishFeedback builds a string map for
 * MineViewModel.userFeedback. MineViewModel's liveData then drives the reset after a submit, along
 * with the list pages, tips, category tags and contact link.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.bean.user.DataX
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.QtypeARR
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.FeedBackServiceBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.user.UserFeedController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_feedback.*
import java.io.File

class FeedbackActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Created lazily in createImageFlex, which checks isInitialized before the first inflate.
     */
    lateinit var inf: LayoutInflater
    /**
     * Comes from TransBean.aValue in fetchData and is sent as "aid" only in rating mode.
     */
    var currentServiceId: String? = null
    /**
     * Selects rating mode, which changes the title, hint, visible tags and the "type" sent by
     * publishFeedback.
     */
    var fromAnim = false
    /**
     * Holds the list page last requested: 0 before any load, then 1 after reFresh, with loadMore
     * adding one per request.
     */
    var currentPage = 0
    val userFeedController by lazy {
        UserFeedController()
    }
    val imageUploadViewModel by lazy {
        ImageUploadViewModel()
    }
    /**
     * Holds the images the user picked, in picker order; createImageFlex draws its thumbnails from
     * this list.
     */
    private val images: MutableList<LocalMedia?> = mutableListOf()
    /**
     * Collects the server paths returned by uploads; publishFeedback sends them once this list is
     * as long as images.
     */
    private val serviceImages: MutableList<String> = arrayListOf()
    /**
     * Holds the selected rating tag; its strId replaces "type" in rating mode.
     */
    var serviceOnlyFeedBack: FeedBackServiceBean? = null
    private var mTransBean: TransBean? = null
    /**
     * Holds the selected category tag, sent as "qtype"; it stays null until a category tag is
     * tapped.
     */
    var qtypeARR: QtypeARR? = null
    /**
     * Sent as "length" with every page request.
     */
    var pageSize = 10
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("意见反馈")
        // In rating mode, adds the four fixed rating tags after removing any left from before.
        if (fromAnim) {
            sTitle("评价客服")
            my_content.hint = "对客服的服务你还有什么建议吗？请告诉我们。"
            service_layout?.visible()
            if (service_layout.childCount > 0) service_layout.removeAllViews()
            arrayListOf(
                FeedBackServiceBean("1", "服务满意"),
                FeedBackServiceBean("2", "回复太慢"),
                FeedBackServiceBean("3", "态度不好"),
                FeedBackServiceBean("4", "违规操作")
            ).forEachIndexed { index, feedBackServiceBean ->
                createTag(feedBackServiceBean, index)
            }
            // Clicks the first tag in code, so a rating is always selected and serviceOnlyFeedBack
            // is filled before any submit.
            if (service_layout.childCount > 0) service_layout.getChildAt(0).performClick()
        }
        my_title.setText(G_USER_PHONE)
        createImageFlex()
        // Each finished upload adds its path, or an empty string when path is null; submission
        // waits until the count matches the number of picked images.
        imageUploadViewModel.liveData.observe(this, { model ->
            serviceImages.add(model.path ?: "")
            if (serviceImages.size == images.size) {
                publishFeedback()
            }
        })
        // When a phone value is stored, fills the contact field and puts the cursor at its end.
        val userPhone = G_USER_PHONE
        if (userPhone.isNullOrEmpty().not()) {
            my_title.setText(userPhone.toString())
            my_title.setSelection(userPhone.toString().length)
        }
        my_content.clearFocus()
        initView()
        mLlStartSure.singleClickListener {
            // Stops the submit when the content is empty or only whitespace.
            if (my_content.text?.trim().isNullOrEmpty()) {
                showShortMsg("请填写反馈内容")
                return@singleClickListener
            }
            showLoading2()
            // Clears paths from an earlier attempt so the count check in the upload observer
            // starts from zero.
            if (serviceImages.size > 0) serviceImages.clear()
            if (images.size > 0) {
                images.forEach {
                    it ?: return@forEach
                    // Uploads the compressed copy of each picked image; publishing then waits for
                    // the observer to see every result.
                    imageUploadViewModel.uploadImage(File(it.compressPath), "2")
                }
            } else {
                // With no images there is nothing to upload, so the feedback is sent at once.
                publishFeedback()
            }
        }
    }

    /**
     * Builds the request map, leaving out blank contact and content fields. For example, a content
     * of "slow", two uploaded paths and a non-rating screen give content, imagesurl as a JSON
     * array of the two paths, and type "0".
     */
    private fun publishFeedback() {
        val mapOf: MutableMap<String, String> = mutableMapOf()
        val contact = my_title?.text?.toString()?.trim()
        if (contact.isNullOrEmpty().not()) mapOf["contact"] = contact ?: ""
        val content = my_content?.text?.toString()?.trim()
        if (content.isNullOrEmpty().not()) mapOf["content"] = content ?: ""
        if (serviceImages.size > 0) mapOf["imagesurl"] = GsonUtils.toJson(serviceImages)
        // "1" is only a default: rating mode overwrites it with the tag's strId, and any other
        // mode sets it to "0".
        mapOf["type"] = "1"
        if (fromAnim) {
            if (currentServiceId.isNullOrEmpty().not()) mapOf["aid"] = currentServiceId ?: ""
            serviceOnlyFeedBack?.let { mapOf["type"] = it.strId ?: "" }
        } else {
            mapOf["type"] = "0"
        }
        // Adds a category only when the user tapped a category tag.
        qtypeARR?.let {
            mapOf["qtype"] = it.key ?: ""
        }
        Log.e("Bean", GsonUtils.toJson(mapOf))
        vm?.userFeedback(mapOf)
    }

    override fun initObserver() {
        super.initObserver()
        // A single observer handles both the submit result (feedBackBean) and the list and page
        // data (userFeedBean).
        vm?.liveData?.observe(this, { it ->
            it?.feedBackBean?.let {
                showShortMsg("提交成功！")
                // After a successful submit, reloads the list from page 1 and clears the picked
                // images, uploaded paths and content so the next submit starts empty.
                reFresh()
                image_flex.removeAllViews()
                images.clear()
                serviceImages.clear()
                createImageFlex()
                my_content.text?.clear()
            }
            it?.userFeedBean?.let { fb ->
                if (fb.tips.isNullOrEmpty().not()) {
                    tvTips.visible()
                    tvTips.text = fb.tips
                }
                // Category tags appear only outside rating mode and only while isAuditSwitch()
                // returns false.
                if (fb.qtypeARR.isNullOrEmpty().not() && !fromAnim && !isAuditSwitch()) {
                    qttype_layout.visible()
                    qttype_layout.removeAllViews()
                    fb.qtypeARR?.forEachIndexed { index, arr ->
                        createQtypeTag(arr, index)
                    }
                }
                if (fb.weixin.isNullOrEmpty().not()) {
                    commonRightTv?.visible()
                    commonRightTv?.text = "客服微信"
                    commonRightTv?.setPaintFlags(commonRightTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                    commonRightTv?.singleClickListener {
                        // A value containing "http" opens as a page; any other value is shown as
                        // an ID in a dialog, and confirming passes it to goWeiXx, with any
                        // exception ignored.
                        if (fb.weixin.contains("http")) {
                            jump2NextPage(fb.weixin)
                        } else {
                            val dialog = CommonDialog()
                            dialog.showInActivity(ActivityUtils.getTopActivity())
                            dialog.title("微信号:${fb.weixin}")
                            dialog.enterText("复制打开微信")
                            dialog.cancelText("取消")
                            dialog.setOnClick { index ->
                                if (index == DIALOG_ENTER) {
                                    try {
                                        goWeiXx(fb.weixin ?: "")
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
                // Ends the pull-to-refresh or load-more indicator that started this request.
                if (mLlMainLayout.isLoading) {
                    mLlMainLayout.finishLoadMore()
                }
                if (mLlMainLayout.isRefreshing) {
                    mLlMainLayout.finishRefresh()
                }
                if (fb.data != null) {
                    mLlMainLayout.visibility = View.VISIBLE
                    // Because reFresh makes the first request page 1, only pages 2 and later are
                    // appended; page 1 replaces the list.
                    if (currentPage > 1) {
                        userFeedController.addData(fb.data)
                    } else {
                        userFeedController.setData(fb.data as MutableList<DataX>)
                    }
                } else {
                    // An empty first page hides the list; on later pages it is hidden only when
                    // useEmptyCustomView() returns true.
                    if (currentPage < 2) {
                        mLlMainLayout.visibility = View.GONE
                    } else {
                        if (userFeedController.useEmptyCustomView()) {
                            mLlMainLayout.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    private fun loadMore() {
        // Increments the page before the request, so page numbers sent start at 1.
        currentPage++
        val mapOf = mutableMapOf<String, String>()
        mapOf["page"] = currentPage.toString()
        mapOf["length"] = pageSize.toString()
        vm?.getUserFeedBack(mapOf)
    }

    fun reFresh() {
        // Resets the page to 0 so that loadMore asks for page 1, which the observer then treats as
        // a replacement.
        currentPage = 0
        loadMore()
    }

    private fun initView() {
        mLlMainLayout.setOnRefreshListener {
            reFresh()
        }
        mLlMainLayout.setOnLoadMoreListener {
            loadMore()
        }
        // A staggered grid with one vertical column behaves as a plain list.
        merv_jl.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        merv_jl.setControllerAndBuildModels(userFeedController)
        reFresh()
        // The controller passes an image value that is shown full-screen in iv_page; tapping
        // iv_page hides it again.
        userFeedController.setBlock {
            iv_page.loadNormal(it)
            iv_page.visibility = View.VISIBLE
        }
        iv_page.singleClickListener {
            iv_page.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the image row from scratch: one thumbnail per non-null picked image, plus an add
     * button while fewer than three views are in the row.
     */
    fun createImageFlex() {
        if (::inf.isInitialized.not()) {
            inf = LayoutInflater.from(this)
        }
        if (image_flex.childCount > 0) image_flex.removeAllViews()
        images.forEach { media ->
            media ?: return@forEach
            val itemView =
                inf.inflate(R.layout.item_feedback_img, image_flex, false)
            val rootView = itemView.findViewById<View>(R.id.rootView)
            val img = itemView.findViewById<MyImageView>(R.id.img)
            image_flex.addView(itemView)
            rootView.requestWh(dpWh, dpWh)
            img.loadRoundFile(media.compressPath)
            // Tapping a thumbnail removes that image and redraws the row, which brings the add
            // button back.
            rootView.setOnClickListener {
                images.remove(media)
                createImageFlex()
            }
        }
        // With three thumbnails the row has three children, so no add button is drawn and the user
        // cannot add a fourth image here.
        if (image_flex.childCount < 3) {
            val img = MyImageView(this)
            image_flex.addView(img)
            img.requestWh(70.dp, 70.dp)
            img.scaleType = ImageView.ScaleType.FIT_XY
            img.setImageResource(R.mipmap.dd_pj_tp)
            img.setOnClickListener {
                val mPermissionList = arrayListOf<String>()
                mPermissionList.add("内存读取及写入权限")
                mPermissionList.add("相机权限")
                // Shows the app's own permission explanation first; the system request for storage
                // read and write runs only from its callback.
                showPermissionDialog(mPermissionList, "选择图片") {
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onExplainRequestReason { scope, deniedList ->
                            val message = "易百查需要访问您的相册，需要您的内存读写权限和相机权限，以保证能使用上传图片。"
                            scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                // Opens the picker only when every requested permission was
                                // granted; a partial grant does nothing.
                                extracted()
                            }
                        }
                }
            }
        }
    }

    /**
     * Opens the gallery with the current images preselected, a limit of three, camera capture
     * allowed and compression on, so compressPath is available for upload and thumbnails.
     */
    fun extracted() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(2)
            .isWeChatStyle(true)
            .selectionData(images)
            .maxSelectNum(3)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .isPageStrategy(false)
            .minimumCompressSize(1)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // Replaces the whole list because the picker returns the full selection,
                    // including images that were already chosen.
                    images.clear()
                    images.addAll(result)
                    createImageFlex()
                }

                override fun onCancel() {
                }
            })
    }

    override fun fetchData() {
        // Reads the TransBean extra: oValue selects rating mode, and aValue becomes the service id
        // as text.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        fromAnim = mTransBean?.oValue ?: false
        currentServiceId = mTransBean?.aValue.toString()
    }

    /**
     * Sets the width and height of each thumbnail cell in the image row.
     */
    val dpWh = 80.dp

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Adds one rating tag sized so four fit on a row. Example: a screen width of 1080px at 3px per
     * dp gives (1080 - 90 - 180) / 4 = 202px per tag.
     */
    private fun createTag(item: FeedBackServiceBean? = null, index: Int) {
        val tag = MyTextView(this)
        service_layout.addView(tag)
        val layoutParams1 = tag.layoutParams as FlexboxLayout.LayoutParams
        layoutParams1.height = 24.dp
        // Every tag except the first gets an 8dp gap on its left.
        if (index > 0) layoutParams1.leftMargin = 8.dp
        tag.setPadding(7.dp, 0, 7.dp, 0)
        layoutParams1.width = (screenWidth - 30.dp - 20.dp * 3) / 4
        tag.layoutParams = layoutParams1
        tag.text = item?.strText.toString()
        tag.gravity = Gravity.CENTER
        tag.setBackgroundResource(R.drawable.feed_back_item)
        tag.textSize = 12f
        tag.setTextColor(ContextCompat.getColorStateList(this, R.color.feed_back_item))
        // Tapping a tag deselects all tags in the row, then selects this one and records it, so at
        // most one rating is selected at a time.
        tag.setOnClickListener {
            service_layout?.forEach { v ->
                v.isSelected = false
            }
            it.isSelected = true
            serviceOnlyFeedBack = item
        }
    }

    /**
     * Reports to the base activity that this screen does not use its soft-input handling.
     */
    override fun needUseSoftInput(): Boolean = false
    /**
     * Adds one category tag sized so five fit on a row. Example: at 1080px and 3px per dp, (1080 -
     * 60 - 120) / 5 = 180px per tag.
     */
    private fun createQtypeTag(item: QtypeARR? = null, index: Int) {
        val tag = MyTextView(this)
        qttype_layout.addView(tag)
        val layoutParams1 = tag.layoutParams as FlexboxLayout.LayoutParams
        layoutParams1.height = 24.dp
        // Only indexes 1 to 4 get the 5dp left gap; index 0 and indexes 5 and above get none.
        if (index in 1..4) layoutParams1.leftMargin = 5.dp
        tag.setPadding(5.dp, 0, 5.dp, 0)
        layoutParams1.width = (screenWidth - 20.dp - 10.dp * 4) / 5
        tag.layoutParams = layoutParams1
        tag.text = item?.value.toString()
        tag.gravity = Gravity.CENTER
        tag.setBackgroundResource(R.drawable.feed_back_item)
        tag.textSize = 10f
        tag.setTextColor(ContextCompat.getColorStateList(this, R.color.feed_back_item))
        // Works the same way as the rating tags: only one category stays selected, and it is
        // stored in qtypeARR.
        tag.setOnClickListener {
            qttype_layout?.forEach { v ->
                v.isSelected = false
            }
            it.isSelected = true
            qtypeARR = item
        }
    }
}

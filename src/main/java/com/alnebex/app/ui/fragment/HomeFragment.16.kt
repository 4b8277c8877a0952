package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class HomeFragment :
    BaseVmFragment<HomeViewModel>(){

    private var mPanIndex = 0

    private var checkImgType = 0

    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""


    /**
     * requireView() throws IllegalStateException if this runs before the view is created or after
     * it is destroyed.
     */
    internal fun switchPaiPan(bol: Boolean){
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView1).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView2).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mView4).visibility = if (bol) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = if (bol) View.VISIBLE else View.GONE
        // When the group is shown, the pan at mPanIndex is selected again. mPanIndex starts at 0.
        if (bol){
            switchPan(mPanIndex)
        }
        // The tab 6, 7 and 8 groups are hidden whatever bol is. Calling this with true can still
        // hide them after switchPan ran.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView3temp9).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        requireView().findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    fun switchPaiPanClick(index: Int) {
        // The scroll view goes back to the top before the tab click, for every index.
        requireView().findViewById<MyScrollView>(R.id.mHomeScrollView).smoothScrollTo(0,0)
        // Indexes outside 1..7 only scroll; no tab is clicked.
        when (index){
            1->{
                // performClick runs the tab's own click listener, so clicking here works the same
                // as a user tap.
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan1).performClick()
            }
            2->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan2).performClick()
            }
            3->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan3).performClick()
            }
            4->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan4).performClick()
            }
            5->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan5).performClick()
            }
            6->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan6).performClick()
            }
            7->{
                requireView().findViewById<MyLinearLayout>(R.id.mLlPan7).performClick()
            }
        }
    }

    /**
     * type picks the slot: 0, 1 and 2 fill imagePath1, imagePath2 and imagePath3. Any other value
     * lets the user pick an image, but nothing is stored or uploaded.
     */
    internal fun checkPicFromLocal(type: Int) {
        // This is stored before the picker opens, so it already holds the new type even if the
        // user cancels.
        checkImgType = type

        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)// 小于1kb 不压缩
            .queryMaxFileSize(5)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(selectList: MutableList<LocalMedia>) {
                    when {
                        // Only a result of exactly one item is handled. An empty or larger list is
                        // dropped without any message.
                        selectList.size == 1 -> {
                            val mMedia = selectList[0]
                            if (mMedia != null) {
                                when (type) {
                                    0 -> {
                                        // The cropped path is used when present, otherwise the
                                        // compressed path. If both are empty, the slot is set to
                                        // an empty string, a message is shown and no upload
                                        // starts.
                                        imagePath1 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath1)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            // All three slots upload with the same "4" argument,
                                            // so only the stored path tells the slots apart.
                                            getImageUploadViewModel().uploadImage(File(imagePath1), "4")
                                        }
                                    }
                                    1 -> {
                                        imagePath2 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath2)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            getImageUploadViewModel().uploadImage(File(imagePath2), "4")
                                        }
                                    }
                                    2 -> {
                                        imagePath3 = if (TextUtils.isEmpty(mMedia.cutPath)) {
                                            mMedia.compressPath
                                        } else {
                                            mMedia.cutPath
                                        }

                                        if (TextUtils.isEmpty(imagePath3)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2()
                                            getImageUploadViewModel().uploadImage(File(imagePath3), "4")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Cancelling leaves all three stored paths as they were.
                override fun onCancel() {

                }

            })
    }
    private fun createQA(p: MutableList<String>) {
        val param = hashMapOf<String, Any>()
        param["termid"] = "BZ"
        // The text is trimmed, so text made only of spaces is sent as an empty string.
        param["content"] = requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        // The list itself is put in the map, not a joined string.
        param["picture"] = p
        param["cid"] = "0"
        param["ccid"] = "0"
        param["channel"] = MyConstants.PAY_CHANNEL
        param["type"] = "1"
        // isopen is sent as the Int 1, while the other flags are strings.
        param["isopen"] = 1

        getQaViewModel().createTopicDetails(param)
    }
}

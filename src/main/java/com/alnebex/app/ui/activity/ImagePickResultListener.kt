/*
 * Takes the gallery picker's result, stores the chosen image's path on the activity reached
 * through the permission callback, and starts an upload behind a loading indicator. If no usable
 * path is found, it shows a short error message instead.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

internal class ImagePickResultListener(private val callback: PermissionResultCallback) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        // Only a result with exactly one item is handled; an empty or larger list leaves
        // imagePath1 as it was.
        if (result.size == 1) {
            val media: LocalMedia? = result[0]
            if (media != null) {
                // A non-empty cutPath is used first; otherwise compressPath is used, even if it is
                // empty.
                callback.owner.imagePath1 =
                    if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                if (!TextUtils.isEmpty(callback.owner.imagePath1)) {
                    callback.owner.showLoading2()
                    callback.owner.imageUploadViewModel.uploadImage(File(callback.owner.imagePath1), "4")
                } else {
                    showShortMsg("图片选择异常")
                }
            }
        }
    }

    override fun onCancel() {}
}

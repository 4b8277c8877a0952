/*
 * Takes the picture selector's result for the remark screen, saves the chosen image's path on the
 * activity and starts the upload behind a loading indicator. It reaches the activity only through
 * callback.activity, so it is created by NewRemarkActivityPermissionCallback when the gallery
 * opens.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class NewRemarkActivityImageResultCallback(private val callback: NewRemarkActivityPermissionCallback) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia?>) {
        // Only a one-item result is handled; an empty list or a list of several items does
        // nothing.
        if (result.size == 1) {
            val media = result[0]
            if (media != null) {
                // The cropped path wins when present; an empty cutPath falls back to compressPath.
                callback.activity.imagePath1 =
                    if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                // When both paths are empty, a toast is shown and no upload starts.
                if (TextUtils.isEmpty(callback.activity.imagePath1)) {
                    showShortMsg("图片选择异常")
                    return
                }
                callback.activity.showLoading2()
                //上传图片
                callback.activity.imageUploadViewModel.uploadImage(File(callback.activity.imagePath1), "4")
            }
        }
    }

    /**
     * Cancel does nothing, so imagePath1 keeps whatever value it had before.
     */
    override fun onCancel() {
    }
}

/*
 * Decodes a file into a bitmap and saves it to the album as JPEG.
 */
package com.alnebex.app.util.download.util

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import java.io.File

object FileUtils {
    /**
     * Copies a downloaded picture into the phone's album.
     */
    fun saveImage(context: Context?, file: File) {
        // A file that doesn't decode is skipped silently.
        val bitmap = ImageUtils.getBitmap(file) ?: return
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
    }
}

/*
 * Re-encodes an image from a content Uri as a JPEG file.
 */
package com.alnebex.app.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片处理
 */
public class EaseImageUtils {
    /**
     * 把图片转成 jpg 存到 target, 返回新文件的 Uri; 失败时返回原 Uri
     */
    public static Uri imageToJpeg(Context context, Uri imageUri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            // Decodes the whole image at full size. A null result means the data is not a
            // decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return imageUri;
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                // Quality 100 keeps the most detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Any failure returns the input Uri, so a caller can detect failure by getting back
            // the same Uri.
            return Uri.fromFile(target);
        } catch (Exception e) {
            return imageUri;
        }
    }
}

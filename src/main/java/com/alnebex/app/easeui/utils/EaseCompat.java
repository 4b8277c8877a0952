/*
 * Helpers that pick an image-picking intent and a shareable file Uri according to the running
 * Android version.
 */
package com.alnebex.app.easeui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 不同系统版本的兼容处理
 */
public class EaseCompat {
    /**
     * 打开相册选择图片
     */
    public static void openImage(Activity activity, int requestCode) {
        activity.startActivityForResult(imageIntent(), requestCode);
    }

    public static void openImage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(imageIntent(), requestCode);
    }

    private static Intent imageIntent() {
        // On KitKat and later, a document picker is used, otherwise GET_CONTENT. CATEGORY_OPENABLE
        // limits results to content that can be opened as a stream.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 给其他应用用的文件 Uri, 7.0 起经 FileProvider(授权名: 包名 + ".fileProvider")
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest; otherwise
            // FileProvider throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}

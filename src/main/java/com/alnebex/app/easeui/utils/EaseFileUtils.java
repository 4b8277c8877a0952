/*
 * Resolves a Uri to a local path, and keeps read access to a picked document when the picker
 * granted persistable access.
 */
package com.alnebex.app.easeui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件与 Uri
 */
public class EaseFileUtils {
    /**
     * Uri 对应的本地文件路径, 得不到时返回 ""
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A Uri with no scheme or a file scheme already carries the path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes are resolved by querying the DATA column. try-with-resources closes the
        // cursor, and any exception ends in "".
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing column or a null value both give "".
                String path = index < 0 ? null : cursor.getString(index);
                return path == null ? "" : path;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 保留对选中文件的读取权限, 以后还能打开
     */
    public static void saveUriPermission(Context context, Uri uri, Intent intent) {
        // Persistable permission can only be taken when the result intent granted it, so other
        // intents are skipped.
        if (intent == null || (intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) == 0) {
            return;
        }
        try {
            // A SecurityException is swallowed, so failing to keep access never interrupts the
            // caller.
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException ignored) {
        }
    }
}

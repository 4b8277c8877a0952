/*
 * Static helpers for checking whether external storage is mounted and whether a string looks like
 * a timestamp.
 */
package com.alnebex.app.easeui.utils;

import android.os.Environment;

/**
 * 通用工具
 */
public class EaseCommonUtils {
    /**
     * 外部存储是否可用
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否是毫秒时间戳(全为数字)
     */
    public static boolean isTimestamp(String str) {
        // Accepts 10 to 13 ASCII digits and nothing else. For example, a 9-digit string gives
        // false, and so does null.
        return str != null && str.matches("\\d{10,13}");
    }
}

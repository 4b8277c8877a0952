/*
 * Saves a Bitmap as a PNG in the app's private files directory and decodes image files back into
 * Bitmaps; the path that saving returns can be passed straight to reading.
 */
package com.alnebex.app.ui.kechengactivity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {
    /**
     * Returns an empty string, not a path, when writing throws IOException.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        try {
            String filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap readLocalBitmap(String path) {
       // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
       return BitmapFactory.decodeFile(path);
    }
}

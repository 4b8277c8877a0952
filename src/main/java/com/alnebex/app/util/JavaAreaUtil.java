/*
 * Loads a text file from the app's assets as a single string.
 */
package com.alnebex.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JavaAreaUtil {


    //读取本地assets下的json文件
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line terminators and nothing is added back, so a file holding
                    // "a" and "b" on two lines yields "ab".
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file or read error prints the stack trace and returns whatever was read,
        // possibly an empty string, never null.
        return stringBuilder.toString();
    }

}

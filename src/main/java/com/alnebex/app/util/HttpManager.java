package com.alnebex.app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static final String TAG = "HttpManager";
    private OkHttpClient client;
    private static HttpManager instance;
    private HttpManager(Context context)
    {
        client = new OkHttpClient();
    }

    /**
     * Created on the first call. Later calls return the same instance whatever context they pass,
     * and the context is never stored.
     */
    public static HttpManager getInstance(Context context)
    {
        if (instance == null){
            instance = new HttpManager(context);
        }

        return instance;
    }

    public void downLoadFile(String filePath, String serverUrl, String localUrl) {
        final File file = new File(localUrl);
        // Any existing file at localUrl, whatever its size or content, skips the download
        // entirely.
        if (file.exists()){//文件存在不重复下载
            return;
        }
        Request request = new Request.Builder().url(serverUrl).build();//地址
        // The callbacks run on OkHttp's background thread, not the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                long total = 0;// 已下载的字节数

                try {
                    // This is -1 when the server sends no length. It is only logged and does not
                    // limit the copy loop.
                    long contentLength = response.body().contentLength();
                    Log.e(TAG, "total------>" + contentLength);
                    is = response.body().byteStream();
                    // Opening the stream creates the file, or truncates one that appeared after
                    // the exists check.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        total += len;
                        fos.write(buf, 0, len);
                        Log.e(TAG, "current------>" + total);
                    }
                    fos.flush();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        });
    }
}

/*
 * Sends a text message to a bot webhook without blocking the caller: sendRequestInThread starts a
 * new thread that calls sendError2, which wraps the content in a JSON payload and queues an OkHttp
 * POST.
 */
package com.alnebex.app.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FeishuJavaUtils {
    /**
     * 开启线程执行任务
     */
    public static void sendRequestInThread(String content) {
        // Each call starts its own thread; because the POST is queued with enqueue, the thread
        // ends once the request is handed off, not when it completes.
        new Thread(new Runnable() { //创建一个子线程
            @Override
            public void run() {
                sendError2(content);
            }
        }).start();
    }

    private static void sendError2(String content) {
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");

        JSONObject json = new JSONObject();
        try {
            json.put("msg_type", "text");
            JSONObject contentJson = new JSONObject();
            // The body becomes {"msg_type":"text","content":{"text":"\n" + content}}, with a line
            // break before the content.
            contentJson.put("text", "\n" + content);
            json.put("content", contentJson);

            RequestBody body = RequestBody.create(mediaType, json.toString());
            Request request = new Request.Builder()
                    .url("https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_WEBHOOK_ID")
                    .post(body)
                    .build();
            // Neither callback reports anything, so neither a failed send nor the server's reply is
            // reported anywhere.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response releases its connection even though the body is never
                    // read.
                    response.close();
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed and no request is made.
            e.printStackTrace();
        }
    }
}

// Stand-in for the IM SDK's com.hyphenate.chat.EMUserInfoManager (io.hyphenate:hyphenate-chat): IM user profiles; no profile was ever set here, so each user has only its id.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMValueCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMUserInfoManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    EMUserInfoManager() {
    }

    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        handler.post(() -> {
            Map<String, EMUserInfo> infos = new LinkedHashMap<>();
            for (String userId : userIds) {
                infos.put(userId, new EMUserInfo(userId));
            }
            callback.onSuccess(infos);
        });
    }
}

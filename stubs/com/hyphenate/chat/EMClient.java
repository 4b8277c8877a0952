// Stand-in for the IM SDK's com.hyphenate.chat.EMClient (io.hyphenate:hyphenate-chat): the IM client; its login takes the user the app's own server handed out and keeps it in memory, nothing goes over a network.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMTranslationManager translationManager = new EMTranslationManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        // The options argument is ignored in this stub, so no app key or other setting is read,
        // whereas the SDK's init configures the client from EMOptions.
        this.context = context.getApplicationContext();
    }

    public boolean isSdkInited() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    /** Logs in the given user; a name and a password are needed and one user is logged in at a time. */
    public void login(String username, String password, EMCallBack callback) {
        // In this stub the callback always runs on the main thread, while the SDK calls login
        // callbacks on its own background threads.
        handler.post(() -> {
            if (TextUtils.isEmpty(username)) {
                callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            } else if (TextUtils.isEmpty(password)) {
                callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            } else if (currentUser != null) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
            } else {
                currentUser = username;
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    /**
     * The unbindToken flag is ignored here because no push token is ever bound, whereas the SDK
     * uses it to unbind the device's push token on logout.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /** Nothing is kept between runs: a previous login is the one of this run. */
    public boolean isLoggedInBefore() {
        return isLoggedIn();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMTranslationManager translationManager() {
        return translationManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }
}

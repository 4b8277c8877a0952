// Stand-in for the IM SDK's com.hyphenate.EMCallBack (io.hyphenate:hyphenate-chat): result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}

// Stand-in for the IM SDK's com.hyphenate.EMValueCallBack (io.hyphenate:hyphenate-chat): asynchronous call with a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}

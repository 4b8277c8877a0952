// Stand-in for JVerification (one-key sign-in, not available here): the result of a request.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}

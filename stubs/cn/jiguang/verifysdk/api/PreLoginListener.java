// Stand-in for JVerification (one-key sign-in, not available here): the result of a number pre-fetch.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}

// Stand-in for JVerification (one-key sign-in, not available here): the result of a sign-in request.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}

// Stand-in for JVerification (one-key sign-in, not available here): the authorization page activity.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}

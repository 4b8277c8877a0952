// Stand-in for China Telecom's CtAuth (one-key sign-in, not available here): its handler on the main thread.
package cn.com.chinatelecom.account.api;

import android.os.Handler;
import android.os.Looper;

public class CtAuth {
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
}

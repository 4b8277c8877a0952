// Stand-in for the IM SDK's com.hyphenate.util.EMLog (io.hyphenate:hyphenate-chat): log output.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

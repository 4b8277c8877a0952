// Stand-in for JPush's JCollectionAuth (push service, not available here): the consent has nothing to start.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean isAuth) {
    }
}

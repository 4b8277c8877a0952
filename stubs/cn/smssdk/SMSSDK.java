// Stand-in for MobTech SMSSDK (SMS sign-in service, not available here): every code request fails, answered later on the main thread as a network reply would be.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        Throwable error = new Throwable("{\"status\":-1,\"detail\":\"SMS service not available\"}");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler h : new ArrayList<>(handlers)) h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
        });
    }
}

/*
 * One shared instance that moves work to the main thread or to a background pool.
 */
package com.alnebex.app.easeui.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与 IO 线程的切换
 */
public class EaseThreadManager {
    private static final EaseThreadManager INSTANCE = new EaseThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static EaseThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs at once, before this returns; from any other thread
        // it is queued to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnIOThread(Runnable runnable) {
        if (runnable != null) {
            // A cached pool starts threads as needed and reuses idle ones, so tasks may run
            // together and in any order.
            ioExecutor.execute(runnable);
        }
    }
}

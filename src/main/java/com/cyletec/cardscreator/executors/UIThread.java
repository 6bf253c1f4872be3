/*
 * Singleton created on first request that queues each Runnable on a Handler bound to the main
 * Looper, so posted work runs later on the main thread rather than inline.
 */
package com.cyletec.cardscreator.executors;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts results to the main (UI) thread.
 */
public class UIThread implements PostExecutionThread {
    private static UIThread instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UIThread getInstance() {
        if (instance == null) {
            instance = new UIThread();
        }
        return instance;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}

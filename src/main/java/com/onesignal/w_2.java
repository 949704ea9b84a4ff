package com.onesignal;

import android.util.Log;

import java.util.ArrayList;

import app.core.LogLevel;

/**
 * Logging, and the shared list a.
 */
public final class w_2 {

    public static final ArrayList a = new ArrayList();

    private w_2() {
    }

    /**
     * Writes message, and the throwable when there is one, to the debug log.
     */
    public static void b(LogLevel level, String message, Throwable throwable) {
        Log.d("OneSignal", message, throwable);
    }
}

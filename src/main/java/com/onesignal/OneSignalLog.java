/*
 * Static logging helper that always writes under the OneSignal tag.
 */
package com.onesignal;

import android.util.Log;

import java.util.ArrayList;

import app.core.LogLevel;

/**
 * Logging, and the shared list a.
 */
public final class OneSignalLog {

    public static final ArrayList a = new ArrayList();

    private OneSignalLog() {
    }

    /**
     * Writes message, and the throwable when there is one, to the debug log.
     */
    public static void log(LogLevel level, String message, Throwable throwable) {
        // The level is never consulted: every message goes to the debug log, and a null throwable
        // logs the message alone.
        Log.d("OneSignal", message, throwable);
    }
}

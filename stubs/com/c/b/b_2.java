// Stand-in for the outside logging helper com.c.b.b_2 (not served by any registry): writes to the Android log.
package com.c.b;

import android.util.Log;

/**
 * Static log calls: a message, a JSON text, a formatted message, a warning. BaseBillingActivity
 * named the same calls com.logging.util.AppLog's log, logJson, logFormatted and logWarning.
 */
public final class b_2 {

    private static final String TAG = "AppLog";

    private b_2() {
    }

    /** Logs a message. */
    public static void a(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs a JSON text. */
    public static void a(String json) {
        Log.d(TAG, json);
    }

    /** Logs a message made with String.format. */
    public static void a(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Logs a warning. */
    public static void b(String message) {
        Log.w(TAG, message);
    }
}

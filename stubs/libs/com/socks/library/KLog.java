/* Stand-in for KLog's KLog: only the static log calls this app makes, written to android.util.Log. */
package com.socks.library;

import android.util.Log;

/**
 * Logs under the tag "KLog" unless a tag is given.
 */
public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Writes verbose log lines under one fixed tag, which the tests read back through ShadowLog.
 */
package ru.pelraro.mrgservice;

import android.util.Log;

public class MRGSLog {
    private static final String TAG = "MRGService";

    public static void vp(String message) {
        Log.v(TAG, message);
    }
}

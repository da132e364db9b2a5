/*
 * Logs at error level under the tag "motion"; a null message prints as "null".
 */
package com.evlavan.motion.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "motion";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

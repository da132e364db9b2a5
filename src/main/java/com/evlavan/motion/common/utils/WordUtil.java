/*
 * Looks up string resources through the application instance that AppContext.onCreate sets.
 */
package com.evlavan.motion.common.utils;

import com.evlavan.motion.AppContext;

public class WordUtil {

    public static String getString(int resId) {
        return AppContext.sInstance.getString(resId);
    }
}

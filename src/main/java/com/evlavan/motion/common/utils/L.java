/*
 * Forwards error messages to LogUtils.e.
 */
package com.evlavan.motion.common.utils;

public class L {

    public static void e(String msg) {
        LogUtils.e(msg);
    }
}

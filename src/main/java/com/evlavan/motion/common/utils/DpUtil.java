/*
 * Converts dp to pixels with the app's display density, rounded to the nearest pixel: 3 dp at
 * density 1.5 gives 5.
 */
package com.evlavan.motion.common.utils;

import com.evlavan.motion.AppContext;

public class DpUtil {

    public static int dp2px(int dp) {
        float scale = AppContext.sInstance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

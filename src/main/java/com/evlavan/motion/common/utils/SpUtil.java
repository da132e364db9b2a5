/*
 * Reads and writes strings in one private preferences file named "SharedPreferences", fetched
 * through AppContext.sInstance on each call, so it works only after the Application's onCreate has
 * run. Writes use apply, which changes the in-memory values at once and saves to disk in the
 * background.
 */
package com.evlavan.motion.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlavan.motion.AppContext;

/**
 * SharedPreferences of the app.
 */
public class SpUtil {

    private static final SpUtil sInstance = new SpUtil();

    public static SpUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences preferences() {
        return AppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is not kept.
     */
    public String getStringValue(String key) {
        return preferences().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * All removals go into one edit and are applied together.
     */
    public void removeValue(String... keys) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}

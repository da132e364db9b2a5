package com.evlavan.motion;

import android.app.Application;

/**
 * Gives the static helpers (SpUtil, DpUtil, WordUtil, LoginActivity.forward()) their context.
 */
public class AppContext extends Application {

    public static AppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}

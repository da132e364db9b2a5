package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * <p>Description  : 沉浸式状态栏，每个Activity一个，经ImmersionBarManager取得
 */
public final class ImmersionBar {

    private final Activity activity;
    private boolean initialized;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return ImmersionBarManager.getInstance().getImmersionBar(activity);
    }

    /**
     * 白色状态栏，深色图标
     */
    public void init() {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initialized = true;
    }

    /**
     * The system may reset the bar on a configuration change or when the activity comes back.
     */
    void reapply() {
        if (initialized) {
            init();
        }
    }
}

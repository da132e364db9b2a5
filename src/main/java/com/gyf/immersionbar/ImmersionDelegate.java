/*
 * Holds one ImmersionBar for an Activity and re-applies its status bar on creation, on
 * configuration change and on resume. The bar is made only when the constructor receives an
 * Activity; otherwise get returns null and the hooks do nothing. onDestroy drops the bar.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * <p>Description  : 持有Activity的ImmersionBar，随Fragment的生命周期重设状态栏
 */
class ImmersionDelegate {

    private ImmersionBar immersionBar;

    ImmersionDelegate(Object object) {
        if (object instanceof Activity) {
            immersionBar = new ImmersionBar((Activity) object);
        }
    }

    ImmersionBar get() {
        return immersionBar;
    }

    void onActivityCreated(Configuration configuration) {
        reapply();
    }

    void onConfigurationChanged(Configuration newConfig) {
        reapply();
    }

    void onResume() {
        reapply();
    }

    void onDestroy() {
        immersionBar = null;
    }

    private void reapply() {
        if (immersionBar != null) {
            immersionBar.reapply();
        }
    }
}

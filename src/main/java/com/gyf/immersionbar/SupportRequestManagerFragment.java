/*
 * A Fragment with no views that owns one ImmersionDelegate. The delegate is built on the first get
 * call from the object passed then, and later calls return that same bar whatever they pass.
 * Configuration changes and resumes are forwarded so the status bar is set again. onDestroy
 * releases the delegate, so a later get builds a fresh one.
 */
package com.gyf.immersionbar;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * <p>Description  : 挂在FragmentActivity上的无界面Fragment，把生命周期回调转交给ImmersionDelegate
 */
public final class SupportRequestManagerFragment extends Fragment {

    private ImmersionDelegate immersionHelper;

    public ImmersionBar get(Object object) {
        if (immersionHelper == null) {
            immersionHelper = new ImmersionDelegate(object);
        }
        return immersionHelper.get();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionHelper != null) {
            immersionHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionHelper != null) {
            immersionHelper.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.onDestroy();
            immersionHelper = null;
        }
    }
}

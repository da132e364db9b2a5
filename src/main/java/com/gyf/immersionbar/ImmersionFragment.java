/*
 * The delegate is created lazily on the first getImmersionBar call. Lifecycle callbacks that
 * arrive before that call do nothing, because each one checks for null. onDestroy clears the
 * delegate, so a later getImmersionBar builds a fresh one.
 */
package com.gyf.immersionbar;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * <p>Description  : 挂在原生Activity上的无界面Fragment，把生命周期回调转交给ImmersionDelegate
 */

public final class ImmersionFragment extends Fragment {

    private ImmersionDelegate immersionHelper;

    /**
     * 获取与该Fragment绑定的ImmersionBar，首次调用时创建
     *
     * @return ImmersionBar
     */
    public ImmersionBar getImmersionBar(Object object) {
        if (immersionHelper == null) {
            //一个Activity对应一个ImmersionFragment，所以把Activity传给ImmersionDelegate
            immersionHelper = new ImmersionDelegate(object);
        }
        return immersionHelper.get();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionHelper != null) {
            // onActivityCreated has no configuration argument, so the current one is read from the
            // fragment's resources.
            immersionHelper.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionHelper != null) {
            immersionHelper.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.onDestroy();
            // Cleared after the delegate's own onDestroy so it is not called again.
            immersionHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionHelper != null) {
            immersionHelper.onResume();
        }
    }

}

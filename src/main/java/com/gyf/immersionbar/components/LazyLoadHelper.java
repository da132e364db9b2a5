/*
 * Decides when a fragment's ImmersionOwner callbacks fire, based on the fragment's user-visible
 * hint and three flags. isCreated is set once onActivityCreated runs. hasLoaded and hasInitData
 * make onLoadOnce and initData fire at most once per helper, while lazyLoad and onVisible can
 * repeat. onDestroy drops both references, and after that every method becomes a no-op through its
 * fragment null check.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * <p>把Fragment的生命周期和可见性变化转交给ImmersionOwner
 */
public class LazyLoadHelper {

    private Fragment fragment;

    private boolean isCreated;

    private boolean hasLoaded;

    private boolean hasInitData;

    private ImmersionOwner owner;

    public LazyLoadHelper(Fragment fragment) {
        this.fragment = fragment;
        // The constructor throws unless the fragment itself implements ImmersionOwner.
        if (fragment instanceof ImmersionOwner) {
            owner = (ImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    /**
     * Activity创建完成后，若Fragment可见则执行懒加载并只初始化一次数据
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isCreated = true;
        // Does nothing while the fragment is hidden; onVisibleChanged handles the later showing.
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isLazyLoad()) {
                owner.lazyLoad();
            }
            if (!hasInitData) {
                owner.initData();
                hasInitData = true;
            }
        }
    }

    public void onResume() {
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.onVisible();
        }
    }

    public void onDestroy() {
        owner = null;
        fragment = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isLazyLoad()) {
                owner.lazyLoad();
            }
            // A configuration change while visible re-runs lazyLoad when enabled and reports
            // onVisible again, but not initData.
            owner.onVisible();
        }
    }

    /**
     * Only forwards the hint; it fires no owner callbacks itself.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onLoadOnce(@Nullable Bundle savedInstanceState) {
        if (fragment != null && fragment.getUserVisibleHint() && !hasLoaded) {
            owner.onLoadOnce();
            hasLoaded = true;
        }
    }

    public void onInvisible() {
        if (fragment != null) {
            owner.onInvisible();
        }
    }

    public void onVisibleChanged(boolean isPrimaryNavigationFragment) {
        if (fragment != null) {
            if (fragment.getUserVisibleHint()) {
                // onLoadOnce may fire before the activity is created.
                if (!hasLoaded) {
                    owner.onLoadOnce();
                    hasLoaded = true;
                }
                // Example: shown before creation, only onLoadOnce fires here; the later
                // onActivityCreated then runs lazyLoad and initData.
                if (isCreated && fragment.getUserVisibleHint()) {
                    if (owner.isLazyLoad()) {
                        owner.lazyLoad();
                    }
                    if (!hasInitData) {
                        owner.initData();
                        hasInitData = true;
                    }
                    owner.onVisible();
                }
            } else {
                // Hiding is reported only after creation, so a fragment never shown post-creation
                // gets no onInvisible.
                if (isCreated) {
                    owner.onInvisible();
                }
            }
        }
    }
}

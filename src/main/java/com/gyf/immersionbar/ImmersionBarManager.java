/*
 * Attaches one headless lifecycle fragment to each activity and returns the ImmersionBar held by
 * that fragment. A single instance exists, created on the first getInstance call. The fragment is
 * added with the AndroidX FragmentManager for FragmentActivity instances and with the framework
 * one otherwise. The tag is built from the class name and the activity's identity hash.
 * commitAllowingStateLoss does not add the fragment at once, so findFragmentByTag can miss a
 * fragment that was just added. Until a main-looper message clears it, the new fragment is
 * therefore also kept in a map keyed by its FragmentManager, so repeated calls do not add a
 * duplicate.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description  : 生命周期管理类
 */

class ImmersionBarManager implements Handler.Callback {

    /**
     * Prefix for fragment tags; one instance's identity hash is appended per activity.
     */
    private String fragmentTagPrefix = ImmersionBar.class.getName();
    /**
     * Fragments whose add transaction may still be pending, keyed by framework FragmentManager;
     * entries are removed by handleMessage.
     */
    private final Map<FragmentManager, ImmersionFragment> immersionFragments = new HashMap<>();
    private final Handler handler;
    /**
     * Same pending-fragment map for the AndroidX FragmentManager.
     */
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> supportFragments = new HashMap<>();

    static ImmersionBarManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // 添加Fragment的事务提交后，移除暂存的Fragment；1为原生FragmentManager，2为support库的FragmentManager
        switch (msg.what) {
            case 1:
                FragmentManager fm = (FragmentManager) msg.obj;
                immersionFragments.remove(fm);
                break;
            case 2:
                androidx.fragment.app.FragmentManager supportFm = (androidx.fragment.app.FragmentManager) msg.obj;
                supportFragments.remove(supportFm);
                break;
            default:
                // Returning false for other codes lets the Handler fall back to its own
                // handleMessage.
                handled = false;
                break;
        }
        return handled;
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static final ImmersionBarManager instance = new ImmersionBarManager();
    }

    private ImmersionBarManager() {
        // Bound to the main looper so the map cleanup runs on the main thread, whichever thread
        // built the manager.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 获取Activity对应的ImmersionBar
     *
     * @param activity
     * @return
     */
    public ImmersionBar getImmersionBar(Activity activity) {
        checkNotNull(activity, "activity is null");
        // For example, the prefix plus an identity hash such as 123456 gives a tag unique to that
        // activity object.
        String fragmentTag = fragmentTagPrefix + System.identityHashCode(activity);
        if (activity instanceof FragmentActivity) {
            return getImmersionFragment(((FragmentActivity) activity).getSupportFragmentManager(), fragmentTag).get(activity);
        }
        return getImmersionFragment(activity.getFragmentManager(), fragmentTag).getImmersionBar(activity);
    }

    private ImmersionFragment getImmersionFragment(FragmentManager fragmentManager, String fragmentTag) {
        return getImmersionFragment(fragmentManager, fragmentTag, false);
    }

    /**
     * 利用这个Fragment实现的生命周期
     *
     * @param fragmentManager
     * @param fragmentTag
     * @return
     */
    private ImmersionFragment getImmersionFragment(FragmentManager fragmentManager, String fragmentTag, boolean isDestroy) {
        // Lookup order: the committed fragment by tag, then the pending map, and only then a new
        // fragment.
        ImmersionFragment fragment = (ImmersionFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = immersionFragments.get(fragmentManager);
            if (fragment == null) {
                // In destroy mode, a missing fragment is not created; null is returned.
                if (isDestroy) {
                    return null;
                }
                fragment = new ImmersionFragment();
                immersionFragments.put(fragmentManager, fragment);
                fragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                // Queued on the main looper after the commit; when it runs, the map entry is
                // dropped and lookups rely on findFragmentByTag.
                handler.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        // Destroy mode removes the found fragment and always returns null.
        if (isDestroy) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            return null;
        }
        return fragment;
    }

    private SupportRequestManagerFragment getImmersionFragment(androidx.fragment.app.FragmentManager supportFragmentManager, String fragmentTag) {
        return getImmersionFragment(supportFragmentManager, fragmentTag, false);
    }

    private SupportRequestManagerFragment getImmersionFragment(androidx.fragment.app.FragmentManager supportFragmentManager, String fragmentTag, boolean isDestroy) {
        // Same lookup, create and destroy steps as the framework overload, using the AndroidX map
        // and message code 2.
        SupportRequestManagerFragment fragment = (SupportRequestManagerFragment) supportFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = supportFragments.get(supportFragmentManager);
            if (fragment == null) {
                if (isDestroy) {
                    return null;
                }
                fragment = new SupportRequestManagerFragment();
                supportFragments.put(supportFragmentManager, fragment);
                supportFragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                handler.obtainMessage(2, supportFragmentManager).sendToTarget();
            }
        }
        if (isDestroy) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            return null;
        }
        return fragment;
    }

    /**
     * Throws NullPointerException with the given message when arg is null.
     */
    private static <T> void checkNotNull(@Nullable T arg, @NonNull String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }

}

/*
 * On first becoming visible the owner gets lazyLoad, initData, onLoadOnce, lazyLoad, then
 * onVisible.
 */
package com.gyf.immersionbar.components;

/**
 * <p>Description  : LazyLoadHelper把Fragment的生命周期和可见性变化转交给它
 */
public interface ImmersionOwner {

    boolean isLazyLoad();

    void lazyLoad();

    void initData();

    void onVisible();

    void onLoadOnce();

    void onInvisible();
}

/*
 * Runs the load hooks when the fragment becomes visible to the user. Three framework callbacks
 * cover the three ways it can become visible, and each one checks the two conditions it does not
 * itself report. setUserVisibleHint requires the fragment to be resumed, onResume requires the
 * hint and not hidden, and onHiddenChanged requires both. Every path that passes goes through
 * onShown, where the loaded flag allows a load only on the first showing of each view, unless a
 * refresh switch returns true.
 */
package com.bridarex.onlinesales.view;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment基类：界面对用户可见时（ViewPager中选中该页、hide/show切换为显示、从其他页面返回）
 * 才加载数据。第一次可见时总会加载，之后只有"每次显示都刷新"的子类才会再次加载；视图销毁后重新创建时
 * 再按第一次处理。
 * <p>
 * 子类重写其中一个加载方法（lazyLoad、reload、loadDataIfVisible），需要每次显示都刷新时重写其中一个
 * 开关方法（isLazyLoadEnabled、isLoadEnabled、needsLazyLoad、shouldLazyLoad、isLazyLoad、useLazyLoad、
 * shouldRefreshOnShow）并返回true。
 */
public class BaseFragment extends Fragment {

    /**
     * 当前视图是否已经加载过数据
     */
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is created or resumed; in that case loading is
        // left to onResume.
        if (isVisibleToUser && isResumed()) {
            onShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first display and a return from another screen, for a fragment that is the
        // current page and is not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recreated view starts unloaded, so its data is fetched again the next time it is
        // shown.
        loaded = false;
    }

    private void onShown() {
        if (!loaded || isRefreshOnShow()) {
            // Set before the hooks run, so a hook that triggers another visibility callback does
            // not start a second load.
            loaded = true;
            // All three hooks run on every load, in this order; a subclass normally overrides only
            // one of them.
            lazyLoad();
            reload();
            loadDataIfVisible();
        }
    }

    private boolean isRefreshOnShow() {
        // If any single switch returns true, every showing reloads.
        return isLazyLoadEnabled() || isLoadEnabled() || needsLazyLoad() || shouldLazyLoad()
                || isLazyLoad() || useLazyLoad() || shouldRefreshOnShow();
    }

    /**
     * 可见时加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * 可见时加载数据
     */
    protected void reload() {
    }

    /**
     * 可见时加载数据
     */
    protected void loadDataIfVisible() {
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean isLoadEnabled() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean needsLazyLoad() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean shouldLazyLoad() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean useLazyLoad() {
        return false;
    }

    /**
     * 每次显示都重新加载
     */
    protected boolean shouldRefreshOnShow() {
        return false;
    }
}

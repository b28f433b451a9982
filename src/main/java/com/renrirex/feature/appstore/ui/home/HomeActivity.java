/*
 * Builds the home screen from a list of tab configs: it creates one page per tab, puts them in a
 * non-swipeable ViewPager2 and mirrors them in a bottom navigation bar with a badge per tab. Pages
 * report unread counts through listeners bound to their index, and those counts become badges. Tab
 * selection, key presses and foreground refreshes are routed to the current or attached pages.
 * After the first tab is shown, a strictly ordered Rx chain runs the startup steps one after
 * another: the third-party app jump, the custom hook, the upgrade check and the log upload.
 */
package com.renrirex.feature.appstore.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityHomeBinding;
import com.renrirex.feature.appstore.entity.adapter.PageAdapter;
import com.renrirex.feature.appstore.service.AccessAppService;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.appstore.utils.provider.HomeCustomProvider;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationItem;
import com.renrirex.feature.appstore.utils.widget.navigation.TextBadgeItem;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.base.home.BaseHomepage;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.ModuleConfig;
import com.renrirex.xm.router.entity.HomeTab;
import com.renrirex.xm.router.home.HomeEventListener;
import com.renrirex.xm.router.home.HomeListener;
import com.renrirex.xm.router.home.HomepageVM;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.NotificationPermissionProvider;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.user.utils.UserRequest;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends CommonBindingActivity<ActivityHomeBinding> {
    /**
     * The delay for the loading-cover hide; at zero the runnable is still posted to the UI thread
     * rather than run inline.
     */
    private static final long ANIM_TIME = 0;

    /**
     * 标签
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * One badge per navigation item, kept in the same order as the items, so a page index selects
     * its tab's badge.
     */
    private final List<TextBadgeItem> badges = new ArrayList<>();
    /**
     * 底边栏
     */
    private BottomNavigationBar navBar;
    /**
     * 当前标签
     */
    private Fragment current = null;
    /**
     * 默认的选中
     */
    private int defaultSelected = 0;
    /**
     * 当前下标
     */
    private int currentIndex = 0;
    /**
     * Built as a field so it exists before doBusiness hands it to the notification permission
     * provider.
     */
    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_home);
    }

    @Override
    protected boolean isLightMode() {
        return getResources().getBoolean(com.renrirex.xm.config.R.bool.home_status_light);
    }

    @Override
    protected boolean needCheck() {
        return true;
    }

    @Override
    public void doBusiness() {
        // Everything that needs the tab list waits for this callback; an empty list only shows a
        // toast, so neither the pager nor the startup chain is built.
        ConfigHelper.getHomeMenu(this, data -> {
            if (data.isEmpty()) {
                ToastUtils.showShort(R.string.config_error);
                return;
            }
            // Order matters here: selectTab reads fragments, which initNavigation fills, and the
            // startup chain starts only after the first page is visible.
            initNavigation(data);
            selectTab(defaultSelected);
            showAnimation();
            doChain();
        });
        //监听app的前后台
        ActivityLifecycleImpl.getInstance().addOnAppStatusChangedListener(this);
        NotificationPermissionProvider provider = TheRouter.get(NotificationPermissionProvider.class);
        if (provider != null) {
            provider.requestPermission(permissionLauncher);
        }
        startAppService();
    }

    /**
     * Pages must be created before the nav items, because a failed IM page disables IM and
     * initNavData then drops its tab. That way the adapter pages and the nav items end up with the
     * same count and order.
     */
    private void initNavigation(@NonNull List<HomeTab> data) {
        navBar = binding.acHomeBottomNavi;
        createFragment(data);
        initNavData(data);
        final ViewPager2 vp = binding.acHomeViewPager;
        PageAdapter pageAdapter = new PageAdapter(this);
        pageAdapter.setFragments(fragments);
        vp.setAdapter(pageAdapter);
        //禁止滑页
        vp.setUserInputEnabled(false);
        //将所有页面都离屏加载
        vp.setOffscreenPageLimit(fragments.size());

        navBar.setFirstSelectedPosition(defaultSelected)
                .setActiveColor(com.renrirex.xm.config.R.color.active_color)
                .setInActiveColor(com.renrirex.xm.config.R.color.in_active_color)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setTabSelectedListener(getTabSelectedListener(data))
                .initialise();
    }

    private BottomNavigationBar.OnTabSelectedListener getTabSelectedListener(List<HomeTab> data) {
        return new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // data has already lost any IM tab removed by initNavData, so position matches
                // both the nav item and the page index.
                HomeTab tab = data.get(position);
                if (tab.isNativeApp()) {
                    if (AppUtils.isAppInstalled(tab.getPackageName())) {
                        AppUtils.launchApp(tab.getPackageName());
                    } else {
                        SystemHelper.openBrowser(getActivity(), tab.getDownloadAddress());
                    }
                    // A native-app tab has only an empty page, so the bar is switched back to the
                    // previously shown tab instead of staying on it.
                    navBar.selectTab(currentIndex);
                } else {
                    selectTab(position);
                }
            }
        };
    }

    private void initNavData(List<HomeTab> data) {
        // The IM index was recorded by createFragment as the tab's position in the unmodified
        // list, and it is removed only when IM creation was turned off.
        if (!ModuleConfig.isEnableIM()) {
            if (ModuleConfig.getIMIndex() >= 0) {
                data.remove(ModuleConfig.getIMIndex());
            }
        }
        for (int i = 0; i < data.size(); i++) {
            HomeTab tab = data.get(i);
            BottomNavigationItem item = new BottomNavigationItem(tab.getSelectedIcon(), tab.getTitle()).setInactiveIcon(tab.getDefaultIcon());
            // If several tabs are flagged selected, the last one wins. For example, with flags on
            // tabs 1 and 3, the bar starts at 3.
            if (tab.isSelected()) {
                defaultSelected = i;
                currentIndex = i;
            }
            TextBadgeItem badge = new TextBadgeItem();
            // Every badge starts hidden; setTextBadge shows it once a positive count arrives.
            badge.hide(false);
            badges.add(badge);
            item.setBadgeItem(badge);
            navBar.addItem(item);
        }
    }

    private void createFragment(@NonNull List<HomeTab> data) {
        for (int i = 0; i < data.size(); i++) {
            HomeTab tab = data.get(i);

            // The listener is bound to the page's index, which is its tab's position once a
            // missing IM page's tab is removed, so a page's badge updates go to its own tab.
            HomeEventListener listener = getHomeEventListener(fragments.size());
            if (tab.isNativeApp()) {
                // A native-app tab still gets a page, so later pages keep indices equal to their
                // tab positions.
                fragments.add(EmptyFragment.getInstance());
            } else if ("_tab_im".equals(tab.getModuleName())) {
                // Records i as the position in the unmodified list; initNavData uses it to remove
                // this tab if IM ends up disabled.
                ModuleConfig.setIMIndex(i);
                try {
                    BaseHomepage im = (BaseHomepage) TheRouter.build("https://mobile.baowugroup.com/im/fragment/conversation").createFragment();
                    if (im != null) {
                        // The listener goes on the activity-scoped view model of the IM page, not
                        // on the fragment itself, so IM counts reach this tab's badge through it.
                        HomepageVM imViewModel = getActivityScopeViewModel(im.getHomePageVM());
                        imViewModel.addHomeEventListener(listener);
                        fragments.add(im);
                    } else {
                        // Both a null fragment and any exception disable IM, which makes
                        // initNavData drop the tab.
                        ModuleConfig.setEnableIM(false);
                    }
                } catch (Exception e) {
                    XLog.printStackTrace(e);
                    ModuleConfig.setEnableIM(false);
                }
            } else {
                HomeFragment fragment = HomeFragment.getInstance(tab);
                fragment.addHomeEventListener(listener);
                fragments.add(fragment);
            }
        }
    }

    /**
     * 收缩动画
     */
    private void showAnimation() {
        // Checks isFinishing because the runnable may run after the activity has started closing,
        // when the binding should not be touched.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(50);
            binding.acHomeLoadingAnim.setVisibility(View.GONE);
            binding.acHomeLoadingAnim.startAnimation(animation);
        }, ANIM_TIME);
    }

    /**
     * 选中标签
     */
    private void selectTab(int position) {
        // position must be a valid page index; current is what onKeyDown forwards keys to.
        current = fragments.get(position);
        binding.acHomeViewPager.setCurrentItem(position, false);
        currentIndex = position;
    }

    @Override
    public void onForeground(Activity activity) {
        XLog.i(TAG, "onForeground");
        // Does nothing unless the home-page check is enabled. An invalid token logs the user out,
        // while a valid one refreshes the pages only if refresh is also enabled.
        if (AppstoreAPI.enableHomePageCheck()) {
            //检测用户是否处于登录
            UserRequest.checkToken(valid -> {
                if (valid) {
                    if (AppstoreAPI.enableHomePageRefresh()) {
                        //刷新页面
                        for (int i = 0; i < fragments.size(); i++) {
                            Fragment fragment = fragments.get(i);
                            // isAdded skips pages that have not been attached yet, and only pages
                            // implementing HomeListener can be refreshed.
                            if (fragment instanceof HomeListener && fragment.isAdded()) {
                                ((HomeListener) fragment).refresh();
                            }
                        }
                    }
                } else {
                    AppLifecycle.getInstance().logout();
                }
            });
        }
    }

    private void setTextBadge(int pos, int number) {
        XLog.i(TAG, "set badge num " + number);
        // An out-of-range index, such as a listener bound to a page with no matching tab, is
        // ignored instead of throwing.
        if (pos < 0 || pos >= badges.size()) return;
        TextBadgeItem item = badges.get(pos);
        if (number > 0) {
            // Counts are capped for display. For example, 150 shows "99+", 7 shows "7", and 0 or a
            // negative count hides the badge.
            item.setText(number > 99 ? "99+" : String.valueOf(number));
            item.show();
        } else {
            item.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a web home page gets the key first; if it does not consume the key, or the current
        // page is another type, default handling applies.
        if (current instanceof HomeFragment) {
            if (((HomeFragment) current).onFragmentKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        //程序切后台
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除监听
        ActivityLifecycleImpl.getInstance().removeOnAppStatusChangedListener(this);
    }

    /**
     * Each flatMap starts only when the previous step emits, so a step that emits nothing stops
     * all later steps. The upgrade check runs only if the custom hook emitted true.
     */
    private void doChain() {
        //Rx 注意此处是强有序的流程
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .flatMap(i -> AccessAppHelper.skipThirdApp(this))
                .flatMap(b -> executeCustom())
                .flatMap(b -> b ? UpgradeHelper.checkUpgrade(this) : Observable.just(true))
                .flatMap(b -> uploadLog())
                .subscribe();
    }

    private void startAppService() {
        startService(new Intent(this, AccessAppService.class));
    }

    /**
     * With no provider registered it emits true, so the upgrade check still runs.
     */
    private Observable<Boolean> executeCustom() {
        HomeCustomProvider provider = TheRouter.get(HomeCustomProvider.class);
        if (provider != null) {
            return provider.execute(this);
        }
        return Observable.just(true);
    }

    /**
     * 上传日志
     */
    private Observable<Boolean> uploadLog() {
        // If log upload is disabled the emitter is never completed, so nothing is emitted.
        // Otherwise completion is reported right after needUploadLog is started, without regard to
        // its callbacks' outcome.
        return Observable.create(e -> {
            if (!XLog.enableUploadLog()) {
                return;
            }
            AppstoreRequest.needUploadLog(need -> {
                XLog.i(TAG, "need upload log:" + need);
                AppstoreRequest.uploadLog(AppstoreRequest.UPLOAD_TYPE_AUTO, need, uploaded -> {
                    XLog.i(TAG, "upload log:" + uploaded);
                });
            });
            RxUtils.onComplete(e, true);
        });
    }

    /**
     * Captures pos as a constant, so each page's count always updates the badge at that index.
     */
    private HomeEventListener getHomeEventListener(int pos) {
        return num -> setTextBadge(pos, num);
    }
}
